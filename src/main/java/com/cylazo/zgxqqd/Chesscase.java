/*
 * Runs one game of a red-versus-black board game and the screens drawn around it. The board lives
 * in `search.pos`, built by `reset()` from the player's setup or from a puzzle index. A move goes
 * through `CanKill` for the player, then `responseMove` for the computer reply, and
 * `checkGameOver` runs between them. The hint, remove and take-back actions run through
 * `huiqishezhi`, `delQiZi` and `removalLog`. The move methods block on their own thread and call
 * `repaint()` until the drawing methods clear shared flags (`kill`, `computerMovePending`,
 * `delAnimating`, `isShowChenk`), so the two sides must run on different threads. Most state is
 * static and shared with `CanvasApp`.
 */
package com.cylazo.zgxqqd;

import java.io.DataInputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.briviro.core123.DeviceManager;

public class Chesscase {

	/**
	 * Puzzle index, or -1 for a normal game; `reset()` and the win records pick their path from
	 * it.
	 */
	public static int Canjuselect;
	public static int delNum;
	/**
	 * Piece images indexed like `qizi`; static, so `relGameImg()` clears them for every instance.
	 */
	public static Image[] imgArr;
	public static boolean isShowChenk;
	public static boolean isShowTip;
	public static boolean is_pause;
	public static int isstartflag;
	public static boolean issubMenu1;
	public static CanvasApp mcancas;
	public static int phase;
	public static int theresult;
	public static boolean flipped = false;
	public static boolean huiqi = false;
	/**
	 * Three flags per slot; nothing here reads or writes them.
	 */
	public static boolean[] rms_moshi = new boolean[3];
	public static boolean[] rms_isnew = new boolean[3];
	/**
	 * Win flags: 2 rows of 27 columns, indexed by map slot 0..8 plus `optManIndex * 9`.
	 */
	public static boolean[][] xt = new boolean[2][27];

	// Piece image names indexed by piece code; entries from 24 on are the second piece set.
	public static final String[] qizi = { null, null, null, null, null, null, null, null, null,
			"rk", "ra", "rb", "rn", "rr", "rc", "rp", null, "bk", "ba", "bb",
			"bn", "br", "bc", "bp", null, null, null, null, null, null, null, null, null, "rk",
			"ra", "rb", "rn", "rr", "rc", "rp", null, "bk", "ba", "bb", "bn",
			"br", "bc", "bp" };

	public boolean computerToMove;
	public boolean People_jiangjun;

	public int turnCount;
	public byte moveState;

	/**
	 * Number of checks given against each king, capped at 10; `drawCheckFlame` draws a flame at 5
	 * or more.
	 */
	byte redCheckCount;
	byte blackCheckCount;
	public byte pauseframe;
	public byte drawkuangnum;

	public boolean hintReady;
	public boolean computerMovePending;
	/**
	 * Frame counter for `drawDel`; it runs from 1 to 12, then resets to 0.
	 */
	public byte delFrame;
	int delX;
	int delY;
	public boolean delAnimating;
	public byte tipType;
	public byte animFrame;

	/**
	 * Current frame, 0..3, of the four-frame flame strip over each king.
	 */
	byte redFireFrame;
	byte blackFireFrame;
	public boolean lastMoveCaptured;
	public boolean canMove;
	public int choose_index;
	/**
	 * Top-left pixel of the capture animation, taken from the cursor square.
	 */
	int ci_x, ci_y;

	public int currentX;
	public int currentY;
	public boolean delQiZi;
	public int drawkuang_index;
	public boolean isRMS;
	public boolean isShowHuiqi;
	public boolean jianzitishi;
	public boolean kill;
	public int mvLast;
	public int oldX;
	public int oldY;
	public int sqSelected;
	public byte subMenuIdenx1;
	public int top;

	public final String[] messages = new String[] { "已使用三次，请下局再使用",
			"只有您下子之后，方可悔棋", "您已经脱离主线。是否重新开始？" };

	public int[] drawwait_id = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
	public boolean Visible = false;
	/**
	 * Slide offset of the submenu in `drawGPS`, grown by 20 per frame up to 80.
	 */
	int mx = 0;
	/**
	 * Final and always null, so `drawAll` redraws every piece on every call.
	 */
	public final Image boardCache = null;
	public int level = 0;
	public int xinju = -1;
	public int count = 0;
	public boolean Isset = false;
	public boolean setModeOn = false;
	public int myTouxiang = 0, DuiShoutouxiang = 0;
	Random random = new Random();
	/**
	 * A 9 by 10 grid, one cell per board point; the menu actions zero it.
	 */
	int[][] movehelp = new int[9][10];
	public boolean needRedraw = true;
	public int pauseflag = 0;
	public int overflag = 0;
	/**
	 * Log of piece removals, three strings per removal: move number, square, piece code.
	 */
	public final Vector removalLog = new Vector();
	int canmovex = -1, canmovey = -1;
	public int movesq = -1;
	Random ran = new Random();
	public boolean sideChosen;
	public Search search;
	public final ManagerRMS rms;

	/**
	 * Copies the item counts from `CanvasApp`, chooses the two portrait indices and the board
	 * orientation, then creates the search and position. If a puzzle board array is given, it
	 * replaces the squares and `isstartflag` is set to 0. Finally the piece images are loaded.
	 */
	public Chesscase(CanvasApp mc, int canju, boolean moshi, byte[] canjuBoard) {
		CanvasApp.tipNum = CanvasApp.TiShi_Num;
		CanvasApp.cleanNum = CanvasApp.QingZi_Num;
		CanvasApp.getNum = CanvasApp.HuiQi_Num;
		is_pause = false;
		Canjuselect = -1;
		isstartflag = 35;

		mcancas = mc;
		Canjuselect = canju;
		this.setModeOn = moshi;

		if (Canjuselect == -1 && CanvasApp.xuanrenflag == -1) {
			sideChosen = false;
				// `Math.abs(nextInt() % 9)` gives 0..8. An equal pair is drawn again only once, so
				// the two can still match.
				myTouxiang = Math.abs(random.nextInt() % 9);
				DuiShoutouxiang = Math.abs(random.nextInt() % 9);
				if (myTouxiang == DuiShoutouxiang) {
					myTouxiang = Math.abs(random.nextInt() % 9);
				}
		} else {
			DuiShoutouxiang = CanvasApp.xuanrenflag;
			sideChosen = true;
			myTouxiang = Math.abs(random.nextInt() % 9);
				if (myTouxiang == DuiShoutouxiang) {
					myTouxiang = Math.abs(random.nextInt() % 9);
				}
		}


		// A puzzle always starts unflipped; a normal game takes its orientation from
		// `CanvasApp.flipped`.
		if (Canjuselect != -1) {
			flipped = false;
		} else {
			flipped = CanvasApp.flipped;
		}

		level = mcancas.level;

		search = new Search();
		search.pos = new Position();

		rms = new ManagerRMS(search);
		// The board array is used as it is, and `reset()` later loads a board again over it.
		if (canjuBoard != null) {
			Chesscase.isstartflag = 0;
			search.pos.squares = canjuBoard;
		}
		load();

	}

	public void load() {
		// Allocates a new array, so images from an earlier load are dropped. Empty names stay
		// null, and `drawQizi` skips null images.
		imgArr = new Image[48];
		for (int pc = 0; pc < 48; ++pc) {
			try {
				if (qizi[pc] != null && imgArr[pc] == null)
					imgArr[pc] = Util.loadImage(qizi[pc]);

			} catch (Exception e) {
				// Any load failure stops the game with an unchecked exception that keeps only the
				// message.
				throw new RuntimeException(e.getMessage());
			}
		}
	}

	/**
	 * Returns to a fresh game. It clears the counters, the removal log and the undo flag, loads
	 * the start position and puts the cursor at column 7, row 7. Then it clears the pause and
	 * result state.
	 */
	public void reset() {
		CanvasApp.canju_bushu = 0;
		removalLog.removeAllElements();
		Util.mapbgIndex = 1;

		redCheckCount = 0;
		blackCheckCount = 0;
		// The removal allowance comes from `CanvasApp.cleanNum`, which `delQiZi` lowers as it
		// spends it.
		delNum = CanvasApp.cleanNum;

		count = 0;
		huiqi = false;
		sqSelected = 0;

		if (setModeOn == true) {
			Isset = true;
		}

		// A normal game builds the board from the four values set in `mcancas`; a puzzle loads by
		// index.
		if (Canjuselect == -1) {
			search.pos.loadBoard(mcancas.zhu, mcancas.ma, mcancas.pao,
					mcancas.jiuzi);

		} else {
				search.pos.loadBoard(Canjuselect);
		}

		oldY = 7;
		oldX = 7;
		currentY = 7;
		currentX = 7;

		mvLast = 0;
		sqSelected = 0;
		turnCount = 0;

		// Pixel offset of the top of the board, used by every square-to-pixel conversion here.
		top = 67;
		phase = 0;
		moveState = 0;


		needRedraw = true;
		isstartflag = 35;
		is_pause = false;
		pauseflag = 0;

		// Pause-marker index used by `drawPauseScreen` (y = overflag * 30 + 66).
		overflag = -30;
		theresult = 0;

		CanvasApp.pointer_in = false;
	}

	/**
	 * Reads a whole resource into a byte array, using `available()` as the length. Returns null
	 * when the stream reports 0 bytes or when any exception occurs; the exception is only printed.
	 */
	public static byte[] Loaddata(String fileName) {
		byte[] data = null;
		try {
			DataInputStream tmp = new DataInputStream(DeviceManager.device
					.getResourceAsStream(fileName));
			int fileLen = tmp.available();
			if (fileLen != 0) {
				data = new byte[fileLen];
				for (int i = 0; i < data.length; i++) {
					data[i] = tmp.readByte();
				}
			}
			tmp.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	public void drawTextBox(Graphics g, String text, int x, int y) {
		// Draws the frame first, then resets the clip to the full 320 by 480 screen so the text is
		// not cut off by it.
		CanvasApp.drawMenu_kuang(g, 0, 460, 360, 140);
		g.setClip(0, 0, 320, 480);
		g.setFont(Util.defaultFont);
		g.setColor(0x000000);
		g.drawString(text, x, y, 0);
	}

	// Plays the three-frame piece removal animation, then ends the removal wait.
	public void drawDel(Graphics g, int x, int y) {
		// The counter is raised before the checks. Counts 1 to 3 show the left third of `delza`, 4
		// to 7 the middle third, 8 to 11 the right third, and 12 ends the animation.
		delFrame++;
		if (delFrame < 4) {
			Util.drawImage(g, Util.loadImage("delza"), 0, 0,
					Util.loadImage("delza").getWidth() / 3, Util.loadImage("delza").getHeight(), 0, x, y);
		} else if (delFrame < 8) {
			// Leaves removal mode on the second frame, so `drawQIpan` shows the normal buttons
			// again.
			if (delQiZi) {
				delQiZi = false;
			}
			Util.drawImage(g, Util.loadImage("delza"), Util.loadImage("delza").getWidth() / 3, 0,
					Util.loadImage("delza").getWidth() / 3, Util.loadImage("delza").getHeight(), 0, x, y);
		} else if (delFrame < 12) {
			Util.drawImage(g, Util.loadImage("delza"), Util.loadImage("delza").getWidth() * 2 / 3, 0,
					Util.loadImage("delza").getWidth() / 3, Util.loadImage("delza").getHeight(), 0, x, y);
		} else {
			delFrame = 0;
			// Clearing this releases the wait loop in `delQiZi`.
			delAnimating = false;
		}
	}

	/**
	 * Draws the three-row submenu strip `g51` sliding in from the right. The row at
	 * `CanvasApp.game_huiqu` is overdrawn from `g50`. `PX` and `PY` undo the current translation
	 * so drawing uses screen coordinates.
	 */
	public void drawGPS(Graphics g) {
		int y = 480 - Util.loadImage("k5").getHeight() - Util.loadImage("sure").getHeight() - 1;
		int w = Util.loadImage("g51").getWidth();
		int h = Util.loadImage("g51").getHeight() / 3;
		if (issubMenu1) {
			int PX = -g.getTranslateX();
			int PY = -g.getTranslateY();
			// slide the submenu in from the right edge
			if (mx < 80) {
				mx += 20;
			}
			g.drawImage(Util.loadImage("k5"), 320 - mx - 4 + PX, y + PY, 0);
			for (int i = 0; i < 3; i++) {
				g.setClip(320 - (mx >> 1) - 40 + PX, y + PY + 18 + (h + 5) * i, w, h);
				// Each row is clipped to one third of the strip with a 5-pixel gap. Subtracting `i
				// * h` shifts row i of the image into that clip.
				g.drawImage(Util.loadImage("g51"), 320 - mx + PX, y + PY + 18 + (h + 5) * i - i * h, 0);
				if (i == CanvasApp.game_huiqu) {
					g.setClip(320 - mx + PX, y + PY + 22 + CanvasApp.game_huiqu * Util.loadImage("g51").getHeight() / 3,
							Util.loadImage("g51").getWidth(), Util.loadImage("g51").getHeight() / 3);
					g.drawImage(Util.loadImage("g50"), PX + 320 - mx, y + PY + 18 + (h + 5) * i - i * h, 0);
					g.setClip(PX + 0, PY + 0, 320, 480);
				}
			}
			Util.drawback(g, 6, 6);
		}
	}

	/**
	 * `load02` is a strip of 15-pixel cells; the clip shows one cell, and `id` shifts the image
	 * left by `15 * id`.
	 */
	public void drawwait(Graphics g, int id, int x, int y) {
		g.setClip(x, y, 15, 15);
		g.drawImage(Util.loadImage("load02"), x - (15 * id), y, 0);
	}

	/**
	 * Runs the wait spinner and the capture animation one frame per paint. When animations are
	 * switched off, every flag is cleared at once, so the move methods blocked on them continue
	 * right away.
	 */
	public void drawAnimation(Graphics g) {
		if (!mcancas.isopenDH) {
			animFrame = 0;
			kill = false;
			computerMovePending = false;
		} else {

		if (computerMovePending) {
			animFrame++;
			// The wait lasts `Menu_nandu * 15` frames; for example, level 2 gives 30 frames.
			// Clearing the flag releases the loops in `CanKill`.
			if (animFrame >= (mcancas.Menu_nandu * 15)) {
				animFrame = 0;
				computerMovePending = false;
				computerToMove = false;
			}
			g.setClip(0, 0, 320, 480);
			g.drawImage(Util.loadImage("load01"), (320-Util.imgW >> 1), 480-Util.imgH >> 1, 0);

			// Pixel offsets of the ten dots on a ring. Each dot shows cell `(i + animFrame) % 10`,
			// so the shading turns one step per frame.
			int drawwait_x[] = { 22, 9, 1, 1, 9, 22, 35, 44, 43, 35 };
			int drawwait_y[] = { 0, 4, 15, 29, 40, 44, 40, 29, 15, 4 };
			for (int i = 0; i < 10; i++) {
				int a = (drawwait_id[i] + animFrame) % 10;
				drawwait(g, a, (148 - drawwait_x[i]) + 25, (257 - drawwait_y[i]));
			}

		}

		if (kill) {
			animFrame++;
			// After the increment, frame 1 shows the first 60-pixel cell of `za`, frame 2 the
			// second, and frames 3 and 4 the third. Frame 5 ends the animation.
			if (animFrame < 2) {
				Util.drawImage(g, Util.loadImage("za"), 0, 0, 60,
						 Util.loadImage("za").getHeight(), 0, ci_x + 8,
						ci_y + (28));
			} else if (animFrame < 3) {
				Util.drawImage(g, Util.loadImage("za"), 60, 0, 60,
						 Util.loadImage("za").getHeight(), 0, ci_x + 8,
						ci_y + 28);
			} else if (animFrame < 5) {
				Util.drawImage(g, Util.loadImage("za"), 120, 0, 60,
						 Util.loadImage("za").getHeight(), 0, ci_x + 8,
						ci_y + 28);
			} else {
				animFrame = 0;
				kill = false;
				// After a capture, the wait spinner starts for the computer's turn, unless a check
				// is being shown or the game is `rrdz`.
				if (computerToMove && !(CanvasApp.rrdz)) {
					if (!isShowChenk) {
						animFrame = 0;
						computerMovePending = true;
					}
				}
				computerToMove = false;
			}
		}
		}
	}

	/**
	 * Draws the save-confirmation screen with the puzzle name and a wrapped message. `AX` and `AY`
	 * turn translated coordinates into screen coordinates.
	 */
	public void drawSave(Graphics g, int type_key) {
		g.setColor(208, 159, 110);
		g.fillRect(0, 0, 320, 480);
		g.drawImage(Util.loadImage("bg"), 0, 0, 0);
		g.drawImage(Util.loadImage("save"), 160, 20, Graphics.TOP | Graphics.HCENTER);
		int AX = 0;
		int AY = 0;
		String[] Sstr;
		int w, h;
		AX = -g.getTranslateX();
		AY = -g.getTranslateY();
		g.setClip(0, 0, 320, 480);
		g.drawImage(Util.loadImage("rms_kuang"), 160, 100, 0x11);
		g.setColor(0xffffff);
		g.setFont(Util.defaultFont);
		g.drawString(mcancas.canjuName[CanvasApp.zhangjie_index], 160, 120, 0x11);
		String mes = "当前游戏已保存，下次继续游戏,进入存档会重新开始这个关卡";
		w = CanvasApp.KW >> 1;
		// Splits the message into lines that fit inside `(KW << 2) - setFontWidth` pixels.
		Sstr = FromQY.parseTxt(mes, (CanvasApp.KW << 2) - Util.setFontWidth, Util.font, '\n');
		h = 140;

		CanvasApp.drawMenu_kuang(g, w + AX + 20 + 20, h + AY + 50, CanvasApp.KW * 5, 120);
		// Adds the translation in effect after the frame is drawn, so the clip and text line up
		// with it.
		AX += -g.getTranslateX();
		AY += -g.getTranslateY();
		g.setClip(0 + AX, 0 + AY, 320, 480);
		for (int i = 0; i < Sstr.length; ++i) {
			g.setFont(Util.font);
			g.drawString(Sstr[i], Util.setFontWidth + w + AX + 20 + 20,
					Util.setFontHeight * i + h + 10 + AY + 50, 0);
		}

		Util.drawback(g, 6, 6);

	}

	/**
	 * Draws the in-game menu from the six-row strip `gamemenu`, with the selected row taken from
	 * `gamemenu0`. `ly` is the y of the row at `CanvasApp.is_pause_ID`.
	 */
	public void drawGameMenu(Graphics g) {
		g.drawImage(Util.loadImage("bg"), 0, 0, 0);
		g.drawImage(Util.loadImage("kk2line"), 0, CanvasApp.KW + 100, 0);
		g.drawImage(Util.loadImage("kk2line"), 0, CanvasApp.KW + 226 + 100, 0);
		Tools.drawAlphaRect(g, CanvasApp.argb, 0, CanvasApp.KW + 100, 320, 230, false);

		int x_ = (320 - Util.loadImage("gamemenu").getWidth()) >> 1;
		int y_ = CanvasApp.KW + 150;
		int w_ = Util.loadImage("gamemenu").getWidth();
		int h_ = Util.loadImage("gamemenu").getHeight() / 6;
		int ly = CanvasApp.KW + 150 + CanvasApp.is_pause_ID * ((Util.loadImage("gamemenu").getHeight() / 6) + 5);
		int j = 0;

		// j selects which row of the menu strip is shown for item i
		if (CanvasApp.rms_moshi) {
			for (int i = 0; i < 6; i++) {
				g.setClip(x_, (h_ + 5) * i + y_, w_, h_);
				if (i < 4) {
					j = i;
				} else if (i == 4) {
					j = 5;
				} else if (i == 5) {
					j = 4;
				}
				g.drawImage(Util.loadImage("gamemenu"), x_, (h_ + 5) * i + y_ - j * h_, 0);
				if (i == CanvasApp.is_pause_ID) {
					g.setClip(x_, ly, w_, h_);
					g.drawImage(Util.loadImage("gamemenu0"), x_, (h_ + 5) * i + y_ - j * h_, 0);
				}
			}
		} else {
			// The five-item layout leaves out strip row 1: the rows shown are 0, 2, 3, 5 and 4.
			for (int i = 0; i < 5; i++) {
				g.setClip(x_, (h_ + 5) * i + y_, w_, h_);
				if (i < 1) {
					j = i;
				} else if (i == 1) {
					j = 2;
				} else if (i == 2) {
					j = 3;
				} else if (i == 3) {
					j = 5;
				} else if (i == 4) {
					j = 4;
				}
				g.drawImage(Util.loadImage("gamemenu"), x_, (h_ + 5) * i + y_ - j * h_, 0);
				if (i == CanvasApp.is_pause_ID) {
					g.setClip(x_, ly, w_, h_);
					g.drawImage(Util.loadImage("gamemenu0"), x_, (h_ + 5) * i + y_ - j * h_, 0);
				}
			}
		}
		g.setClip(0, 0, 320, 480);
		Util.drawback(g, 6, 6);

	}

	/**
	 * Draws each occupied board square. Adding 24 to the piece code picks the second image set
	 * when `CanvasApp.qizi` is non-zero; for example, code 9 gives image 33.
	 */
	public void drawAll( Graphics mg ) {
		if (boardCache == null) {
			needRedraw = true;
		}

		if (needRedraw) {
			mg.setColor(0xffffff);
			for (int sq = 0; sq < 256; ++sq) {
				// The position array has 256 slots, and only those inside the board are drawn.
				if (!Position.IN_BOARD(sq)) {
					continue;
				}
				int pc = search.pos.squares[sq];
				if (pc > 0) {
					drawQizi(mg, imgArr[(CanvasApp.qizi != 0 ? 24 : 0) + pc], sq);
					drawCheckFlame(mg, pc, sq);
				}
			}

			needRedraw = false;
		}

	}

	// Draws the flame over a king once its side has been checked often enough.
	private void drawCheckFlame(Graphics g, int pc, int sq) {
		int sqx, sqy;
		if (pc == 9) {
			if (redCheckCount >= 3 && redCheckCount < 5) {
				int sqLocal = (flipped ? Position.SQUARE_FLIP(sq) : sq);
				Position.FILE_X(sqLocal);
				Position.RANK_Y(sqLocal);

			} else if (redCheckCount >= 5) {
				int sqLocal = (flipped ? Position.SQUARE_FLIP(sq) : sq);
				sqx = (Position.FILE_X(sqLocal) - 3) * Util.qiziWidth - 4;
				sqy = top
						+ (Position.RANK_Y(sqLocal) - 3) * Util.qiziHeight - 4;
				if (isShowChenk) {
					// While a check is shown, the frame is raised and halved, which slows the
					// flame. The modulo below keeps it in 0..3 to pick one quarter of `huo`.
					redFireFrame = (byte) ((++redFireFrame / 2) % 4);
				} else {
					++redFireFrame;
				}

				redFireFrame = (byte) (redFireFrame % 4);
				Util.drawImage(g, Util.loadImage("huo"),
						(Util.loadImage("huo").getWidth() / 4) * redFireFrame, 0,
						Util.loadImage("huo").getWidth() / 4, Util.loadImage("huo").getHeight(), 0,
						sqx + 12 + 15, sqy - 16 + 42);

			}

		} else if (pc == 17) {
			if (blackCheckCount >= 3 && blackCheckCount < 5) {
				int sqLocal = flipped ? Position.SQUARE_FLIP(sq) : sq;
				Position.FILE_X(sqLocal);
				Position.RANK_Y(sqLocal);

			} else if (blackCheckCount >= 5) {
				int sqLocal = flipped ? Position.SQUARE_FLIP(sq) : sq;
				sqx = (Position.FILE_X(sqLocal) - 3) * Util.qiziWidth - 4;
				sqy = top
						+ (Position.RANK_Y(sqLocal) - 3) * Util.qiziHeight - 4;
				if (isShowChenk) {
					blackFireFrame = (byte) ((++blackFireFrame / 2) % 4);
				} else {
					++blackFireFrame;
				}

				blackFireFrame = (byte) (blackFireFrame % 4);

				Util.drawImage(g, Util.loadImage("huo"),
						(Util.loadImage("huo").getWidth() / 4) * blackFireFrame, 0,
						Util.loadImage("huo").getWidth() / 4, Util.loadImage("huo").getHeight(), 0,
						sqx + 12 + 15, sqy - 20 + 42);
			}
		}
	}

	/**
	 * Draws the board background only; the empty `if` blocks draw nothing.
	 */
	public void drawQipan(Graphics g) {
		g.drawImage(Util.loadImage("bg"), 0, 0, 0);
		Util.drawImage(g, Util.loadImage("bobg3"), 0 , 0, Util.imgW, Util.imgH, 0, 0,0x05);
		g.setColor(0xffff00);
		if (sideChosen) {
		}
		if (!CanvasApp.rrdz) {
		}
	}

	/**
	 * Draws the board background. In shop mode it adds the back button; otherwise it adds the
	 * three item icons with their counts.
	 */
	public void drawQIpan(Graphics g) {
		g.drawImage(Util.loadImage("bg"), 0, 0, 0);
		Util.drawImage(g, Util.loadImage("bobg3"), 0, 0, Util.imgW, Util.imgH, 0, 0, 0x05);
		g.setColor(0xffff00);

		if (sideChosen) {
		}

		if (!CanvasApp.rrdz) {
		}
		
		if(CanvasApp.isShop){
			g.drawImage(Util.loadImage("back"), 320 - Util.imgW, 480 - Util.imgH, 0);
			
		}else{
			int XX = 75;
			int YY = 430;

			g.setFont(Util.defaultFont);

			g.drawImage(Util.loadImage("shop0"), XX, YY, 0);
			CanvasApp.renderText("" + CanvasApp.TiShi_Num, XX+30, 34+430, 222, 255, 255, 0, 40);
			g.drawImage(Util.loadImage("shop1"), XX+55, YY, 0);
			CanvasApp.renderText("" + CanvasApp.HuiQi_Num, XX+85, 34+430, 222, 255, 255, 0, 40);
			g.drawImage(Util.loadImage("shop2"), XX+110, YY, 0);
			CanvasApp.renderText("" + CanvasApp.QingZi_Num, XX+140, 34+430, 222, 255, 255, 0, 40);
		}

		// The menu and right button are shown only when no overlay, pause or end state is active.
		// In removal mode the right button is `back` instead of `rpq`.
		if (!issubMenu1 && !is_pause && !isShowHuiqi && !jianzitishi
				&& phase != 3 && !CanvasApp.ZT_KAKA && !CanvasApp.isShop) {
			g.setClip(0, 0, 320, 480);
			if (!delQiZi) {
				g.drawImage(Util.loadImage("menu"), 0, 480- Util.imgH, 20);
			}
			if (delQiZi) {
				g.drawImage(Util.loadImage("back"), 320 - Util.imgW, 480 - Util.imgH, 0);
			} else {
				g.drawImage(Util.loadImage("rpq"), 320
						- Util.imgW, 480
						- Util.imgH, 0);
			}
		}

	}

	/**
	 * Converts a square to pixels on the flipped or unflipped board. `FILE_X` and `RANK_Y` minus 3
	 * give 0-based columns and rows.
	 */
	private void drawQizi( Graphics g, Image image, int sq) {
		int sqLocal = (flipped ? Position.SQUARE_FLIP(sq) : sq);
		int sqx = (Position.FILE_X(sqLocal) - 3) * Util.qiziWidth + (Util.qiziWidth >> 1)
				- 10 + (Util.qiziWidth >> 1) ;
		int sqy = top + (Position.RANK_Y(sqLocal) - 3) * Util.qiziHeight + 10
				+ ((Util.qiziHeight >> 1) * 3);
		int py;
		// A small upward nudge that grows toward the top of the screen. `sqy` equal to exactly 164
		// gets -2, since neither of the first two tests matches it.
		if (sqy < 164) {
			py = -8;
		} else if (sqy < 194 && sqy > 164) {
			py = -5;
		} else {
			py = -2;
		}
		if (image != null) {
			if (movesq != sq) {
				g.drawImage(image, sqx + 2, sqy + py - 3, 20);
			} else {
				g.drawImage(image, sqx + 2, sqy + py - 3, 20);
			}
		}
	}

	/**
	 * Draws a selection frame on a square. Style 1 steps through a three-cell strip 36 pixels
	 * wide, once every 5 calls; for example, index 12 gives 12 / 5 % 3 = 2, an offset of 72. Style
	 * 2 steps through five cells 21 pixels wide, once every 2 calls. Any other style draws one
	 * fixed region with offsets `x` and `y`. Rows here are 31 pixels apart, not `qiziHeight`.
	 */
	public void drawkuang2(Graphics g, Image image, int sq, int w, int h, int x,
			int y, int px, int py, int frameStyle) {
		int sqLocal = (flipped ? Position.SQUARE_FLIP(sq) : sq);
		int sqx = (Position.FILE_X(sqLocal) - 3) * Util.qiziWidth + px + (Util.qiziWidth >> 1)
				- 5 ;
		int sqy = top + (Position.RANK_Y(sqLocal) - 3) * 31 + py
				+ 48 ;

		if (frameStyle == 1) {
			drawkuang_index++;
			g.setClip( sqx - 7, sqy - 7, w, h);
			g.drawImage(image, sqx - 7 - (drawkuang_index / 5) % (3) * 36, sqy
					- 7 - y - 2, 20);
			g.setClip(0, 0, 320, 480);
		} else if (frameStyle == 2) {

			int py_3;
			int clip_y;
			drawkuang_index++;
			if (sqy <= 88 * 2) {
				py_3 = -11;
				clip_y = py_3;
			} else {
				py_3 = -1;
				clip_y = -6;
			}

			g.setClip(sqx + 6, sqy + clip_y - 2, w, h);
			g.drawImage(image, sqx + 6 - (drawkuang_index / 2) % 5 * 21, sqy
					- y + py_3 - 2 - 2, 20);
			g.setClip(0, 0, 320, 480);

		} else {
			int py_3 = 0;
			if (sqy > 75 * 2 && sqy <= 95 * 2) {
				py_3 = -2;
			} else if (sqy < 75 * 2) {
				py_3 = -4;
			} else {
				if (py == 0) {
					py_3 = 4;
				} else {
					py_3 = 2;
				}
			}

			g.setClip((Util.qiziWidth >> 1) + sqx - 4, sqy + py_3 - 2, w, h);
			g.drawImage(image, sqx - x + (Util.qiziWidth >> 1) - 4, sqy - y + py_3
					- 2 - 2, 20);


			g.setClip(0, 0, 320, 480);

		}

	}

	/**
	 * Draws the pause box with two option rows at y 66 and 96. The marker goes at `overflag * 30 +
	 * 66`, so `overflag` 0 or 1 lines it up with a row.
	 */
	public void drawPauseScreen(Graphics g) {
		g.setColor(208, 159, 110);
		g.fillRect(0, 0, 320, 480);

		 g.drawImage(Util.loadImage("kuang2"), (360-Util.loadImage("kuang2").getWidth())/2, 20, 0);
		
					Util.drawImage(g, Util.loadImage("pause"), 25, 0,25,13,0,167,38);
					Util.drawImage(g, Util.loadImage("option"), 0, 0,7,13,0,88,overflag * 30+66);
					Util.drawImage(g, Util.loadImage("pause"), 0, 26,51,13,0,101,66);
					Util.drawImage(g, Util.loadImage("pause"), 0, 52,51,13,0,101,96);	
					g.drawImage(Util.loadImage("kuang"), 0, 640-Util.loadImage("kuang").getHeight(), 0);
					Util.drawImage(g, Util.loadImage("pause"), 0, 0,25,13,0,12,623);

	}

	// Returns true when the game has ended (mate, repetition or move limit) and sets theresult.
	private boolean checkGameOver(boolean indexSide) {
		boolean end = false;
		// `theresult` 1 means the player won and 2 means the player did not. In `rrdz` mode it
		// follows `sdPlayer`; otherwise `indexSide` false (checked after the player's move) gives
		// 1.
		if (search.pos.isMate()) {
			if (CanvasApp.rrdz) {
				theresult = (search.pos.sdPlayer == 1 ? 1 : 2);
			} else {
				theresult = (!indexSide ? 1 : 2);
			}

			if (theresult == 1) {
				if(Canjuselect != -1){
				// Row 0 of xt records puzzle wins and row 1 new-game wins. The column is the puzzle
				// index folded to 0..8 plus optManIndex * 9, inside the 27 columns.
				xt[0][Canjuselect % 9
							+ CanvasApp.optManIndex * 9] = true;
				}else if(Canjuselect==-1 && xinju != -1){
					xt[1][xinju
					                             			+ CanvasApp.optManIndex * 9] = true;
				}
			}
			
			// Once both win flags for the current map slot are set, the map and the opponent move
			// on one slot, wrapping modulo 9, and the map-move flags are set.
			if(xt[0][mcancas.mapIndex+ CanvasApp.optManIndex * 9]&&xt[1][mcancas.mapIndex+ CanvasApp.optManIndex * 9]){
				mcancas.mapIndex++;
		 		 mcancas.mapIndex=mcancas.mapIndex%9;
		 		CanvasApp.xuanrenflag +=1;
		 		CanvasApp.xuanrenflag = CanvasApp.xuanrenflag % 9;
		 		mcancas.isMoveQZX = true;
		 		mcancas.isMoveOver = true;
		 		mcancas.mapMoveX = false;
		 		mcancas.mapMoveY = false;
		 		mcancas.isMoveQZ = false;
			 		 		
			}
			// Saved after any mate, whether the player won or lost.
			ManagerRMS.writeRecord();
			end = true;

		} else {

			// `repStatus(3)` is non-zero when a repetition is found. Its value, negated for
			// `indexSide` true, decides the result: only a value below -900 counts as a player
			// win.
			int vlrep = search.pos.repStatus(3);
			if (vlrep > 0) {
				vlrep = (indexSide ? -search.pos.repValue(vlrep) : search.pos
						.repValue(vlrep));

				theresult = (vlrep > 900 ? 2 : (vlrep < -900 ? 1
						: 2));

				end = true;
			} else {
				// Reaching move 999 ends the game as not won.
				if (search.pos.moveNum == 999) {
					theresult = 2;
					end = true;
				} else {
					end = false;
				}
			}
		}
		return end;
	}

	/**
	 * Plays the player's move `inMvLast`, then blocks until its animation finishes. Returns false
	 * if the move is illegal or `makeMove` refuses it. Returns true if the move was made, or if
	 * key 9 was pending; in that case the key is cleared and nothing is played.
	 */
	public boolean CanKill(int inMvLast) {
		boolean result = true;
		if (Util.key_num[9]) {
			Util.key_num[9] = false;
		} else {
			if (search.pos.legalMove(inMvLast)) {
				int pc = search.pos.squares[Position.DST(inMvLast)];
				for (int j = 0; j < search.pos.squares.length; j++) {

				}

				if (search.pos.makeMove(inMvLast)) {
					CanvasApp.canju_bushu++;
					lastMoveCaptured = false;
					boolean isCheck = false;
					// Counts checks given, capped at 10. When not flipped, the player's move
					// checks black. `responseMove` counts the other way round.
					if (search.pos.inCheck()) {
						computerMovePending = false;
						CanvasApp.canju_yes = true;

						isCheck = true;
						isShowChenk = true;
						if (flipped) {
							if (redCheckCount < 10) {
								redCheckCount++;
							}
						} else {
							if (blackCheckCount < 10) {
								blackCheckCount++;
							}
						}

					}

					// Quiet move: unless a check is shown or the game is `rrdz`, the spinner
					// starts and this thread polls every 80 ms. `drawAnimation` clears the flag,
					// which ends the loop; calling this from the paint thread would hang.
					if (pc == 0) {
						lastMoveCaptured = true;
						computerToMove = false;
						computerMovePending = false;
						if (!CanvasApp.rrdz && !isShowChenk) {
							computerMovePending = true;
							computerToMove = true;

						}

						sqSelected = 0;
						// The cursor, offset by 3, gives the destination square used to place the
						// animation.
						int sq = Position.COORD_XY(currentX + 3, currentY + 3);
						ci_x = (Position.FILE_X(sq) - 3) * Util.qiziWidth;
						ci_y = top + (Position.RANK_Y(sq) - 3) * Util.qiziHeight;

						// wait until the drawing thread has finished the waiting animation
						while (computerMovePending) {
							try {
								mcancas.repaint();
								Thread.sleep(5 * 16);

							} catch (InterruptedException ex) {
								ex.printStackTrace();
							}
						}
					}

					// Capture: `kill` starts the crash animation, and this thread waits until it
					// and any spinner after it are both done. The spinner follows only when
					// `pointer_in` is set.
					if (pc > 0) {

						lastMoveCaptured = true;
						kill = true;
						animFrame = 0;
						computerToMove = false;
						computerMovePending = false;
						if (!CanvasApp.rrdz && CanvasApp.pointer_in
								&& !isShowChenk) {
							computerToMove = true;
						}

						int sq = Position.COORD_XY(currentX + 3, currentY + 3);
						ci_x = (Position.FILE_X(sq) - 3) * Util.qiziWidth;
						ci_y = top + (Position.RANK_Y(sq) - 3) * Util.qiziHeight;

						while (kill || computerMovePending) {
							try {
								mcancas.repaint();
								Thread.sleep(5 * 16);
							} catch (InterruptedException ex) {
								ex.printStackTrace();
							}
						}
					}

					int handIndex = (search.pos.sdPlayer != 1 ? DuiShoutouxiang : myTouxiang);
					if (isCheck) {
						
							if (sideChosen == false && handIndex == 4) {
									
							} else {
							}

					} else {
						if (!lastMoveCaptured) {
							if (mcancas.audio.isSoundOn) {
								CanvasApp.stopPlaying();
								mcancas.createSound("down", false, 1);
							}
						} else {
								if (sideChosen == false && handIndex == 4) {
								} else {
								}
						}
					}

					sqSelected = 0;
					// Kept as the last move so the hint and undo code can compare against it.
					mvLast = inMvLast;
					return result;
				}
			}
			result = false;
		}

		return result;
	}

	// Removes the selected opponent piece, then lets the computer answer.
	public void delQiZi() {
		// The cursor is in screen orientation, so it is flipped back to a board square before the
		// piece is read.
		int sq = Position.COORD_XY(currentX + 3, currentY + 3);
		if (flipped) {
			sq = Position.SQUARE_FLIP(sq);
		}
		int pc = search.pos.squares[sq];
		if (flipped) {
			// When flipped, only codes 10 to 15 can be removed, and when not flipped only 18 to
			// 23. Both kings (9 and 17) are excluded. `changeSide` gives the turn to the other
			// side as though a move had been made.
			if (pc != 0 && pc > 9 && pc <= 15) {
				search.pos.changeSide();
				// The three entries pushed here are the ones `huiqishezhi` case 2 reads back, from
				// the end, to restore the piece.
				removalLog.addElement(String.valueOf(search.pos.moveNum));
				removalLog.addElement(String.valueOf(sq));
				removalLog.addElement(String.valueOf(search.pos.squares[sq]));
				search.pos.squares[sq] = 0;
				delQiZi = false;
				delAnimating = true;
				while (delAnimating) {
					try {
						mcancas.repaint();
						Thread.sleep(20);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
				if (!responseMove()) {
					moveState = 0;
					phase = 3;
					needRedraw = true;
				}
			}
		} else if (pc != 0 && pc > 17 && pc <= 23) {
			search.pos.changeSide();
			removalLog.addElement(String.valueOf(search.pos.moveNum));
			removalLog.addElement(String.valueOf(sq));
			removalLog.addElement(String.valueOf(search.pos.squares[sq]));
			search.pos.squares[sq] = 0;
			// The removal allowance is spent and saved only on this unflipped path, and only while
			// removal mode is still on.
			if (delQiZi) {
				CanvasApp.cleanNum--;
				CanvasApp.QingZi_Num--;
				CanvasApp.inCanvas.rms_kaka.rms_player_write();
			}
			delAnimating = true;
			// Waits for `drawDel` to play the three frames and clear `delAnimating`.
			while (delAnimating) {
				try {
					mcancas.repaint();
					Thread.sleep(20);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
			if (!responseMove()) {
				moveState = 0;
				phase = 3;
				needRedraw = true;
			}
		}
	}

	// Lets the computer reply; returns true while the game goes on.
	public boolean responseMove() {

		int sq_Selected, pc;
		if (Util.key_num[9]) {
			Util.key_num[9] = false;
		} else {
			hintReady = false;

			while (isShowChenk) {
				try {
					mcancas.repaint();
					Thread.sleep(20);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}

			}
			// Undo becomes possible after the first reply. When flipped, it waits until `count` is
			// non-zero.
			if (!checkGameOver(false)) {
				if (phase != 3) {
					if (flipped && count != 0) {
						huiqi = true;
						Isset = false;
					} else if (!flipped) {
						huiqi = true;
					
					}

				}
				if (phase != 3) {
					if (flipped && count == 0 && setModeOn) {
						Isset = true;

					}
					if (!flipped) {
						Isset = false;
					}
				}

				count++;
				// The search budget grows fourfold per level: levels 0, 1, 2 and 3 give 1, 4, 16
				// and 64.
				int max_search_time = 1 << (level << 1);

				search.searchMain(max_search_time);

				// In `rrdz` mode the search still runs, but its move is not played.
				if (CanvasApp.rrdz == false) {

					pc = search.pos.squares[Position.DST(search.mvResult)];
					boolean isOK = search.pos.makeMove(search.mvResult);

					mvLast = search.mvResult;
					sq_Selected = Position.DST(mvLast);
					// The cursor jumps to the destination, flipped for screen display, so the
					// capture animation is placed there.
					sq_Selected = (flipped ? Position.SQUARE_FLIP(sq_Selected)
							: sq_Selected);

					currentX = Position.FILE_X(sq_Selected) - 3;
					currentY = Position.RANK_Y(sq_Selected) - 3;

					if (isOK) {
						lastMoveCaptured = false;
						if (pc > 0) {
							lastMoveCaptured = true;
							kill = true;
							animFrame = 0;
							int sq = Position.COORD_XY(currentX + 3,
									currentY + 3);
							ci_x = (Position.FILE_X(sq) - 3) * Util.qiziWidth;
							ci_y = top + (Position.RANK_Y(sq) - 3)
									* Util.qiziHeight;
						}
					}

					phase = 1;
					moveState = 0;
					needRedraw = true;

					boolean isCheck = false;
					if (search.pos.inCheck()) {
						isShowChenk = true;
						isCheck = true;
						if (flipped) {
							if (blackCheckCount < 10) {
								blackCheckCount++;
							}
						} else {
							if (redCheckCount < 10) {
								redCheckCount++;
							}
						}

					}
					if (isCheck) {
					} else if (lastMoveCaptured) {

						// With opponent portrait 4, sound on and a capture made, this thread waits
						// an extra 2 seconds.
						if (DuiShoutouxiang == 4) {
							if (mcancas.audio.isSoundOn) {
								try {
									Thread.sleep(2000);

								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						} else {
						}
					}
				}

				try {
					Thread.sleep(500);

				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
				// After a 500 ms pause the cursor returns to `oldX` and `oldY`, which `reset()`
				// sets to 7, 7.
				currentX = oldX;
				currentY = oldY;
				if (!checkGameOver(true)) {
					return true;
				}
			}
		}

		return false;
	}

	public void choosesetqizi(int select_x, int select_y) {
		// The cursor moves only while moving is allowed, no check is shown and `phase` is not 2.
		if (phase != 2 && canMove && !isShowChenk ) {
					currentX = select_x;
					currentY = select_y;
		}
	}

	/**
	 * Carries out the pause-menu item given by its index, 0 to 6 as the constants name. The three
	 * leaving items (restart, `CS` and title) first save the result through
	 * `ManagerRMS.setZhanji`. The normal game does this only when `xinju` is set.
	 */
	public void pause(int is_pause_ID2) {
		final int CONTINUE = 0;
		final int SAVE_RECORD = 1;
		final int SOUND = 2;
		final int TIPS = 3;
		final int BEG = 4;
		final int CS = 5;
		final int RETURN_TITLE = 6;

		switch (is_pause_ID2) {
			case CONTINUE:
				is_pause = false;
				if (mcancas.audio.isSoundOn) {
					mcancas.audio.stop();
				}
				break;
			case SAVE_RECORD:
				isRMS = true;
				is_pause = false;
				pauseflag = 0;
				break;
			case SOUND:
				// Toggles between 1 and 0; `setOption()` then applies the new value.
				if (mcancas.Sound_on == 1) {
					mcancas.Sound_on = 0;
				} else {
					mcancas.Sound_on = 1;
				}
				mcancas.setOption();
				break;
			case TIPS:
				mcancas.isopenDH = !mcancas.isopenDH;
				break;
			case BEG:
				if (mcancas.audio.isSoundOn) {
					mcancas.audio.stop();
				}
				// setZhanji receives the map index modulo 9 and whether theresult is 1, read
				// before reset() clears it.
				if (Canjuselect != -1) {
						ManagerRMS.setZhanji(Canjuselect % 9,
								theresult == 1);
				} else if (Canjuselect == -1 && xinju != -1) {
					ManagerRMS.setZhanji(xinju % 9,
							theresult == 1);

				}
				reset();
				break;
			case CS:
				if(Canjuselect != -1){
					
						ManagerRMS.setZhanji(Canjuselect % 9,
								theresult == 1);

				}else if(Canjuselect==-1 && xinju != -1) {
					ManagerRMS.setZhanji(xinju % 9,
							theresult == 1);
				}
				Isset = false;
				if (mcancas.audio.isSoundOn) {
					mcancas.audio.stop();
				}
				if (mcancas.backWork == 1) {
					mcancas.setBack();
				}
				// Images are dropped before the state change, so `load()` must run again before
				// pieces can be drawn.
				relGameImg();
				mcancas.sureback = false;
				mcancas.changeState((byte) 3);
				break;
			case RETURN_TITLE:
				if(Canjuselect != -1){
						ManagerRMS.setZhanji(Canjuselect % 9,
								theresult == 1);

				}else if(Canjuselect==-1 && xinju != -1) {
					ManagerRMS.setZhanji(xinju % 9,
							theresult == 1);
				}
				mcancas.changeState((byte) 100);
				break;
			default:
				break;
		}
	}

	/**
	 * Nulls every entry of the shared static array rather than replacing the array.
	 */
	public void relGameImg() {
		try {
			if (imgArr != null) {
				for (int i = 0; i < imgArr.length; i++) {
					if (imgArr[i] != null)
						imgArr[i] = null;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Menu action: 0 gives a hint, 1 enters removal mode, 2 takes back moves. Each clears
	 * `movehelp`, closes the submenu and, on success, spends and saves one use.
	 */
	public void huiqishezhi(int index) {

		switch (index) {
			case 0: {

				issubMenu1 = false;
				movesq = 0;

				for (int i = 0; i < 9; ++i) {
					for (int j = 0; j < 10; ++j) {
						movehelp[i][j] = 0;
					}
				}
				
				int max_search_time =  1 << (level << 1);
				search.searchMain(max_search_time);
					
				// In puzzle mode the hint comes from the stored solution instead of the search.
				// Each move is stored as two bytes, low then high. For example, step 1 reads
				// entries 2 and 3 and first compares `old_mvLast` with entries 0 and 1.
				if (CanvasApp.canju) {
					CanvasApp.canju = false;

					int a = CanvasApp.canju_index;
					if(a>0){
						mvLast = search.mvResult;
						int sq = Position.DST(mvLast);
						sq = (flipped ? Position.SQUARE_FLIP(sq) : sq);
						hintReady = true;
					}else{
						// follow the stored solution of the puzzle while the player stays on it
						if (CanvasApp.canju_bushu == 0) {
							mvLast = ((Position.Board_canju_jiefa[a][CanvasApp.canju_bushu * 2 + 1]) << 8)
									+ Position.Board_canju_jiefa[a][CanvasApp.canju_bushu * 2];
						} else if (CanvasApp.canju_bushu * 2 + 1 < Position.Board_canju_jiefa[a].length) {
							if(CanvasApp.old_mvLast != (((Position.Board_canju_jiefa[a][CanvasApp.canju_bushu
							                            * 2 + 1 - 2]) << 8)
								+ Position.Board_canju_jiefa[a][CanvasApp.canju_bushu * 2 - 2])){
								// The player has left the solution; `jianzitishi` shows the
								// prompt, and `break` skips spending the hint.
								jianzitishi = true;
								break;
							}
							mvLast = ((Position.Board_canju_jiefa[a][CanvasApp.canju_bushu * 2 + 1]) << 8)
									+ Position.Board_canju_jiefa[a][CanvasApp.canju_bushu * 2];
						} else {
							jianzitishi = true;
							break;
						}
					}
				} else {
					mvLast = search.mvResult;
					int sq = Position.DST(mvLast);
					sq = (flipped ? Position.SQUARE_FLIP(sq) : sq);
					hintReady = true;
				}

				CanvasApp.tipNum--;
				CanvasApp.TiShi_Num--;

				CanvasApp.inCanvas.rms_kaka.rms_player_write();
				Visible = false;

				break;
			}
			case 1: {
				movesq = 0;
				for (int i = 0; i < 9; ++i) {
					for (int j = 0; j < 10; ++j) {
						movehelp[i][j] = 0;
					}
				}
					// Enters removal mode only while uses remain; otherwise tip 0 is shown.
					if (delNum > 0) {
						delQiZi = true;
					} else {
						tipType = 0;
						isShowTip = true;
					}
				issubMenu1 = false;

				Visible = false;
				break;
			}
			case 2: {
				if (huiqi && phase != 3) {
					movesq = 0;
					for (int i = 0; i < 9; ++i) {
						for (int j = 0; j < 10; ++j) {
							movehelp[i][j] = 0;
						}
					}
					issubMenu1 = false;
					boolean first = true;
					if (CanvasApp.rrdz) {
						// In `rrdz` mode, taking back needs more than two moves played; otherwise
						// tip 1 is shown and nothing is spent.
						if (search.pos.moveNum <= 2) {
							tipType = 1;
							isShowTip = true;
							isShowHuiqi = false;
							issubMenu1 = false;
							break;
						} else {
							isShowHuiqi = true;
						}
					} else {
						// take back two plies; removed pieces are restored from removalLog
						for (int i = 0; i < 2; ++i) {
							if (flipped && search.pos.moveNum <= 2) {
								search.pos.changeSide();
							} else {
								if (removalLog.size() > 0) {
									if (flipped) {
										// If the last log entry's move number is one less than the
										// current move number, the last step was a removal. The
										// piece is put back, its three entries are popped and the
										// side is switched back, instead of undoing a move.
										if (first
												&& Integer
														.parseInt((String) removalLog
																.elementAt(removalLog
																		.size() - 3)) == search.pos.moveNum - 1) {

											search.pos.squares[Integer
													.parseInt((String) removalLog
															.elementAt(removalLog
																	.size() - 2))] = (byte) Integer
													.parseInt((String) removalLog
															.elementAt(removalLog
																	.size() - 1));
											for (int j = 0; j < 3; ++j) {
												removalLog.removeElementAt(removalLog
														.size() - 1);
											}

											first = false;
											search.pos.changeSide();
										} else {
											search.pos.undoMakeMove();
										}
									} else {

										// On this unflipped path, a matching entry on the first
										// ply is undone as a move, and a non-matching one on the
										// second ply is restored from the log.
										if (first
												&& Integer
														.parseInt((String) removalLog
																.elementAt(removalLog
																		.size() - 3)) == search.pos.moveNum - 1) {
											search.pos.undoMakeMove();
											first = false;
										} else if (!first
												&& Integer
														.parseInt((String) removalLog
																.elementAt(removalLog
																		.size() - 3)) != search.pos.moveNum - 1) {
											search.pos.squares[Integer
													.parseInt((String) removalLog
															.elementAt(removalLog
																	.size() - 2))] = (byte) Integer
													.parseInt((String) removalLog
															.elementAt(removalLog
																	.size() - 1));
											for (int j = 0; j < 3; ++j) {
												removalLog.removeElementAt(removalLog
														.size() - 1);
											}
											search.pos.changeSide();
										} else {
											search.pos.undoMakeMove();
										}
									}
								} else {
									search.pos.undoMakeMove();

								}

							}
						}
					}
				}

				// The take-back is spent whenever `huiqi` is set; without it, tip 1 is shown
				// instead.
				if (huiqi) {
					CanvasApp.getNum--;

					CanvasApp.HuiQi_Num--;
					CanvasApp.inCanvas.rms_kaka.rms_player_write();

				} else {
					tipType = 1;
					isShowTip = true;
				}
				issubMenu1 = false;

				Visible = false;
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Draws the black portrait `t<black>` at the left and the red portrait `t<red>` at the right,
	 * placed using one sixth of the `name` image width.
	 */
	public void addpeople(Graphics g,int black, int red) {
		g.setClip(0,0,320,480);
		int ww = Util.loadImage("name").getWidth()/6;
		CanvasApp.drawImage3(g, Util.loadImage("t"+black), 0, 0, Util.imgW, Util.imgH, ww + 15, 15, 2);
		CanvasApp.drawImage2(g, Util.loadImage("t"+red), 165 - ww + 50, 15, Util.imgW, Util.imgH, 0, 0);
	}
}
