package com.cylazo.zgxqqd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.Billing;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.function.ToIntFunction;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Story mode played by taps from 新游戏: prologue, side, chapter, dialogue, battle, result. */
@RunWith(RobolectricTestRunner.class)
public class StoryTest {
	private final GameDriver game = new GameDriver();

	@After
	public void end() {
		game.stop();
		Billing.answer(2);
	}

	/** Title -> 新游戏 -> prologue (88) -> side choice (0 left, 1 right) -> chapter title -> its dialogue. */
	static void toDialogue(GameDriver game, int side) {
		game.start();
		assertTrue(game.toTitle());
		game.tap(82, 398);
		assertTrue(game.waitState(24, 3000));
		game.tap(160, 172); // 新游戏: the typewriter prologue runs on to the side choice
		assertTrue(game.waitState(25, 20000));
		int x = side == 0 ? 105 : 185;
		if (side == 1) {
			game.tap(x, 160); // selects the right side; the left one is preselected
		}
		game.tap(x, 160); // a tap on the selected side opens the 是否选择 box
		assertTrue(CanvasApp.jqSure);
		game.tap(160, 255); // 是
		game.tap(160, 255); // the chapter title (26) stays 3 s, then its dialogue starts
		assertTrue(game.waitState(79, 15000));
		assertEquals(side, CanvasApp.zhangjie_index);
		// the chapter's first line (the release of the 是 tap may already have turned it)
		assertEquals(side == 0 ? 0 : 185, CanvasApp.Daloging, 1);
	}

	/** Taps through the dialogue until the state leaves it. */
	static int talk(GameDriver game) {
		long end = System.currentTimeMillis() + 60000;
		while ((CanvasApp.appState == 79 || CanvasApp.appState == 27) && System.currentTimeMillis() < end) {
			game.tap(160, 240);
		}
		return CanvasApp.appState;
	}

	/** Dialogue into the battle: loading (-17), then the chapter's board in state 99. */
	static void toBattle(GameDriver game, int chapter) {
		int state = talk(game);
		assertTrue(state == -17 || state == 99); // the loading bar may be over already
		assertTrue(game.waitState(99, 30000));
		assertEquals(chapter, CanvasApp.canju_index);
		Position p = new Position();
		p.loadBoard(chapter);
		assertArrayEquals(p.squares, game.canvas.chess.search.pos.squares);
	}

	/** Plays red by tapping source and destination of the move pick chooses until the game ends. */
	static void playOut(GameDriver game, ToIntFunction<Position> pick) {
		Billing.answer(1); // the activation prompt after 10 s of play is bought, as a player would
		long end = System.currentTimeMillis() + 90000;
		while (Chesscase.phase != 3 && System.currentTimeMillis() < end) {
			SonCh chess = game.canvas.chess;
			Position pos = chess.search.pos;
			if (CanvasApp.is_jhts) {
				game.tap(156, 452);
				game.tap(156, 452);
			} else if (!chess.canMove || pos.sdPlayer != 0) {
				game.run(100);
			} else {
				int mv = pick.applyAsInt(pos.copy()), moves = pos.moveNum;
				// like a player, taps the piece again until it shows selected
				for (int i = 0; i < 10 && chess.sqSelected != Position.SRC(mv) && !CanvasApp.is_jhts; i++) {
					tapSquare(game, Position.SRC(mv));
				}
				if (chess.sqSelected == Position.SRC(mv)) {
					tapSquare(game, Position.DST(mv));
					for (int i = 0; i < 100 && Chesscase.phase != 3 && pos.moveNum < moves + 2; i++) {
						game.run(100);
					}
				}
			}
		}
		assertEquals(3, Chesscase.phase);
	}

	/** Taps 确定 on the result (buying the activation if its prompt came first). */
	static void leaveResult(GameDriver game) {
		for (int i = 0; i < 5 && CanvasApp.appState == 99; i++) {
			game.tap(CanvasApp.is_jhts ? 156 : 25, CanvasApp.is_jhts ? 452 : 460);
			game.run(1500);
		}
	}

	static int best(Position pos) {
		Search s = new Search();
		s.pos = pos;
		s.searchMain(16);
		return s.mvResult;
	}

	/** The board's square under a tap: 31 px cells, board top-left at (15, 112). */
	static void tapSquare(GameDriver game, int sq) {
		game.tap(31 * (Position.FILE_X(sq) - 3) + 30, 127 + 31 * (Position.RANK_Y(sq) - 3));
	}

	@Test
	public void firstChapterWalkedByTapsIsWonAndTheSaveScreenLeadsToTheNextChapter() {
		toDialogue(game, 0);
		toBattle(game, 0);
		playOut(game, StoryTest::best);
		assertEquals(1, Chesscase.theresult);
		leaveResult(game);
		assertTrue(game.waitState(79, 5000));
		assertTrue(CanvasApp.Daloging >= 14 && CanvasApp.Daloging < 24); // the chapter's after-battle talk
		assertEquals(28, talk(game));
		game.tap(25, 460); // 确定 on the save screen
		assertTrue(game.waitState(79, 15000));
		assertEquals(2, CanvasApp.zhangjie_index);
		assertEquals(25, CanvasApp.Daloging, 1);
	}

	/** The path from 新游戏 into the first battle (other side); a lost battle goes back to the story menu. */
	@Test
	public void newGameWalksIntoTheFirstBattleAndALossReturnsToTheStoryMenu() {
		toDialogue(game, 1);
		toBattle(game, 1);
		int[] last = new int[1];
		// the king steps out and back: the third repetition ends the game as a loss
		playOut(game, pos -> {
			int k = 0;
			while (pos.squares[k] != 9) {
				k++;
			}
			int mv = last[0] != 0 ? Position.MOVE(Position.DST(last[0]), Position.SRC(last[0])) : 0;
			for (int d = -16; mv == 0 || !pos.copy().makeMove(mv); d += 15) {
				mv = Position.MOVE(k, k + d);
			}
			return last[0] = mv;
		});
		assertEquals(2, Chesscase.theresult);
		leaveResult(game);
		assertTrue(game.waitState(24, 5000));
	}

	@Test
	public void theLastChapterEndsInThePassScreen() {
		toDialogue(game, 1);
		CanvasApp.zhangjie_index = 13; // the walk to the last chapter repeats the same path
		toBattle(game, 13);
		playOut(game, StoryTest::best);
		assertEquals(1, Chesscase.theresult);
		leaveResult(game);
		assertTrue(game.waitState(79, 5000));
		assertTrue(CanvasApp.Daloging >= 346);
		assertEquals(-1, talk(game));
		for (int i = 0; i < 3 && CanvasApp.appState == -1; i++) {
			game.tap(25, 460); // 确定 (a tap now and then goes unseen: tapped again, as a player would)
			game.run(500);
		}
		assertTrue(game.waitState(3, 5000));
	}

	/** Dialogue text: codes and page breaks inside a line, and the scene-change fade. */
	@Test
	public void dialogueCodesAndPageBreaksKeepTheTextAroundThemAndTheFadeStaysDark() {
		game.start();
		assertArrayEquals(new String[] { "abcd" }, TextUtil.splitString("ab\u0001:1cd", Util.font, 1000));
		assertArrayEquals(new String[] { "ab", TextUtil.NEXT, "cd" }, TextUtil.splitString("ab\fcd", Util.font, 1000));
		// the fade (step 20, 20 steps) darkens to black and stays there; it never wraps back light
		Image img = Image.createImage(2, 2);
		Bitmap b = ReflectionHelpers.getField(img, "bitmap");
		CanvasApp.maxTime = 0;
		int red = 255;
		for (int i = 0; i < 19; i++) {
			Graphics g = img.getGraphics();
			g.setColor(0xffffff);
			g.fillRect(0, 0, 2, 2);
			CanvasApp.Screenshots(g, 2, 0, 0, 2, 2, 20, 6000, 300);
			assertTrue("step " + i, Color.red(b.getPixel(0, 0)) <= red);
			red = Color.red(b.getPixel(0, 0));
		}
		assertEquals(Color.BLACK, b.getPixel(0, 0));
	}
}
