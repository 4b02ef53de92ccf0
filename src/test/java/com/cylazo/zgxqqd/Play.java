package com.cylazo.zgxqqd;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Bitmap;

/**
 * The start: runs the game from BriviroActivity, taps the points given in -Dtaps="x,y x,y ..." (320x480
 * screen coordinates) and writes the screen after each step to target/play/step-N.png.
 * Run with: mvn -q test -Dtest=Play -Dtaps="160,240 29,28 300,460"
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		GameDriver game = new GameDriver().start();
		File dir = new File("target/play");
		dir.mkdirs();
		game.run(Long.getLong("wait", 9000)); // the logos, then the opening far enough to skip
		shot(game, dir, 0);
		String[] taps = System.getProperty("taps", "").trim().split("\\s+");
		int step = 1;
		for (String tap : taps) {
			if (tap.isEmpty()) {
				continue;
			}
			String[] xy = tap.split(",");
			game.tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			game.run(Long.getLong("wait", 1500));
			shot(game, dir, step++);
		}
		game.stop();
	}

	private static void shot(GameDriver game, File dir, int step) throws Exception {
		File f = new File(dir, "step-" + step + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			game.screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("step " + step + ": appState " + CanvasApp.appState + " -> " + f);
	}
}
