package com.cylazo.zgxqqd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.Billing;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Story save from the pause menu (store "xqfy") and 继续游戏 back into the saved chapter's battle. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {
	private final GameDriver game = new GameDriver();

	@After
	public void end() {
		game.stop();
		Billing.answer(2);
	}

	@Test
	public void pauseSaveThenContinueFromTheTitleEntersTheSavedChaptersBattle() throws Exception {
		StoryTest.toDialogue(game, 1);
		StoryTest.toBattle(game, 1);
		while (!game.canvas.chess.canMove) {
			game.run(100);
		}
		game.tap(25, 460); // menu corner: the pause menu
		assertTrue(Chesscase.is_pause);
		game.tap(170, 225); // 保存, selected then chosen
		game.tap(170, 225);
		assertTrue(game.canvas.chess.isRMS);
		RecordStore rs = RecordStore.openRecordStore("xqfy", false);
		assertEquals(1, rs.getNumRecords());
		rs.closeRecordStore();
		game.tap(25, 460); // closes the save notice; the pause menu is back
		game.tap(170, 349); // 返回主菜单, selected then chosen
		game.tap(170, 349);
		assertTrue(game.waitState(100, 3000));
		game.tap(25, 460); // 是
		assertTrue(game.waitState(3, 5000));
		// forget the chapter in memory: 继续游戏 must bring it back from the store
		CanvasApp.inGame = false;
		CanvasApp.zhangjie_index = CanvasApp.canju_index = 0;
		game.tap(82, 398);
		assertTrue(game.waitState(24, 3000));
		game.tap(160, 222); // 继续游戏, selected then chosen
		game.tap(160, 222);
		assertTrue(game.waitState(19, 3000));
		assertEquals(1, CanvasApp.zhangjie_index);
		game.tap(25, 460); // the slot
		assertTrue(game.waitState(99, 30000));
		assertEquals(1, CanvasApp.canju_index);
		Position p = new Position();
		p.loadBoard(1);
		assertArrayEquals(p.squares, game.canvas.chess.search.pos.squares);
	}

	@Test
	public void readXQRestoresWhatWriteXQWrote() {
		game.start();
		CanvasApp.inGame = true;
		CanvasApp.canju_index = 3;
		CanvasApp.optManIndex = 1;
		CanvasApp.shili_choose = 1;
		CanvasApp.zhangjie_index = 7;
		CanvasApp.touxiang01 = 2;
		CanvasApp.touxiang02 = 4;
		ManagerRMS.writeXQ();
		CanvasApp.inGame = false;
		CanvasApp.canju_index = CanvasApp.shili_choose = CanvasApp.zhangjie_index = CanvasApp.optManIndex = 0;
		CanvasApp.touxiang01 = CanvasApp.touxiang02 = 0;
		ManagerRMS.readXQ();
		assertTrue(CanvasApp.inGame);
		assertEquals(3, CanvasApp.canju_index);
		assertEquals(1, CanvasApp.optManIndex);
		assertEquals(1, CanvasApp.shili_choose);
		assertEquals(7, CanvasApp.zhangjie_index);
		assertEquals(2, CanvasApp.touxiang01);
		assertEquals(4, CanvasApp.touxiang02);
	}
}
