package com.cylazo.zgxqqd;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.briviro.plugin.vd.DefaultVirtualDevice;

public class CanvasApp extends Canvas implements Runnable {
	public static Image is_ZT;
	public static Image is_ZTBJ;
	public int People_id;
	private byte cursorState;

	public static boolean is_jhts;
	public static boolean is_loop;
	public static Image[] is_p;
	public static int is_For;
	public static RecordStore rs1;
	public static String is_play;
	public static int is_vol;
	public static boolean is_music;

	public static RecordStore Tip;
	public static RecordStore clean;
	public static RecordStore huiqi;

	public static boolean Tfact;
	public byte[] cleanqi;
	public byte[] huiN;
	public byte[] tipArry;

	public static boolean inpoint_telltrue;// 用来判断文档敲击
	public static boolean isNotOpen;// 未开启打开tips
	public static boolean isShop;// 是否打开商店
	boolean PayFull;// 道具上限

	static int Canju_num;

	public static int DalogCount;
	public static int Daloging;

	public static ManagerRMS recordManager;
	public static boolean music;

	static CanvasApp inCanvas;
	static Music musicyy;
	/**
	 * 第几章
	 */
	public static int zhangjie_index;
	public static int shili_choose;

	public static int cleanNum;

	public static boolean flipped;

	public static boolean ZT_KAKA;

	/**
	 * 临时声音
	 */
	public static int tempMusicVol;

	/**
	 * 对话文字
	 */
	public String[] GameDalog;

	/****
	 * 对话框
	 */
	public static boolean s_bMoive;

	protected static byte appState;
	/**
	 * 状态
	 */
	public byte tempState;

	public static int getNum;

	protected boolean isAppRun;

	public static int tipNum;

	public static Random rand;

	Random random;

	/**
	 * 字体
	 */
	public static Font font;

	static final int KW;

	public int menuchoose;

	public int kaichang_index;

	public boolean isopenDH;

	/**
	 * 弹出效果
	 */
	int changge;

	/**
	 * 上一个ID
	 */
	private int oldID;

	/**
	 * 获得时间
	 */
	public long time0;

	/**
	 * 开场棋子动画
	 */
	public int kaichang_qizi_index;

	public int juqing_mapindex;

	/**
	 * 字符串转化
	 */
	private StringLayout textLayout;

	StringLayout roleinfo;

	/**
	 * 回合数选择
	 */
	public int drawCanju_max;

	public int drawCanju_choose;

	private boolean GameOver;

	public int pauseflag;

	public MovingObject mo1;

	private int MenuId;

	private int menuScroll;

	private int exitStep;

	public int level;
	public int s_iKeyPress;

	private int tempKey;
	public boolean isok;
	private int confirmIndex;

	public boolean isTitle;
	public int junqingz;

	public boolean isMoveOver;

	/****
	 * 走棋过程中
	 */
	public boolean isMoveQZX;

	/**
	 * 走棋X
	 */
	public int movex;
	int d;
	private int vol;

	public int classflag;

	int[] backwordT;

	public int minclassflag[];
	public String s;
	public Audio audio;
	public int Sound_on;
	public int flashflag;

	public int handicap;

	public CG cg;

	public boolean SMSVisible;
	public SMS_QY sms;

	int Time;

	int injh;

	@Override
	protected void showNotify() {
		// Restarts the last sound with its saved name, loop flag and count.
		if (!BriviroActivity.in) {
			createSound(is_play, is_loop, is_For);
		}
	}

	@Override
	public void hideNotify() {
		if (!BriviroActivity.in) {
			if ((!SMSVisible) && (!ZT_KAKA)) {
				// States 77 and 78 keep their sound when the canvas is hidden.
				if (appState != 77 && appState != 78) {
					stopPlaying();
				}
			}
		}
	}

	public void yinyueguan() {
		// Pauses only when a player exists and the volume is above zero.
		if (musicyy != null && vol > 0) {
			System.out.println(1111111);
			musicyy.pauseMusic();
		}
		System.out.println(222222);
	}

	public void yinyuekai() {
		if (musicyy != null && vol > 0) {
			musicyy.resumeMusic();
		}
		System.out.println(444444);
	}

	public void hideNotify1() {
		tempState = appState;
		tempMusicVol = is_vol;
		is_music = music;
		Sound_on = 1;
		stopPlaying();
		// State 77 is one that hideNotify leaves playing, so a later hide does not stop the sound
		// again; tempState keeps the previous state.
		appState = 77;
	}

	public static final int abs(int nb) {
		return (nb < 0) ? (-nb) : nb;
	}

	public static final int rand(int modulo) {
		// Java % keeps the sign of the dividend, so the result ranges from -(modulo-1) to
		// modulo-1.
		return rand() % modulo;
	}

	public static final int rand(int start, int end) {
		// Inclusive range: rand(3, 5) takes a value mod 3 and adds 3, giving 3, 4 or 5.
		return abs(rand()) % (end - start + 1) + start;
	}

	public static final int rand() {
		return rand.nextInt();
	}

	public static void sleep(int time) {
		try {
			Thread.sleep(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static byte openRms(RecordStore rs) {
		byte t = 0;
		try {
			byte[] có = new byte[1];
			// An empty, missing or unreadable store yields 0, the default of the one-byte array.
			if (rs != null && rs.getNextRecordID() != 1) {
				có = rs.getRecord(1);
			}
			t = có[0];
		} catch (Exception e) {

		}
		return t;
	}

	public RecordStore openRms(String name, boolean saveIndex) {
		RecordStore rs = null;
		try {
			// The flag is passed as createIfNecessary; any failure returns null.
			rs = RecordStore.openRecordStore(name, saveIndex);
		} catch (Exception e) {

		}
		return rs;
	}

	public void initDate() {
		Tfact = true;
		// huiN, cleanqi and tipArry must already hold at least one byte before this runs.
		getNum = huiN[0];
		cleanNum = cleanqi[0];
		tipNum = tipArry[0];
		inCanvas = this;
		isAppRun = true;
		random = new Random();
		appState = 0;
		pauseflag = -1;
		flashflag = -1;
		junqingz = 200;
		exitStep = -5;
		roleinfo = new StringLayout();
		backwordT = new int[8];
		isopenDH = true;
		kaichang_index = 0;
		kaichang_qizi_index = 10;
		People_id = 0;
		juqing_mapindex = 1;
		zhangjie_index = 0;
		shili_choose = 0;
		drawCanju_max = 100;
		drawCanju_choose = 1;
		cursorState = 3;
		isMoveOver = true;
		isMoveQZX = true;
		movex = 0;
		confirmIndex = 0;
		classflag = 0;
		minclassflag = new int[8];
		flipped = false;
		handicap = 0;
		level = 0;
		MenuId = 0;
		menuScroll = 0;
		menuchoose = 9;
		s_iKeyPress = 0;
		tempKey = 0;
		isok = false;
		s = "";

		setFullScreenMode(true);
		recordManager = new ManagerRMS();
		createSound("musicm", true, 1);
		time0 = System.currentTimeMillis();
		audio = new Audio();
		textLayout = new StringLayout();
		isTitle = true;
		cg = new CG();
		mo1 = new MovingObject();
	}

	/**
	 * Uses audio, minclassflag and mo1, so initDate must have run first.
	 */
	public void init() {
		ManagerRMS.getRecord();
		int datas[] = ManagerRMS.getoption();
		flipped = (datas[0] == 1);
		handicap = datas[1];
		level = datas[2];
		audio.isSoundOn = datas[3] == 0;
		// Slot 1 of minclassflag mirrors the sound option: 0 when sound is on.
		minclassflag[1] = audio.isSoundOn ? 0 : 1;

		/**
		 * RMS
		 */
		Tip = openRms("TIP", true);
		clean = openRms("CLEAN", true);

		huiqi = openRms("HUI", true);

		MovingObject.res_load(MovingObject.SGFX_PLAYER);
		mo1.resList = MovingObject.SGFX_PLAYER;

		mo1.setAction(0, 0, true, true);
	}

	public void changeState(byte state) {
		// Clears pending input so a key from the old state does not act in the new one.
		Util.Mleft = false;
		Util.Mright = false;
		Util.ok = false;
		appState = state;
		// State 99 stops the audio before images are released.
		if (appState == 99) {
			audio.stop();
		}
		relaseIm();
	}

	@Override
	protected void paint(Graphics g) {
		DefaultVirtualDevice.smoothScale = true;
		g.setFont(font);
		g.setClip(0, 0, 320, 480);
		g.setColor(0);
		g.fillRect(0, 0, 320, 480);
		if (is_jhts) {
			if (injh == 0) {
				g.drawImage(Util.loadImage("img_y"), 0, 0, 0);
				g.drawImage(Util.loadImage("img_jx"), 111, 432, 0);
			} else {
				g.drawImage(Util.loadImage("img_r"), 0, 0, 0);
				g.drawImage(Util.loadImage("img_qd"), 111, 432, 0);
			}
		} else {
			drawBuffer(g);
			if (CanvasApp.isNotOpen) {
				// Time is shared with the PayFull tip below, so both counters advance together
				// when both tips are up; this tip hides after 30 frames, that one after 25.
				if (++Time > 30) {
					CanvasApp.isNotOpen = false;
					Time = 0;
				}
				g.setColor(30, 41, 147);
				g.drawRoundRect(100, 220, 120, 60, 10, 15);
				renderText("请先激活", 160, 240, 222, 255, 255, 0, 17);
			}
			if (CanvasApp.isShop) {
				// Centered on the 320x480 screen using Util.imgW and Util.imgH.
				g.drawImage(Util.loadImage("shop"), ((320 - Util.imgW) >> 1), ((480 - Util.imgH) >> 1), 0);
			}
			if (PayFull) {
				if (++Time > 25) {
					PayFull = false;
					Time = 0;
				}
				g.setColor(30, 41, 147);
				g.drawRoundRect(10, 220, 300, 60, 10, 15);
				renderText("道具数量达到上限，请使用后购买！", 160, 240, 222, 255, 255, 0, 17);
			}
			if (SMSVisible) {
				sms.paint(g);
			}
			if (ZT_KAKA) {
				// Anchor 40 is BOTTOM|RIGHT, pinning the backdrop to the lower-right corner; 20
				// below is TOP|LEFT.
				g.drawImage(is_ZTBJ, 319, 479, 40);
				g.drawImage(is_ZT, 88, 222, 20);
			}
		}
	}

	public void renderDalog(Graphics g) {
		if (s_bMoive) {
			// A tap is consumed once; if the text is still printing it goes to breakPrint instead
			// of advancing.
			if (inpoint_telltrue) {
				inpoint_telltrue = false;
				changge = 0;
				if (TextUtil.isPrintOver()) {
					CanvasApp.DalogCount++;
					// 判断是否为结束语
					if (!TextUtil.isNextPrint()) {
						// 几段文字结束后切入关卡
						s_bMoive = false;
						// 释放菜单文字信息
						TextUtil.releasePrintText(false);
						switch (Daloging) {
						case 13:
						case 33:
						case 56:
						case 82:
						case 120:
						case 144:
						case 173:
						case 195:
						case 218:
						case 233:
						case 249:
						case 289:
						case 312:
						case 345:
							changeState((byte) -17);
							break;
						case 24:
						case 42:
						case 64:
						case 97:
						case 127:
						case 152:
						case 205:
						case 226:
						case 240:
						case 265:
						case 299:
						case 320:
							// setDalog only acts while s_bMoive is false, so this chained jump to
							// dialog 356 works only because s_bMoive was cleared above; the return
							// skips the automatic advance below.
							setDalog(356);
							changeState((byte) 28);
							return;
						case 184:
						case 355:
							GameOver = true;
							break;
						default:
							break;
						}
						// Advancing stops at dialog 356.
						if (TextUtil.getDalogface()
								&& Daloging < 356) {
							d = 0;
							setDalog(++Daloging);
						}
						TextUtil.getDalogface();
					}
				} else {
					// 文字打印暂停
					TextUtil.breakPrint();
				}
			}
			/**
			 * 人名
			 */
			String name = "";

			switch (TextUtil.getActorHead()) {
			case 0:

				name = "杰拉尔：";

				break;

			case 1:
				name = "林菲娜:";
				break;

			case 2:
				name = "何浩然:";
				break;

			case 3:
				name = "赵云翔:";
				break;

			case 4:
				name = "李天豪：";
				break;

			case 5:
				name = "郑玲：";
				break;

			case 6:
				name = "众人：";
				break;

			case 9:

				name = "神秘人：";
				break;

			case 10:
				name = "雷欧：";
				break;

			case 11:
				name = "暗影：";
				break;

			case 12:
				name = "成熟男性：";
				break;

			case 13:
				name = "西装男士：";
				break;

			case 17:
				name = " ";
				break;

			case 22:
				// Actor 22 shows no name at all, actor 17 a blank one.
				name = null;
				break;
			default:
				break;
			}
			/**
			 * 切换人物
			 */
			switch (TextUtil.getActorHead()) {
			case 0:
			case 1:
				Drawnpcface(g, TextUtil.getActorHead(), TextUtil.getface());
				break;
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 11:
				Drawnpcface(g, TextUtil.getActorHead(), TextUtil.getface());
				break;
			case 8:
			case 13:
			case 17:
				Drawnpcface(g, TextUtil.getActorHead(), TextUtil.getface());
				break;
			default:
				break;
			}

			// The box is skipped only on the frame where the speaker differs from the previous
			// frame; oldID is updated at the end, so the next frame draws it.
			if (changge < 15 && oldID != TextUtil.getActorHead()) {
				changge++;
			} else {
				// 绘制菜单背景图片
				drawMenu_kuang(g, 0, 480 - KW * 2, 320, KW * 2);
				// 绘制文字
				String dialogText = GameDalog[Daloging];
				// Four character widths less 20; with a width of 16 this is 44.
				int textX = (Util.setFontWidth << 2) - 20;
				int textY = ((42 - Util.setFontHeight * 2) >> 1) + 480
						- 50;
				int charWidth = Util.font.charWidth('哈');
				// Wrap width is whole characters less five; with 16-pixel characters, (20-5)*16 =
				// 240.
				TextUtil.drawPrint_bian(g, dialogText, -1, 0, textX,
						textY, (320 / font.charWidth('宽') - 5) * charWidth,
						Util.setFontHeight * 2);
				if (name != null) {
					g.setClip(0, 0, 320, 480);
					g.setColor(0x0);
					g.setFont(Util.font);
					int FY = 10;
					// The name is drawn black at and one pixel above and below its place, then
					// white on top, giving an outline.
					g.drawString(name, 10, KW * 6 + 160 + FY, 0);
					g.drawString(name, 10, KW * 6 + 160 + FY, 0);
					g.drawString(name, 10, KW * 6 + 1 + 160 + FY, 0);
					g.drawString(name, 10, KW * 6 - 1 + 160 + FY, 0);
					g.setColor(0xffffff);
					g.drawString(name, 10, KW * 6 + 160 + FY, 0);
				}

			}
			oldID = TextUtil.getActorHead();
		}
	}

	/**
	 * 人物的表情头像
	 */
	private Image[] peoHead;

	public void Drawnpcface(Graphics g, int ID, int face) {
		g.setClip(0, 0, 320, 480);
		// Actor 10 shares actor 2's picture; IDs without a case draw nothing.
		switch (ID) {

		case 0:
			int x = 320 - 69;
			int y = 480 - (is_p[0].getHeight() >> 1) + 30;
			g.drawImage(is_p[0], x, y, Graphics.BOTTOM
					| Graphics.HCENTER);
			if (face > 0) {
				// Each actor owns two head slots: actor 0 uses peoHead[face-1], actor 1
				// peoHead[face+1], and so on in steps of two, so face 1 or 2 maps actor 0 to 0..1
				// and actor 1 to 2..3; face 0 draws no head.
				g.drawImage(peoHead[face - 1], x + 8, y
						- is_p[0].getHeight(), Graphics.TOP
						| Graphics.HCENTER);
			}

			break;
		case 1:
			x = 320 - 44;
			y = 480 - (is_p[1].getHeight() >> 1) + 30;
			g.drawImage(is_p[1], x, y, Graphics.BOTTOM
					| Graphics.HCENTER);
			if (face > 0) {
				g.drawImage(peoHead[face + 1], x - 6, y
						- is_p[1].getHeight(), Graphics.TOP
						| Graphics.HCENTER);
			}
			break;

		case 10:
		case 2:
			x = 320 - 73;
			y = 480 - (is_p[2].getHeight() >> 1) + 30;
			g.drawImage(is_p[2], x, y, Graphics.BOTTOM
					| Graphics.HCENTER);
			if (face > 0) {
				g.drawImage(peoHead[face + 3], x + 4, y
						- is_p[2].getHeight(), Graphics.TOP
						| Graphics.HCENTER);
			}
			break;

		case 3:
			x = 320 - 96;
			y = 480 - (is_p[3].getHeight() >> 1) + 30;
			g.drawImage(is_p[3], x, y, Graphics.BOTTOM
					| Graphics.HCENTER);
			if (face > 0) {
				g.drawImage(peoHead[face + 5], x + 5, y
						- is_p[3].getHeight(), Graphics.TOP
						| Graphics.HCENTER);
			}
			break;
		case 4:
			x = 320 - 73;
			y = 480 - (is_p[4].getHeight() >> 1) + 30;
			g.drawImage(is_p[4], x, y, Graphics.BOTTOM
					| Graphics.HCENTER);
			if (face > 0) {
				g.drawImage(peoHead[face + 7], x + 4, y
						- is_p[4].getHeight(), Graphics.TOP
						| Graphics.HCENTER);
			}
			break;
		case 5:
			x = 320 - 61;
			y = 480 - (is_p[5].getHeight() >> 1) + 30;
			g.drawImage(is_p[5], x, y, Graphics.BOTTOM
					| Graphics.HCENTER);
			if (face > 0) {
				g.drawImage(peoHead[face + 9], x + 14, y
						- is_p[5].getHeight(), Graphics.TOP
						| Graphics.HCENTER);
			}
			break;
		}

	}

	// 以下是设置存储数据的方法
	public void save(byte shili) {
		try {
			rs1 = RecordStore.openRecordStore("shili", true);
			byte[] his = new byte[1];
			his[0] = shili;
			// A store that never had a record is given record 1; otherwise record 1 is
			// overwritten.
			if (rs1.getNextRecordID() == 1) {
				rs1.addRecord(his, 0, his.length);
			} else {
				rs1.setRecord(1, his, 0, his.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 以下是读取存储数据的方法
	public int LoadSel() {
		byte[] buff = new byte[1];
		try {
			rs1 = RecordStore.openRecordStore("shili", false);
			if (rs1.getNextRecordID() == 0) {

				return -1;
			}
			buff = rs1.getRecord(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buff[0];
	}

	public static void setDalog(int zid) {
		if (CanvasApp.s_bMoive == false) {
			CanvasApp.DalogCount = 0;
			CanvasApp.Daloging = zid;
			s_bMoive = true;
			TextUtil.releasePrintText(false);
		}
	}

	public static void loadCanju_num(boolean isRead) {
		try {
			RecordStore rms = RecordStore.openRecordStore("canju_num", true);
			// Read falls back to 4 when the store has no records.
			byte[] r = new byte[] { 4 };
			if (isRead) {
				// 读取操作
				try {
					if (rms.getNumRecords() > 0) {
						r = rms.getRecord(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Canju_num = r[0];
			} else {

				try {
					// The stored value is one more than Canju_num, so 4 is saved as 5.
					r[0] = (byte) (Canju_num + 1);
					if (rms.getNextRecordID() == 1) {
						rms.addRecord(r, 0, r.length);
					} else {
						rms.setRecord(1, r, 0, r.length);
					}
				} catch (RecordStoreNotOpenException e) {
					e.printStackTrace();
				} catch (RecordStoreFullException e) {
					e.printStackTrace();
				} catch (RecordStoreException e) {
					e.printStackTrace();
				}
			}
		} catch (RecordStoreFullException e1) {
			e1.printStackTrace();
		} catch (RecordStoreNotFoundException e1) {
			e1.printStackTrace();
		} catch (RecordStoreException e1) {
			e1.printStackTrace();
		}
	}
}
