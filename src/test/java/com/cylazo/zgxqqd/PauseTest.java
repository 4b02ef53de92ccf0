package com.cylazo.zgxqqd;

import static com.cylazo.zgxqqd.FreeGameTest.cell;
import static com.cylazo.zgxqqd.FreeGameTest.sq;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pause menu in a game (bottom-left corner opens it; a row is tapped once to pick, once to run). */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	private final GameDriver game = new GameDriver();

	@After
	public void end() {
		game.stop();
	}

	private void open() {
		game.tap(25, 460);
		assertTrue(SonCh.is_pause);
	}

	/** Row y of the free-game menu (continue, restart, sound, help, title), run with two taps. */
	private void row(int y) {
		game.tap(177, y);
		game.tap(177, y);
	}

	private void move(Position pos, int c, int r, int c2, int r2) {
		int n = pos.moveNum;
		cell(game, c, r);
		cell(game, c2, r2);
		assertTrue(FreeGameTest.waitTurn(game, pos, n + 2));
	}

	@Test
	public void continueRestartSoundHelpAndBackToTitle() {
		Position pos = FreeGameTest.toBoard(game);
		move(pos, 1, 7, 4, 7);
		open();
		game.tap(177, 199); // continue (already picked)
		assertFalse(SonCh.is_pause);
		assertEquals(3, pos.moveNum);

		open();
		row(227); // restart
		assertFalse(SonCh.is_pause);
		pos = FreeGameTest.ready(game);
		assertEquals(1, pos.moveNum);
		assertEquals(14, pos.squares[sq(1, 7)]);

		open();
		row(255); // sound screen; its second row (keys) turns the animations off
		assertTrue(game.waitState(16, 3000));
		game.key(KeyEvent.KEYCODE_DPAD_DOWN);
		game.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertFalse(game.canvas.isopenDH);
		game.tap(25, 460);
		assertTrue(game.waitState(99, 3000));
		row(199);
		assertFalse(SonCh.is_pause);
		move(pos, 1, 7, 4, 7); // without animations the computer still answers

		open();
		row(283); // help, and back to the game
		assertTrue(game.waitState(6, 3000));
		game.tap(300, 460);
		assertTrue(game.waitState(99, 3000));
		row(316); // back to the title, confirmed
		assertTrue(game.waitState(100, 3000));
		game.tap(25, 460);
		assertTrue(game.waitState(3, 5000));
	}

	@Test
	public void saveRowInAStoryGameWritesTheSave() throws Exception {
		FreeGameTest.toBoard(game);
		CanvasApp.writeFact = true; // the flag the title's 新游戏 (story) sets: the menu gains 保存
		CanvasApp.rms_moshi = true;
		open();
		row(227);
		assertTrue(game.canvas.chess.isRMS);
		RecordStore.openRecordStore("xqfy", false).closeRecordStore();
		game.tap(25, 460); // close the notice: the menu is back
		assertFalse(game.canvas.chess.isRMS);
		assertTrue(SonCh.is_pause);
	}
}
