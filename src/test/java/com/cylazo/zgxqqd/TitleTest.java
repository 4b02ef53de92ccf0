package com.cylazo.zgxqqd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

	@Test
	public void aSecondStartInTheSameJvmRunsAFreshGame() {
		game.start();
		assertTrue(game.toTitle());
	}
}
