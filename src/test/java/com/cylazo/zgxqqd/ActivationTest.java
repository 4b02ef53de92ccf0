/*
 * Drives the game through its activation prompt, from start-up to the title and back. trialEnds()
 * opens a free game, waits for the prompt flag, and checks that the game stays in state 99 with
 * the SMS_KAKA_SiWan record written. One test declines the prompt and checks each title mode
 * reopens it, before and after a relaunch. The other test accepts it, and checks that
 * SMS_KAKA_Opne becomes active, is recorded and survives a relaunch. end() stops the game after
 * each test, so every test starts it afresh.
 */
package com.cylazo.zgxqqd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Activation (激活): a 10 s trial, then the prompt; unpaid keeps every mode behind it, paid ends it. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
	private final GameDriver game = new GameDriver();

	@After
	public void end() {
		game.stop();
	}

	private void trialEnds() {
		assertTrue(game.toTitle());
		assertTrue(game.toFreeGame());
		// The wait is given in milliseconds.
		assertTrue(game.until(() -> CanvasApp.is_jhts, 40000));
		assertEquals(99, CanvasApp.appState);
		assertTrue(game.canvas.SMS_KAKA_SiWan.isActive);
		assertNotNull(GameDriver.record("SMS_KAKA_SiWan"));
	}

	@Test
	public void unpaidReturnsToTheTitleWhoseModesThenShowThePromptAlsoAfterARelaunch() {
		game.start();
		trialEnds();
		game.answerPrompt(false);
		assertTrue(game.waitState(3, 10000));
		assertFalse(CanvasApp.is_jhts);
		assertFalse(game.canvas.SMS_KAKA_Opne.isActive);
		assertNull(GameDriver.record("SMS_KAKA_Opne"));
		// Two rounds, so each mode is checked once in the first launch and once after a relaunch.
		for (int round = 0; round < 2; round++) {
			for (int[] mode : new int[][] { { 82, 398 }, { 234, 398 }, { 82, 453 } }) { // 新游戏, 残局, 对弈
				game.tap(mode[0], mode[1]);
				assertTrue(CanvasApp.is_jhts);
				assertEquals(3, CanvasApp.appState);
				game.answerPrompt(false);
				assertFalse(CanvasApp.is_jhts);
				assertEquals(3, CanvasApp.appState);
			}
			// a relaunch reads the trial back; no game exists yet there
			game.stop();
			game.start();
			assertTrue(game.tapUntil(300, 460, 3, 20000)); // 否: no opening CG again
			assertTrue(game.canvas.SMS_KAKA_SiWan.isActive);
			assertFalse(game.canvas.SMS_KAKA_Opne.isActive);
		}
	}

	@Test
	public void paidActivatesForGoodAndThePromptDoesNotComeBack() {
		game.start();
		trialEnds();
		game.answerPrompt(true);
		assertFalse(CanvasApp.is_jhts);
		assertTrue(game.canvas.SMS_KAKA_Opne.isActive);
		// A paid answer stores 10 as the first byte of the SMS_KAKA_Opne record.
		assertEquals(10, GameDriver.record("SMS_KAKA_Opne")[0]);
		game.run(3000);
		assertFalse(CanvasApp.is_jhts);
		assertEquals(99, CanvasApp.appState);
		// A stop and start shows the activation is read back from the stored record.
		game.stop();
		game.start();
		assertTrue(game.canvas.SMS_KAKA_Opne.isActive);
	}
}
