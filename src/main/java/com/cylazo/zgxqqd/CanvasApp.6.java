package com.cylazo.zgxqqd;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CanvasApp extends Canvas implements Runnable {

	private static final String[] characterIntros;
	public static int argb;
	public boolean isMoveQZX;
	/** 圈中x、y方向是否移动了。 */
	public boolean mapMoveX, mapMoveY;
	/** tile的移动偏移量。 */
	public int movex;
	public static int xuanrenflag;
	/** 难度数。 */
	public int Menu_nandu;
	/** 让姿数。 */
	public int handicap;
	/** 选择第几个关卡。 */
	public int classflag;
	public int[] minclassflag;
	public boolean isMoveQZ;
	public boolean isMoveOver;
	public int mapIndex;
	public static byte optManIndex;
	private byte moveState;
	private int moveTimer;
	private byte moveStep;
	private boolean flashOn;
	private int scrollX;
	private int scrollY;
	private int offsetX;
	private int offsetY;
	private int markerOffsetX;
	private int markerOffsetY;
	private int pieceCount;
	private int pieceIndex;
	private byte animTimer;
	private byte gameStage;
	public static boolean flipped;
	private boolean paintDone;
	private boolean scrollBackY;
	private boolean musicOn;
	private boolean offsetBackY;
	public static boolean rrdz;
	private int confirmIndex;
	public Audio audio;
	public Image jtImg;
	StringLayout roleinfo;
	private final int[][] hotspots;

	private void handleKeys() {
		// Keys act only after the marker (isMoveQZ) and both map axes (mapMoveX, mapMoveY) have
		// settled. The flags are cleared first, so one press cannot start a second move before
		// updateMapScroll finishes.
		if (isMoveQZ) {
			if (mapMoveX && mapMoveY) {
				mapMoveX = false;
				mapMoveY = false;
				isMoveQZ = false;
				isMoveQZX = true;
				// previous role / map
				if (this.isKeyPressed(4100) || this.isKeyPressed(4096) || this.isKeyPressed(1025)
						|| this.isKeyPressed(1024)) {
					// Adding 9 keeps the left operand non-negative, because Java's % keeps the
					// dividend's sign, so 0 wraps to 8.
					xuanrenflag = (xuanrenflag - 1 + 9) % 9;
					scrollX = 0;
					scrollY = 0;
					// mapIndex wraps over hotspots.length while xuanrenflag wraps over 9, so the
					// two stay in step only while hotspots has 9 entries.
					if (mapIndex > 0) {
						mapIndex--;
					} else {
						mapIndex = hotspots.length - 1;
					}
					isMoveOver = true;
					gameStage = 0;
				// next role / map
				} else if (this.isKeyPressed(16392) || this.isKeyPressed(16384)
						|| this.isKeyPressed(65538) || this.isKeyPressed(65536)) {
					// 8 becomes 9, then wraps to 0.
					xuanrenflag = ++xuanrenflag % 9;
					scrollX = 0;
					scrollY = 0;
					if (mapIndex < hotspots.length - 1) {
						mapIndex++;
					} else {
						mapIndex = 0;
					}
					isMoveOver = true;
					gameStage = 0;
				// confirm the selected role
				} else if (this.isKeyPressed(8208) || this.isKeyPressed(8192)
						|| this.isKeyPressed(1048576)) {
					scrollX = 0;
					scrollY = 0;
					roleinfo.intCurrent();
					movex = 0;
					changeState((byte) 12);
					// characterIntros must hold at least 9 entries, indexed by xuanrenflag.
					roleinfo.init(characterIntros[xuanrenflag], 20, 130, 200, 110, 0);
					roleinfo.setFont(Util.FONTSMALL);
					roleinfo.setColor(0xffffff);
					gameStage = 0;
				// back: reset the selection state
				} else if (this.isKeyPressed(2097152)) {
					moveState = 0;
					moveTimer = 0;
					moveStep = 0;
					flashOn = false;
					offsetX = 0;
					offsetY = 0;
					markerOffsetX = 0;
					markerOffsetY = 0;
					scrollX = 0;
					scrollY = 0;
					mapIndex = 0;
					boolean isSoundOn = audio.isSoundOn;
					changeState((byte) 15);
				}
			}
		}
	}

	private void updateMapScroll() {
		if (scrollX < CanvasApp.loadImage("mapName").getWidth()) {
			scrollX += 10;
		} else if (scrollY < CanvasApp.loadImage("mapName").getWidth()) {
			scrollY += 10;
		}
		if (animTimer > 120) {
			animTimer = 0;
		}
		// target map offset that centres the current hotspot, clamped to the map bounds
		pieceCount = 360 - hotspots[mapIndex][0] - 180;
		pieceIndex = 640 - hotspots[mapIndex][1] - 320;
		if (pieceCount > 0) {
			pieceCount = 0;
		}
		if (pieceIndex > 0) {
			pieceIndex = 0;
		}
		if (pieceCount - 360 <= -CanvasApp.loadImage("map").getWidth()) {
			pieceCount = -CanvasApp.loadImage("map").getWidth() + 360;
		}
		if (pieceIndex - 640 <= -CanvasApp.loadImage("map").getHeight()) {
			pieceIndex = -CanvasApp.loadImage("map").getHeight() + 640;
		}
		// Step direction is picked once per new target, set by a key press, so the offset keeps
		// moving one way. Equal offsets keep the previous direction.
		if (isMoveOver) {
			if (offsetX > pieceCount) {
				paintDone = true;
			} else if (offsetX < pieceCount) {
				paintDone = false;
			}
			if (offsetY > pieceIndex) {
				scrollBackY = true;
			} else if (offsetY < pieceIndex) {
				scrollBackY = false;
			}
			isMoveOver = false;
		}
		// Steps are 10 pixels and there is no snap, so the offset can stop up to 9 pixels past the
		// target. From 0 toward -25 it stops at -30, and mapMoveX turns true there.
		if (paintDone) {
			if (offsetX > pieceCount) {
				offsetX -= 10;
			} else {
				mapMoveX = true;
			}
		} else if (offsetX < pieceCount) {
			offsetX += 10;
		} else {
			mapMoveX = true;
		}
		if (scrollBackY) {
			if (offsetY > pieceIndex) {
				offsetY -= 10;
			} else {
				mapMoveY = true;
			}
		} else if (offsetY < pieceIndex) {
			offsetY += 10;
		} else {
			mapMoveY = true;
		}
		// Only mapIndex 0 to 8 has a branch. Any other index never sets isMoveQZ, so handleKeys
		// stays locked.
		switch (mapIndex) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 5: {
				// isMoveQZX is set by each role change, so the return direction is chosen once.
				// musicOn and offsetBackY only hold that direction here.
				if (isMoveQZX) {
					if (markerOffsetX < 0) {
						musicOn = false;
					} else if (markerOffsetX > 0) {
						musicOn = true;
					}
					if (markerOffsetY < 0) {
						this.offsetBackY = false;
					} else if (markerOffsetY > 0) {
						offsetBackY = true;
					}
					isMoveQZX = false;
				}
				if (musicOn) {
					if (markerOffsetX > 0) {
						markerOffsetX -= 10;
					} else {
						markerOffsetX = 0;
					}
				} else if (markerOffsetX < 0) {
					markerOffsetX += 10;
				} else {
					markerOffsetX = 0;
				}
				if (offsetBackY) {
					if (markerOffsetY > 0) {
						markerOffsetY -= 10;
					} else {
						markerOffsetY = 0;
					}
				} else if (markerOffsetY < 0) {
					markerOffsetY += 10;
				} else {
					markerOffsetY = 0;
				}
				// Exact zero is reached because every change in this switch is a step of 10 or a
				// reset to 0, and all marker targets are multiples of 10.
				if (markerOffsetX == 0 && markerOffsetY == 0) {
					isMoveQZ = true;
				}
			}
			break;
			case 4: {
				// Cases 4, 7 and 8 set isMoveQZ only on the call after markerOffsetY already
				// equals its target, and they leave markerOffsetX as it is.
				if (markerOffsetY > -80) {
					markerOffsetY -= 10;
				} else if (markerOffsetY < -80) {
					markerOffsetY += 10;
				} else {
					isMoveQZ = true;
				}
			}
			break;
			case 6: {
				if (markerOffsetX < 20) {
					markerOffsetX += 10;
				} else if (markerOffsetX > 20) {
					markerOffsetX -= 10;
				}
				if (markerOffsetY > -20) {
					markerOffsetY -= 10;
				} else if (markerOffsetY < -20) {
					markerOffsetY += 10;
				}
				if (markerOffsetX == 20 && markerOffsetY == -20) {
					isMoveQZ = true;
				}
			}
			break;
			case 7: {
				if (markerOffsetY < 80) {
					markerOffsetY += 10;
				} else if (markerOffsetY > 80) {
					markerOffsetY -= 10;
				} else {
					isMoveQZ = true;
				}
			}
			break;
			case 8: {
				if (markerOffsetY < 50) {
					markerOffsetY += 10;
				} else if (markerOffsetY > 50) {
					markerOffsetY -= 10;
				} else {
					isMoveQZ = true;
				}
			}
			break;
		}
	}

	private void drawNumber(Graphics g, int number, int x, int y) {
		int num = number;
		int numberwei = 0;
		// The do-while counts at least one digit, so 0 draws as "0". number must not be negative,
		// or num % 10 gives a negative source x.
		do {
			numberwei++;
			num = num / 10;
		} while (num != 0);
		num = number;
		for (int i = 0; i < numberwei; i++) {
			// Digits are drawn right to left from x, each 7 wide. 305 puts 5 at x, 0 at x-7 and 3
			// at x-14.
			Util.drawImage(g, Util.loadImage("num"), num % 10 * 7, 0, 7, 10, 0,
					x - i * 7, y);
			num /= 10;
		}
	}

	private void drawRoleSelect(Graphics g) {
		g.setColor(208, 159, 110);
		g.fillRect(0, 0, 240, 320);
		// The roles sheet is a 3-column grid of 57x56 cells, so role 4 is read from (57, 56).
		Util.drawImage(g, Util.loadImage("roles"), xuanrenflag % 3 * 57, xuanrenflag / 3 * 56, 57, 56, 0, movex + 28, 37);
		Util.drawImage(g, Util.loadImage("leitai"), 0, 0, Util.loadImage("leitai").getWidth(), 14, 0, movex + 28, 95);
		Util.drawImage(
				g,
				Util.loadImage("bjz" + xuanrenflag / 6),
				0,
				xuanrenflag % 6 * 48,
				Util.loadImage("bjz" + xuanrenflag / 6).getWidth(),
				48,
				0,
				movex
				+ (360 - Util.loadImage("bjz" + xuanrenflag / 6).getWidth()) / 2,
				111);
		Util.drawImage(g, Util.loadImage("leitai"), 0, 14,
				Util.loadImage("leitai").getWidth(), 13, 0, movex + 28,
				166);
		g.drawImage(Util.loadImage("tiaozl"), movex + 83, 168, 0);
		Util.drawImage(g, Util.loadImage("leitai"), 0, 27,
				Util.loadImage("leitai").getWidth(), 14, 0, movex + 28,
				183);
		Util.drawImage(g, Util.loadImage("ltz" + optManIndex), xuanrenflag
				% 3 * 53, xuanrenflag / 3 * 14, 53, 14, 0, movex + 61, 183);
		g.drawImage(Util.loadImage("xc"), (360 - Util.loadImage("xc").getWidth()) / 2 + movex, 199, 0);
		g.drawImage(Util.loadImage("kuang"), 360 - Util.loadImage("kuang").getWidth() + movex, 640 - Util.loadImage("kuang").getHeight(), 0);
		Util.drawImage(g, Util.loadImage("pause"), 0, 13, 25, 13, 0, movex + 323, 623);
		// x here is the right edge, where the ones digit is drawn.
		drawNumber(g, ManagerRMS.getZhanji(xuanrenflag)[0], movex + 83 + 46, 169);
		drawNumber(g, ManagerRMS.getZhanji(xuanrenflag)[1], movex + 83 + 112, 169);
	}

	private void drawMenuBackground(Graphics g) {
		g.setColor(7995394);
		g.fillRect(0, 0, 360, 640);
		Util.drawImage(g, Util.loadImage("qpbg"), 0, 0, 360, 640, 0, 0, 0);
		Util.drawImage(g, Util.loadImage("qihun"), 0, 0, 192, 59, 0, 24,
				30);
		Util.drawImage(g, Util.loadImage("moshi"), 0, 0, 75, 12, 0, 80,
				167);
		Util.drawImage(g, Util.loadImage("moshi"), 0, 12, 75, 12, 0, 80,
				143);
		// Rows are 24 apart. confirmIndex 0 points at y 143, beside the second moshi strip, and 1
		// points at y 167.
		Util.drawImage(g, Util.loadImage("flag"), 0, 0, 14, 12, 0, 60,
				143 + confirmIndex * 24);
		Util.drawImage(g, Util.loadImage("qq"), 0, 0, 360, 26, 0, 0, 614);
	}

	private void drawDifficult(Graphics g) {
		Util.drawImage(g, loadImage("bg"), 0, 0, 320, 480, 0, 0, 0);
		g.drawImage(Util.loadImage("kk2line"), 0, 60, 0);
		g.drawImage(Util.loadImage("kk2line"), 0, 416, 0);
		Tools.drawAlphaRect(g, argb, 0, 60, 320, 360, false);
		int IX = -13, IY = 7;
		// classflag values outside 0 to 7 draw no pointer.
		if (classflag == 0) {
			drawImage2(g, Util.loadImage("shou"), 215, 242, 23, Util.imgH, 0, 0);
		} else if (classflag == 1) {
			drawImage2(g, Util.loadImage("shou"), 215, 240, 23, Util.imgH, 0, 0);
		} else if (classflag == 2) {
			drawImage2(g, Util.loadImage("shou"), 215, 272, 23, Util.imgH, 0, 0);
		} else if (classflag == 3) {
			drawImage2(g, Util.loadImage("shou"), 215, 92, 23, Util.imgH, 0, 0);
		} else if (classflag == 4) {
			drawImage2(g, Util.loadImage("shou"), 215, 114, 23, Util.imgH, 0, 0);
		} else if (classflag == 5) {
			drawImage2(g, Util.loadImage("shou"), 215, 155, 23, Util.imgH, 0, 0);
		} else if (classflag == 6) {
			drawImage2(g, Util.loadImage("shou"), 215, 182, 23, Util.imgH, 0, 0);
		} else if (classflag == 7) {
			drawImage2(g, Util.loadImage("shou"), 215, 212, 23, Util.imgH, 0, 0);
		}
		// Loaded on the first paint only. While loading fails, the load is retried on every paint.
		if (jtImg == null) {
			try {
				jtImg = Image.createImage("/jt0.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// One arrow image is drawn unchanged, mirrored, and rotated 90 and 270 degrees (MIDP
		// Sprite transforms 0, 2, 5, 6). The four copies sit 50 pixels left, right, above and
		// below x 147, y 342.
		g.drawRegion(jtImg, 0, 0, 28, 27, 0, 97, 342, 0);
		g.drawRegion(jtImg, 0, 0, 28, 27, 2, 197, 342, 0);
		g.drawRegion(jtImg, 0, 0, 28, 27, 5, 147, 292, 0);
		g.drawRegion(jtImg, 0, 0, 28, 27, 6, 147, 392, 0);

		// IX and IY form a running cursor. Removing the current translation keeps this layout at
		// fixed screen positions.
		IX += -g.getTranslateX();
		IY += -g.getTranslateY() - 15 + (Util.loadImage("ch").getHeight() + 3);
		drawImage2(g, Util.loadImage("xzbb"), (320 - Util.imgW >> 1) + IX - (Util.loadImage("xzbb").getWidth() >> 1), IY - 10, Util.imgW, Util.imgH, 0, 0);
		IX += 0;
		IY -= 10;
		drawImage3(g, Util.loadImage("xzbb"), 0, 0, Util.loadImage("xzbb").getWidth(), Util.loadImage("xzbb").getHeight(), (320 - Util.imgW >> 1) + (Util.loadImage("xzbb").getWidth() >> 1) + IX, IY + 0, 2);
		IX += 0;
		IY += 10;
		drawImage2(g, Util.loadImage("gzsz"), ((320 - Util.imgW) / 2) + IX, IY - 5, Util.imgW, Util.imgH, 0, 0);
		IX += 10;
		IY += Util.loadImage("ch").getHeight();
		// With rrdz set, the difficulty row is skipped and the cursor is left unchanged.
		if (!rrdz) {
			IX += Util.loadImage("xsrz").getWidth();
			IY += 0;
			drawImage2(g, Util.loadImage("ndsz"), -Util.imgW + IX, IY + 5, Util.imgW, Util.imgH, 0, 0);
			drawImage3(g, Util.loadImage("jt"), 0, 0, Util.imgW, Util.imgH, IX + 0, IY + 5, 4);
			drawImage3(g, Util.loadImage("jt1"), 0, 0, Util.imgW, Util.imgH, IX + 90, IY + 5, 0);
			drawImage2(g, Util.loadImage("n" + Menu_nandu), IX + 25, IY + 0, Util.imgW, Util.imgH, 0, 0);
			IX += -Util.loadImage("xsrz").getWidth();
			IY += 0;
		}
		IX += 0;
		IY += Util.loadImage("xsrz").getHeight();
		drawImage2(g, Util.loadImage("xsrz"), IX + 0, IY + 5, Util.imgW, Util.imgH, 0, 0);
		IX += Util.loadImage("xsrz").getWidth();
		IY += 0;
		drawImage2(g, Util.loadImage("n" + (handicap + 6)), IX + 25, IY + 5, Util.imgW, Util.imgH, 0, 0);
		// This clip stays in force for every later draw in this method.
		g.setClip(IX + 0, IY + 0, 320, 480);
		drawImage3(g, Util.loadImage("jt"), 0, 0, Util.imgW, Util.imgH, IX + 0, IY + 5, 4);
		drawImage3(g, Util.loadImage("jt1"), 0, 0, Util.imgW, Util.imgH, IX + 90, IY + 5, 0);
		drawImage2(g, Util.loadImage("rr"), Util.loadImage("jt").getWidth() + 5 + IX, Util.loadImage("rr").getHeight() + 10 + IY, Util.imgW, Util.imgH, 0, 0);
		drawImage2(g, Util.loadImage("rn"), Util.loadImage("jt").getWidth() + 5 + IX, Util.loadImage("rr").getHeight() * 2 + 10 + IY, Util.imgW, Util.imgH, 0, 0);
		drawImage2(g, Util.loadImage("rc"), Util.loadImage("jt").getWidth() + 5 + IX, Util.loadImage("rr").getHeight() * 3 + 10 + IY, Util.imgW, Util.imgH, 0, 0);
		int i;
		for (i = 0; i < 3; i++) {
			// Reads minclassflag[5] to [7], so the array needs at least 8 entries.
			drawImage2(g, Util.loadImage("rangzishu"), Util.imgW + Util.loadImage("jt").getWidth() + IX, (i + 1) * (Util.imgH + 20) + 10 + IY, 51, Util.loadImage("rangzishu").getHeight() / 3, 0, minclassflag[i + 5] * Util.imgH / 3);
		}
		if (handicap == 2) {
			for (i = 0; i < 3; i++) {
				drawImage3(g, Util.loadImage("jt"), 0, 0, Util.imgW, Util.imgH, IX + 0, IY + 5, 4);
				drawImage3(g, Util.loadImage("jt1"), 0, 0, Util.imgW, Util.imgH, IX + 90, IY + 5, 0);
			}
		}
		IX += -(Util.loadImage("xsrz").getWidth() + 10) + 0 + 0;
		IY += -Util.loadImage("xsrz").getHeight() + 0 + Util.loadImage("ba").getHeight() * 4;
		drawImage2(g, Util.loadImage("xs"), 10 + IX, Util.imgH + 15 + IY, Util.imgW, Util.imgH, 0, 0);
		IX += Util.loadImage("xsrz").getWidth() + 10;
		IY += Util.imgH + 10;
		drawImage2(g, Util.loadImage((flipped ? "n5" : "n4")), 25 + IX, IY + 0, Util.imgW, Util.imgH, 0, 0);
		drawImage3(g, Util.loadImage("jt"), 0, 0, Util.imgW, Util.imgH, IX + 0, IY + 3, 4);
		drawImage3(g, Util.loadImage("jt1"), 0, 0, Util.imgW, Util.imgH, IX + 90, IY + 3, 0);
		int i1 = IX + (-Util.loadImage("xsrz").getWidth() + -g.getTranslateX());
		int i2 = IY + (-Util.imgH * 3 - 30 - Util.loadImage("ba").getHeight() * 4 + -g.getTranslateY());
		Util.drawback(g, 6, 6);
	}
}
