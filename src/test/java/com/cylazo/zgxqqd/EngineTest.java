/*
 * Checks Position's move rules, check and facing kings, mate and stalemate, undo, repetition,
 * handicap starts and endgame boards, then Search's choices, with no game screen. Boards are built
 * from code, column, row triples. Red codes are 9..15 and black codes 17..23: SIDE_TAG 8 or 16
 * plus the type 1..7. Red is to move because sdPlayer starts at 0.
 */
package com.cylazo.zgxqqd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Rules, history and search of Position and Search. Squares are given as column 0..8, row 0..9 from the top. */
public class EngineTest {

	static int sq(int col, int row) {
		// Example: sq(4, 9) = COORD_XY(7, 12) = 7 + 192 = 199, the red king's start square.
		return Position.COORD_XY(col + 3, row + 3);
	}

	static int mv(int c1, int r1, int c2, int r2) {
		return Position.MOVE(sq(c1, r1), sq(c2, r2));
	}

	// pieces as code, col, row triples; red to move
	static Position board(int... p) {
		Position pos = new Position();
		for (int i = 0; i < p.length; i += 3) {
			pos.squares[sq(p[i + 1], p[i + 2])] = (byte) p[i];
		}
		return pos;
	}

	static int count(Position p, int col, int row) {
		int n = 0;
		for (int d = 0; d < 256; d++) {
			// Every destination byte is tried; legalMove turns down off-board ones, so the count
			// is exactly the piece's rule moves.
			n += p.legalMove(Position.MOVE(sq(col, row), d)) ? 1 : 0;
		}
		return n;
	}

	static int pieces(Position p, int side) {
		int n = 0;
		for (int i = 0; i < 256; i++) {
			// Red codes have the 8 bit and black codes the 16 bit, never both, so each piece
			// counts for one side only.
			n += (p.squares[i] & Position.SIDE_TAG(side)) != 0 ? 1 : 0;
		}
		return n;
	}

	@Test
	public void piecesMoveByTheirRules() {
		// king and advisor stay in the palace
		Position p = board(9, 4, 8, 17, 3, 0);
		assertEquals(4, count(p, 4, 8));
		p = board(9, 3, 7, 10, 3, 9, 17, 5, 0);
		// The king at (3,7) reaches only (3,8) and (4,7); the advisor at (3,9) reaches only (4,8).
		assertEquals(2, count(p, 3, 7));
		assertEquals(1, count(p, 3, 9));
		// elephant: blocked at the eye, kept on its side of the river
		p = board(9, 4, 9, 11, 2, 5, 17, 3, 0);
		// (0,3) and (4,3) lie across the river, leaving (0,7) and (4,7); the red pawn then fills
		// the eye toward (0,7).
		assertEquals(2, count(p, 2, 5));
		p.squares[sq(1, 6)] = 15;
		assertEquals(1, count(p, 2, 5));
		// knight: blocked at the leg
		p = board(9, 4, 9, 12, 4, 5, 17, 3, 0);
		assertEquals(8, count(p, 4, 5));
		p.squares[sq(4, 4)] = 23;
		// The black pawn on the leg (4,4) blocks both leaps two rows up, (3,3) among them.
		assertEquals(6, count(p, 4, 5));
		assertFalse(p.legalMove(mv(4, 5, 3, 3)));
		// rook: stops at a piece, takes enemies only
		p = board(9, 4, 9, 13, 0, 5, 15, 0, 7, 23, 0, 2, 17, 3, 0);
		assertTrue(p.legalMove(mv(0, 5, 0, 2)));
		assertFalse(p.legalMove(mv(0, 5, 0, 1)));
		assertFalse(p.legalMove(mv(0, 5, 0, 7)));
		// Up to (0,4), (0,3) and the capture on (0,2); down only (0,6) before its own pawn; right
		// (1,5)..(8,5).
		assertEquals(3 + 1 + 8, count(p, 0, 5));
		// cannon: takes over exactly one screen
		p = board(9, 4, 9, 14, 0, 5, 23, 0, 4, 21, 0, 2, 20, 0, 0, 17, 3, 0);
		// The pawn on (0,4) is the screen; the cannon takes the rook on (0,2) but not the knight
		// behind it, nor the empty (0,3).
		assertFalse(p.legalMove(mv(0, 5, 0, 4)));
		assertTrue(p.legalMove(mv(0, 5, 0, 2)));
		assertFalse(p.legalMove(mv(0, 5, 0, 0)));
		assertFalse(p.legalMove(mv(0, 5, 0, 3)));
		// pawn: forward only before the river, also sideways after it, never back
		p = board(9, 4, 9, 15, 2, 6, 15, 6, 4, 17, 3, 0);
		assertEquals(1, count(p, 2, 6));
		// The pawn on (6,4) is past the river: forward (6,3) and sideways (5,4), (7,4).
		assertEquals(3, count(p, 6, 4));
		assertFalse(p.legalMove(mv(6, 4, 6, 5)));
		// only the side to move, never onto its own piece
		p = board(9, 4, 9, 13, 4, 8, 21, 0, 0, 17, 3, 0);
		assertFalse(p.legalMove(mv(4, 8, 4, 9)));
		assertFalse(p.legalMove(mv(0, 0, 0, 1)));
		assertFalse(p.makeMove(0));
	}

	@Test
	public void checkFlyingGeneralAndSelfCheck() {
		Position p = board(9, 4, 9, 17, 4, 0, 13, 4, 5);
		assertFalse(p.inCheck());
		// the rook may not leave the file: the kings would face each other
		byte[] before = p.squares.clone();
		// Leaving file 4 would let the kings face; makeMove then changes nothing, not even the
		// side or move number.
		assertFalse(p.makeMove(mv(4, 5, 0, 5)));
		assertArrayEquals(before, p.squares);
		assertEquals(0, p.sdPlayer);
		assertEquals(1, p.moveNum);
		assertTrue(p.makeMove(mv(4, 5, 4, 1)));
		assertTrue(p.inCheck());
		p.squares[sq(4, 1)] = 0;
		assertTrue(p.inCheck()); // facing kings
		// no move into a rook's file
		p = board(9, 4, 9, 17, 3, 0, 21, 5, 3);
		assertFalse(p.makeMove(mv(4, 9, 5, 9)));
		assertTrue(p.makeMove(mv(4, 9, 4, 8)));
		// knight and cannon checks
		p = board(9, 4, 9, 17, 3, 0, 20, 3, 7);
		assertTrue(p.inCheck());
		p.squares[sq(3, 8)] = 10;
		assertFalse(p.inCheck());
		p = board(9, 4, 9, 17, 3, 0, 22, 4, 2, 15, 4, 6);
		assertTrue(p.inCheck());
	}

	@Test
	public void mateAndStalemateBothEndTheGame() {
		// Black, to move, is not in check, but the rooks on file 4 and row 1 cover every king
		// move, so isMate counts this stalemate.
		Position p = board(9, 4, 9, 17, 3, 0, 13, 4, 5, 13, 8, 1);
		p.changeSide();
		assertFalse(p.inCheck());
		assertTrue(p.isMate());
		p.changeSide();
		assertTrue(p.makeMove(mv(4, 5, 3, 5)));
		assertTrue(p.inCheck());
		assertTrue(p.isMate());
		p.loadBoard(0, 0, 0, false);
		assertFalse(p.isMate());
	}

	@Test
	public void undoRestoresBoardSideAndMoveNumber() {
		Position p = new Position();
		p.loadBoard(0, 0, 0, false);
		byte[] start = p.squares.clone();
		p.undoMakeMove();
		assertEquals(1, p.moveNum);
		// The cannon jumps the black cannon on (1,2) to take the knight; the black rook then takes
		// the cannon.
		assertTrue(p.makeMove(mv(1, 7, 1, 0))); // cannon takes the knight
		assertTrue(p.makeMove(mv(0, 0, 1, 0)));
		assertEquals(0, p.sdPlayer);
		// changeSide flips only the side; it is undone before the takebacks, which flip the side
		// again themselves.
		p.changeSide();
		assertEquals(1, p.sdPlayer);
		assertEquals(3, p.moveNum);
		p.changeSide();
		p.undoMakeMove();
		p.undoMakeMove();
		assertArrayEquals(start, p.squares);
		assertEquals(0, p.sdPlayer);
		assertEquals(1, p.moveNum);
	}

	@Test
	public void repetitionAndPerpetualCheck() {
		// The rook checks on row 0 then row 1 while the king steps between (5,0) and (5,1); two
		// cycles with no capture repeat the start a third time.
		Position p = board(9, 3, 9, 17, 5, 0, 13, 8, 1);
		for (int i = 0; i < 2; i++) {
			assertEquals(0, p.repStatus(3));
			assertTrue(p.makeMove(mv(8, 1, 8, 0)));
			assertTrue(p.makeMove(mv(5, 0, 5, 1)));
			assertTrue(p.makeMove(mv(8, 0, 8, 1)));
			assertTrue(p.makeMove(mv(5, 1, 5, 0)));
		}
		int st = p.repStatus(3);
		assertTrue(st > 0);
		// Every red move checked and no black move did, so status has bit 2 only and repValue
		// gives -950.
		assertTrue(p.repValue(st) < -900); // red, to move, gave every check
	}

	@Test
	public void handicapStartsRemoveRedPieces() {
		Position p = new Position();
		p.loadBoard(0, 0, 0, false);
		assertEquals(16, pieces(p, 0));
		assertEquals(16, pieces(p, 1));
		assertEquals(9, p.squares[sq(4, 9)]);
		assertEquals(17, p.squares[sq(4, 0)]);
		// One rook removes (0,9); two knights clear (1,9) and (7,9), leaving 13 red pieces.
		p.loadBoard(1, 2, 0, false);
		assertEquals(13, pieces(p, 0));
		assertEquals(0, p.squares[sq(0, 9)]);
		assertEquals(13, p.squares[sq(8, 9)]);
		assertEquals(0, p.squares[sq(1, 9)] + p.squares[sq(7, 9)]);
		assertEquals(16, pieces(p, 1));
		p.loadBoard(0, 0, 0, true);
		// Nine pieces gone: both rooks, knights and cannons, and three pawns.
		assertEquals(7, pieces(p, 0));
		assertEquals(0, p.sdPlayer);
		assertEquals(1, p.moveNum);
	}

	@Test
	public void computerRepliesLegallyAndTakesAFreeRook() {
		Search s = new Search();
		// Black, to move, can take the undefended red rook on (0,5) with the rook on (0,0).
		s.pos = board(9, 4, 9, 17, 3, 0, 13, 0, 5, 21, 0, 0, 12, 7, 9, 20, 7, 0);
		s.pos.changeSide();
		s.searchMain(1);
		assertEquals(sq(0, 5), Position.DST(s.mvResult));
		assertTrue(s.pos.makeMove(s.mvResult));
		s.pos.loadBoard(0, 0, 0, false);
		for (int i = 0; i < 4; i++) {
			s.searchMain(1);
			assertTrue(s.pos.makeMove(s.mvResult));
		}
		// no legal move: no result
		s.pos = board(9, 4, 9, 17, 3, 0, 13, 4, 5, 13, 8, 1);
		s.pos.changeSide();
		s.searchMain(1);
		assertEquals(0, s.mvResult);
	}

	@Test
	public void hintLeavesThePositionUnchanged() {
		Search s = new Search();
		s.pos = new Position();
		s.pos.loadBoard(0, 0, 0, false);
		assertTrue(s.pos.makeMove(mv(1, 7, 4, 7)));
		byte[] before = s.pos.squares.clone();
		s.searchMain(4);
		assertNotEquals(0, s.mvResult);
		// Search plays on a copy, so the board, side, move number and history are unchanged; the
		// undo below still finds the cannon (code 14) move.
		assertArrayEquals(before, s.pos.squares);
		assertEquals(1, s.pos.sdPlayer);
		assertEquals(2, s.pos.moveNum);
		s.pos.undoMakeMove();
		assertEquals(14, s.pos.squares[sq(1, 7)]);
	}

	@Test
	public void boardTableIsLegalWithRedToMove() {
		Position p = new Position();
		// Index -1 and 27..30 fall back to board 0, and 9..26 wrap around the nine boards.
		for (int i = -1; i <= 30; i++) {
			p.loadBoard(i);
			assertEquals(0, p.sdPlayer);
			assertEquals(1, p.moveNum);
			for (int q = 0; q < 256; q++) {
				assertTrue(p.squares[q] == 0 || Position.IN_BOARD(q));
				int t = p.squares[q] & 7;
				if (t == 1 || t == 2) { // kings and advisors on their palace points
					assertTrue(Position.inPalace(q, p.squares[q] >> 4) && (t == 1 || ((q & 15) + (q >> 4)) % 2 == 1));
				}
			}
			// Neither side may start in check or without a move.
			assertFalse("board " + i, p.inCheck() || p.isMate());
			p.changeSide();
			assertFalse("board " + i, p.inCheck() || p.isMate());
			p.changeSide();
		}
	}

	@Test
	public void puzzleZeroSolutionIsAWinningLine() {
		int[] row = Position.Board_canju_jiefa[0];
		Search s = new Search();
		s.pos = new Position();
		s.pos.loadBoard(0);
		for (int k = 0; k * 2 + 1 < row.length; k++) {
			// The same value as MOVE(src, dst). Each red move must check; the computer replies
			// only when another red move follows, and the last red move must mate.
			int m = (row[k * 2 + 1] << 8) + row[k * 2];
			assertTrue(s.pos.makeMove(m));
			assertTrue(s.pos.inCheck());
			if (k * 2 + 3 < row.length) {
				s.searchMain(1);
				assertTrue(s.pos.makeMove(s.mvResult));
			}
		}
		assertTrue(s.pos.isMate());
	}
}
