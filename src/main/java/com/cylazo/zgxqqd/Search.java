package com.cylazo.zgxqqd;

/**
 * The computer player: iterative-deepening alpha-beta with a capture search, on a private copy of
 * pos, so pos itself never changes. The budget (1, 4 or 16) sets the depth and the time allowed.
 */
public class Search {
	public Position pos;
	public int mvResult;

	static final int MATE = 30000;
	// piece values by type; the king is not counted
	static final int[] VALUE = { 0, 0, 200, 200, 400, 900, 450, 100 };

	private byte[] b;
	private int[][] moves = new int[64][160];
	private int[][] scores = new int[64][160];
	private int[] history = new int[65536];
	private long deadline;
	private int nodes;
	private boolean stop;

	/** Sets mvResult to a legal move for the side to move, or 0 when there is none. */
	public void searchMain(int budget) {
		mvResult = 0;
		Position p = pos.copy();
		b = p.squares;
		int sd = p.sdPlayer;
		int[] root = new int[160];
		int n = 0, all = gen(sd, 0, false);
		// legal moves, leaving out those that lose by perpetual check unless nothing else is left
		for (int pass = 0; pass < 2 && n == 0; pass++) {
			for (int i = 0; i < all; i++) {
				int mv = moves[0][i];
				if (p.makeMove(mv)) {
					int rep = p.repStatus(3);
					p.undoMakeMove();
					if (pass == 1 || rep == 0 || p.repValue(rep) <= 900) {
						root[n++] = mv;
					}
				}
			}
		}
		if (n == 0) {
			return;
		}
		mvResult = root[0];
		if (n == 1) {
			return;
		}
		int level = budget >= 16 ? 2 : (budget >= 4 ? 1 : 0);
		deadline = System.currentTimeMillis() + 200 + 900 * level;
		stop = false;
		nodes = 0;
		for (int i = 0; i < history.length; i++) {
			history[i] = 0;
		}
		for (int depth = 1; depth <= 3 + 2 * level; depth++) {
			int alpha = -MATE, best = 0;
			for (int i = 0; i < n; i++) {
				int mv = root[i], src = mv & 255, dst = mv >> 8;
				byte cap = b[dst];
				b[dst] = b[src];
				b[src] = 0;
				int v = (cap & 7) == Position.KING ? MATE : -alphaBeta(-MATE, -alpha, depth - 1, 1, 1 - sd);
				b[src] = b[dst];
				b[dst] = cap;
				if (stop) {
					break;
				}
				if (v > alpha || best == 0) {
					alpha = v;
					best = mv;
					// keep the best move first for the next depth
					System.arraycopy(root, 0, root, 1, i);
					root[0] = mv;
				}
			}
			if (best != 0) {
				mvResult = best;
			}
			if (stop || alpha > MATE - 100 || alpha < 100 - MATE) {
				break;
			}
		}
	}

	// Generates the moves (or only the captures) of side sd into moves[ply], ordered best first.
	private int gen(int sd, int ply, boolean capturesOnly) {
		int[] mvs = moves[ply], sc = scores[ply];
		int n = 0, tag = Position.SIDE_TAG(sd);
		for (int sq = 0x33; sq <= 0xCB; sq++) {
			if ((b[sq] & tag) != 0 && Position.IN_BOARD(sq)) {
				int m = Position.genPiece(b, sq, mvs, n);
				for (int i = n; i < m; i++) {
					int cap = b[mvs[i] >> 8];
					if (cap != 0) {
						mvs[n] = mvs[i];
						sc[n++] = 1000000 + ((cap & 7) == Position.KING ? 100000 : VALUE[cap & 7] * 16) - VALUE[b[sq] & 7];
					} else if (!capturesOnly) {
						mvs[n] = mvs[i];
						sc[n++] = history[mvs[i] & 0xFFFF];
					}
				}
			}
		}
		// insertion sort, high scores first
		for (int i = 1; i < n; i++) {
			int mv = mvs[i], s = sc[i], j = i;
			for (; j > 0 && sc[j - 1] < s; j--) {
				mvs[j] = mvs[j - 1];
				sc[j] = sc[j - 1];
			}
			mvs[j] = mv;
			sc[j] = s;
		}
		return n;
	}

	private int alphaBeta(int alpha, int beta, int depth, int ply, int sd) {
		if (depth <= 0) {
			return quiesce(alpha, beta, ply, sd, 0);
		}
		if ((++nodes & 1023) == 0 && System.currentTimeMillis() > deadline) {
			stop = true;
		}
		if (stop) {
			return 0;
		}
		int best = ply - MATE, bestMv = 0;
		int n = gen(sd, ply, false);
		int[] mvs = moves[ply];
		for (int i = 0; i < n; i++) {
			int mv = mvs[i], src = mv & 255, dst = mv >> 8;
			byte cap = b[dst];
			if ((cap & 7) == Position.KING) {
				return MATE - ply;
			}
			b[dst] = b[src];
			b[src] = 0;
			int v = Position.checked(b, sd) ? ply - MATE - 1 : -alphaBeta(-beta, -alpha, depth - 1, ply + 1, 1 - sd);
			b[src] = b[dst];
			b[dst] = cap;
			if (stop) {
				return 0;
			}
			if (v > best) {
				best = v;
				if (v > alpha) {
					alpha = v;
					bestMv = mv;
					if (v >= beta) {
						break;
					}
				}
			}
		}
		if (bestMv != 0) {
			history[bestMv & 0xFFFF] += depth * depth;
		}
		return best;
	}

	// Captures only (all moves when in check, for a few plies), from the standing evaluation.
	private int quiesce(int alpha, int beta, int ply, int sd, int qd) {
		if ((++nodes & 1023) == 0 && System.currentTimeMillis() > deadline) {
			stop = true;
		}
		if (stop) {
			return 0;
		}
		boolean evade = qd < 4 && Position.checked(b, sd);
		int best = ply - MATE;
		if (!evade) {
			best = evaluate(sd);
			if (best >= beta || qd >= 8) {
				return best;
			}
			if (best > alpha) {
				alpha = best;
			}
		}
		int n = gen(sd, ply, !evade);
		int[] mvs = moves[ply];
		for (int i = 0; i < n; i++) {
			int mv = mvs[i], src = mv & 255, dst = mv >> 8;
			byte cap = b[dst];
			if ((cap & 7) == Position.KING) {
				return MATE - ply;
			}
			b[dst] = b[src];
			b[src] = 0;
			int v = Position.checked(b, sd) ? ply - MATE - 1 : -quiesce(-beta, -alpha, ply + 1, 1 - sd, qd + 1);
			b[src] = b[dst];
			b[dst] = cap;
			if (stop) {
				return 0;
			}
			if (v > best) {
				best = v;
				if (v > alpha) {
					alpha = v;
					if (v >= beta) {
						break;
					}
				}
			}
		}
		return best;
	}

	// Material plus small bonuses: pawns across the river, pieces near the centre, knights forward.
	private int evaluate(int sd) {
		int e = 0;
		for (int sq = 0x33; sq <= 0xCB; sq++) {
			int pc = b[sq];
			if (pc == 0 || !Position.IN_BOARD(sq)) {
				continue;
			}
			int type = pc & 7, side = pc >> 4, x = sq & 15;
			int adv = side == 0 ? 12 - (sq >> 4) : (sq >> 4) - 3;
			int v = VALUE[type];
			if (type == Position.PAWN && adv >= 5) {
				v += 80 + (adv < 9 && x >= 6 && x <= 8 ? 40 : 0) + (adv < 9 ? adv * 5 : -40);
			} else if (type >= Position.KNIGHT && type <= Position.CANNON) {
				v += 12 - 3 * Math.abs(x - 7) + (type == Position.KNIGHT ? adv * 4 : 0);
			}
			e += side == 0 ? v : -v;
		}
		return sd == 0 ? e : -e;
	}
}
