/*
 * Launches the game through GameDriver and walks the title screen by taps at 320x480 screen
 * points, checking CanvasApp.appState numbers after each one. It also checks the about text, the
 * music toggle's effect on the player and the icon pixel, and how the opening behaves across three
 * starts. The record store written on the first start is what makes the later starts show a prompt
 * instead of playing.
 */
package com.cylazo.zgxqqd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {
	private final GameDriver game = new GameDriver();

	@After
	public void end() {
		game.stop();
	}

	@Test
	public void startsToTheTitleWhereAboutAndHelpOpenAndGoBack() {
		game.start();
		assertEquals(0, CanvasApp.appState);
		assertTrue(game.toTitle());
		game.tap(29, 28);
		assertTrue(game.waitState(5, 2000));
		assertEquals("中国象棋\n版本 1.0\n\n剧情模式、残局挑战、人机对弈。", SMS_QY.strAbout);
		game.tap(300, 460);
		assertTrue(game.waitState(3, 2000));
		game.tap(88, 28);
		assertTrue(game.waitState(6, 2000));
		game.tap(300, 460);
		assertTrue(game.waitState(3, 2000));
	}

	/**
	 * This samples the pixel at the same point the music toggle is tapped, so a redrawn icon shows
	 * up as a colour change there.
	 */
	private int iconPixel() {
		return game.screen().getPixel(229, 28);
	}

	@Test
	public void titleMusicToggleRedrawsTheIconAndMoreGamesKeepsTheTitle() {
		game.start();
		assertTrue(game.toTitle());
		assertTrue(CanvasApp.music);
		// This is the colour while music is on; the later waits expect it to change and then to
		// come back.
		int on = iconPixel();
		game.tap(229, 28);
		assertEquals(1, game.canvas.Sound_on);
		assertFalse(CanvasApp.music);
		assertEquals(State.END, shadowOf(CanvasApp.bjmusic.mp).getState());
		assertTrue(game.until(() -> iconPixel() != on, 5000)); // 音关 drawn
		game.tap(229, 28);
		assertEquals(0, game.canvas.Sound_on);
		assertTrue(CanvasApp.music);
		assertEquals(State.STARTED, shadowOf(CanvasApp.bjmusic.mp).getState());
		assertTrue(game.until(() -> iconPixel() == on, 5000));
		game.tap(290, 28);
		game.run(500);
		assertEquals(3, CanvasApp.appState);
		// A missing image prints its name and aborts the frame before the icon is drawn.
		for (String name : new String[] {"cg5", "cg12", "img_fmyyk", "img_fmyyg"}) {
			// The image name is the assertion message, so a failure names the image that was not
			// loaded.
			assertTrue(name, Util.imagePool.containsKey(name));
		}
	}

	@Test
	public void theOpeningIsRememberedSoLaterStartsAskFirst() throws Exception {
		game.start();
		assertEquals(-2, game.canvas.cg.scene); // the logo shows first
		assertTrue(game.until(() -> game.canvas.cg.scene >= 0, 15000));
		assertEquals(2, game.canvas.cg.scene); // first start: plays outright
		assertTrue(game.toTitle());
		RecordStore rs = RecordStore.openRecordStore("havesee", false);
		// The first byte of record 1 equals the scene the first start played.
		assertEquals(2, rs.getRecord(1)[0]);
		rs.closeRecordStore();
		game.stop();

		game.start();
		assertTrue(game.until(() -> game.canvas.cg.scene >= 0, 15000));
		game.run(1000);
		assertEquals(0, game.canvas.cg.scene); // the 是/否 prompt, not playing
		assertEquals(0, game.canvas.cg.timeline);
		game.tap(300, 460); // 否
		assertTrue(game.waitState(3, 10000));
		game.stop();

		game.start();
		// This waits for exactly 0, because the scene starts at -2 while the logo shows.
		assertTrue(game.until(() -> game.canvas.cg.scene == 0, 15000));
		game.tap(10, 460); // 是
		assertTrue(game.until(() -> game.canvas.cg.scene == 2 && game.canvas.cg.timeline > 0, 10000));
		assertTrue(game.toTitle());
	}
}
