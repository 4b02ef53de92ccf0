/*
 * Drives the game through GameDriver to check the exit confirmation and the low-memory refusal.
 * The confirmation is reached from the title's exit button, the right soft key, the back key and
 * the options menu. Cancelling returns to title state 3 with the music playing again. Confirming
 * makes the game call System.exit, which GameDriver's security manager turns into a
 * SecurityException that click() reports. The Meminfo shadow lets a test set the memory
 * BriviroActivity reports, and end() restores it and stops the game thread after each test.
 */
package com.cylazo.zgxqqd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.Menu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ExitTest.Meminfo.class)
public class ExitTest {
	private final GameDriver game = new GameDriver();

	@After
	public void end() {
		// mb is static, so leaving 299 here would make the next test's launch refuse to start the
		// game.
		Meminfo.mb = -1;
		game.stop();
	}

	private static State music() {
		// Reads the Robolectric shadow state of whichever MediaPlayer CanvasApp.bjmusic holds now.
		return shadowOf(CanvasApp.bjmusic.mp).getState();
	}

	/** Clicks a button of the exit dialog; true when the game asked to end the process. */
	private boolean click(AlertDialog d, int which) {
		assertEquals("确定退出游戏?", shadowOf(d).getMessage().toString());
		d.getButton(which).performClick();
		// Gives the game time to act on the click; a System.exit it runs meanwhile surfaces here
		// as the SecurityException.
		try {
			game.run(300);
		} catch (SecurityException e) {
			// True only when the security manager recorded an exit status before throwing.
			return GameDriver.exitStatus != null;
		}
		return false;
	}

	@Test
	public void titleExitButtonAskSoftKeyAndBackKeyCancelResumesConfirmEnds() {
		game.start();
		assertTrue(game.toTitle());
		MediaPlayer before = CanvasApp.bjmusic.mp;
		// The screen point the title maps to its exit button.
		game.tap(234, 453);
		AlertDialog d = game.dialog(null, 10000);
		assertNotNull(d);
		assertFalse(click(d, DialogInterface.BUTTON_NEGATIVE));
		assertFalse(BriviroActivity.in);
		// Cancelling starts the music on a new MediaPlayer rather than resuming the old one.
		assertNotSame(before, CanvasApp.bjmusic.mp);
		assertEquals(State.STARTED, music());
		assertTrue(game.waitState(3, 5000));

		// The right soft key stops the music while it asks; cancel starts it again.
		game.view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_RIGHT));
		d = game.dialog(d, 10000);
		assertNotNull(d);
		assertFalse(CanvasApp.music);
		assertFalse(click(d, DialogInterface.BUTTON_NEGATIVE));
		assertTrue(CanvasApp.music);
		assertEquals(State.STARTED, music());

		// The back key goes to the activity, not to the game view as the soft key did.
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		d = game.dialog(d, 10000);
		assertNotNull(d);
		assertTrue(click(d, DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void optionsMenuAboutAndExit() {
		game.start();
		assertTrue(game.toTitle());
		Menu menu = new RoboMenu(game.activity);
		assertTrue(game.activity.onPrepareOptionsMenu(menu));
		assertEquals(2, menu.size());
		game.activity.onOptionsItemSelected(menu.findItem(BriviroActivity.OPTIONMENU_ABOUT));
		AlertDialog about = game.dialog(null, 10000);
		assertNotNull(about);
		assertEquals(game.activity.getText(R.string.about_tri), shadowOf(about).getMessage());
		assertEquals(game.activity.getText(R.string.about), shadowOf(about).getTitle());
		about.dismiss();
		game.activity.onOptionsItemSelected(menu.findItem(BriviroActivity.OPTIONMENU_EXIT));
		// Passing the dismissed about dialog keeps dialog() from returning it again.
		AlertDialog d = game.dialog(about, 10000);
		assertNotNull(d);
		assertFalse(click(d, DialogInterface.BUTTON_NEGATIVE));
		assertEquals(3, CanvasApp.appState);
	}

	@ForType(BriviroActivity.class)
	interface Real {
		@Direct
		long getTotalMemory();
	}

	/** The host's /proc/meminfo can't report a phone below 300 MB: mb >= 0 stands in for the read. */
	@Implements(BriviroActivity.class)
	public static class Meminfo extends ShadowActivity {
		static long mb = -1;
		@RealObject
		BriviroActivity real;

		@Implementation
		public long getTotalMemory() {
			// Any mb of 0 or more replaces the real reading; -1 falls through to the activity's
			// own method.
			return mb >= 0 ? mb : reflector(Real.class, real).getTotalMemory();
		}
	}

	@Test
	public void belowThreeHundredMegabytesOnlyTheExitDialogShows() {
		Meminfo.mb = 299;
		App before = App.instance;
		BriviroActivity a = game.launch();
		// An unchanged App.instance shows the refusal happened before any game was created.
		assertSame(before, App.instance); // no game launched
		AlertDialog d = game.dialog(null, 10000);
		assertNotNull(d);
		assertEquals("尊敬的用户，非常抱歉，您的手机性能暂不支持此游戏。", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The exit is expected here, so the exception is ignored and only its recorded status is
		// checked.
		try {
			game.run(300);
		} catch (SecurityException e) {
		}
		assertEquals(Integer.valueOf(0), GameDriver.exitStatus);
		assertTrue(a.isFinishing());
	}
}
