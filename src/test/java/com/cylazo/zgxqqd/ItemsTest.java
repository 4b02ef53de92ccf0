package com.cylazo.zgxqqd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-game items hint 提示 / undo 悔棋 / clear-piece 清子, their stored counts, and the shop at 0. */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest {
	private final GameDriver game = new GameDriver();

	@After
	public void end() {
		game.stop();
	}

	/** The stored counts (store "youGame_rms"): hint, clear-piece, undo. */
	private static int[] stored() {
		ByteBuffer b = ByteBuffer.wrap(GameDriver.record("youGame_rms"));
		return new int[] { b.getInt(), b.getInt(), b.getInt() };
	}

	private void hint(int left) {
		assertTrue(game.playerTurn());
		game.tap(92, 447);
		assertTrue(game.until(() -> CanvasApp.TiShi_Num == left, 10000));
	}

	@Test
	public void itemsSpendTheirStoredCountsAndAtZeroTheShopSellsOnlyWhenPaid() {
		game.start();
		assertTrue(game.toTitle());
		assertTrue(game.toFreeGame());
		assertTrue(game.until(() -> CanvasApp.is_jhts, 40000)); // the shop needs activation
		game.answerPrompt(true);
		Chesscase c = game.canvas.chess;
		Position p = c.search.pos;
		assertEquals(3, CanvasApp.TiShi_Num);
		hint(2);
		assertTrue(c.hintReady);
		assertArrayEquals(new int[] { 2, 3, 3 }, stored());
		// clear-piece: arm it, pick a black pawn; the computer answers
		game.tap(202, 447);
		assertTrue(game.until(() -> c.delQiZi, 5000));
		game.tapSquare(0x63);
		assertTrue(game.until(() -> p.squares[0x63] == 0, 10000));
		assertTrue(game.playerTurn());
		assertArrayEquals(new int[] { 2, 2, 3 }, stored());
		// undo takes back the reply and the removal
		game.tap(147, 447);
		assertTrue(game.until(() -> CanvasApp.HuiQi_Num == 2, 10000));
		assertEquals(16 + Position.PAWN, p.squares[0x63]);
		assertArrayEquals(new int[] { 2, 2, 2 }, stored());
		hint(1);
		hint(0);
		game.tap(92, 447); // at 0 the shop opens
		assertTrue(game.until(() -> CanvasApp.isShop, 5000));
		game.tap(160, 195); // buy hints: unpaid
		assertTrue(game.until(() -> !BriviroActivity.in, 10000));
		assertEquals(0, CanvasApp.TiShi_Num);
		game.paid(() -> game.tap(160, 195));
		game.paid(() -> game.tap(160, 255));
		game.paid(() -> game.tap(160, 315));
		assertArrayEquals(new int[] { 20, 3, 12 }, stored()); // App.cg: +20 hints, +1 clear, +10 undo
		game.tap(300, 460);
		assertFalse(CanvasApp.isShop);
		// a relaunch (a fresh process starts the counts at 3) reads them back
		game.stop();
		CanvasApp.TiShi_Num = CanvasApp.QingZi_Num = CanvasApp.HuiQi_Num = 3;
		game.start();
		assertEquals(20, CanvasApp.TiShi_Num);
		assertEquals(3, CanvasApp.QingZi_Num);
		assertEquals(12, CanvasApp.HuiQi_Num);
	}
}
