package com.cylazo.zgxqqd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The arena after a game: role 15 -> map 13 -> arena card 12 -> options 8 -> fight 99; records and options kept. */
@RunWith(RobolectricTestRunner.class)
public class ArenaTest {
	private final GameDriver game = new GameDriver();

	@After
	public void end() {
		game.stop();
	}

	private void key(int code, int state) {
		game.run(2000); // the map/role panels settle before they read keys
		game.key(code);
		assertTrue(game.waitState(state, 5000));
	}

	@Test
	public void arenaFlowAfterAGameKeepsRecordsAndOptionsOverARestart() {
		FreeGameTest.toBoard(game);
		// The end-of-game choice (再来一局 / 返回) of an arena game: nothing in the game reaches it
		// (overflag stops at -28 and phase 3 is handled first), so it is set up here.
		game.canvas.chess.xinju = 0;
		Chesscase.theresult = 1; // a won game: 再来一局 counts the win, then the board starts again
		game.canvas.chess.overflag = 1;
		game.key(KeyEvent.KEYCODE_ENTER);
		assertTrue(game.until(() -> game.canvas.chess.overflag < 0 && Chesscase.isstartflag == 0, 10000));
		assertArrayEquals(new int[] { 1, 100 }, ManagerRMS.getZhanji(0));
		game.canvas.chess.overflag = 0;
		game.key(KeyEvent.KEYCODE_ENTER); // 返回: the game (not won) is counted, the map opens
		assertTrue(game.waitState(13, 5000));
		assertArrayEquals(new int[] { 2, 50 }, ManagerRMS.getZhanji(0));
		key(KeyEvent.KEYCODE_SOFT_RIGHT, 15);
		game.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(1, CanvasApp.optManIndex);
		key(KeyEvent.KEYCODE_ENTER, 13); // role 1 starts on map 2
		assertEquals(2, CanvasApp.xuanrenflag);
		key(KeyEvent.KEYCODE_ENTER, 12);
		assertEquals(Color.rgb(208, 159, 110), game.screen().getPixel(300, 400)); // the card's ground fills the screen
		game.key(KeyEvent.KEYCODE_DPAD_DOWN); // the introduction pages on
		game.key(KeyEvent.KEYCODE_DPAD_UP);
		key(KeyEvent.KEYCODE_1, 8);
		game.tap(210, 355); // first move: computer
		game.tap(25, 460);
		assertTrue(game.waitState(99, 5000));
		assertEquals(2, game.canvas.chess.xinju);
		assertArrayEquals(new int[] { 1, 0, 0, 1 }, ManagerRMS.getoption());

		game.stop();
		// a new process: nothing kept in memory
		ReflectionHelpers.setStaticField(ManagerRMS.class, "zhanjiCounts", null);
		ReflectionHelpers.setStaticField(ManagerRMS.class, "optionValues", null);
		CanvasApp.flipped = false;
		game.start();
		assertTrue(CanvasApp.flipped);
		assertArrayEquals(new int[] { 2, 50 }, ManagerRMS.getZhanji(0));
	}
}
