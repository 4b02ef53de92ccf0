/*
 * Checks FromQY.parseTxt and the channel settings FromQY reads from the /qy resource. parseTxt
 * cuts text at a separator character and wraps each piece at a pixel width measured with a Font.
 * Native graphics mode gives the font real metrics, so the width of three characters is a true
 * limit.
 */
package com.cylazo.zgxqqd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Font;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** FromQY: the text splitter the screens use, and the channel settings in /qy. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FromQYTest {
	@Test
	public void parseTxtSplitsAtSeparatorsWrapsAtWidthAndTakesNull() {
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// Two separators in a row keep an empty line, while the trailing separator adds none.
		assertArrayEquals(new String[] { "ab", "cd", "", "e" },
				FromQY.parseTxt("ab|cd||e|", 1000, font, '|'));
		int threeChars = font.charsWidth("aaa".toCharArray(), 0, 3);
		// At a width of three characters, seven a's wrap as 3, 3 and 1.
		assertArrayEquals(new String[] { "aaa", "aaa", "a" },
				FromQY.parseTxt("aaaaaaa", threeChars, font, '\n'));
		// The separator ends a line before wrapping continues: "aaaa" becomes "aaa" and "a", then
		// "aaa".
		assertArrayEquals(new String[] { "aaa", "a", "aaa" },
				FromQY.parseTxt("aaaa\naaa", threeChars, font, '\n'));
		assertEquals(0, FromQY.parseTxt(null, 300, font, '\n').length);
	}

	@Test
	public void readsTheChannelSettingsFromQy() {
		FromQY qy = new FromQY("/qy", "N73");
		assertEquals(3, qy.getChannelID());
		assertFalse(qy.getIsForceSend() || qy.getIsTryPlay() || qy.getIsLink2Wap() || qy.getIsBBX());
		assertEquals("中国象棋\n版本 1.0\n\n剧情模式、残局挑战、人机对弈。", qy.getAboutString());
		assertEquals("", qy.getAddString(0));
		assertEquals("1", qy.getAddString(2));
		assertEquals("http://localhost/", qy.getUrlString());
		assertEquals("感谢游玩中国象棋！", qy.getExitString());
		assertEquals(0, qy.getPerPrice());
		assertEquals("激活游戏", qy.getSendString(0));
		assertEquals("开启残局模式", qy.getSendString(1));
		assertEquals("0", qy.getStrPortDesFromID(1));
		assertEquals("0", qy.getStrContentDesFromID(1));
		assertEquals("0", qy.getIfengStrDesFromTerm("N73"));
	}
}
