package com.cylazo.zgxqqd;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws one screen per frame, chosen by appState. Several screens also advance counters while
 * drawing (loading, splash, BTSERVER_index, pageIndex), so their speed follows the repaint rate.
 */
public class CanvasApp extends Canvas implements Runnable {

	public static Graphics g2;
	public boolean isTitle; // 标题
	public String s;
	public int BTSERVER_index;// 循环次数
	String[] str;
	String mes;
	int splash;

	public CG cg;
	public static boolean CGVisible;
	private int pageIndex;
	private boolean awaitingKeyPress;
	static protected byte appState;
	public static boolean rms_moshi;
	public static int canju_index;
	public static int zhangjie_index;
	public static int canju_bushu;
	public static boolean canju;
	public static int loading;// 开场加载画面
	public static boolean rrdz;
	public static int[] touxiang;
	static boolean jqSure = false;
	static boolean isSave = false;
	public static int qizi;
	public static int mapbgIndex;
	public static int argb;
	public int Menu_nandu;
	static boolean gsbj = false;
	/** The font. */
	public static Font font;
	public static int touxiang01 = 3;
	public static int touxiang02 = 4;
	public static int shili_choose;
	public static Image is_ZT;
	public static Image is_ZTBJ;
	public static int drawCanju_choose_index;
	public static int drawCanju_choose_Maxin;
	public int drawCanju_choose;
	static int tickX = 0;
	static int tickY = 0;
	static int jqNumSure = 1;

	static final int KW;
	public SonCh chess;
	static boolean isCanJuMoShi;
	int[] canju_level;
	public int newgame_choose;
	public int movex;
	private int choose;

	protected void drawBuffer(final Graphics g) {
		g2 = g;
		switch (appState) {

		case -22: {
			g.setColor(0);
			g.fillRect(0, 0, 320, 480);
			g.setColor(0xffffffff);
			g.setFont(Util.font);

			String[] ss = FromQY.parseTxt(mes, 300, Util.font, '\n');
			for (int i = 0; i < ss.length; i++) {
				g.drawString(ss[i], 0, i * Util.setFontHeight + 10, 0);
			}
			g.drawString("确定", 5, 480, Graphics.BOTTOM | Graphics.LEFT);
			g.drawString("返回", 320, 480, Graphics.BOTTOM | Graphics.RIGHT);
			break;

		}
		// 开场加载
		case -17: {
			g.setColor(1);
			g.fillRect(0, 0, 320, 480);
			g.setColor(0xffffffff);
			g.drawImage(Util.loadImage("lod1"), 0, 0, 0);
			// The clip width grows two pixels per loading step, uncovering the lod2 bar: 21 px at
			// loading 0 and 291 px at loading 135.
			g.setClip(10, 236, loading * 2 + 21, 21);
			g.drawImage(Util.loadImage("lod2"), 8, 234, 0);
			g.setClip(0, 0, 320, 480);
			g.drawImage(
					Util.loadImage("dqz"),
					160 - Util.loadImage("dqz").getWidth(),
					215 - Util.loadImage("dqz").getHeight()
							+ ((loading >> 2) % 5) * 2, 0);
			for (int i = 0; i < 3; i++) {
				// The clip's right edge moves 15 px every 8 steps (188, 203, ... 248), matching
				// the 15 px dot spacing, so the dots appear one after another and then restart.
				g.setClip(0, 0, 188 + (loading >> 3) % 5 * 15, 480);
				g.drawImage(Util.loadImage("dian"), 175 + i * 15,
						220 - Util.loadImage("dqz").getHeight()
								+ (loading >> 2) % 5 * 2, 0);
				g.setClip(0, 0, 320, 480);
			}
			// Each piece animation covers one loading range: below 115, 115-119, 120-129, 130-134,
			// and 135 on.
			if (loading < 115) {

				g.drawImage(Util.loadImage("ju"), 10 + (loading * 2), 230, 0);
				g.drawImage(Util.loadImage("jiang"), 290, 230, 0);
			}
			else if (loading >= 115 && loading < 120){
				// The piece flies up and right. At loading 115 it sits at x=285, y=0; at 119 it is
				// at x=297, y=-20.
				g.drawImage(Util.loadImage("ju1"), 10 + (loading * 2) + ((loading - 70)),
						(225) - ((loading - 70) * 5), 0);
				g.drawImage(Util.loadImage("jiang"), 290, 230, 0);
			}
			else if((loading >= 85) && (loading <  130)) {

				// Shift binds looser than minus, so this is ((480 - height) >> 1) - 30: vertically
				// centred, then 30 px higher.
				g.drawImage(Util.loadImage("ju2"), 300, (480 - Util.loadImage("ju2").getHeight() >> 1) - 30, 17);

			} else if((loading >= 90) && (loading <  135)){
				g.drawImage(Util.loadImage("ju"), 290,(230), 0);
				g.drawImage(Util.loadImage("ju3"), 310,(480 - Util.loadImage("ju1").getHeight() >> 1) + 10, 17);
			}else{
				g.drawImage(Util.loadImage("ju"), 290, 230, 0);
			}
			// Fires once at step 135. Resetting loading to 0 stops it from firing again and
			// restarts the animation.
			if (loading == 135) {
				if (isCanJuMoShi) {
					rms_moshi = false;
					// canju_index indexes canju_level and picks a pair of touxiang entries, so it
					// must stay below touxiang.length / 2.
					jinrucanju(canju_level[canju_index]);
					loading = 0;
					this.drawCanju_choose_index = 0;
					drawCanju_choose = 1;
					qizi = 0;
					mapbgIndex = 1;
					Menu_nandu = 0;
					stopPlaying();
					canju = true;
					rrdz = false;
					canju_bushu = 0;
					touxiang01 = touxiang[(canju_index * 2)];
					touxiang02 = touxiang[(canju_index * 2 + 1)];
				} else {
					rms_moshi = true;
					loading = 0;
					stopPlaying();
					jinrucanju(zhangjie_index);
					this.drawCanju_choose_index = 0;
					this.drawCanju_choose_Maxin = 0;
					this.drawCanju_choose = 1;
					// touxiang holds two portraits per chapter, at zhangjie_index * 2 and * 2 + 1.
					touxiang01 = touxiang[(zhangjie_index * 2)];
					touxiang02 = touxiang[(zhangjie_index * 2 + 1)];
					qizi = 0;
					canju_bushu = 0;
					rrdz = false;
					canju = true;
					mapbgIndex = 1;
					Menu_nandu = 0;
				}
			}
			break;
		}
		case -1:
			drawPass(g);
			break;
		case 0:
			if (CGVisible && cg != null) {
				this.cg.paint(g);
			}
			break;
		case 1:
			drawSplash(g);
			break;
		case 2:

			drawLogo(g, loadImage("logo"));
			break;
		case 3: {
			TextUtil.newPreamble();

			drawMenu(g);
			break;
		}
		case 5:
			drawAbout(g);
			break;
		case 6:
			drawHelp(g);
			break;
		case 8: {
			drawDifficult(g);
			break;
		}
		case 10:
			drawMenuBackground(g);
			break;
		case 11: {
			this.drawLogo(g, loadImage("logo1"));
			break;
		}
		case 12:
			drawRoleSelect(g);
			break;
		case 13: {
			this.drawSettings(g);
			break;
		}
		case 14:
			drawLoad(g);
			break;
		case 15:
			drawRecords(g);
			break;
		case 16:
			drawSet(g, "是/否开启游戏声音?");
			break;
		case 17:
			drawIntro(g);
			break;
		case 18:
			drawStartGame(g);
			break;
		case 19:
			drawSideChoice(g, 1);
			break;
		// 残局
		case 21: {
			loadCanju_num(true);
			this.drawCanju(g);
			break;
		}
		case 24: {
			this.drawNewgame(g);
			break;
		}
		// 实力选择界面
		case 25:
			this.drawshilixuanze(g);
			break;
		// 选择章节界面
		case 26:
			this.drawzhangjie(g);
			break;
		// 加载剧情
		case 27: {
			this.drawjuqing(g);
			break;
		}
		// 储存系统状态
		case 28: {
			this.drawsave(g);
			break;
		}
		// 人物介绍
		case 29:
			this.drawPeople(g);
			break;
		case 33: {
			if (chess.Visible) {
				this.chess.paint(g);

			}
			break;

		}
		case 77: {
			g.setClip(0, 0, 320, 480);
			this.chess.drawQipan(g);
			this.chess.addpeople(g, touxiang01, touxiang02);
			// The name strip has six equal frames, so touxiang01 and touxiang02 must be 0 to 5.
			int w = Util.loadImage("name").getWidth() / 6;
			int h = Util.loadImage("name").getHeight();
			// Portrait 5 draws its name 9 px higher than the others (y 14 instead of 23).
			if (touxiang01 == 5) {
				CanvasApp.drawImage2(g, Util.loadImage("name"), 15, 14, w, h, w * touxiang01, 0);
			} else {
				CanvasApp.drawImage2(g, Util.loadImage("name"), 15, 23, w, h, w * touxiang01, 0);
			}
			if (touxiang02 == 5) {
				CanvasApp.drawImage2(g, Util.loadImage("name"), 320 - w - 13, 14, w, h, w * touxiang02, 0);
			} else {
				CanvasApp.drawImage2(g, Util.loadImage("name"), 320 - w - 13, 23, w, h, w * touxiang02, 0);
			}
			g.setClip(0, 0, 320, 480);
			this.chess.drawAll(g);
			g.drawImage(is_ZTBJ, 269, 0, 0x14);
			g.drawImage(is_ZT, 88, 222, 0x14);
			break;
		}
		case 78: {
			g.setClip(0, 0, 320, 480);
			g.setColor(0);
			g.fillRect(0, 0, 320, 480);
			g.drawImage(is_ZTBJ, 269, 454, 0x14);
			g.drawImage(is_ZT, 88, 222, 0x14);
			break;
		}
		// 剧情状态
		case 79:
			this.drawDuihua(g);
			break;
		case 80:
			drawExit1(g);
			break;
		// 逐字显示剧情文字
		case 88:{	
		         CanvasApp.shili_choose = 0;
		         g.setColor(0);
		         g.fillRect(0,0,320,480);
		         g.setColor(0xffffffff);
		         g.setFont(font);
		         // The first clip shows only the tickY rows already complete. The second shows the
		         // first tickX * 16 px of the current row, which produces a typewriter reveal.
		         g.setClip(65,140,220,(tickY*18));
		         for(int i=0;i<str.length;i++)
		         {
		                 g.drawString(str[i],65,i*18 + 140 ,20);
		         }
		         g.setClip(0,0,320,480);
		         g.setClip(65,tickY*18 + 140,tickX*16 ,18);
		         for(int i=0;i<str.length;i++)
		         {
		        	 g.drawString(str[i],65,i*18 + 140 ,20);
		             // Once every row has been revealed, the tick counters are reset and the state
		             // moves to 25.
		             if(tickY==str.length)
		             {
		                  jqNumSure = 1;
		                  jqSure = false;
		                  changeState((byte) 25);
		                  tickY = 0;
		                  tickX = 0;
		                  gsbj = false;
		                  sleep(400);
		             }

		         }
		         g.setClip(0,0,320,480);
		         break;
		      }
		case 99: {
			if (movex > -240) {
				this.drawRoleSelect(g);
			}
			
			this.chess.paint(g);
			if (isSave) {
			g.drawImage(Util.loadImage("bg"), 0, 0, 0);
			g.setColor(0);
			g.setFont(Util.font);
			g.drawString("是否保存游戏?", 160, 240, Graphics.TOP | Graphics.HCENTER);
			Util.drawback(g, 6, 6);
		}
			break;
		}
		case 100:
			drawExit(g);
			break;
		// 创建服务器
		case 101: {
			g.setClip(0, 0, 360, 640);
			g.setColor(0);
			g.fillRect(0, 0, 360, 640);
			g.setColor(0xffffff);
			g.drawString(s.toString(), 0, 200, 0);
			if (BTSERVER_index >= 0 && BTSERVER_index < 100) {
				g.drawString("服务器正在创建中...", 0, 0, 0);
			}
			// Messages build up as the counter passes 0, 20 and 25. At 100 they give way to the
			// failure text, and at 120 the screen returns to state 3.
			if (BTSERVER_index >= 20 && BTSERVER_index < 100) {
				g.drawString("服务器创建成功！", 0, 30, 0);
			}
			if (BTSERVER_index >= 25 && BTSERVER_index < 100) {
				g.drawString("响应其他玩家进入中.", 0, 60, 0);
			}
			if (BTSERVER_index >= 100) {
				g.drawString("无玩家进入.自动返回.", 0, 0, 0);
			}
			BTSERVER_index++;
			if (BTSERVER_index >= 120) {
				BTSERVER_index = 0;
				changeState((byte) 3);
				isTitle = true;
				choose = 0;
			}
			break;
		}
		// 搜索服务器
		case 102: {
			g.setClip(0, 0, 360, 640);
			g.setColor(0);
			g.fillRect(0, 0, 360, 640);
			g.setColor(0xffffff);
			if (BTSERVER_index >= 100) {
				g.drawString("搜索服务器失败自动返回..", 0, 0, 0);
			} else if (BTSERVER_index / 10 % 3 == 0) {
				g.drawString("正在搜索服务器.", 0, 0, 0);
			} else if (BTSERVER_index / 10 % 3 == 1) {
				g.drawString("正在搜索服务器..", 0, 0, 0);
			} else if (BTSERVER_index / 10 % 3 == 2) {
				g.drawString("正在搜索服务器...", 0, 0, 0);
			}
			BTSERVER_index++;
			if (BTSERVER_index >= 120) {
				BTSERVER_index = 0;
				changeState((byte) 3);
				isTitle = true;
				choose = 0;
			}
			break;
		}
		case 114: {
			g.setColor(0);
			g.fillRect(0, 0, 320, 480);
			g.setColor(0xffffffff);
			g.setFont(Util.font);
			String[] exit = FromQY.parseTxt(SMS_QY.strExit, 300, Util.font, '\n');
			for (int i = 0; i < exit.length; i++) {
				g.drawString(exit[i], 160, i * Util.setFontHeight + 10,
						Graphics.TOP | Graphics.HCENTER);
			}
			g.drawString("访问", 5, 480, Graphics.BOTTOM | Graphics.LEFT);
			g.drawString("退出", 320, 480, Graphics.BOTTOM | Graphics.RIGHT);
			break;
		}
		default:

			break;
		}

		// 闪烁的 "press" 提示
		if (this.awaitingKeyPress) {
			// The hint shows on 3 frames out of every 7, which makes it blink.
			this.pageIndex++;
			if (this.pageIndex % 7 == 0 || this.pageIndex % 7 == 1
					|| this.pageIndex % 7 == 2) {
				// This centres as (360 - width) >> 1 because minus binds tighter than shift.
				g.drawImage(
						Util.loadImage("press"),
						360 - Util.loadImage("press").getWidth() >> 1,
						640 - Util.loadImage("press").getHeight() >> 1, 0);
			}
		}
	}

	private void drawExit(Graphics g) {
		g.drawImage(Util.loadImage("bg"), 0, 0, 0);
		g.setColor(0);
		g.setFont(Util.font);
		String str = "是否返回主菜单?";
		g.drawString(str, 160, 240, Graphics.TOP | Graphics.HCENTER);
		Util.drawback(g, 6, 6);
	}
	private void drawExit1(Graphics g) {
		g.drawImage(Util.loadImage("bg"), 0, 0, 0);
		g.setColor(0);
		g.setFont(Util.font);
		String str = "是否退出游戏?";
		g.drawString(str, 160, 240, Graphics.TOP | Graphics.HCENTER);
		Util.drawback(g, 6, 6);
	}

	private void drawPass(Graphics g) {
		g.drawImage(Util.loadImage("bg"), 0, 0, 0);
		CanvasApp.drawMenu_kuang(g, 0, 0, KW * 6, KW * 8);
		g.setColor(0xffffffff);
		g.setFont(Util.font);
		// The text slides down one pixel per frame from y=190 to y=240, then stays put.
		if (splash < 50) {
			splash++;
		}
		g.drawString("恭喜通关", 160, splash + 240 - 50, Graphics.TOP
				| Graphics.HCENTER);
		Util.drawback(g, 0, 4);

	}

	public void drawNewgame(Graphics g) {
		int YX = 0;
		// YY shifts the whole panel 60 px down.
		int YY = 60;
		g.drawImage(Util.loadImage("bg"), 0, 0, 0x14);
		g.drawImage(Util.loadImage("kk2line"), 0, KW + YY, 0);
		g.drawImage(Util.loadImage("kk2line"), 0, KW + 226 + YY, 0);
		Tools.drawAlphaRect(g, CanvasApp.argb, 0, KW + YY, 320, 230, false);
		// With i - 4 running from -4 to 4, the nine tiles centre on x=160.
		for (int i = 0; i < 9; i++) {
			g.drawImage(Util.loadImage("fmbb0"), (i - 4)
					* Util.loadImage("ch").getWidth() + 160, KW + 60 + YY,
					17);
			g.drawImage(Util.loadImage("fmbb0"), (i - 4)
					* Util.loadImage("ch").getWidth() + 160, KW + 110 + YY,
					17);
		}
		CanvasApp.drawImage2(g, Util.loadImage("fmbb"), ((320 - Util.imgW) >> 1)
				+ YX - Util.loadImage("fmbb").getWidth() * 5, KW + 60 + YY,
				Util.imgW, Util.imgH, 0, 0);
		CanvasApp.drawImage3(g, Util.loadImage("fmbb"), 0, 0, Util
				.loadImage("fmbb").getWidth(), Util.loadImage("fmbb")
				.getHeight(), ((320 - Util.imgW) >> 1)
				+ Util.loadImage("fmbb").getWidth() * 5 + YX, KW + 60
				+ YY, 2);
		CanvasApp.drawImage2(g, Util.loadImage("fmbb"), ((320 - Util.imgW) >> 1)
				+ YX - Util.loadImage("fmbb").getWidth() * 5, KW + 110 + YY,
				Util.imgW, Util.imgH, 0, 0);
		CanvasApp.drawImage3(g, Util.loadImage("fmbb"), 0, 0, Util
				.loadImage("fmbb").getWidth(), Util.loadImage("fmbb")
				.getHeight(), ((320 - Util.imgW) >> 1)
				+ Util.loadImage("fmbb").getWidth() * 5 + YX, KW + 110 + YY,
				2);
		// Whether newgame_choose equals 1 decides which of the two buttons uses its alternate
		// image.
		g.drawImage(
				Util.loadImage(this.newgame_choose != 1 ? "xyx" : "xyx0"),
				160, KW + 67 + YY, 17);
		g.drawImage(
				Util.loadImage(this.newgame_choose != 1 ? "jxyx0" : "jxyx"),
				160, KW + 100 + YY + Util.imgH, 17);
		Util.drawback(g, 6, 6);
	}

}
