/*
 * Text layout and drawing helpers for a MIDP canvas, with all state held in static fields, so only
 * one text, one list and one preamble are tracked at a time. splitString(String, Font, int) wraps
 * text into lines that fit a pixel width and acts on embedded control characters. splitArray then
 * groups those lines into pages, and setPrint stores the pages for drawPrint or drawPrint_bian,
 * which reveal one more character per call and so are meant to be called once per frame.
 * isPrintOver, breakPrint, isNextPrint and releasePrintText steer that reveal between frames. The
 * rest draws a curtained scrolling intro, a paged text screen and a list box whose cursor moves
 * are queued by setUpAction/setDownAction and applied by the next renderListText call.
 */
package com.cylazo.zgxqqd;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * @desc 文本工具类
 */
public final class TextUtil {

	public void printText(Graphics g, String t) {
	}
		
	/**
	 * Emitted by splitString for control code 12 and treated by splitArray as a page break; a text
	 * line that equals this string also breaks the page.
	 */
	public static final String NEXT = "下一页";
	
	
	/**
	 * Cleared when splitString or splitPID meets code 0, set to true when splitString strips a
	 * face code.
	 */
	static boolean Dalogface = false;//判断对话有没有面板
	/**
	 * Set by splitPID from the character at index 2 of a dialogue line: 1, 2 or 0.
	 */
	static int face = 0;
	static int ActorHead = 0;
        
     /**
      * Zero-based page shown by SHOWTEXT, moved by setPageUP/setPageDown and cleared by
      * setPageReset.
      */
     static  int PageCount = 0;
     /**
      * Total page count, recomputed by every SHOWTEXT call; setPageDown uses the value from the
      * last draw.
      */
     static int Page = 0;
	
	public static byte printWait = 0;
	
	/**
	 * Height in pixels of the black bars at the top and bottom of the screen; it grows to 30
	 * before the text scrolls and shrinks back to 0 afterwards.
	 */
	static int CurtainFrame = 0;
	/**
	 * Upward scroll of the intro text in pixels, increased by 2 per frame.
	 */
	static int WorldMove = 0;
	/**
	 * 0 while the curtain opens and the text scrolls, 1 while the curtain closes.
	 */
	static int PreambleState = 0;
	
	/**
	 * Cursor row inside the visible window, not the item index; the item is listScrollOffset +
	 * listRowIndex.
	 */
	private static int listRowIndex = 0;
	private static int listScrollOffset = 0;
	/**
	 * Set by setUpAction/setDownAction and consumed after the next renderListText has drawn, so a
	 * key press moves the cursor one step no matter how often it was pressed between frames.
	 */
	private static boolean upActionPending = false;
	private static boolean downActionPending = false;
	
	public static boolean preamble(Graphics g, String[] text) {//剧情前奏
		// Rows that fit the 420-pixel text area plus two, so partly visible rows at both edges are
		// drawn; with a font height of 18 this is 420 / 20 + 2 = 23.
		final int showLine = (420 / (Util.setFontHeight + 2)) + 2;
		if (PreambleState == 0) {
			if (CurtainFrame >= 30) {
				g.setClip(0, 15, 320, 420);
				g.setFont(Util.font);
				g.setColor(0xffffff);
				int startI = 0;
				// Row i has its top at (h+2)*i + 450 - WorldMove, so rows whose top lies above y =
				// 30 are skipped; with WorldMove 480 and row height 20, (30 + 30) / 20 = 3 skips
				// rows 0 to 2.
				if(30 - (450 - WorldMove) > 0)
					startI = (30 - (450 - WorldMove)) / (Util.setFontHeight + 2);
				// Clamps the window so the last rows of the text do not index past its end.
				int endI = startI + showLine <= text.length ? startI
						+ showLine : text.length;
				for (int i = startI; i < endI; i++) {
					String word = text[i];
					int y = (450 -WorldMove);
					renderText(g, word, -1, (Util.setFontHeight + 2) * i + y,
							0xffffff, 0, Graphics.TOP|Graphics.LEFT);
				}
				
				WorldMove += 2;
				// Ends the scroll once every row plus a 580-pixel margin has moved by; 10 rows of
				// height 20 need WorldMove above 800, which takes 400 frames.
				if (WorldMove > (text.length + 1) * (Util.setFontHeight + 2)
						+ 640 - 60)
					PreambleState = 1;
			} else {
				CurtainFrame++;
			}
		} else {
			// Closing phase: the bars shrink one pixel per frame, and when they reach zero the
			// state and scroll are reset and true is returned on that single call.
			if (CurtainFrame <= 0) {
				PreambleState = 0;
				WorldMove = 0;
				return true;
			} else
				CurtainFrame--;
		}
		// The bars are drawn after the text so they cover it as the curtain closes.
		Painter.clip(g, 0, 0, 320, 480);
		g.setColor(0);
		g.fillRect(0, 0, 360, CurtainFrame);
		g.fillRect(0, 480 - CurtainFrame, 320,
				CurtainFrame);
		// The skip label is drawn every frame; the caller ends the intro by calling EndPreamble.
		renderSelection(g, null, "跳过");
		return false;
	}
	
	public static void EndPreamble()
	{
		// The next preamble call starts shrinking the curtain from whatever height it has reached,
		// so the intro closes from any point.
		PreambleState = 1;
	}
	
public static String[] getTxt(String txt, int width, int txtWidth , char splitter) {
		
		// Characters per piece; width 200 and txtWidth 20 give 10 characters, so a 35-character
		// text yields 3 pieces.
		int maxTxt = width / txtWidth;
		int maxLine = txt.length() / maxTxt;
		Vector v = new Vector();
		for (int i = 0; i < maxLine; i++) {
			v.addElement(txt.substring(i * maxTxt, (i + 1) * maxTxt));  
		}
		
		int size = v.size();
		String[] str =new String[size];
		for (int i = 0; i < size; i++) {
			str[i] = (String) v.elementAt(i);
		}
		return str;
	}



	/**
	 * Divisor from printCharIndex to the count of characters shown; at 1, one more character
	 * appears per draw call.
	 */
	public static final byte PRINT_FRE = 0x01;
	/**
	 * Pages of lines produced by setPrint, indexed [page][line]; null means the next draw call
	 * lays out its info argument.
	 */
	private static String[][] printPages;//打印的内容
	/**
	 * Current page; a byte, so the reveal state is reset whenever it changes.
	 */
	private static byte printPageIndex;//绘制索引
	/**
	 * Count of lines on the current page already fully shown; reaching the page length marks the
	 * page finished.
	 */
	private static byte printLineIndex;//绘制索引
	/**
	 * Characters already revealed on the line at printLineIndex.
	 */
	private static int printCharIndex;//绘制索引
	/**
	 * Set by releasePrintText(true) so the next setPrint shows its first page at once instead of
	 * revealing it.
	 */
	private static boolean pendingBreak;//下次设置文本时直接显示整页
	/**
	 * Lays out info only when printPages is null, so showing a new text needs releasePrintText
	 * first; otherwise the old pages keep being drawn.
	 */
	public static void drawPrint(Graphics g, String info, int color, int x, int y, int frameW, int frameH) {
		if (printPages == null) {//没有文本内容则设置
			setPrint(info, frameW, frameH);
		}
		int prtNo = printCharIndex / PRINT_FRE;
		g.setFont(Util.font);
		g.setColor(color);
		//已显示区域
		for (int i = 0; i < printPages[printPageIndex].length; i++) {
			if(i < printLineIndex)
				g.drawString(printPages[printPageIndex][i], x, y + i * Util.setFontHeight, Graphics.TOP|Graphics.LEFT);
		}
		// A three-character line takes four calls: prtNo 0 draws nothing, then 1, 2 and 3
		// characters, and the call that draws all 3 resets the count and moves to the next line.
		if(printLineIndex < printPages[printPageIndex].length){
			if(prtNo > 0){
				g.drawSubstring(printPages[printPageIndex][printLineIndex], 0, prtNo, x, y + printLineIndex * Util.setFontHeight, Graphics.TOP|Graphics.LEFT);
			}
			if (prtNo < printPages[printPageIndex][printLineIndex].length()) {
				printCharIndex++;
			} else {
				printCharIndex = 0;
				printLineIndex++;
			}
			
		}
	}
	
	
	/**
	 * Same reveal as drawPrint, with an outline: B_color is drawn at four one-pixel offsets and
	 * color on top; finished lines go through renderText, which also resets the clip to 360 by
	 * 640.
	 */
	public static void drawPrint_bian(Graphics g, String info ,int color,int B_color,  int x, int y, int frameW, int frameH) {
		if (printPages == null) {//没有文本内容则设置
			setPrint(info, frameW, frameH);
		}
		int prtNo = printCharIndex / PRINT_FRE;
		g.setFont(Util.font);
		g.setColor(color);
		//已显示区域
		for (int i = 0; i < printPages[printPageIndex].length; i++) {
			if(i < printLineIndex)
				renderText(g, printPages[printPageIndex][i], x, y + i * Util.setFontHeight,  color,B_color, Graphics.TOP|Graphics.LEFT);
		}
		if(printLineIndex < printPages[printPageIndex].length){
			if(prtNo > 0){
				g.setColor(B_color);
				g.drawSubstring(printPages[printPageIndex][printLineIndex], 0, prtNo, x+1, y + printLineIndex * Util.setFontHeight, Graphics.TOP|Graphics.LEFT);
				g.drawSubstring(printPages[printPageIndex][printLineIndex], 0, prtNo, x-1, y + printLineIndex * Util.setFontHeight, Graphics.TOP|Graphics.LEFT);
				g.drawSubstring(printPages[printPageIndex][printLineIndex], 0, prtNo, x, y + printLineIndex * Util.setFontHeight+1, Graphics.TOP|Graphics.LEFT);
				g.drawSubstring(printPages[printPageIndex][printLineIndex], 0, prtNo, x, y + printLineIndex * Util.setFontHeight-1, Graphics.TOP|Graphics.LEFT);
				g.setColor(color);

				g.drawSubstring(printPages[printPageIndex][printLineIndex], 0, prtNo, x, y + printLineIndex * Util.setFontHeight, Graphics.TOP|Graphics.LEFT);
			}
			if (prtNo < printPages[printPageIndex][printLineIndex].length()) {
				printCharIndex++;
			} else {
				printCharIndex = 0;
				printLineIndex++;
			}
			
		}
	}
	
	/**
	 * Draws the whole current page at once and marks it finished, so isPrintOver becomes true
	 * after the first call.
	 */
	public static void drawString(Graphics g, String info, int color, int x, int y, int frameW, int frameH) {
		if (printPages == null) {//没有文本内容则设置
			setPrint(info, frameW, frameH);
		}
		printLineIndex = (byte)printPages[printPageIndex].length;
		g.setFont(Util.font);
		g.setColor(color);
		//已显示区域
		for (int i = 0; i < printPages[printPageIndex].length; i++) {
			if(i < printLineIndex)
			g.drawString(printPages[printPageIndex][i], x, y + i * Util.setFontHeight, Graphics.TOP|Graphics.LEFT);
		}
	}
	
	
	/**
	 * Lines per page are frameH / Util.setFontHeight, e.g. 100 / 18 gives 5; frameH must be at
	 * least one font height and info non-null, or splitArray fails on a zero modulus or a null
	 * array.
	 */
	public static void setPrint(String info, int frameW, int frameH) {
		printPages = splitArray(splitString(info, Util.font, frameW), frameH / Util.setFontHeight);
		printPageIndex = 0;
		printLineIndex = 0;
		printCharIndex = 0;
		// The break is applied after the indexes are reset so it overrides them, and the flag is
		// cleared so only this one text skips its reveal.
		if(pendingBreak){
			breakPrint();
		}
		pendingBreak = false;
		printWait = 0;
	}
	
	/**
	 * Marks the current page fully shown; before any text is laid out it does nothing.
	 */
	public static void breakPrint() {
		if(printPages != null){
			printLineIndex = (byte)printPages[printPageIndex].length;
		}
	}
	
	/**
	 * False while no text is laid out, so callers do not treat an unset text as finished.
	 */
	public static boolean isPrintOver() {
		return printPages != null ? printLineIndex >= printPages[printPageIndex].length : false;
	}
	
	/**
	 * Moves to the next page and restarts its reveal, returning false on the last page; printPages
	 * must already be set.
	 */
	public static boolean isNextPrint() {
		 boolean moved = false;
		if (printPageIndex < printPages.length - 1) {
			printPageIndex++;
			printCharIndex = 0;
			printLineIndex = 0;
			moved = true;
		}
		return moved;
	}
	
	
	/**
	 * Steps back a page and restarts its reveal from the first character; on page 0 nothing
	 * changes.
	 */
	public static void isSubPrint() {
		if (printPageIndex > 0) {
			printPageIndex--;
			printCharIndex = 0;
			printLineIndex = 0;
		}
	}
	
	/**
	 * Only tests whether another page follows; the page index is left alone.
	 */
	public static boolean isNext() {
		 boolean hasNext = false;
		if (printPageIndex < printPages.length - 1) {
			hasNext = true;
		}
		return hasNext;
	}
	
	/**
	 * Drops the laid-out pages so the next draw call splits its own text again; pendBreak chooses
	 * whether that text appears whole at once.
	 */
	public static void releasePrintText(boolean pendBreak) {//跳过文字播放直接显示文字
		printPages = null;
		pendingBreak = pendBreak;
	}

	
	
	/**
	 * Two passes over the same rules, the first counting pages to size the array and the second
	 * filling it; with num 3, [a, b, NEXT, c, d, e, f] gives [a, b], [c, d, e], [f].
	 */
	public static final String[][] splitArray(String[] data, int num) {
		int tmp = 0, pageCount = 0;
		for (int i = 0; i < data.length; i++) {
			if(data[i].equals(NEXT)){//分页
				// A marker closes a page only when that page has lines, so leading or repeated
				// markers make no empty pages.
				if(tmp != 0){
					pageCount++;
					tmp = 0;
				}
			}else{
				tmp++;
				// A page also closes at the last input line, so a short final page is kept.
				if (tmp % num == 0 || i == data.length - 1) {//换页
					pageCount++;
					tmp = 0;
				}
			}
			
		}
		// With no lines at all (empty input or markers only) one page slot is made, and it stays
		// null.
		if (pageCount == 0) {
			pageCount = 1;
		}
		Vector vt = new Vector();
		String[][] word = new String[pageCount][];
		int page = 0;
		tmp = 0;
		for (int i = 0; i < data.length; i++) {
			if(data[i].equals(NEXT)){//分页
				if(tmp != 0){
					word[page] = new String[vt.size()];
					vt.copyInto(word[page]);
					vt.removeAllElements();
					page++;
					tmp = 0;
				}
			}else{
				tmp++;
				vt.addElement(data[i]);
				if (tmp % num == 0 || i == data.length - 1) {//换页
					word[page] = new String[vt.size()];
					vt.copyInto(word[page]);
					vt.removeAllElements();
					page++;
					tmp = 0;
				}
			}
			
		}
		System.gc();
		return word;
	}

	public static int getface()
        {
           return face; 
        }
	public static int getActorHead()
        {
           return ActorHead; 
        }

	
	
	  /**
	   * Reads only the first character as a code and the text from index 2 onward. The string must
	   * hold at least two characters (code and separator), as every dialogue line does.
	   */
	  public static final void splitPID(String string, Font font, int width) {
		  if (string == null) {
	            return;
	        }
	        // Unlike splitString, width is left unchanged here.
	        if (width < font.charWidth('哈')) {
	            font.charWidth('哈');
	        }
	        int y = 0;
	        
	        // The code is the first character; codes 0 to 15, 17 and 18 read a face digit, while
	        // 16 and other values change nothing.
	        char t = string.charAt(y);
	        if (t ==0) {
	        	Dalogface = false;
	       }
	        switch (t) {
			case 0:

			case 1:

			case 2:

			case 3:

			case 4:

			case 5:

			case 6:

			case 7:

			case 8:

			case 9:

			case 10:

			case 11:

			case 12:

			case 13:

			case 14:

			case 15:

			case 17:

			case 18:
				String tailstr = string.substring(2);
				if (tailstr.startsWith("1")) {
					face = 1;
				} else if (tailstr.startsWith("2")) {
					face = 2;
				} else {
					face = 0;
				}
				// Codes 1 to 7 map to heads 0 to 6, codes 8 to 12 to heads 9 to 13, and code 0 to
				// head 0; codes 13 to 18 set the face but keep the previous head.
				if (t ==0) {
					ActorHead =0;
				}
				else if (t ==1) {
					ActorHead = 0;
				}
				else if (t ==2) {
					ActorHead = 1;
				}
				else if (t ==3) {
					ActorHead = 2;
				}
				else if (t ==4) {
					ActorHead = 3;
				}
				else if (t ==5) {
					ActorHead = 4;
				}
				else if (t ==6) {
					ActorHead = 5;
				}
				else if (t ==7) {
					ActorHead = 6;
				}
				else if (t ==8) {
					ActorHead = 9;
				}
				else if (t ==9) {
					ActorHead = 10;
				}
				else if (t ==10) {
					ActorHead = 11;
				}
				else if (t ==11) {
					ActorHead = 12;
				}
				else if (t ==12) {
					ActorHead = 13;
				}
				break;
			default:

			}
		}
	
    public static final String[] splitString(String string, Font font, int width) {
        if (string == null) {
            return null;
        }
        // Raising width to one full-width character keeps at least one character per line; a width
        // narrower than every character would otherwise add empty lines forever without advancing.
        if (width < font.charWidth('哈')) {
            width = font.charWidth('哈');
        }
        // y is the next character to measure on the current line, and tmpW the pixel width of the
        // characters before it.
        int y = 0;
        int tmpW = 0;
        Vector strManager = new Vector();
        while (string.length() > y) {
            char t = string.charAt(y);
            if (t ==0) {
            	Dalogface = false;
           }
            switch (t) {
				case 0:

				case 1:

				case 2:

				case 3:

				case 4:

				case 5:

				case 6:

				case 7:
				
				case 11:
					
				case 14:

				case 15:

				case 17:

				case 18:
					// These two steps remove three characters at y, the code and the two after it,
					// e.g. code 1, a separator and '1' before 你好 leave just 你好; the face digit is
					// read from that text by splitPID, not here.
					string = string.substring(0, y) + string.substring(y + 2);
					
					string = string.substring(0, y) + string.substring(y + 1);
					
					if (font.charWidth(t) + tmpW > width) {
                        String subStr = string.substring(0, y);
                        strManager.addElement(subStr);
                        string = string.substring(y);
                        tmpW = 0;
                        y = 0;
                    } else {
                        tmpW += font.charWidth(t);
                        y++;
                    }
					Dalogface = true;
					break;
				// y stays put, so the character that moves into its place is examined next.
				case 8://删除此字符\b 
                    StringBuffer sb3 = new StringBuffer(string);
                    sb3.deleteCharAt(y);
                    string = sb3.toString();
                    break;
				// y stays put, so the two inserted spaces are measured and wrapped like ordinary
				// characters.
				case 9://替换为两个全角空格\t 
                    StringBuffer sb4 = new StringBuffer(string);
                    sb4.deleteCharAt(y);
                    sb4.insert(y, "\u3000\u3000");
                    string = sb4.toString();
                    break;
				// Closes the line even when it is empty, so blank lines between paragraphs
				// survive; the newline itself is dropped.
				case 10://换行（另起下一段）
                    String subStr3 = string.substring(0, y);
                    strManager.addElement(subStr3);
                    string = string.substring(y + 1);
                    tmpW = 0;
                    y = 0;
                    break;
				// The text before it closes its line, and the NEXT marker is added as a line of its
				// own. splitArray later turns it into a page break.
				case 12://下一页
                    StringBuffer sb5 = new StringBuffer(string);
                    sb5.deleteCharAt(y);
                    string = sb5.toString();
                    // At the start of a line no empty line is added before the marker.
                    if (y > 0) {
                        strManager.addElement(string.substring(0, y));
                        string = string.substring(y);
                        tmpW = 0;
                        y = 0;
                    }
                    strManager.addElement(NEXT);
                    break;
				case 13://删除此字符\r
                    StringBuffer sb6 = new StringBuffer(string);
                    sb6.deleteCharAt(y);
                    string = sb6.toString();
                    break;
				// Greedy wrap: with width 100 and 18-pixel characters, five fit (90) and the sixth
				// would reach 108, so it starts the next line and is measured again there.
				default:
					if (font.charWidth(t) + tmpW > width) {
                        String subStr = string.substring(0, y);
                        strManager.addElement(subStr);
                        string = string.substring(y);
                        tmpW = 0;
                        y = 0;
                    } else {
                        tmpW += font.charWidth(t);
                        y++;
                    }
				}
           
           
        }
        // The rest is added even when empty, so text ending in a newline yields a trailing empty
        // line.
        strManager.addElement(string);
        String[] subStr = new String[strManager.size()];
        strManager.copyInto(subStr);
        return subStr;
    }
    
  
    /**
     * x of -1 centers the word on a 360-pixel-wide screen, e.g. a 120-pixel word starts at 120; a
     * negative colorDown skips the outline.
     */
    public static void renderText(Graphics g, String word, int x, int y, int colorUp, int colorDown, int anchor) {
		if (x == -1) {
			x = (360 - Util.font.stringWidth(word)) / 2;
		}
		g.setFont(Util.font);
		g.setClip(0, 0, 360, 640);
		if (colorDown >= 0) {
			g.setColor(colorDown);
			g.drawString(word, x + 1, y, anchor);
			g.drawString(word, x - 1, y, anchor);
			g.drawString(word, x, y + 1, anchor);
			g.drawString(word, x, y - 1, anchor);
		}
		g.setColor(colorUp);
		g.drawString(word, x , y , anchor);
	}
    
    /**
     * Same outlined drawing as renderText with a fixed top-left anchor and no centering.
     */
    public static void renderTextFull(Graphics g, String word, int x, int y, int colorUp, int colorDown) {
		g.setFont(Util.font);
		g.setClip(0, 0, 360, 640);
		if (colorDown >= 0) {
			g.setColor(colorDown);
			g.drawString(word, x + 1, y, Graphics.TOP|Graphics.LEFT);
			g.drawString(word, x - 1, y, Graphics.TOP|Graphics.LEFT);
			g.drawString(word, x, y + 1, Graphics.TOP|Graphics.LEFT);
			g.drawString(word, x, y - 1, Graphics.TOP|Graphics.LEFT);

		}
		g.setColor(colorUp);
		g.drawString(word, x , y , Graphics.TOP|Graphics.LEFT);

	}
	
	/**
	 * Soft-key labels on the bottom text row: the left one 3 pixels from the edge, the right one
	 * right-aligned 2 pixels from 360; a null label is left out.
	 */
	public static void renderSelection(Graphics g, String left, String right) {
		if (left != null) {
			renderText(g, left, 3, 640 - Util.setFontHeight, 0xedffa4,
					0x611700, Graphics.TOP|Graphics.LEFT);
		}
		if (right != null) {
			renderText(g, right,
					360 - Util.font.stringWidth(right)
							- 2, 640 - Util.setFontHeight,
					0xedffa4, 0x611700, Graphics.TOP|Graphics.LEFT);
		}
	}
	
	public static void SHOWTEXT(Graphics g,String[] txt,int x,int y,Image bg1,Image bg2){//分页显示长文本，x、y为起始坐标，bg1、bg2为可选背景图
				
		// Rows that fit below y, less one kept for the soft-key labels; with y 100 and font height
		// 18 this is 540 / 20 - 1 = 26, and it must be above zero for the divisions.
		int line = (640 - y) / (Util.setFontHeight + 2) - 1;
		Page = txt.length % line != 0 ? txt.length / line + 1
				: txt.length / line;//算出换几页
		int lineNum;
		// The last page shows only the remainder: 60 lines at 26 per page give 3 pages, and page
		// index 2 shows 60 - 52 = 8 lines.
		if((1+PageCount)*line>=txt.length){//需要显示的行数
			lineNum = txt.length - PageCount*line;	
		}else{
			lineNum = line;
		}
		Painter.clearRect(g, 0);
		if (bg1 != null) {
			Painter.drawPicFull(g, bg1, 0, 0);
		}				
		if (bg2 != null) {
			Painter.drawPicFull(g, bg2, 0, 0);
		}
		g.setFont(Util.font);		
		for (int i = 0; i < lineNum; i++) {				
			g.setColor(0xffffff);				
			// HCENTER anchoring makes x the center of each line, not its left edge.
			g.drawString(txt[PageCount * line +i], x, (Util.setFontHeight + 2) * i + y, Graphics.TOP|Graphics.HCENTER);
		}
		renderSelection(g, PageCount+1+"/"+Page,
		"返回");
	}
	
	public static void setPageUP(){
	        // Clamped at the first page; setPageDown likewise stops at Page - 1.
	        if(PageCount>0){
	            PageCount--;
	        }
	        
	    }
        public static void setPageDown(){
            if(PageCount<Page-1){
                PageCount++;
            }

        }
        
        /**
         * Needed before showing a different text, since SHOWTEXT keeps the page index of the
         * previous one.
         */
        public static void setPageReset(){
            PageCount = 0;
            
        }
        
        public static void renderListText(Graphics g, String[] listText,
                int[] listInt, String[] listString, int x, int y,
                int width, int line) {
            if (listText != null) {
                // The window shrinks to the list length so a short list does not index past its
                // end.
                if (listText.length < line) {
                    line = listText.length;
                }
                Painter.renderBox(g, x, y,
                        width, (Util.setFontHeight + 4) * line + 4, 0xffffff, 0x634324);
                // The highlight bar sits on the cursor row; rows are font height + 4 pixels apart.
                Painter.renderBox(g, x + 2, (Util.setFontHeight + 4) * listRowIndex + (y + 2),
                        width - 9, Util.setFontHeight + 4, 0xf7d43d, 0x8c8000);
                for (int i = 0; i < line; i++) {
                    if (listText != null) {
                        if (i == listRowIndex) {
                            renderText(g, listText[listScrollOffset + i], x + 5,
                                    (Util.setFontHeight + 4) * i + (y + 4), 0xedffa4, 0x611700, Graphics.TOP|Graphics.LEFT);
                        } else {
                            renderText(g, listText[listScrollOffset + i], x + 5,
                                    (Util.setFontHeight + 4) * i + (y + 4), 0xcbbe00, 0x611700, Graphics.TOP|Graphics.LEFT);
                        }
                    }
                    // Numbers and extra strings are right-aligned 10 pixels from the box edge and
                    // indexed like listText, so they need at least as many entries as the visible
                    // items.
                    if (listInt != null) {
                        if (i == listRowIndex) {
                            renderText(
                                    g,
                                    String.valueOf(listInt[listScrollOffset + i]),
                                    x
                                            + width
                                            - 10
                                            - Util.font.stringWidth(String.valueOf(listInt[listScrollOffset + i])),
                                    (Util.setFontHeight + 4) * i + (y + 4), 0xedffa4, 0x611700, Graphics.TOP|Graphics.LEFT);
                        } else {
                            renderText(
                                    g,
                                    String.valueOf(listInt[listScrollOffset + i]),
                                    x
                                            + width
                                            - 10
                                            - Util.font.stringWidth(String.valueOf(listInt[listScrollOffset + i])),
                                    (Util.setFontHeight + 4) * i + (y + 4), 0xcbbe00, 0x611700, Graphics.TOP|Graphics.LEFT);
                        }
                    }
                    if (listString != null) {
                        if (i == listRowIndex) {
                            renderText(
                                    g,
                                    listString[listScrollOffset + i],
                                    x
                                            + width
                                            - 10
                                            - Util.font.stringWidth(listString[listScrollOffset
                                                    + i]),
                                    (Util.setFontHeight + 4) * i + (y + 4), 0xedffa4, 0x611700, Graphics.TOP|Graphics.LEFT);
                        } else {
                            renderText(
                                    g,
                                    listString[listScrollOffset + i],
                                    x
                                            + width
                                            - 10
                                            - Util.font.stringWidth(listString[listScrollOffset
                                                    + i]),
                                    (Util.setFontHeight + 4) * i + (y + 4), 0xcbbe00, 0x611700, Graphics.TOP|Graphics.LEFT);
                        }
                    }
                    g.setColor(0xffffff);
                    g.drawLine(x + 4, (i + 1) * (Util.setFontHeight + 4) + (y), x
                            + width - 4, (i + 1) * (Util.setFontHeight + 4) + (y));
                }
                g.setColor(0x051416);
                g.fillRect(x + width - 5, (y + 2), 2,
                        (Util.setFontHeight + 4) * line);
                g.setColor(0xA4A500);
                // Thumb position and length scale with the list length: 20 items, 5 rows, row
                // height 22 and selected item 10 give an offset of 10*5*22/20 = 55 and a length of
                // 110/20 = 5.
                g.fillRect(x + width - 5, (y + 2) + (listScrollOffset + listRowIndex) * line * (Util.setFontHeight + 4)
                        / listText.length, 2, (Util.setFontHeight + 4) * line
                        / listText.length);
                // The cursor moves first; only at the top row does the window scroll up.
                if (upActionPending) {
                    if (listRowIndex > 0) {
                        listRowIndex--;
                    } else if (listRowIndex == 0 && listScrollOffset > 0) {
                        listScrollOffset--;
                    }
                    upActionPending = false;
                }
                if (downActionPending) {
                    if (listRowIndex < line-1) {
                        listRowIndex++;
                    } else if (listRowIndex == line-1
                            && listScrollOffset + listRowIndex < listText.length-1) {
                        listScrollOffset++;
                    }
                    downActionPending = false;
                }
             
            }
        }
        public static void setUpAction() {
                    upActionPending = true;
        }  
        public static void setDownAction() {
            downActionPending = true;
        }  
        /**
         * Call when switching lists, or the cursor and offset from the old list may point past the
         * new one.
         */
        public static void  ResetRenderbox() {
                listRowIndex = 0;
    	    listScrollOffset = 0;
        }
        public static int  getListTextID() {
                /*选中的ID=列表偏移量+光标索引值*/
			return listScrollOffset + listRowIndex;
    	 
        }
        
        /**
         * Splits on a literal, non-empty mark; adjacent marks give empty pieces and the text after
         * the last mark is always added, e.g. "a,b,,c" on "," gives a, b, "", c.
         */
        public static final String[] splitString(String string, String mark) {
            int tmpW = 0;
            int w = 0;
            Vector strManager = new Vector();
            final int len = string.length();
            while (w <= len) {
                if (mark.length() + w > len) {
                    String subStr = string.substring(tmpW);
                    strManager.addElement(subStr);
                    break;
                }
                if (string.substring(w, mark.length() + w).equals(mark)) {
                    String subStr = string.substring(tmpW, w);
                    strManager.addElement(subStr);
                    tmpW = w + mark.length();
                    w = tmpW;
                } else {
                    w++;
                }
            }
            String[] subStr = new String[strManager.size()];
            strManager.copyInto(subStr);
            return subStr;
        }

        /**
         * Cuts fixed-length pieces, the last possibly shorter: "abcdefg" by 3 gives abc, def, g;
         * when the length divides the text exactly a trailing empty piece is added. length must be
         * positive.
         */
        public static final String[] splitString(String string, int length) {
            int tmpW = 0;
            int w = 0;
            Vector strManager = new Vector();
            final int len = string.length();
            while (w <= len) {
                if (w - tmpW >= length) {
                    String subStr = string.substring(tmpW, w);
                    strManager.addElement(subStr);
                    tmpW = w;
                } else {
                    w += length;
                }
                if (w > len) {
                    String subStr = string.substring(tmpW, len);
                    strManager.addElement(subStr);
                }
            }
            String[] subStr = new String[strManager.size()];
            strManager.copyInto(subStr);
            return subStr;
        }
        
        /**
         * Upward offset of the scrolling text in pixels, decreased by one per call.
         */
        static int preambleYindex = 0;
        
        
        
        
        /**
         * Reveals text with drawPrint while moving it up from the bottom of the frame; drawPrint
         * pages at 200 pixels, so only the first page scrolls.
         */
        public static void preamble(Graphics g,String text,int X,int Y,int frameW, int frameH){
    		
    		g.setClip(X,Y, frameW+30, frameH);
    		preambleYindex--;
    		drawPrint(g, text, 0xffffff, X, Y + frameH + preambleYindex, frameW, 200);
			// 判断已经显示的行数（printLineIndex），如果Y+布局高度+滚动偏移+已显示行数*行高 < Y 就认为已经滚完
			if (Y + frameH + preambleYindex + Util.setFontHeight * printLineIndex < Y) {
				preambleYindex = 0;
			}
    		
    	}
    	
    	/**
    	 * Drops the laid-out text and scroll so the next preamble call lays out its text again and
    	 * starts from the bottom.
    	 */
    	public static void newPreamble(){
    		releasePrintText(false);
    		preambleYindex = 0;
    	}
    	
    	public static void setDalogface(boolean item){
    		Dalogface = item;
    	}
    	public static boolean  getDalogface(){
    		return Dalogface;
    	}
    	
   
}
