package com.cylazo.zgxqqd;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class CanvasApp extends Canvas implements Runnable{
	public static boolean ZT_KAKA;//为true时线程只重绘
	public static boolean writeFact=false;
	protected static byte appState;
	static int tick;
	static int tickX=0;
	static int tickY=0;
	static boolean gsbj=false;
	static boolean jqStare=false;
	public static int choiseQC;
	public static int is_pause_ID;
	public static Font font;
	public static int argb;
	static final int KW;//菜单边框图块边长
	public static boolean TimFact;//=true表示已记录开始时间
	public static boolean Tfact;  //=true时主循环继续运行
	public static long timer;
	public static boolean flipped;
	public static boolean CGVisible;
	public   boolean SMSVisible;
	private boolean setMusic;
	private int exitStep;
	private int menuScroll;
	private int colCount;
	
	protected  boolean isAppRun;

	public Audio audio;
	public CG cg;
	int[] backwordT;
	public int level;
	public int Sound_on;		
	public boolean isTitle;
	public int handicap;
	public boolean isopenDH;// 动画开关=true表示开
	public int zhu;
	public int ma;
	public int pao;
	public int movex;
	public int[] drawMenu_text_id;
	public int[] drawMenu_text_x;
	public int[] drawMenu_text;
	public int[] caidanchoose;
	private int moveY;
	private int choose;//主菜单选择项
	public int classflag=0;//设置界面当前选项：0音效，1动画
	public int[] minclassflag;
		public static Graphics g2;
		public SMS_QY sms;
	long endtime;
	long starttime;
	String strAbout;//关于文本
	String help;//游戏帮助
	
	private Image[] peoHead;

	static CanvasApp inCanvas;
	public static RecordStore havetry ;
	long msec1;
	
	String[] str;

	//用menukuang1图块拼出菜单边框，宽高不足KW时按KW计
	public static void drawMenu_kuang(Graphics g, int x, int y, int width, int height) {
		if (width < KW) {
			width = KW;
		}
		if (height < KW) {
			height = KW;
		}
		int i;
		for (int j = 0; j < height / KW - 1; j++) {
			for (i = 0; i < width / KW - 2; i++) {
				if (j == 0) {
					drawImage2(g, Util.loadImage("menukuang1"), x + (i + 1) * KW, y, KW, KW, KW, 0);
					drawImage2(g, Util.loadImage("menukuang1"), x + (i + 1) * KW, y + height - KW, KW, KW, KW, KW << 1);
				} else if (j > 0) {
					drawImage2(g, Util.loadImage("menukuang1"), x + (i + 1) * KW, y + KW * j, KW, KW, KW, KW);
				}
				if (i + 1 >= width / KW - 2 && j != 0) {
					drawImage2(g, Util.loadImage("menukuang1"), width / KW * KW + x - KW, y + KW * j,
							x + width - KW - (width / KW * KW + x - KW), KW, KW, KW);
				}
				if (j + 1 >= height / KW - 1) {
					Image image = Util.loadImage("menukuang1");
					int tileX = KW * i + x;
					drawImage2(g, image, KW + tileX, height / KW * KW + y - KW, KW,
							y + height - KW - (height / KW * KW + y - KW), KW, KW);
					if (i + 1 >= width / KW - 2) {
						drawImage2(g, Util.loadImage("menukuang1"), width / KW * KW + x - KW, y + (j + 1) * KW,
								x + width - KW - (width / KW * KW + x - KW),
								y + height - KW - (height / KW * KW + y - KW), KW, KW);
					}
				}
			}
		}
		for (i = 0; i < height / KW - 2; i++) {
			drawImage2(g, Util.loadImage("menukuang1"), x, y + (i + 1) * KW, KW, KW, 0, KW);
			drawImage2(g, Util.loadImage("menukuang1"), x + width - KW, y + (i + 1) * KW, KW, KW, KW << 1, KW);
		}
		// The remainder strip has width x+width-KW-(width/KW*KW+x-KW), which reduces to width%KW.
		// With width=50 and KW=16 it is 2 pixels, placed at x+32.
		if (width % KW != 0) {
			drawImage2(g, Util.loadImage("menukuang1"), width / KW * KW + x - KW, y,
					x + width - KW - (width / KW * KW + x - KW), KW, KW, 0);
			drawImage2(g, Util.loadImage("menukuang1"), width / KW * KW + x - KW, y + height - KW,
					x + width - KW - (width / KW * KW + x - KW), KW, KW, KW << 1);
		}
		if (height % KW != 0) {
			drawImage2(g, Util.loadImage("menukuang1"), x, height / KW * KW + y - KW, KW,
					y + height - KW - (height / KW * KW + y - KW), 0, KW);
			drawImage2(g, Util.loadImage("menukuang1"), x + width - KW, height / KW * KW + y - KW, KW,
					y + height - KW - (height / KW * KW + y - KW), KW << 1, KW);
		}
		// The four corners are drawn last so they cover the ends of the edge strips.
		drawImage2(g, Util.loadImage("menukuang1"), x, y, KW, KW, 0, 0);
		drawImage2(g, Util.loadImage("menukuang1"), x + width - KW, y, KW, KW, KW << 1, 0);
		drawImage2(g, Util.loadImage("menukuang1"), x + width - KW, y + height - KW, KW, KW, KW << 1, KW << 1);
		drawImage2(g, Util.loadImage("menukuang1"), x, y + height - KW, KW, KW, 0, KW << 1);
	}

	// 在裁剪区内绘制图片中偏移(x,y)处的部分
	public static void drawImage2(Graphics g, Image m, int sc_x, int sc_y, int sc_x_w, int sc_x_h, int x, int y)
	{
		// Clips to the target rectangle and shifts the image so that its pixel (x,y) lands on
		// (sc_x,sc_y). With KW=16, sc_x=40 and x=16, the image is drawn at 24, so only the
		// 16-pixel column starting at source x=16 shows.
		g.setClip(sc_x, sc_y, sc_x_w, sc_x_h);
		g.drawImage(m, sc_x - x, sc_y - y, 0);
		// The clip is reset to the full 320x480 screen, so a later draw is never cut by this
		// tile's clip.
		g.setClip(0, 0, 320, 480);

	}

	public static void drawImage2(Graphics g, Image m, int sc_x, int sc_y, int sc_x_w, int sc_x_h, int x, int y, int num)
	{
		g.setClip(sc_x, sc_y, sc_x_w, sc_x_h);
		g.drawImage(m, sc_x - x, sc_y - y, num);
		g.setClip(0, 0, 320, 480);

	}
	public static void drawImage1(Graphics g, Image m, int sc_x, int sc_y, int sc_x_w, int sc_x_h, int x, int y, int num)
	{
		// The clip size arguments are ignored. The whole image is drawn, shifted by (x,y), under
		// the current clip.
		g.drawImage(m, sc_x - x, sc_y - y, num);

	}

	public static   void drawImage3(Graphics g, Image m, int sc_x, int sc_y, int sc_w, int sc_h, int x, int y, int region)
	{
		// The clip is reset to the full screen before drawing, so a clip left by an earlier call
		// does not cut the region.
		g.setClip(0, 0, 320, 480);
		g.drawRegion(m, sc_x, sc_y, sc_w, sc_h, region, x, y, 0);
	}
	public static  void drawImage4(Graphics g, Image m, int sc_x, int sc_y, int sc_w, int sc_h, int x, int y, int region, int number)
	{
		g.setClip(0, 0, 320, 480);
		g.drawRegion(m, sc_x, sc_y, sc_w, sc_h, region, x, y, number);
	}
	private void drawAbout(Graphics g) {
		g.drawImage(Util.loadImage("bg"), 0, 0, 0);
		g.drawImage(Util.loadImage("kk2line"), 0, KW, 0);
		g.drawImage(Util.loadImage("kk2line"), 0, KW + 326, 0);
		Tools.drawAlphaRect(g, argb, 0, KW, 320, 330, false);
		Util.drawback(g, 4, 1);
		String[] about = FromQY.parseTxt(strAbout, 300, Util.font, '\n');
		g.setClip(0, 0, 320, 480);
		for (int i = 0; i < about.length; i++) {
			g.setColor(0x000000);
			g.setFont(Util.font);
			// The black copy drawn 2 pixels higher acts as a shadow behind the white text. 0x11
			// anchors at the top horizontal centre.
			g.drawString(about[i], 160, (Util.setFontHeight + 4) * i + 50 -2, 0x11);
			g.setColor(0xffffff);
			g.setFont(Util.font);
			g.drawString(about[i], 160, (Util.setFontHeight + 4) * i + 50, 0x11);
		}
	}

	private void drawHelp(Graphics g) {
		g.drawImage(Util.loadImage("bg"), 0, 0, 0);
		g.drawImage(Util.loadImage("kk2line"), 0, KW, 0);
		g.drawImage(Util.loadImage("kk2line"), 0, KW + 226, 0);
		Tools.drawAlphaRect(g, argb, 0, KW, 320, 230, false);
		String[] str = FromQY.parseTxt(help, 300, Util.font, '\n');
		// The help text is clipped to this window. moveY scrolls it 16 pixels per line.
		g.setClip(0, 50, 300, 200);
		for (int i = 0; i < str.length; i++) {
			g.setColor(0xffffff);
			g.setFont(Util.font);
			renderText(str[i], 10, 90 + (i - moveY) * 16, 0xc9, 0xc4, 0xfa, 0, 0);
		}
		Util.drawback(g, 4, 1);
	}
	
	private void drawMMenu(Graphics g) {
		writeFact=false;
		is_pause_ID=0;
		choiseQC=0;
		// The start time is taken only once, until TimFact is cleared.
		if(!TimFact){
			timer=System.currentTimeMillis();
			TimFact=true;
		}
		g.setClip(0, 0, 320, 480);
		g.drawImage(Util.loadImage("cg12"), 0, 0, 0);
		if (Sound_on==1) {
			g.drawImage(Util.loadImage("img_fmyyg"), 207, 5, 0);
		} else{
			g.drawImage(Util.loadImage("img_fmyyk"), 207, 5, 0);
		}
	}
	private void drawMenu(Graphics g) {
		g.drawImage(Util.loadImage("cg5"), 0, 0, 0);
		drawMMenu(g);
		// The scroll advances 8 per frame and wraps at 240, which is 30 frames per cycle.
		menuScroll += 8;
		if (menuScroll >= 240)
			menuScroll = 0;

	}
	
	   //绘制文本，color2>=0时先画描边
    static void renderText(String s, int x, int y, int color, int color2, int anchors)
    {
        // x of -1 centres the string on the 320-pixel width.
        if (x == -1)
        {
            x = (320 - font.stringWidth(s)) / 2;
        }

        // Drawing goes through the static g2, not a passed Graphics, so g2 must be set before this
        // is called.
        g2.setFont(font);
        // Four one-pixel offset copies in color2 form an outline under the main text.
        if (color2 >= 0)
        {
            g2.setColor(color2);
            g2.drawString(s, x + 1, y, anchors);
            g2.drawString(s, x - 1, y, anchors);
            g2.drawString(s, x, y + 1, anchors);
            g2.drawString(s, x, y - 1, anchors);
        }

        g2.setColor(color);
        g2.drawString(s, x, y, anchors);
    }
    
    //  文字颜色以red, green, blue分量给出
    static  void renderText(String s, int x, int y, int red, int green, int blue, int color0, int anchors)
    {
        if (x == -1)
        {
            x = (320 - font.stringWidth(s)) / 2;
        }

        g2.setFont(font);
        if (color0 >= 0)
        {
            g2.setColor(color0);
            g2.drawString(s, x + 1, y, anchors);
            g2.drawString(s, x - 1, y, anchors);
            g2.drawString(s, x, y + 1, anchors);
            g2.drawString(s, x, y - 1, anchors);
        }

        g2.setColor(red, green, blue);
        g2.drawString(s, x, y, anchors);
    }
	
	private void drawTitleMenu(Graphics g)
	{
		Util.drawImage(g,loadImage("logo0"),0,0,360,640,0,0,0);
		g.drawImage(loadImage("back01"), 0, 40, 0);
		g.drawImage(loadImage("tm"), 180-loadImage("tm").getWidth()/2, 0, 0);
		if (caidanchoose[ 0]<60) {
			caidanchoose[ 0]+=caidanchoose[2];
			caidanchoose[2]-=4;
		}
		if (caidanchoose[1]>60) {
			caidanchoose[ 1]-=caidanchoose[3];
			caidanchoose[2]-=4;
		}
		g.drawImage(loadImage("caidanchoose"), caidanchoose[0], 280, 0);
		g.drawImage(loadImage("caidanchoose"), caidanchoose[1], 280, 0);
		int i2;
		for (int i = 0; i <  9; i++) {
			// drawMenu_text_id 4 uses type 2, ids 3 and 5 use type 1, and the others use type 0.
			// The type selects the clip width drawMenu_text[type] and the source offset
			// drawMenu_text[type+3].
			i2= drawMenu_text_id[i]==4?2:drawMenu_text_id[i]==3||drawMenu_text_id[i]==5?1:0;
			drawMenu_choose(g,i2,i,drawMenu_text_x[drawMenu_text_id[i]],drawMenu_text_id[i]*60+50);
		}
		menuScroll += 8;
		if (menuScroll >= 240)
			menuScroll = 0;
		Util.drawback(g, 0, 4);
	}
	public void drawMenu_choose(Graphics g,int type,int id,int x,int y) {
	// menu_f holds 9 rows stacked vertically. Row id is shown by shifting the image up by id*h.
	int h = Util.loadImage("menu_f").getHeight()/9;
	g.setClip(x, y, drawMenu_text[type], h);
	g.drawImage(loadImage("menu_f"), x-drawMenu_text[type+3], y-id*h, 0);
	
	}
	private void drawSet(Graphics g,String s) {
		// Undoes the current translation so the drawing uses absolute screen coordinates.
		int OX = -g.getTranslateX();
		int OY = -g.getTranslateY();
		g.setClip(OX + 0, OY + 0, 320, 480);
		g.drawImage(loadImage("bg"), OX + 0, OY + 0, 0);
		// Subtraction binds tighter than the shift, so this is (480-height)/2, centring the image
		// vertically.
		g.drawImage(Util.loadImage("k2"), OX + 160, (480 - Util.loadImage("k2").getHeight() >> 1) + OY, 0x11 );
		if(Sound_on == 0)
			g.drawImage(Util.loadImage("img_yyk"), OX + 160, (480 - Util.loadImage("img_yyk").getHeight() >> 1) + OY, 0x11);
		else
			g.drawImage(Util.loadImage("img_yyg"), OX + 160, (480 - Util.loadImage("img_yyg").getHeight() >> 1) + OY, 0x11);
			
		Util.drawback(g, 10, 10);
	}
	private void setMusic() {
		int length = 2;
		if (isKeyPressed(65538)) {
			classflag = (++classflag) % length;
			switch (classflag) {
			case 0:
				minclassflag[1] = (audio.isSoundOn ? 0 : 1);
				break;
			case 1:
				minclassflag[2] = (isopenDH ? 0 : 1);
				break;
			default:
				break;
			}
		}else if (isKeyPressed(1025)) {
			// Adding length keeps the result non-negative, so 0 steps back to 1 instead of -1.
			classflag = (--classflag + length) % length;
			switch (classflag) {
			case 0:
				minclassflag[1] = (audio.isSoundOn ? 0 : 1);
				break;
			case 1:
				minclassflag[2] = (isopenDH ? 0 : 1);
				break;
			default:
				break;
			}
		} else if (isKeyPressed(4100)) {
			switch (classflag) {
			case 0:
				audio.isSoundOn = !audio.isSoundOn;
				minclassflag[1] = (audio.isSoundOn ? 0 : 1);
				break;
			case 1:
				isopenDH =!isopenDH;
				minclassflag[2] = (isopenDH ? 0 : 1);
				break;
			default:
				break;
			}
		} else if (isKeyPressed(16392)) {
			switch (classflag) {
			case 0:
				audio.isSoundOn = !audio.isSoundOn;
				minclassflag[1] = (audio.isSoundOn ? 0 : 1);
				break;
			case 1:
				isopenDH =!isopenDH;
				minclassflag[2] = (isopenDH ? 0 : 1);
				break;
			default:
				break;
			}
		}
		// This branch leaves the settings screen. It goes to state 99 when opened with setMusic,
		// restarts the CG when CGVisible, and otherwise returns to the title in state 3.
		if (Util.Mleft||Util.key_num[5]||Util.ok) {
			Util.Mleft=false;
			Util.key_num[5]=false;
			Util.ok=false;
			// Sound turned off here is stopped now, before the state change.
			if (!audio.isSoundOn) {
				audio.stop();
			}
			if (setMusic) {
				setMusic = false;
				jqStare=false;
				changeState((byte)99);
			} else if (CGVisible) {
				cg.scene = -1;
				cg.initCG2();
				changeState((byte)0);
			} else{
				changeState((byte)3);
				isTitle=true;
					choose=0;
			}
		}
	}

	private void renderBlank(Graphics graphics)
	{
	
	}
	 
	/** 要求重画
     */
    public static void redraw()
    {
        // inCanvas must be set before this is called.
        inCanvas.repaint();
    }
    public void run() {
		while (true) {
			long btime = 0L;
			if (appState == 3) {
				btime = System.currentTimeMillis();
			}
			if (!isAppRun)
				break;
			try {
				if(gsbj){			
			    tick++;
			    // tickX advances every 3 ticks and wraps after 13, so tickY grows once per 42
			    // ticks.
			    if(tick %3==0){
				   tickX++;
			    }
			    if(tickX>13){	
				tickY++;
				tickX=0 ;
			    }
			    }
				//暂停时只重绘
				while (ZT_KAKA) {
					repaint();
					serviceRepaints();
				}
				// 发短信
				while (SMSVisible) {
					sms.tick();
					repaint();
					serviceRepaints();
				}

				long starttime = System.currentTimeMillis();
				keyProcess();
				updateKey();
				updateState();
				repaint();
				serviceRepaints();
				// Forces a collection when less than 300 KB is free.
				if (Runtime.getRuntime().freeMemory() < 300 * 1024) {
					System.gc();
				}
				endtime = System.currentTimeMillis();
				if ((starttime+0) > endtime) {
					Thread.sleep(starttime+0 - endtime);
				}
			} catch (Exception e) {
				// The exception is only logged, so one failing frame does not end the loop.
				Util.Log("AbstractClient", e);
			}
			if (appState == 3) {
				msec1 += System.currentTimeMillis() - btime;
			}
			if (!Tfact) {break;}
		}
		// The loop ends when isAppRun or Tfact is false. Images are then released before the
		// application exits.
		Tfact=false;
		relaseIm();
		App.instance.exitApp();
	}
	private void updateState() {
		switch (appState) {
		case 1:
			// colCount stops at 40 in state 1.
			if (colCount < 40) {
				colCount++;
			}
			break;
		case 2:
			colCount++;
			// After 20 frames state 2 moves to 11, and after 20 more state 11 moves to 16. The
			// counter restarts at 0 for each.
			if (colCount >= 20) {
				changeState((byte) 11);
				colCount = 0;
			}
			break;
		case 11:
			colCount++;
			if (colCount >= 20) {
				changeState((byte) 16);
				colCount = 0;
			}
			break;
		case 13:
			updateMapScroll();
			break;
		case 14:
			updateState14();
			break;
		case 15:
			updateState15();
			break;
		case 17:
			updateState17();
			break;
		case 99:
			// Slides movex by 18 per frame: -180, -198, -216, -234, -252. Once movex is no longer
			// above -240, exitStep is reset every frame and movex stays at -252.
			if (exitStep < 11&& movex>-240) {
				movex = -180-exitStep*18;
				exitStep++;
			}else{
				exitStep = 0;
			}
			break;
		}

	}
	
	/**释放图片资源
	 * 
	 */
	private void relaseIm() {
		Util.ClearImg();
	}

 
	public void setBack(){//从backwordT恢复设置
		// Index 2 holding 0 means animation on. Index 4 is not read here.
		flipped = backwordT[0] == 1;
		handicap =  backwordT[1];
		isopenDH = backwordT[2]==0;
		level = backwordT[3];
		zhu = backwordT[5];
		ma = backwordT[6];
		pao = backwordT[7];
	}
	private void realseImg() {
		for (int i = 0; i < peoHead.length; i++) {
			peoHead[i]=null;
		}
	}
	/**
	 * peoHead needs at least 12 slots. A failed load stops the rest silently, and images already
	 * loaded are kept.
	 */
	public void loadImg() {
			try {
				peoHead[0] =Image.createImage("/p011.png");
				peoHead[1] =Image.createImage("/p012.png");
				peoHead[2] =Image.createImage("/p021.png");
				peoHead[3] =Image.createImage("/p022.png");
				peoHead[4] =Image.createImage("/p031.png");
				peoHead[5] =Image.createImage("/p032.png");
				peoHead[6] =Image.createImage("/p041.png");
				peoHead[7] =Image.createImage("/p042.png");
				peoHead[8] =Image.createImage("/p051.png");
				peoHead[9] =Image.createImage("/p052.png");
				peoHead[10] =Image.createImage("/p061.png");
				peoHead[11] =Image.createImage("/p062.png");
			} catch (Exception e) {
			}
	}
	/**
	 * Each call opens or creates the store and appends another one-byte record. Any exception
	 * makes it return false. The store stays open in havetry.
	 */
	public boolean save(String file) {
		boolean isSave;
		try {
			isSave=true;
			havetry = RecordStore.openRecordStore(file, true);
			final byte[] data = new byte[] { 2 };
			havetry.addRecord(data, 0, data.length);
		} catch (Exception ex) {
			isSave=false;
			ex.printStackTrace();
		}
		return isSave;
	}
	
}
