/*
 * Static drawing helpers for a 240x320 screen built on MIDP Graphics. They cover clipped
 * sprite-sheet blits, digit strips, translucent fills, fade and flash transitions, a splash
 * animation, palette-swapped PNG loading and nearest-neighbour scaling. Most blit helpers set a
 * clip, draw, then reset the clip to the full screen. Shadow and showKing86 keep their progress in
 * static fields, so each must be called once per frame and all callers share that progress.
 * Palette loading runs ImageToData, locatePalette, replacePaletteColor for each pair, then
 * writeChunkCrc, before Image.createImage decodes the edited bytes.
 */
package com.cylazo.zgxqqd;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.briviro.core123.DeviceManager;

public final class Painter {

	private Painter() {
	}

	/**
	 * Shows the w-by-h cell at offset (dx,dy) inside pic at screen position (x,y). The whole image
	 * is drawn shifted by -dx,-dy with anchor 20 (TOP|LEFT), so only that cell falls inside the
	 * clip.
	 */
	public static final void drawPic(Graphics g, Image pic, int x, int y, int w, int h, int dx, int dy) {
		g.setClip(x, y, w, h);
		g.drawImage(pic, x - dx, y - dy, 20);
		clip(g, 0, 0, 240, 320);
	}

	public static final void drawPicFull(Graphics g, Image pic, int i, int j) {
		g.setClip(i, j, pic.getWidth(), pic.getHeight());
		g.drawImage(pic, i, j, 20);
		clip(g, 0, 0, 240, 320);
	}

	/**
	 * Draws num with a digit strip whose cells are w wide and hold 0..9 in order. Slot i draws the
	 * strip at (i - digit)*w + baseX, which puts that digit's cell under the slot's clip. Example:
	 * num=305 gives data {5,0,3,0,...}, len trims to 3, and slot 0 shows data[2]=3. dl=1
	 * right-aligns the number to end at x, dl=2 centres it on x, and any other value draws left to
	 * right from x.
	 */
	public static final void showNum(Graphics g, Image pic, int num, int x, int y,
			int w, int h, int dl) {
		if (num > 99999999 || num < 0)
			num = 0;
		int baseX = x;
		int baseY = y;
		int[] data = new int[8];
		data[7] = (num / 10000000) % 10;
		data[6] = (num / 1000000) % 10;
		data[5] = (num / 100000) % 10;
		data[4] = (num / 10000) % 10;
		data[3] = (num / 1000) % 10;
		data[2] = (num / 100) % 10;
		data[1] = (num / 10) % 10;
		data[0] = num % 10;
		int len = 8;
		// Drops leading zero digits but keeps at least one, so 0 still renders as a single "0".
		for (; len > 1 && data[len - 1] <= 0; len--)
			;
		if (dl == 1) {
			baseX = x - len * w;
		} else if (dl == 2) {
			baseX = x - (len * w) / dl;
		}
		for (int i = 0; i < len; i++) {
			g.setClip(i * w + baseX, baseY, w, h);
			g.drawImage(pic, (i - data[len - 1 - i]) * w + baseX, baseY, 20);
		}
		clip(g, 0, 0, 240, 320);
	}

	/**
	 * Fills a rectangle with an ARGB colour. Alpha 0xFF takes the plain fillRect path and alpha 0
	 * draws nothing. Any other alpha builds a w*h pixel buffer and blends it with drawRGB, with
	 * processAlpha set to true.
	 */
	public static final void ARGBfillRect(Graphics g, int RectX, int RectY,
			int RectWidth, int RectHeight, int ARGBColor) {
		if ((RectWidth <= 0) || (RectHeight <= 0)) {
			return;
		}
		// OR-ing in 0x00ffffff leaves only the alpha byte to decide, so the result equals
		// 0xffffffff exactly when alpha is 0xFF.
		if (((ARGBColor & 0xff000000) | 0x00ffffff) == 0xffffffff) {
			g.setColor(ARGBColor);
			g.fillRect(RectX, RectY, RectWidth, RectHeight);
			return;
		} else if ((ARGBColor & 0xff000000) == 0) {
			return;
		}

		int[] ARGB = new int[RectWidth * RectHeight];

		ARGB[0] = ARGBColor;

		// Each pass copies the filled prefix right after itself, doubling the filled part. For 10
		// pixels the copies are 1, 2, 4, then a final 2 capped by the array end.
		int TempPos = 1;
		while (TempPos < ARGB.length) {
			int TempLen = TempPos;
			if ((TempPos + TempLen) > ARGB.length) {
				TempLen = ARGB.length - TempPos;
			}
			System.arraycopy(ARGB, 0, ARGB, TempPos, TempLen);
			TempPos += TempLen;
		}
		g.drawRGB(ARGB, 0, RectWidth, RectX, RectY, RectWidth, RectHeight, true);
	}

	public static int timeCount = 0;// 计时

	/**
	 * Returns true on every time-th call and restarts the count. timeCount is public and static,
	 * so every caller advances the same counter.
	 */
	public static boolean SleepTime(int time) {
		boolean Value = false;
		timeCount++;
		if (timeCount >= time) {
			timeCount = 0;
			Value = true;
		}
		return Value;
	}

	static int shadowState = 0;
	static int shadowFrame = 0;
	static boolean shandowreturn;
	static int shandow_x = 240;
	static int shandow_y = 320;

	/**
	 * A state machine chosen by shadowState + temp, covering full-screen overlays. The alpha
	 * nibble runs from 15-shadowFrame down to 0, so it goes from opaque (0xFF000000) to invisible
	 * over 16 calls. temp 0 fades black out, waits 6 calls, then returns true, or with finash
	 * fades back to black. temp 4 fades black out, then flashes white up in steps of 2 and returns
	 * true. temp 7 fades black out, fades white out, then waits. shandowreturn is only ever set to
	 * true here, so cases 4 and 7 animate only while it is still false.
	 */
	public static final boolean Shadow(Graphics g, boolean finash, int temp) {
		boolean Value = false;
		switch (shadowState + temp) {
		case 0:
			ARGBfillRect(g, 0, 0, shandow_x, shandow_y,
					((15 - shadowFrame) << 28) | ((15 - shadowFrame) << 24));

			if (shadowFrame >= (15)) {
				shadowFrame = 0;
				shadowState++;
			} else {
				shadowFrame++;
			}
			break;
		case 1:

			if (SleepTime(6)) {
				if (finash) {
					shadowState++;
				} else {
					Value = true;
					shadowState = 0;
				}
			}
			break;
		case 2:

			ARGBfillRect(g, 0, 0, shandow_x, shandow_y, ((shadowFrame) << 28)
					| ((shadowFrame) << 24));

			if (shadowFrame >= (15)) {
				shadowFrame = 0;
				shadowState++;
			} else {
				shadowFrame++;
			}
			break;
		case 3:

			ARGBfillRect(g, 0, 0, shandow_x, shandow_y,
					((15 - shadowFrame) << 28) | ((15 - shadowFrame) << 24));
			Value = true;
			shadowState = 0;
			break;

		case 4:
			if (!shandowreturn) {

				ARGBfillRect(g, 0, 0, shandow_x, shandow_y,
						((15 - shadowFrame) << 28) | ((15 - shadowFrame) << 24));

				if (shadowFrame >= (15)) {
					shadowFrame = 0;
					shadowState++;
					shandowreturn = true;
				} else {
					shadowFrame++;
				}
			}
			break;
		case 5:
			// Steps of 2 overshoot to 16, which is clamped to 15 so the alpha nibble stays in
			// range and the last white frame is opaque.
			if (shadowFrame > 15) {
				shadowFrame = 15;
			}
			ARGBfillRect(g, 0, 0, shandow_x, shandow_y, ((shadowFrame) << 28)
					| 0x00ffffff | ((shadowFrame) << 24));
			if (shadowFrame >= (15)) {
				shadowFrame = 0;
				shadowState++;
			} else {
				shadowFrame += 2;
			}
			break;
		case 6:

			ARGBfillRect(g, 0, 0, shandow_x, shandow_y,
					((15 - shadowFrame) << 28) | 0x00ffffff
							| ((15 - shadowFrame) << 24));
			Value = true;
			shadowState = 0;
			break;
		case 7:

			if (!shandowreturn) {
				ARGBfillRect(g, 0, 0, shandow_x, shandow_y,
						((15 - shadowFrame) << 28) | ((15 - shadowFrame) << 24));
				if (shadowFrame >= (15)) {
					shadowFrame = 0;
					shadowState++;
					shandowreturn = true;
				} else {
					shadowFrame++;
				}
			}
			break;
		case 8:

			ARGBfillRect(g, 0, 0, shandow_x, shandow_y,
					((15 - shadowFrame) << 28) | 0x00ffffff
							| ((15 - shadowFrame) << 24));

			if (shadowFrame >= (15)) {
				shadowFrame = 0;
				shadowState++;
			} else {
				shadowFrame++;
			}
			break;
		case 9:

			if (SleepTime(6)) {
				if (finash) {
					shadowState++;
				} else {
					Value = true;
					shadowState = 0;
				}
			}
			break;

		default:
			break;
		}
		return Value;
	}

	/**
	 * The current splash frame. Frame 0 draws only the background.
	 */
	static int Frame = 0;

	/**
	 * Clears the screen to a light grey, then shows one cell of PIC_King86 per Frame, using a clip
	 * plus an image offset. Frame advances when Util.SleepTime(2) returns true. Frames 8 to 13
	 * show the same final cell, and frame 13 resets Frame to 0 and returns true. The clip set by
	 * the chosen case is left in place.
	 */
	public static final boolean showKing86(Graphics g, Image PIC_King86) {

		clearRect(g, 0xeae9e9);

		switch (Frame) {
		case 1:
			g.setClip(50, 269, 67, 69);
			g.drawImage(PIC_King86, 50, 269, 20);
			break;
		case 2:
			g.setClip(92, 269, 67, 69);
			g.drawImage(PIC_King86, 92, 269, 20);
			break;
		case 3:
			g.setClip(101, 268, 67, 69);
			g.drawImage(PIC_King86, 34, 268, 20);
			break;
		case 4:
			g.setClip(101, 268, 67, 69);
			g.drawImage(PIC_King86, -34, 268, 20);
			break;
		case 5:
			g.setClip(113, 278, 48, 47);
			g.drawImage(PIC_King86, 113, 208, 20);
			break;
		case 6:
			g.setClip(123, 290, 108, 53);
			g.drawImage(PIC_King86, 123 - 48, 290 - 70, 20);
			break;
		case 7:
			g.setClip(127, 296, 104, 46);
			g.drawImage(PIC_King86, 127, 296 - 122, 20);
			break;
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
			g.setClip(129, 298, 102, 44);
			g.drawImage(PIC_King86, 129 - 104, 298 - 122, 20);
			break;
		case 13:
			g.setClip(129, 298, 102, 44);
			g.drawImage(PIC_King86, 129 - 104, 298 - 122, 20);
			Frame = 0;
			return true;
		}
		if (Util.SleepTime(2))
			Frame++;
		return false;
	}

	public static final void clearRect(Graphics g, int col) {
		// The clip is reset first so the fill covers the whole screen, whatever clip was set
		// before.
		g.setClip(0, 0, 240, 320);
		g.setColor(col);
		g.fillRect(0, 0, 240, 320);
	}

	public static final void clip(Graphics g, int x, int y, int w, int h) {
		g.setClip(x, y, w, h);
	}

	public static final void clip(Graphics g) {
		g.setClip(0, 0, 240, 320);
	}

	/**
	 * Draws a 1-pixel border by filling the whole box with borderColor, then the area inset by 1
	 * with innerColor. The clip stays set to the box.
	 */
	public static final void renderBox(Graphics g, int x, int y, int w, int h,
			int borderColor, int innerColor) {
		g.setClip(x, y, w, h);
		g.setColor(borderColor);
		g.fillRect(x, y, w, h);
		g.setColor(innerColor);
		g.fillRect(x + 1, y + 1, w - 2, h - 2);
	}

	/**
	 * Loads a PNG resource and replaces colors in its palette.
	 */
	public static Image getPalettedImage(String imgName, int length,
			int[] fromColor, int[] toColor) {
		// Edits a copy of the file bytes. fromColor[i] is paired with toColor[i], so toColor must
		// be at least as long as fromColor. If decoding throws, the method returns null.
		byte[] data = ImageToData(imgName, length);
		byte[] data2 = new byte[data.length];
		System.arraycopy(data, 0, data2, 0, data.length);
		Image bmp = null;
		// Get Palette
		int[] paletteLocatorInfo = new int[3];
		locatePalette(data2, paletteLocatorInfo);

		for (int i = 0; i < fromColor.length; i++) {
			replacePaletteColor(data2, paletteLocatorInfo, fromColor[i],
					toColor[i]);
		}
		// A PNG chunk CRC covers the chunk type and data, so it is recomputed after the palette
		// bytes change.
		writeChunkCrc(data2, paletteLocatorInfo);
		try {
			bmp = Image.createImage(data2, 0, data.length);
		} catch (Exception e) {
		}
		return bmp;
	}

	/**
	 * Reads up to length bytes of "/imgName.png" in a single read call. On any exception it prints
	 * the trace and returns null.
	 */
	public static byte[] ImageToData(String imgName, int length) {
		byte[] data = new byte[length];
		try {
			DeviceManager.device.getResourceAsStream("/" + imgName + ".png").read(data, 0, length);
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	/**
	 * Walks PNG chunks from offset 8, just past the signature. Each chunk is a 4-byte length, a
	 * 4-byte type, the data and a 4-byte CRC, so the next chunk starts at pos + length + 12.
	 * Example: a 13-byte first chunk puts the next one at 33.
	 */
	private static void locatePalette(byte[] pngData, int[] paletteLocatorInfo) {
		final int PREFIX_LEN = 8;
		final int SUFFIX_LEN = 4;
		int currentPos = PREFIX_LEN;
		while (!((pngData[currentPos + 4] == 0x50)
				&& (pngData[currentPos + 5] == 0x4C)
				&& (pngData[currentPos + 6] == 0x54) && (pngData[currentPos + 7] == 0x45))) {
			currentPos += readIntBE(pngData, currentPos) + 8 + SUFFIX_LEN;
		}
		// Found PLTE, get dataLen
		int paletteDataLen = readIntBE(pngData, currentPos); // at least 3 and
																// must be
																// multiple of 3
																// (excluding
																// alpha value)

		// Complete PaletteLocatorInfo
		paletteLocatorInfo[2] = (paletteDataLen / 3);
		// The data starts 8 bytes after the length field, and the CRC follows dataLen bytes later.
		// For example, 48 data bytes give 16 entries.
		paletteLocatorInfo[0] = currentPos + SUFFIX_LEN + 4;
		paletteLocatorInfo[1] = currentPos + SUFFIX_LEN + 4 + paletteDataLen;
	}

	/**
	 * Masking each byte with 0xff stops sign extension from corrupting the higher bytes of the
	 * big-endian value.
	 */
	private static int readIntBE(byte[] data, int offset) {
		return ((data[offset + 0] & 0xff) << 24)
				| ((data[offset + 1] & 0xff) << 16)
				| ((data[offset + 2] & 0xff) << 8)
				| ((data[offset + 3] & 0xff));
	}

	/**
	 * Compares only the RGB bytes of fromColor, since alpha is ignored. It replaces the first
	 * matching palette entry, then stops.
	 */
	private static void replacePaletteColor(byte[] pngData,
			int[] paletteLocatorInfo, int fromColor, int toColor) {
		byte r = (byte) ((fromColor >> 16) & 0xFF);
		byte g = (byte) ((fromColor >> 8) & 0xFF);
		byte b = (byte) (fromColor & 0xFF);
		int currentPos = paletteLocatorInfo[0];
		for (int i = 0; i < paletteLocatorInfo[2]; i++, currentPos += 3) {
			if ((r == pngData[currentPos]) && (g == pngData[currentPos + 1])
					&& (b == pngData[currentPos + 2])) {
				pngData[currentPos] = (byte) ((toColor >> 16) & 0xFF);
				pngData[currentPos + 1] = (byte) ((toColor >> 8) & 0xFF);
				pngData[currentPos + 2] = (byte) (toColor & 0xFF);
				break;
			}

		}
	}

	private static void writeChunkCrc(byte[] pngData,
			int[] paletteLocatorInfo) {
		// Covers the 4 type bytes that precede [0] plus count*3 data bytes, then stores the result
		// big-endian at [1].
		int crc32 = computeCrc32(pngData, paletteLocatorInfo[0] - 4,
				paletteLocatorInfo[2] * 3 + 4);
		pngData[paletteLocatorInfo[1] + 0] = (byte) ((crc32 >> 24) & 0xFF);
		pngData[paletteLocatorInfo[1] + 1] = (byte) ((crc32 >> 16) & 0xFF);
		pngData[paletteLocatorInfo[1] + 2] = (byte) ((crc32 >> 8) & 0xFF);
		pngData[paletteLocatorInfo[1] + 3] = (byte) (crc32 & 0xFF);
	}

	/**
	 * The CRC-32 used by PNG: reflected polynomial 0xEDB88320, start and final XOR of all ones.
	 * The 256-entry table is rebuilt on every call.
	 */
	private static int computeCrc32(byte[] buf, int off, int len) {
		int c = 0xffffffff;
		int x, k;
		int[] crc_table = new int[256];
		for (int n = 0; n < 256; n++) {
			x = n;
			for (k = 0; k < 8; k++) {
				if ((x & 1) == 1)
					x = 0xedb88320 ^ ((x >>> 1));
				else
					x = (x >>> 1);
			}
			crc_table[n] = x;
		}

		for (int n = off; n < len + off; n++) {
			c = (crc_table[(c ^ buf[n]) & 0xff] ^ (c >>> 8));
		}
		return c ^ 0xffffffff;
	}

	// 图片缩放处理
	/**
	 * @brief scale zoom image on both sides
	 * @param g
	 *            Graphics
	 * @param srcImage
	 *            Image
	 * @param newW
	 * @param newH
	 *            new size (pixel)
	 * @return scaled Image
	 */
	public static final Image scale(Graphics g, Image srcImage, int newW,
			int newH) {
		// Nearest-neighbour scaling in two passes. Each target column x copies source column
		// x*srcW/newW by drawing the whole image shifted so that column lands under a 1-pixel
		// clip. Example: srcW=100, newW=50, x=10 copies column 20, drawn at offset -10. Rows are
		// then done the same way.
		int srcW = srcImage.getWidth();
		int srcH = srcImage.getHeight();
		// Horizontal scaling, srcW --> newW
		Image tmp = Image.createImage(newW, srcH);
		Graphics tmpGraphics = tmp.getGraphics();
		for (int x = 0; x < newW; x++) {
			tmpGraphics.setClip(x, 0, 1, srcH);
			tmpGraphics.drawImage(srcImage, x - (x * srcW) / newW, 0, 20);
		}

		// Vertical scaling, srcH --> newH
		Image dst = Image.createImage(newW, newH);
		Graphics dstGraphics = dst.getGraphics();
		for (int y = 0; y < newH; y++) {
			dstGraphics.setClip(0, y, newW, 1);
			dstGraphics.drawImage(tmp, 0, y - (y * srcH) / newH, 20);
		}
		return dst;
	}
}
