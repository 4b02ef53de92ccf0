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
