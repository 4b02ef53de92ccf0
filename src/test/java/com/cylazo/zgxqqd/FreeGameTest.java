package com.cylazo.zgxqqd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A free game against the computer, started from the title. */
@RunWith(RobolectricTestRunner.class)
public class FreeGameTest {
	private final GameDriver game = new GameDriver();

	@After
	public void end() {
		game.stop();
	}

	/** Board cell (column 0..8, row 0..9 from the top) to the screen point the pointer code maps onto it. */
	static void cell(GameDriver game, int c, int r) {
		game.tap(31 * c + 30, 31 * r + 127);
	}

	static int sq(int c, int r) {
		return Position.COORD_XY(c + 3, r + 3);
	}

	/** Title 对弈 -> character 29 -> settings 8 -> confirm -> the board, ready for the player. */
	static Position toBoard(GameDriver game) {
		game.start();
		assertTrue(game.toTitle());
		game.tap(82, 453);
		assertTrue(game.waitState(29, 5000));
		game.tap(25, 460);
		assertTrue(game.waitState(8, 5000));
		game.tap(25, 460);
		return waitBoard(game);
	}

	static Position waitBoard(GameDriver game) {
		assertTrue(game.waitState(99, 5000));
		game.canvas.chess.jhtime = Long.MAX_VALUE; // no activation prompt in the middle of a test
		return ready(game);
	}

	/** Waits out the opening banner until the board takes input. */
	static Position ready(GameDriver game) {
		long end = System.currentTimeMillis() + 20000;
		while (!game.canvas.chess.canMove && System.currentTimeMillis() < end) {
			game.run(50);
		}
		assertTrue(game.canvas.chess.canMove);
		return game.canvas.chess.search.pos;
	}

	static boolean waitTurn(GameDriver game, Position pos, int moveNum) {
		long end = System.currentTimeMillis() + 30000;
		while ((pos.moveNum != moveNum || pos.sdPlayer != 0) && System.currentTimeMillis() < end) {
			game.run(50);
		}
		game.run(1500); // the reply's own pause before the player's input is read again
		return pos.moveNum == moveNum && pos.sdPlayer == 0;
	}

	@Test
	public void onlyLegalMovesAndTheComputerAnswers() {
		game.start();
		assertTrue(game.toTitle());
		game.tap(82, 453);
		assertTrue(game.waitState(29, 5000));
		int p = game.canvas.People_id;
		game.tap(295, 175); // right arrow: next character
		assertEquals((p + 1) % 6, game.canvas.People_id);
		game.tap(25, 460);
		assertTrue(game.waitState(8, 5000));
		game.tap(210, 355); // row 0 first move: computer first
		assertTrue(CanvasApp.flipped);
		game.tap(210, 355); // and back: player first
		game.tap(160, 405); // down to the level row
		game.tap(210, 355);
		assertEquals(1, game.canvas.level);
		game.tap(160, 405); // handicap row: 让九子
		game.tap(210, 355);
		assertEquals(1, game.canvas.handicap);
		game.tap(25, 460);
		Position pos = waitBoard(game);
		assertEquals(1, game.canvas.chess.level);
		assertEquals(0, pos.squares[sq(0, 9)]); // nine pieces given
		assertEquals(0, pos.squares[sq(4, 6)]);
		assertEquals(17, pos.squares[sq(4, 0)]);

		byte[] before = pos.squares.clone();
		cell(game, 2, 6); // a red pawn
		cell(game, 2, 4); // two steps: illegal
		game.run(500);
		assertArrayEquals(before, pos.squares);
		assertEquals(0, pos.sdPlayer);
		cell(game, 2, 6); // legal: one step forward
		cell(game, 2, 5);
		assertTrue(waitTurn(game, pos, 3));
		assertEquals(15, pos.squares[sq(2, 5)]);
		assertEquals(0, pos.squares[sq(2, 6)]);
		int changed = 0;
		for (int i = 0; i < 256; i++) {
			changed += pos.squares[i] != before[i] ? 1 : 0;
		}
		assertTrue("the computer moved too", changed >= 4);
	}

	@Test
	public void checkThenMateWinsBackToCharacters() {
		Position pos = toBoard(game);
		// one move from mate: black king alone, red rooks on row 1 and at (8,5), red king aside
		java.util.Arrays.fill(pos.squares, (byte) 0);
		pos.squares[sq(4, 0)] = 17;
		pos.squares[sq(3, 9)] = 9;
		pos.squares[sq(0, 1)] = 13;
		pos.squares[sq(8, 5)] = 13;
		cell(game, 8, 5);
		cell(game, 8, 0);
		long end = System.currentTimeMillis() + 20000;
		while (Chesscase.phase != 3 && System.currentTimeMillis() < end) {
			game.run(50);
		}
		assertEquals(3, Chesscase.phase);
		assertEquals(1, game.canvas.chess.blackCheckCount);
		assertEquals(1, Chesscase.theresult);
		game.tap(25, 460);
		assertTrue(game.waitState(29, 5000));
	}

	@Test
	public void move999EndsAsALossBackToTheTitle() {
		Position pos = toBoard(game);
		pos.moveNum = 998;
		cell(game, 1, 7);
		cell(game, 4, 7);
		long end = System.currentTimeMillis() + 20000;
		while (Chesscase.phase != 3 && System.currentTimeMillis() < end) {
			game.run(50);
		}
		assertEquals(3, Chesscase.phase);
		assertEquals(2, Chesscase.theresult);
		game.tap(25, 460);
		assertTrue(game.waitState(3, 5000));
	}
}
