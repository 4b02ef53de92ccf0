/*
 * Draws a shop screen of selectable item images above a scrolling text panel, and wraps and
 * scrolls that text. drawShop lays out the image grid, then calls parseTxt to wrap the text. It
 * then calls drawSMS to paint the lines and shopMove to advance the scroll. parseTxt sets lineNum
 * and smsMoveY offsets every drawn line, so parseTxt must run before shopMove or smsMove for their
 * scroll limits to match the current text.
 */
package com.cylazo.zgxqqd;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DrawSMS {
	private final Font smallFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private final int FONT_H = smallFont.getHeight();
	private int WIDTH;
	private int HEIGHT;
	/**
	 * Number of wrapped lines from the last parseTxt call; both scroll methods read it.
	 */
	private int lineNum;
	public static int A = 153;
	public static int R = 0;
	public static int G = 33;
	public static int B = 102;
	/**
	 * Packs alpha 153 into the top byte, giving the translucent panel colour 0x99002166.
	 */
	public static int argb = A * 0x1000000 + R * 0x10000 + G * 0x100 + B;
	public static int oldNormalAlpha = 0;
	public int rgbAlpha;
	public int oldRgbAlpha;
	public final int ALPHW = 2;
	/**
	 * Vertical pixel offset added to every text line; negative values scroll the text upward.
	 */
	public int smsMoveY;
	final int KEY_UP = -1;
	final int KEY_DOWN = -2;
	
	public DrawSMS(int W, int H) {
		WIDTH = W;
		HEIGHT = H;
	}
	
	public void drawShop(Graphics g, Image[] shop_img, String sms, int index, int rows) {
		
		g.setColor(0x31c7ff);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		
		/* 绘制商店 */
		int gapX, gapY = 10;
		int tempX, tempY;
		// The first half of shop_img holds the highlighted images and the second half the plain
		// ones, so the array length must be even.
		int itemCount=shop_img.length/2;
		int[] cols=new int[rows];
		for(int i=0;i<rows;i++){
			if(i==rows-1){
				// The last row also takes the remainder, e.g. 5 items in 2 rows gives cols {2, 3},
				// and row 1 draws items 2, 3 and 4 via j*cols[0]+i.
				cols[i]=itemCount/rows+itemCount%rows;
			}else{
				cols[i]=itemCount/rows;
			}
		}
		
		int tempIndex;
		// Centres the grid vertically within the top three fifths of the screen; topY keeps this
		// margin so it can be repeated below the grid.
		tempY=(HEIGHT*3/5 - shop_img[0].getHeight()*rows -(rows-1)*gapY)/2;
		int topY=tempY;
		for(int j=0;j<rows;j++){
			tempX = (WIDTH - cols[j]*shop_img[0].getWidth()) / (cols[j] + 1);
			gapX=tempX;
			for (int i = 0; i < cols[j]; i++) {
				// Only the item at index uses the highlighted image; every other item takes its
				// plain twin half an array further on.
				if(((j*cols[0]+i)==index))
					tempIndex = 0;
				else
					tempIndex = shop_img.length / 2;
				
			
	
				g.drawImage(shop_img[(j*cols[0]+i) + tempIndex], (shop_img[0].getWidth()
						+ gapX) * i + tempX, tempY
						+ (shop_img[0].getHeight()+ gapY)*j, 20);
			
			}
		}
			tempY = tempY+(shop_img[0].getHeight()+ gapY)*rows;
		
		/* 绘制Describe */
		Tools.drawAlphaRect(g,argb, 0, tempY+topY, WIDTH, HEIGHT
				- (tempY + topY + 30), false);// 绘制半透明短信显示框
		String[] tempStr = parseTxt(sms, WIDTH - 15, smallFont, '\n');
		drawSMS(g, 0, tempY+topY + 3, WIDTH, HEIGHT
				- (tempY + topY + 30) - 6, tempStr, 0, 0, false, false,
				 false,false);// 绘制短信内容
		// Called once per drawShop, so long text auto-scrolls one pixel per frame.
		shopMove(HEIGHT - (tempY + topY + 30) - 6);
    }
		
	public void shopMove(int endY) {
		// Scrolls only when the wrapped text is at least as tall as the panel; after the last line
		// passes the top, it restarts from endY at the bottom.
		if (lineNum * FONT_H >= endY) {
			if (smsMoveY > -(lineNum * FONT_H))
				smsMoveY -= 1;
			else
				smsMoveY = endY;
		}
	}

	/**
	 * 绘制短消息函数，，该函数可以绘制按钮
	 * 
	 * @param g
	 *            Graphics
	 * @param x0
	 *            int 短消息x坐标
	 * @param y0
	 *            int 短消息y坐标
	 * @param w0
	 *            int 短消息区域宽度
	 * @param h0
	 *            int 短消息区域高度
	 * @param str
	 *            String[] 短信的内容
	 * @param cRMS
	 *            int 已发送数量
	 * @param money
	 *            金钱
	 * @param isShowButton
	 *            boolean 是否显示按钮
	 * @param is_tm
	 *            boolean 是否显示矩形区域
	 */
	public void drawSMS(Graphics g, int x0, int y0, int w0, int h0,
			String[] str, int cRMS, int money,  boolean isShowButton,
			 boolean is_tm, boolean is_yifasong, boolean is_cf) {
		/* 绘制短信内容区域 */
		if (is_tm) {
			g.setColor(0xffffff);
			g.drawRect(x0-1, y0-1, w0 + 2, h0 + 2);
			g.drawRect(x0-2, y0-2, w0 + 4, h0 + 4);
			Tools.drawAlphaRect(g, argb, x0, y0, w0, h0, false);
		}

		
		if (isShowButton) {
			
			// With buttons shown, the text clip stops one line short so text cannot overlap the
			// button row.
			g.setClip(x0, y0, w0, h0 - FONT_H);
		} else{
			g.setClip(x0, y0, w0, h0);
		}
		g.setColor(0xffffff);
		/* 短信内容 */
		for (int i = 0; i < str.length; i++) {
			// Because + binds tighter than >>, this is (2*x0+w0)/2, the panel's centre; anchor 17
			// is HCENTER|TOP.
			g.drawString(str[i], x0 * 2 + w0 >> 1, y0 + smsMoveY + i * FONT_H,
					17);
		}

		g.setClip(x0, y0, w0, h0);
		/*绘制按钮*/
		if (isShowButton) {
			/* “确定”、“返回”按钮 */
			g.drawString("确定", x0, y0 + h0, 36);
			g.drawString("返回", w0 + x0, y0 + h0, 40);
		}
		/* “重发”、“返回”按钮 */
		if(is_cf){
			g.drawString("重发", x0, y0 + h0, 36);
			g.drawString("返回", w0 + x0, y0 + h0, 40);
		}
		/* 绘制已经发送数量 */
		if (is_yifasong) {
			g.setColor(0xffffff);
			g.drawString("已发送" + cRMS + "/" + money, x0 * 2 + w0 >> 1, y0 + h0
					- FONT_H, 17);
		}
		
		// Restores the full-screen clip so later drawing is not confined to the panel.
		g.setClip(0, 0, WIDTH, HEIGHT);
	}
	
	/**
	 * 短信解析函数。（短信由"\n"符号分隔行）
	 * 
	 * @param txt
	 *            短信内容
	 * @param lineW
	 *            行宽
	 * @param font
	 *            字体
	 * @param newLine
	 *            分行符
	 * @return String[] 分行后的字符数组
	 */
	public String[] parseTxt(String txt, int lineW, Font font, char newLine) {
		Vector vector = new Vector();
		int tmpStartPos = 0;
		int totalLen = txt.length();
		// Reset here so only the lines of this text count; an empty string gives an empty array
		// and lineNum 0.
		lineNum = 0;
		while (tmpStartPos < totalLen) {
			lineNum++;
			if (txt.charAt(tmpStartPos) == newLine) {
				vector.addElement("");
				tmpStartPos++;
			} else {
				boolean isBreak = false;
				// 从tmpStartPos开始，往后面比较理想的满足一屏宽度的字符串
				for (int tmpPos = 1; tmpStartPos + tmpPos < totalLen; tmpPos++) {
					if (txt.charAt(tmpStartPos + tmpPos) == newLine) {
						vector.addElement(txt.substring(tmpStartPos, tmpStartPos
								+ tmpPos));
						tmpStartPos = tmpStartPos + tmpPos + 1;
						isBreak = true;
						break;
					}
					// Breaks once tmpPos+1 characters exceed lineW and keeps the first tmpPos; a
					// newline ends the line and is skipped.
					if (font.charsWidth(txt.toCharArray(), tmpStartPos,
							tmpPos + 1) > lineW) {
						vector.addElement(txt.substring(tmpStartPos, tmpStartPos
								+ tmpPos));
						tmpStartPos = tmpStartPos + tmpPos;
						isBreak = true;
						break;
					}
				}
				if (!isBreak) {
					vector.addElement(txt.substring(tmpStartPos));
					break;
				}
			}
		}
		int nStrNum = vector.size();
		String[] retStr = new String[nStrNum];
		for (int i = 0; i < nStrNum; i++) {
			retStr[i] = (String) vector.elementAt(i);
		}
		return retStr;
	}
	
	// 判断是否向上按键

	public final boolean keyPressUp(int keyCode) {

		return isSameKey(keyCode, KEY_UP) || isSameKey(keyCode, Canvas.KEY_NUM2);

	}

	// 判断是否向下按键

	public final boolean keyPressDown(int keyCode) {

		return isSameKey(keyCode, KEY_DOWN) ||

		isSameKey(keyCode, Canvas.KEY_NUM8);

	}

	public static boolean isSameKey(int code1, int code2) {

		return code1 == code2;

	}
	
	public void smsMove(int keyCode){
		if (keyPressUp(keyCode)){
			if (smsMoveY < 0)
				smsMoveY +=FONT_H;
		}
		if (keyPressDown(keyCode)){
			// Stops downward scrolling once about half a screen of text remains, e.g. 10 lines of
			// 15 px on a 320 px screen gives a limit of 10, so it never scrolls down.
			if (smsMoveY > -(lineNum * FONT_H-HEIGHT/2))
				smsMoveY -= FONT_H;
		}
	}
}
