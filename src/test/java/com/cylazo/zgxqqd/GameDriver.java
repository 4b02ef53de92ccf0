package com.cylazo.zgxqqd;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.security.Permission;

import javax.microedition.rms.RecordStore;

import cn.cmgame.billing.api.Billing;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Test helper: starts BriviroActivity under Robolectric and plays the game as a person does. */
public class GameDriver {
	/** The status of the last System.exit the game asked for, or null. */
	static volatile Integer exitStatus;
	private static volatile boolean running;

	static {
		// The game ends with System.exit; the test JVM must live on, so the call only records it.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				if (!running) {
					return;
				}
				exitStatus = status;
				throw new SecurityException("exit " + status);
			}
		});
	}

	BriviroActivity activity;
	CanvasApp canvas;
	View view;

	GameDriver start() {
		launch();
		canvas = App.instance.canvas;
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return this;
	}

	/** Builds BriviroActivity (onCreate .. onResume) only; start() also picks up the game it launched. */
	BriviroActivity launch() {
		exitStatus = null;
		running = true;
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		return activity = Robolectric.buildActivity(BriviroActivity.class).setup().get();
	}

	/** Runs until a dialog other than old shows (null after ms). */
	AlertDialog dialog(AlertDialog old, long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			run(20);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && d != old && d.isShowing()) {
				return d;
			}
		} while (System.currentTimeMillis() < end);
		return null;
	}

	/** Lets the game thread run for ms of real time, running what it posts to the main thread. */
	void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Runs until appState is state (true) or ms have passed (false). */
	boolean waitState(int state, long ms) {
		return until(() -> CanvasApp.appState == state, ms);
	}

	/** Runs until done holds (true) or ms have passed (false). */
	boolean until(BooleanSupplier done, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			run(20);
		}
		return done.getAsBoolean();
	}

	/** Taps (x, y), and again while nothing happened (a tap the game thread missed), until appState is state. */
	boolean tapUntil(int x, int y, int state, long ms) {
		long end = System.currentTimeMillis() + ms;
		int from = CanvasApp.appState;
		do {
			tap(x, y);
		} while (!waitState(state, 5000) && CanvasApp.appState == from && System.currentTimeMillis() < end);
		return CanvasApp.appState == state;
	}

	/** Free game against the computer from the title: character pick (29), settings (8), board (99). */
	boolean toFreeGame() {
		tap(82, 453);
		if (!waitState(29, 5000)) {
			return false;
		}
		tap(20, 460);
		if (!waitState(8, 5000)) {
			return false;
		}
		tap(20, 460);
		return waitState(99, 10000);
	}

	/** Taps board square sq (Position numbering, board not flipped). */
	void tapSquare(int sq) {
		tap(31 * ((sq & 15) - 3) + 30, 31 * ((sq >> 4) - 3) + 127);
	}

	/** Waits until red (the player) is to move and the game takes input. */
	boolean playerTurn() {
		Chesscase c = canvas.chess;
		return until(() -> c.canMove && c.search.pos.sdPlayer == 0 && !c.kill && !c.computerMovePending
				&& !c.isShowChenk, 30000);
	}

	/** Waits for red (the player) to move, then taps from and to, again when a tap was missed; whether it moved. */
	boolean playerMove(int from, int to) {
		Chesscase c = canvas.chess;
		Position p = c.search.pos;
		if (!playerTurn()) {
			return false;
		}
		for (int i = 0; i < 4 && p.squares[from] != 0; i++) {
			if (c.sqSelected != from) {
				tapSquare(from);
				until(() -> c.sqSelected == from, 2000);
			}
			tapSquare(to);
			until(() -> p.squares[from] == 0, 2000);
		}
		return p.squares[from] == 0;
	}

	/** Waits for a new AlertDialog (not old) and clicks button (DialogInterface.BUTTON_*); the dialog, or null. */
	AlertDialog clickDialog(AlertDialog old, int button) {
		AlertDialog d = dialog(old, 10000);
		if (d != null) {
			d.getButton(button).performClick();
			// The click runs on the dialog's thread; the billing answer clears BriviroActivity.in.
			until(() -> !BriviroActivity.in, 10000);
			run(300);
		}
		return d;
	}

	/** On the activation prompt: taps its button twice (arm, buy); billing answers paid or not. */
	void answerPrompt(boolean paid) {
		Runnable buy = () -> {
			tap(150, 450);
			tap(150, 450);
			until(() -> !BriviroActivity.in, 10000);
		};
		if (paid) {
			paid(buy);
		} else {
			buy.run();
		}
		run(500);
	}

	/** Runs action with the billing stand-in answering paid, until the answer has come. */
	void paid(Runnable action) {
		Billing.answer(1);
		try {
			action.run();
			until(() -> !BriviroActivity.in, 10000);
		} finally {
			Billing.answer(2);
		}
	}

	/** Record 1 of a record store, or null when there is no such store or record. */
	static byte[] record(String store) {
		try {
			RecordStore rs = RecordStore.openRecordStore(store, false);
			byte[] r = rs.getRecord(1);
			rs.closeRecordStore();
			return r;
		} catch (Exception e) {
			return null;
		}
	}

	/** Lets the opening CG play until a tap may skip it, and taps on to the title. */
	boolean toTitle() {
		long end = System.currentTimeMillis() + 30000;
		while (CanvasApp.appState != 3 && System.currentTimeMillis() < end) {
			tap(160, 240);
		}
		return CanvasApp.appState == 3;
	}

	/** A finger press at (x, y) of the 320x480 screen, held a moment, then lifted. */
	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		run(200);
		touch(MotionEvent.ACTION_UP, x, y);
		run(200);
	}

	/** A key (an Android KeyEvent code) pressed, held a moment, then let go. */
	void key(int code) {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		run(200);
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		run(200);
	}

	private void touch(int action, int x, int y) {
		float sx = view.getWidth() > 0 ? view.getWidth() / 320f : 1, sy = view.getHeight() > 0 ? view.getHeight() / 480f : 1;
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x * sx, y * sy, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	Bitmap screen() {
		return (Bitmap) canvas.getBackBuffer();
	}

	/** Ends the game thread so the next test starts alone. */
	void stop() {
		if (canvas != null) {
			canvas.isAppRun = false;
			CanvasApp.Tfact = false;
			try {
				canvas.thread1.join(5000);
			} catch (InterruptedException e) {
			}
			App.instance.notifyDestroyed();
		}
		running = false;
	}
}
