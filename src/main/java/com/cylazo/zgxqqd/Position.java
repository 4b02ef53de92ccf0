package com.cylazo.zgxqqd;

import java.util.Random;

/**
 * Board, rules and move history. The board is 16x16 in squares[256]; the playing area is files
 * 3..11 and ranks 3..12, black at the top (rank 3), red at the bottom (rank 12). Piece codes are
 * SIDE_TAG(side) + type, types 1..7 king, advisor, elephant, knight, rook, cannon, pawn. Only the
 * move history is kept, so squares may be written and the side changed from outside.
 */
public class Position {
	static final int KING = 1, ADVISOR = 2, BISHOP = 3, KNIGHT = 4, ROOK = 5, CANNON = 6, PAWN = 7;

	static final int[] ORTH = { -16, -1, 1, 16 };
	static final int[] DIAG = { -17, -15, 15, 17 };
	// knight steps and the leg square that blocks each of them
	static final int[] KNIGHT_D = { -33, -31, -18, -14, 14, 18, 31, 33 };
	static final int[] KNIGHT_LEG = { -16, -16, -1, 1, -1, 1, 16, 16 };

	/** Player's solution of puzzle 0, as src, dst bytes per move (MOVE(src, dst) = src + (dst << 8)). */
	public static int[][] Board_canju_jiefa = {
			// R(5,6) takes the advisor with check, the king must take it, R(4,7) to (5,7) mates
			{ 0x98, 0x58, 0xA7, 0xA8 } };

	/**
	 * Endgame boards: three characters a piece, the letter (KABNRCP red, kabnrcp black), the column
	 * 0..8 from the left and the row 0..9 from the top. Red is to move in each.
	 */
	static final String[] BOARDS = {
			"k51a30a52K49R56R47",
			"k40a30a50K39R06R86",
			"k41K59R17N26",
			"k30K59R27C74P46",
			"k40b20b60K39R16P33P53",
			"k50a41K39R13C63",
			"k40n22K39R87P44",
			"k40a30a50b20K59R06C76",
			"k41a30a50K39R27R67" };

	static final long[][] ZOBRIST = new long[32][256];
	static final long ZOBRIST_SIDE;
	static {
		Random r = new Random(20240101L);
		for (int i = 0; i < 32; i++) {
			for (int j = 0; j < 256; j++) {
				ZOBRIST[i][j] = r.nextLong();
			}
		}
		ZOBRIST_SIDE = r.nextLong();
	}

	public byte[] squares = new byte[256];
	public int sdPlayer;
	public int moveNum = 1;

	// history per ply: move, captured piece, mover's side, key before the move, whether it gave check
	int nHist;
	int[] hMv = new int[1024], hPc = new int[1024], hSd = new int[1024];
	long[] hKey = new long[1024];
	boolean[] hChk = new boolean[1024];

	public static boolean IN_BOARD(int sq) {
		int x = sq & 15, y = sq >> 4;
		return x >= 3 && x <= 11 && y >= 3 && y <= 12;
	}

	public static int FILE_X(int sq) {
		return sq & 15;
	}

	public static int RANK_Y(int sq) {
		return sq >> 4;
	}

	public static int COORD_XY(int x, int y) {
		return x + (y << 4);
	}

	public static int SQUARE_FLIP(int sq) {
		return 254 - sq;
	}

	public static int SRC(int mv) {
		return mv & 255;
	}

	public static int DST(int mv) {
		return mv >> 8;
	}

	public static int MOVE(int src, int dst) {
		return src + (dst << 8);
	}

	public static int SIDE_TAG(int sd) {
		return 8 + (sd << 3);
	}

	static boolean inPalace(int sq, int sd) {
		int x = sq & 15, y = sq >> 4;
		return x >= 6 && x <= 8 && (sd == 0 ? y >= 10 && y <= 12 : y >= 3 && y <= 5);
	}

	// the side's own half of the board, before the river
	static boolean ownHalf(int sq, int sd) {
		return IN_BOARD(sq) && (sd == 0 ? (sq >> 4) >= 8 : (sq >> 4) <= 7);
	}

	static int kingSq(byte[] b, int sd) {
		int king = SIDE_TAG(sd) + KING;
		for (int y = (sd == 0 ? 10 : 3), e = y + 3; y < e; y++) {
			for (int x = 6; x <= 8; x++) {
				if (b[x + (y << 4)] == king) {
					return x + (y << 4);
				}
			}
		}
		return 0;
	}

	/** Appends the moves of the piece on sq, by the movement rules only, to out from n; returns the new count. */
	static int genPiece(byte[] b, int sq, int[] out, int n) {
		int pc = b[sq], sd = pc >> 4, self = SIDE_TAG(sd), opp = SIDE_TAG(1 - sd);
		switch (pc & 7) {
		case KING:
		case ADVISOR:
			int[] dirs = (pc & 7) == KING ? ORTH : DIAG;
			for (int i = 0; i < 4; i++) {
				int t = sq + dirs[i];
				if (inPalace(t, sd) && (b[t] & self) == 0) {
					out[n++] = MOVE(sq, t);
				}
			}
			break;
		case BISHOP:
			for (int i = 0; i < 4; i++) {
				int t = sq + 2 * DIAG[i];
				if (ownHalf(t, sd) && b[sq + DIAG[i]] == 0 && (b[t] & self) == 0) {
					out[n++] = MOVE(sq, t);
				}
			}
			break;
		case KNIGHT:
			for (int i = 0; i < 8; i++) {
				int t = sq + KNIGHT_D[i];
				if (IN_BOARD(t) && b[sq + KNIGHT_LEG[i]] == 0 && (b[t] & self) == 0) {
					out[n++] = MOVE(sq, t);
				}
			}
			break;
		case ROOK:
		case CANNON:
			for (int i = 0; i < 4; i++) {
				int t = sq + ORTH[i];
				while (IN_BOARD(t) && b[t] == 0) {
					out[n++] = MOVE(sq, t);
					t += ORTH[i];
				}
				if ((pc & 7) == CANNON && IN_BOARD(t)) {
					// jump the screen to the next piece
					t += ORTH[i];
					while (IN_BOARD(t) && b[t] == 0) {
						t += ORTH[i];
					}
				}
				if (IN_BOARD(t) && (b[t] & opp) != 0) {
					out[n++] = MOVE(sq, t);
				}
			}
			break;
		case PAWN:
			int t = sq + (sd == 0 ? -16 : 16);
			if (IN_BOARD(t) && (b[t] & self) == 0) {
				out[n++] = MOVE(sq, t);
			}
			if (!ownHalf(sq, sd)) {
				for (t = sq - 1; t <= sq + 1; t += 2) {
					if (IN_BOARD(t) && (b[t] & self) == 0) {
						out[n++] = MOVE(sq, t);
					}
				}
			}
			break;
		}
		return n;
	}

	/** Whether the king of side sd is attacked (facing kings included); false without a king. */
	static boolean checked(byte[] b, int sd) {
		int k = kingSq(b, sd);
		if (k == 0) {
			return false;
		}
		int opp = SIDE_TAG(1 - sd);
		if (b[k + (sd == 0 ? -16 : 16)] == opp + PAWN || b[k - 1] == opp + PAWN || b[k + 1] == opp + PAWN) {
			return true;
		}
		for (int i = 0; i < 8; i++) {
			int n = k + KNIGHT_D[i];
			if (b[n] == opp + KNIGHT && b[n - KNIGHT_LEG[i]] == 0) {
				return true;
			}
		}
		for (int i = 0; i < 4; i++) {
			int t = k + ORTH[i];
			while (IN_BOARD(t) && b[t] == 0) {
				t += ORTH[i];
			}
			if (!IN_BOARD(t)) {
				continue;
			}
			if (b[t] == opp + ROOK || b[t] == opp + KING) {
				return true;
			}
			t += ORTH[i];
			while (IN_BOARD(t) && b[t] == 0) {
				t += ORTH[i];
			}
			if (IN_BOARD(t) && b[t] == opp + CANNON) {
				return true;
			}
		}
		return false;
	}

	static long key(byte[] b, int sd) {
		long k = sd == 0 ? 0 : ZOBRIST_SIDE;
		for (int sq = 0x33; sq <= 0xCB; sq++) {
			if (b[sq] != 0) {
				k ^= ZOBRIST[b[sq] & 31][sq];
			}
		}
		return k;
	}

	Position copy() {
		Position p = new Position();
		p.squares = squares.clone();
		p.sdPlayer = sdPlayer;
		p.moveNum = moveNum;
		p.nHist = nHist;
		p.hMv = hMv.clone();
		p.hPc = hPc.clone();
		p.hSd = hSd.clone();
		p.hKey = hKey.clone();
		p.hChk = hChk.clone();
		return p;
	}

	private void clear() {
		for (int i = 0; i < 256; i++) {
			squares[i] = 0;
		}
		sdPlayer = 0;
		moveNum = 1;
		nHist = 0;
	}

	/**
	 * The start position. Red, the first mover, gives the handicap: zhu rooks, ma knights and pao
	 * cannons (0..2 each, the left one first), or with jiuzi nine pieces: both rooks, knights and
	 * cannons and the pawns on the two edge files and the centre file.
	 */
	public void loadBoard(int zhu, int ma, int pao, boolean jiuzi) {
		clear();
		int[] back = { 5, 4, 3, 2, 1, 2, 3, 4, 5 };
		for (int x = 0; x < 9; x++) {
			squares[COORD_XY(x + 3, 3)] = (byte) (16 + back[x]);
			squares[COORD_XY(x + 3, 12)] = (byte) (8 + back[x]);
			if ((x & 1) == 0) {
				squares[COORD_XY(x + 3, 6)] = 16 + PAWN;
				squares[COORD_XY(x + 3, 9)] = 8 + PAWN;
			}
		}
		squares[COORD_XY(4, 5)] = squares[COORD_XY(10, 5)] = 16 + CANNON;
		squares[COORD_XY(4, 10)] = squares[COORD_XY(10, 10)] = 8 + CANNON;
		if (jiuzi) {
			zhu = ma = pao = 2;
			squares[COORD_XY(3, 9)] = squares[COORD_XY(7, 9)] = squares[COORD_XY(11, 9)] = 0;
		}
		for (int i = 0; i < 2; i++) {
			if (i < zhu) {
				squares[COORD_XY(i == 0 ? 3 : 11, 12)] = 0;
			}
			if (i < ma) {
				squares[COORD_XY(i == 0 ? 4 : 10, 12)] = 0;
			}
			if (i < pao) {
				squares[COORD_XY(i == 0 ? 4 : 10, 10)] = 0;
			}
		}
	}

	/** The endgame board for an index, red to move; unknown indexes give board 0. */
	public void loadBoard(int canju) {
		clear();
		String s = BOARDS[canju >= 0 && canju < 27 ? canju % BOARDS.length : 0];
		for (int i = 0; i + 2 < s.length(); i += 3) {
			int pc = "KABNRCP".indexOf(s.charAt(i));
			pc = pc >= 0 ? 9 + pc : 17 + "kabnrcp".indexOf(s.charAt(i));
			squares[COORD_XY(s.charAt(i + 1) - '0' + 3, s.charAt(i + 2) - '0' + 3)] = (byte) pc;
		}
	}

	/** Whether the piece of the side to move on SRC(mv) may go to DST(mv) by its movement rules. */
	public boolean legalMove(int mv) {
		int src = SRC(mv), dst = DST(mv);
		if (!IN_BOARD(src) || !IN_BOARD(dst) || (squares[src] & SIDE_TAG(sdPlayer)) == 0) {
			return false;
		}
		int[] mvs = new int[32];
		for (int i = genPiece(squares, src, mvs, 0) - 1; i >= 0; i--) {
			if (mvs[i] == mv) {
				return true;
			}
		}
		return false;
	}

	/** Plays mv; false, with nothing changed, if it is not legal or leaves the mover's king attacked. */
	public boolean makeMove(int mv) {
		if (!legalMove(mv)) {
			return false;
		}
		int src = SRC(mv), dst = DST(mv);
		byte[] t = squares.clone();
		t[dst] = t[src];
		t[src] = 0;
		if (checked(t, sdPlayer)) {
			return false;
		}
		if (nHist == hMv.length) {
			grow();
		}
		hMv[nHist] = mv;
		hPc[nHist] = squares[dst];
		hSd[nHist] = sdPlayer;
		hKey[nHist] = key(squares, sdPlayer);
		squares[dst] = squares[src];
		squares[src] = 0;
		sdPlayer = 1 - sdPlayer;
		moveNum++;
		hChk[nHist++] = checked(squares, sdPlayer);
		return true;
	}

	private void grow() {
		int n = nHist * 2;
		int[] a = new int[n], b = new int[n], c = new int[n];
		long[] k = new long[n];
		boolean[] ch = new boolean[n];
		System.arraycopy(hMv, 0, a, 0, nHist);
		System.arraycopy(hPc, 0, b, 0, nHist);
		System.arraycopy(hSd, 0, c, 0, nHist);
		System.arraycopy(hKey, 0, k, 0, nHist);
		System.arraycopy(hChk, 0, ch, 0, nHist);
		hMv = a;
		hPc = b;
		hSd = c;
		hKey = k;
		hChk = ch;
	}

	/** Takes back the last move: the piece on its destination goes back, the capture returns. */
	public void undoMakeMove() {
		if (nHist == 0) {
			return;
		}
		int mv = hMv[--nHist];
		squares[SRC(mv)] = squares[DST(mv)];
		squares[DST(mv)] = (byte) hPc[nHist];
		sdPlayer = 1 - sdPlayer;
		moveNum--;
	}

	public void changeSide() {
		sdPlayer = 1 - sdPlayer;
	}

	public boolean inCheck() {
		return checked(squares, sdPlayer);
	}

	/** The side to move has no legal move (mate or stalemate, both lost) or no king. */
	public boolean isMate() {
		if (kingSq(squares, sdPlayer) == 0) {
			return true;
		}
		byte[] t = squares.clone();
		int[] mvs = new int[32];
		for (int sq = 0x33; sq <= 0xCB; sq++) {
			if ((t[sq] & SIDE_TAG(sdPlayer)) == 0 || !IN_BOARD(sq)) {
				continue;
			}
			for (int i = genPiece(t, sq, mvs, 0) - 1; i >= 0; i--) {
				int dst = DST(mvs[i]);
				byte cap = t[dst];
				t[dst] = t[sq];
				t[sq] = 0;
				boolean chk = checked(t, sdPlayer);
				t[sq] = t[dst];
				t[dst] = cap;
				if (!chk) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Greater than 0 when the current position has occurred n times since the last capture: 1,
	 * plus 2 if every move of the side to move in between gave check, plus 4 if every move of the
	 * other side did.
	 */
	public int repStatus(int n) {
		long k = key(squares, sdPlayer);
		boolean selfChk = true, oppChk = true;
		int count = 1;
		for (int i = nHist - 1; i >= 0 && hPc[i] == 0; i--) {
			if (hSd[i] == sdPlayer) {
				selfChk &= hChk[i];
			} else {
				oppChk &= hChk[i];
			}
			if (hKey[i] == k && ++count >= n) {
				return 1 + (selfChk ? 2 : 0) + (oppChk ? 4 : 0);
			}
		}
		return 0;
	}

	/** Value of a repetition for the side to move: perpetual check loses (beyond +-900), else 0. */
	public int repValue(int status) {
		boolean self = (status & 2) != 0, opp = (status & 4) != 0;
		return self == opp ? 0 : (self ? -950 : 950);
	}
}
