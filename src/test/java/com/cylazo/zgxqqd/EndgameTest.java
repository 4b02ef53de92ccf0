package com.cylazo.zgxqqd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Endgame mode (残局): bought only through billing; the list, puzzle play and unlocking ("canju_num"). */
@RunWith(RobolectricTestRunner.class)
public class EndgameTest {
	private final GameDriver game = new GameDriver();

	@After
	public void end() {
		game.stop();
	}

	/** From the result: a tap held when the game ended already goes back; else the player taps. */
	private boolean backToList() {
		return game.waitState(21, 3000) || game.tapUntil(20, 460, 21, 15000);
	}

	@Test
	public void aFreshInstallIsNotBoughtAndAnUnpaidOrCancelledBuyKeepsEndgamesLocked() {
		game.start();
		assertTrue(game.toTitle());
		assertFalse(game.canvas.SMS_KAKA_Opne.isActive);
		assertFalse(game.canvas.SMS_KAKA_CanJu.isActive);
		AlertDialog d = null;
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			game.tap(234, 398); // 残局
			d = game.clickDialog(d, button);
			assertNotNull(d);
			assertFalse(BriviroActivity.in); // answered
			assertEquals(3, CanvasApp.appState);
			assertFalse(game.canvas.SMS_KAKA_CanJu.isActive);
			assertNull(GameDriver.record("SMS_KAKA_CanJu"));
		}
	}

	@Test
	public void boughtTheListOpensAndOnlyAWinOfTheLastUnlockedPuzzleUnlocksTheNext() {
		game.start();
		assertTrue(game.toTitle());
		game.tap(234, 398);
		game.paid(() -> assertNotNull(game.clickDialog(null, DialogInterface.BUTTON_POSITIVE)));
		assertTrue(game.waitState(21, 5000));
		assertTrue(game.canvas.SMS_KAKA_CanJu.isActive);
		assertEquals(10, GameDriver.record("SMS_KAKA_CanJu")[0]);
		assertEquals(4, CanvasApp.Canju_num);
		assertTrue(game.tapUntil(300, 460, 3, 10000)); // back; bought, 残局 now opens the list at once
		game.tap(234, 398);
		assertTrue(game.waitState(21, 5000));
		game.tap(20, 460); // the first entry
		assertTrue(game.waitState(99, 30000));
		assertEquals(0, Chesscase.Canjuselect);
		// the 10 s trial ends in the activation prompt; buy it (paid) to play on
		assertTrue(game.until(() -> CanvasApp.is_jhts, 40000));
		game.answerPrompt(true);
		int[] m = Position.Board_canju_jiefa[0]; // the stored solution; the computer answers between
		for (int i = 0; i < m.length; i += 2) {
			assertTrue(game.playerMove(m[i], m[i + 1]));
		}
		assertTrue(game.until(() -> Chesscase.phase == 3, 30000));
		assertEquals(1, Chesscase.theresult);
		game.run(1000);
		assertNull(GameDriver.record("canju_num")); // not the last unlocked one
		assertTrue(backToList());
		for (int i = 0; i < 3; i++) {
			game.tap(280, 285); // down to the 4th entry, the last unlocked
		}
		game.tap(20, 460);
		assertTrue(game.waitState(99, 30000));
		assertEquals(3, Chesscase.Canjuselect);
		for (int i = 0; i < 12 && Chesscase.phase != 3; i++) { // the engine picks red's moves
			Search s = new Search();
			s.pos = game.canvas.chess.search.pos;
			s.searchMain(16);
			assertTrue(game.playerMove(Position.SRC(s.mvResult), Position.DST(s.mvResult)));
			game.until(() -> Chesscase.phase == 3 || game.canvas.chess.search.pos.sdPlayer == 0, 30000);
		}
		assertEquals(1, Chesscase.theresult);
		game.run(1000);
		assertArrayEquals(new byte[] { 5 }, GameDriver.record("canju_num"));
		assertTrue(backToList());
		assertEquals(5, CanvasApp.Canju_num);
	}
}
