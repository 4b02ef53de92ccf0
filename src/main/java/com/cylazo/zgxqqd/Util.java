/*
 * Shared static toolkit for a MIDP canvas game: key-code tracking and bitmask constants,
 * screen-state ids, a name-keyed image cache, drawing helpers, and a frame-driven fade transition.
 * loadImage caches each PNG and also stores that image's size in imgW and imgH. drawback and other
 * callers read those fields straight after the call, so the order in which argument expressions
 * call loadImage decides which size they see. matchKey and relKey keep per-key boolean flags,
 * while GetKeyMask turns the same key codes into the bit constants. Shadow is a per-frame state
 * machine over shadowState and shadowFrame that paints translucent full-area fills through
 * ARGBfillRect and waits with SleepTime.
 */
package com.cylazo.zgxqqd;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Members are reached statically; the private constructor stops other classes from creating an
 * instance.
 */
public class Util {
 
    /**
     * Assigned only by the private constructor.
     */
    public static Util instance = null;
    public static final Font font = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final short setFontHeight = (short) font.getHeight();
    /**
     * Advance width of one wide CJK character, used as the width of a text cell; fontNum is
     * derived from it.
     */
    public static final short setFontWidth = (short) font.charWidth('宽');
    /**
     * Size of the image returned by the latest loadImage call, cache hits included; any later
     * loadImage call overwrites both.
     */
    public static int imgW;
    public static int imgH;
    public static int qiziWidth = 31;
    public static int qiziHeight = 31;
    /**
     * Key bits: 0x01 to 0x20 for directions and fire, then KNUM0 at bit 8 up to KNUM9 at bit 17,
     * with KSTAR, KPOUND and the soft keys at bits 18 to 21, so every key has its own bit and
     * masks can be ORed together.
     */
    public static final int KLEFT = 0x00000004;
    public static final int KRIGHT = 0x00000008;
    public static final int KUP = 0x00000001;
    public static final int KDOWN = 0x00000002;
    public static final int KFIRE1 = 0x00000010;
    /**
     * 蓝牙对战用 服务器
     */
    public static final byte BTSERVER = 101;
    /**
     * 蓝牙对战用 客户端
     */
    public static final byte BTCLIENT = 102;
    public static final int KFIRE2 = 0x00000020;
    public static final int KNUM0 = 0x00000100, KNUM1 = KNUM0 << 1,
            KNUM2 = KNUM0 << 2, KNUM3 = KNUM0 << 3, KNUM4 = KNUM0 << 4,
            KNUM5 = KNUM0 << 5, KNUM6 = KNUM0 << 6, KNUM7 = KNUM0 << 7,
            KNUM8 = KNUM0 << 8, KNUM9 = KNUM0 << 9, KSTAR = KNUM0 << 10,
            KPOUND = KNUM0 << 11;
    public static final int KSOFTLEFT = KNUM0 << 12;
    public static final int KSOFTRIGHT = KNUM0 << 13;
    /**
     * Each KEY* pairs a keypad digit with the matching direction or fire bit, so one test such as
     * (mask & KEYLEFT) != 0 accepts either the 4 key or the left key.
     */
    public static final int KEYLEFT = KNUM4 | KLEFT;
    public static final int KEYRIGHT = KNUM6 | KRIGHT;
    public static final int KEYUP = KNUM2 | KUP;
    public static final int KEYDOWN = KNUM8 | KDOWN;
    public static final int KEYFIRE = KNUM5 | KFIRE1;
    /**
     * Leaves out KFIRE2, KSTAR and KPOUND, so those three alone do not count as any key.
     */
    public static final int KEYANY = KEYFIRE | KEYLEFT | KEYRIGHT | KEYDOWN
            | KEYUP | KNUM0 | KNUM1 | KNUM3 | KNUM7 | KNUM9 | KSOFTLEFT
            | KSOFTRIGHT;
    public static final int KALLNUM = KNUM0 | KNUM1 | KNUM2 | KNUM3 | KNUM4
            | KNUM5 | KNUM6 | KNUM7 | KNUM8 | KNUM9;
    public static final int HCENTER_BOTTOM = Graphics.HCENTER
            | Graphics.BOTTOM;
    public static final int HCENTER_TOP = Graphics.HCENTER | Graphics.TOP;
    public static final int LEFT_TOP = Graphics.LEFT | Graphics.TOP;
    public static final int LEFT_BOTTOM = Graphics.LEFT | Graphics.BOTTOM;
    public static final int RIGHT_TOP = Graphics.RIGHT | Graphics.TOP;
    public static final int RIGHT_BOTTOM = Graphics.RIGHT | Graphics.BOTTOM;
    public static final int FRAMETIME = 0;// 一帧画面间隔时间
    public static final int SCREENWIDTH = 240;// 屏幕宽度
    public static final int SCREENHEIGHT = 320;// 屏幕高度
    /**
     * Screen ids compared against CanvasApp.appState; all values are distinct, so one byte
     * identifies the current screen.
     */
    public static final byte SCREEN_PASS = -1, SCREEN_CG = 0, SCREEN_LOGO = 1,
            SCREEN_LOGO1 = 2, SCREEN_TITLE = 3, SCREEN_SLECTGAME = 4,
            SCREEN_HELP = 5, SCREEN_ABOUT = 6, SCREEN_SENDMESSAGE = 7,
            SCREEN_OPTION = 8, SCREEN_SELECTCANJU = 9, SCREEN_MOSHI = 10,
            SCREEN_LOGO2 = 11, SCREEN_JIESHAO = 12, SCREEN_OPTMAP = 13,
            SCREEN_INTRODUCE_MAN = 14, SCREEN_OPTMAN = 15, SCREEN_ASK = 16,
            SCREEN_DH = 17, SCREEN_MOVE_LOGO = 18, SCREEN_GET_RMS = 19,
            SCREEN_KAICHANG = 20, SCREEN_CANJU = 21, SCREEN_CANJUINGAME = 22,
            SCREEN_INKAICHANG = 23, SCREEN_NEWGAME = 24, SCREEN_SHILI = 25,
            SCREEN_ZHANGJIE = 26, SCREEN_JUQING = 27, SCREEN_SAVE = 28,
            SCREEN_PEOPLE = 29, SCREEN_BLUETOOTH = 30, SCREEN_SET = 31,
            SCREEN_LANYA = 32,
            SCREEN_INGAME = 99, SCREEN_EXIT = 100, SCREEN_BACK = -10,
            SCREEN_SMSSend = -5, SCREEN_LOADING = -17;

    private Util() {
        instance = this;
    }

    /**
     * MIDP treats anchor 0 as TOP|LEFT, so (cx, cy) is the top-left corner of the copied region
     * (ix, iy, w, h); trans is a Sprite transform constant.
     */
    public static void drawImage(Graphics g, Image img, int ix, int iy, int w,
            int h, int trans, int cx, int cy) {
        g.drawRegion(img, ix, iy, w, h, trans, cx, cy, 0);
    }

    /**
     * Resets the clip to the 320x480 area at the current translation origin first, so a narrower
     * clip left by earlier drawing cannot cut the text; the clip stays set afterwards.
     */
    public static void drawString(Graphics g, String str, int cx, int cy,
            int anchor) {
        g.setClip(0, 0, SCREENWIDTH + 80, SCREENHEIGHT + 160);
        g.drawString(str, cx, cy, anchor);
    }

    public static void SetColor(Graphics g, int color) {
        g.setColor(color);
    }

    /**
     * 左下角的确定和右下角的返回按钮 id:一级菜单 id2 二级菜单
     * 
     * @param g
     * @param id
     * @param id2
     */
    public static void drawback(Graphics g, int id, int id2) {
        // Draws nothing while CanvasApp.ZT_KAKA is true. Negating the translation makes SX, SY the
        // screen's top-left corner whatever translation the caller has applied.
        if (CanvasApp.ZT_KAKA == false) {
            int SX = -g.getTranslateX();
            int SY = -g.getTranslateY();
            if (id == SCREEN_ABOUT && id2 == SCREEN_ABOUT) {
                // The layout area is SCREENWIDTH+80 by SCREENHEIGHT+160, that is 320x480; imgW and
                // imgH are read after loadImage("back"), so x = 320 - imgW puts the back image
                // flush with the right edge and y = 480 - imgH flush with the bottom.
                g.setClip(SX + 0, SY + 0, SCREENWIDTH + 80, SCREENHEIGHT + 160);
                CanvasApp.drawImage2(g, loadImage("back"), SX + SCREENWIDTH
                        + 80 - imgW, SY + SCREENHEIGHT + 160 - imgH, imgW,
                        imgH, 0, 0);
                if (!Chesscase.isShowTip) {// 如果弹出框出现，就隐藏“确定”按钮
                    // On the SCREEN_GET_RMS screen the confirm button shows only while
                    // CanvasApp.inGame is true; on every other screen it shows whenever no tip is
                    // open.
                    if (CanvasApp.appState != SCREEN_GET_RMS) {
                        CanvasApp.drawImage2(g, loadImage("sure"), SX + 0, SY
                                + SCREENHEIGHT + 160 - imgH, imgW, imgH, 0, 0);// 绘制确定按钮
                    } else {
                        if (CanvasApp.inGame) {// 如果是在游戏中
                            CanvasApp.drawImage2(g, loadImage("sure"), SX + 0, SY
                                    + SCREENHEIGHT + 160 - imgH, imgW, imgH, 0, 0);
                        }
                    }
                }
                return;
            }

            // Second-level SCREEN_LOGO shows only the back button, with no clip change and no
            // confirm button.
            if (id2 == SCREEN_LOGO) {
                CanvasApp.drawImage2(g, loadImage("back"), SX + SCREENWIDTH
                        + 80 - imgW, SY + SCREENHEIGHT + 160 - imgH, imgW,
                        imgH, 0, 0);

                return;
            }
            SX += -g.getTranslateX();
            SY += -g.getTranslateY();
            // On the SCREEN_MOSHI pair only the confirm button is drawn, with no back button.
            if (id == SCREEN_MOSHI && id2 == SCREEN_MOSHI) {
                g.setClip(SX + 0, SY + 0, SCREENWIDTH + 80, SCREENHEIGHT + 160);
                CanvasApp.drawImage2(g, loadImage("sure"), SX + 0, SY
                        + SCREENHEIGHT + 160 - imgH, imgW, imgH, 0, 0);
            } else {
                // Every remaining case draws 10 pixels right of and 10 pixels above the corner
                // positions.
                SX += 10;
                SY -= 10;

                if (id == SCREEN_HELP && id2 == SCREEN_HELP) {
                    // h is the bottom edge of a vertically centred menukuang plus KW, and w is its
                    // centred left edge less KW/2; for a 200x100 menukuang and KW 20, h =
                    // ((480+100)>>1) + 20 = 310 and w = ((320-200)>>1) - 10 = 50.
                    int h = ((SCREENHEIGHT + 160 + loadImage("menukuang")
                            .getHeight()) >> 1)
                            + CanvasApp.KW;
                    int w = ((SCREENWIDTH + 80 - loadImage("menukuang")
                            .getWidth()) >> 1)
                            - (CanvasApp.KW >> 1);

                    // Java evaluates arguments left to right, so imgH here holds kuang's height
                    // from the second loadImage("kuang"); in the next call imgH/9 is one ninth of
                    // truefalse's height, the same step its vertical offset uses.
                    CanvasApp.drawImage2(g, loadImage("kuang"), w + SX, h + SY,
                            loadImage("kuang").getWidth(), imgH, 0, 0);
                    CanvasApp.drawImage2(g, loadImage("truefalse"), w + 5 + SX,
                            h
                                    + ((loadImage("truefalse").getHeight() / 9) >> 1)
                                    + SY, loadImage("truefalse").getWidth(),
                            imgH / 9, 0, 0);
                    // Moves the right-hand pair by half of KW. In the next call, imgW in the x
                    // term is read after loadImage("kuang") but before loadImage("menukuang"), so
                    // it is kuang's width, while the trailing imgW and imgH arguments hold
                    // menukuang's size.
                    SX += CanvasApp.KW >> 1;
                    // 右侧的框与选项，尺寸取自 menukuang
                    CanvasApp.drawImage2(g, loadImage("kuang"), (SX + (w)) - imgW
                            + (loadImage("menukuang").getWidth()),
                            h + SY, imgW, imgH, 0, 0);
                    // Here imgW in the x term is truefalse's width, so the option image ends at SX
                    // + w + menukuang's width; the last argument passes one ninth of truefalse's
                    // height where the left-hand call passed 0.
                    CanvasApp.drawImage2(g, loadImage("truefalse"),
                            (SX + (w)) - imgW
                                    + (loadImage("menukuang").getWidth()),
                            h
                                    + ((loadImage("truefalse").getHeight() / 9) >> 1)
                                    + SY, loadImage("truefalse").getWidth(),
                            imgH / 9, 0, imgH / 9);
                    int selectX = SX + (-(CanvasApp.KW >> 1) + 10);
                    int selectY = SY + (loadImage("kuang").getHeight() + 10);
                } else if (id != SCREEN_SLECTGAME) {
                    CanvasApp.drawImage2(g, loadImage("sure"), SX + 0, SY + SCREENHEIGHT + 160
                            - imgH, imgW, imgH, 0, 0);
                }

            }
        }
    }

    /**
     * Held-key flags set by matchKey and cleared by relKey, read by polling.
     */
    public static boolean up = false, down = false, left = false, right = false;
    public static boolean Mleft = false, Mright = false, ok = false;
    // 数字键0-9的按下状态，下标即数字
    public static boolean[] key_num = new boolean[10];

    /**
     * 按下按键时记录按键状态
     */
    public static void matchKey(int keyCode) {
        // Codes 48 to 57 are the MIDP digit key codes for '0' to '9', so 53 sets key_num[5];
        // unlisted codes, including '*' and '#', change nothing.
        switch (keyCode) {
        case -7:
            Mright = true;
            break;
        case -6:
            Mleft = true;
            break;
        case -5:
            ok = true;
            break;
        case -4:
            right = true;
            break;
        case -3:
            left = true;
            break;
        case -2:
            down = true;
            break;
        case -1:
            up = true;
            break;
        case 48:
        case 49:
        case 50:
        case 51:
        case 52:
        case 53:
        case 54:
        case 55:
        case 56:
        case 57:
            key_num[keyCode - 48] = true;
            break;
        default:
            break;
        }
    }

    /**
     * 释放所有按键
     */
    public static void relKey() {
        // Clears every flag and digit slot without needing a code, so it also resets keys whose
        // release was never reported.
        Mleft = false;
        Mright = false;
        up = false;
        down = false;
        left = false;
        right = false;
        ok = false;
        for (int i = 0; i < key_num.length; i++) {
            key_num[i] = false;
        }
    }

    /**
     * 释放指定按键
     */
    public static void relKey(int keyCode) {
        // Uses the same code-to-flag mapping as matchKey, so each press set there is undone by the
        // matching release here.
        switch (keyCode) {
        case -7:
            Mright = false;
            break;
        case -6:
            Mleft = false;
            break;
        case -5:
            ok = false;
            break;
        case -4:
            right = false;
            break;
        case -3:
            left = false;
            break;
        case -2:
            down = false;
            break;
        case -1:
            up = false;
            break;
        case 48:
        case 49:
        case 50:
        case 51:
        case 52:
        case 53:
        case 54:
        case 55:
        case 56:
        case 57:
            key_num[keyCode - 48] = false;
            break;
        default:
            break;
        }
    }

    /**
     * 按键码转换为按键掩码
     */
    public static int GetKeyMask(int keyCode) {
        int mask;
        // 35 and 42 are the MIDP codes for '#' and '*'. In the digit case the subtraction binds
        // before the shift, so 52 gives KNUM0 << 4, which equals KNUM4 (0x1000); unknown codes
        // give 0, a mask matching no key.
        switch (keyCode) {
        case -7:
            mask = KSOFTRIGHT;
            break;
        case -6:
            mask = KSOFTLEFT;
            break;
        case -5:
            mask = KFIRE1;
            break;
        case -4:
            mask = KRIGHT;
            break;
        case -3:
            mask = KLEFT;
            break;
        case -2:
            mask = KDOWN;
            break;
        case -1:
            mask = KUP;
            break;
        case 35:
            mask = KPOUND;
            break;
        case 42:
            mask = KSTAR;
            break;
        case 48:
        case 49:
        case 50:
        case 51:
        case 52:
        case 53:
        case 54:
        case 55:
        case 56:
        case 57:
            mask = KNUM0 << keyCode - 48;
            break;
        default:
            mask = 0;
            break;
        }
        return mask;
    }

    /**
     * Fade state shared by all Shadow calls: shadowState is the phase and shadowFrame the step
     * within it. shandowreturn latches once case 4 or 7 finishes its first fade; nothing in Util
     * sets it back to false, so after that those two cases draw nothing and do not advance.
     */
    static int shadowState = 0;
    static int shadowFrame = 0;
    static boolean shandowreturn;

    /**
     * Discards its arguments; only the Exception overload produces output.
     */
    public static void Log(String LOGCLASS, String msg) {
    }

    public static void Error(String LOGCLASS, String msg) {
    }

    public static void Info(String msg) {
    }

    public static void Log(String LOGCLASS, Exception e) {
        e.printStackTrace();
    }

    /**
     * 加载图片
     */
    protected static final Hashtable imagePool = new Hashtable();

    /**
     * On a miss the image is read and cached under its name. If reading fails, readImageFile
     * returns null and Hashtable.put throws NullPointerException; the catch prints the name, and
     * img.getWidth() then throws NullPointerException to the caller.
     */
    public static Image loadImage(String name) {
    	// 检验图片池中是否有该图片
        Image img = (Image) imagePool.get(name);

        if (img == null) { // 找不到图片
            try {
                imagePool.put(name, readImageFile(name));
            } catch (Exception e) {
                System.out.println(name);
            }
            img = (Image) imagePool.get(name);
        }
        // Set on hits and misses alike, so imgW and imgH describe the image just returned.
        imgH = 0;
        imgW = 0;
        imgW = img.getWidth();
        imgH = img.getHeight();

        return img;
    }
    /**
     * This method loads an image from a file.
     * 
     * @param file
     *            the file to read
     * @return the image, or null on failure
     */
    private static Image readImageFile(String file) {

        Image img = null;
        try {
            // The leading slash resolves the name from the root of the application's resources,
            // with ".png" appended, so "back" loads /back.png; any exception leaves img null.
            img = Image.createImage("/" + file + ".png");
            // Log(String, String) is empty, so this call has no effect.
            Log("Util", "导入图片" + file + ".png");

        } catch (Exception e) {
        }
        return img;
    }

    /**
     * Drops every cached image so the next loadImage reloads it from resources, then requests
     * garbage collection; a failure goes to the empty Log overload.
     */
    public static void ClearImg() {
        try {

            if (!imagePool.isEmpty()) {
                imagePool.clear();
                while (!imagePool.isEmpty())
                    imagePool.clear();
            }

            System.gc();
        } catch (Exception e) {
            Util.Log("Util", "清楚图片失败");

        }
    }

    public void setPoint(int i, int j) {

    }

    public void pointinchoose() {

    }

    public static void drawRightNum(Graphics g, Image numImage, int clipImageW,
            int clipImageH, int indexH, int numIndex, int x, int y) {
        // Math.abs drops the sign. Digits are drawn from last to first, the last always at x +
        // clipImageW and each earlier one clipImageW further left; for 123 with 10-pixel cells and
        // x 100, '3' lands at 110, '2' at 100 and '1' at 90. Source x is digit * clipImageW, so
        // numImage holds the digits 0 to 9 side by side in row indexH.
        String digits = String.valueOf(Math.abs(numIndex));
        int len = digits.length();
        for (int i = len; i > 0; i--) {
            int b = Integer.parseInt(digits.substring(i - 1, i));
            drawImage(g, numImage, b * clipImageW, indexH, clipImageW,
                    clipImageH, 0, clipImageW * i + x - (len - 1) * clipImageW,
                    y);
        }
    }

    public static final void ARGBfillRect(Graphics g, int RectX, int RectY,
            int RectWidth, int RectHeight, int ARGBColor) {
        // Empty sizes return at once. Fully opaque colours use plain fillRect, because setColor
        // keeps only the low 24 bits; fully transparent colours draw nothing.
        if (RectWidth <= 0 || RectHeight <= 0)
            return;
        if ((ARGBColor & 0xFF000000) == 0xFF000000) {
            g.setColor(ARGBColor);
            g.fillRect(RectX, RectY, RectWidth, RectHeight);
            return;
        } else if ((ARGBColor & 0xFF000000) == 0x00000000)
            return;
        
        // Allocates one int per pixel, so a 360x640 call from Shadow allocates 230400 ints. The
        // loop copies the filled prefix onto itself, doubling it each pass and trimming the last
        // copy; for 5 pixels it copies 1, then 2, then 1.
        int[] ARGB = new int[RectWidth * RectHeight];
        ARGB[0] = ARGBColor;
        // 以倍增方式复制首个像素填满整个数组
        for (int TempPos = 1; TempPos < ARGB.length;) {
            int TempLen = TempPos;
            if ((TempPos + TempLen) > ARGB.length)
                TempLen = ARGB.length - TempPos;
            System.arraycopy(ARGB, 0, ARGB, TempPos, TempLen);
            TempPos += TempLen;
        }
        // The true flag makes drawRGB blend each pixel by its alpha instead of overwriting.
        g.drawRGB(ARGB, 0, RectWidth, RectX, RectY, RectWidth, RectHeight, true);
    }

    /**
     * Shared by every SleepTime caller, so two waits running together advance the same count.
     */
    public static int timeCount = 0;

    /**
     * Returns true on every time-th call and restarts the count; with time 6, calls 1 to 5 return
     * false and the 6th returns true.
     */
    public static boolean SleepTime(int time) {
        timeCount++;
        if (timeCount >= time) {
            timeCount = 0;
            return true;
        }
        return false;
    }

    /**
     * temp picks the entry phase, and shadowState advances from there one step per call, so this
     * must be called once per frame until it returns true. Each colour puts (n << 28 | n << 24) in
     * the alpha byte, that is n * 0x11, so n = 15 is opaque (0xFF) and n = 0 is fully clear.
     */
    public static final boolean Shadow(Graphics g, boolean finash, int temp) {
        boolean isReturn = false;
        switch (shadowState + temp) {
        // With temp 0, black fades from opaque to clear over 16 frames, then case 1 waits 6 calls.
        // With finash false the sequence ends there; otherwise case 2 fades black back in and case
        // 3 draws one opaque black frame, since shadowFrame was just reset to 0, and ends.
        case 0:
            ARGBfillRect(g, 0, 0, 360, 640, (15 - shadowFrame) << 28
                    | (15 - shadowFrame) << 24);
            if (shadowFrame >= 15) {
                shadowFrame = 0;
                shadowState++;
            } else
                shadowFrame++;
            break;
        case 1:
            if (SleepTime(6)) {
                if (finash == false) {
                    shadowState = 0;
                    isReturn = true;
                } else
                    shadowState++;
            }
            break;
        case 2:
            ARGBfillRect(g, 0, 0, 360, 640, shadowFrame << 28
                    | shadowFrame << 24);
            if (shadowFrame >= 15) {
                shadowFrame = 0;
                shadowState++;
            } else
                shadowFrame++;
            break;
        case 3:
            ARGBfillRect(g, 0, 0, 360, 640, (15 - shadowFrame) << 28
                    | (15 - shadowFrame) << 24);
            shadowState = 0;
            isReturn = true;
            break;
        // With temp 4, black fades out as in case 0 and latches shandowreturn. Case 5 then fades
        // white in with shadowFrame stepping by 2 (0, 2, … 14, then 16 clamped to 15), and case 6
        // draws opaque white and ends.
        case 4:
            if (shandowreturn == false) {

                ARGBfillRect(g, 0, 0, 360, 640, (15 - shadowFrame) << 28
                        | (15 - shadowFrame) << 24);
                if (shadowFrame >= 15) {
                    shadowFrame = 0;
                    shadowState++;
                    shandowreturn = true;
                } else
                    shadowFrame++;
            }
            break;
        case 5:
            if (shadowFrame > 15)
                shadowFrame = 15;
            ARGBfillRect(g, 0, 0, 360, 640, 0xffffff | shadowFrame << 28
                    | shadowFrame << 24);
            if (shadowFrame >= 15) {
                shadowFrame = 0;
                shadowState++;
            } else
                shadowFrame += 2;
            break;
        case 6:
            ARGBfillRect(g, 0, 0, 360, 640, 0xffffff | (15 - shadowFrame) << 28
                    | (15 - shadowFrame) << 24);
            shadowState = 0;
            isReturn = true;

            break;
        // With temp 7, black fades out and latches as in case 4, case 8 fades white from opaque to
        // clear, and case 9 waits 6 calls; with finash false it then ends.
        case 7:
            if (shandowreturn == false) {
                ARGBfillRect(g, 0, 0, 360, 640, (15 - shadowFrame) << 28
                        | (15 - shadowFrame) << 24);
                if (shadowFrame >= 15) {
                    shadowFrame = 0;
                    shadowState++;
                    shandowreturn = true;
                } else
                    shadowFrame++;
            }
            break;
        case 8:
            ARGBfillRect(g, 0, 0, 360, 640, 0xffffff | (15 - shadowFrame) << 28
                    | (15 - shadowFrame) << 24);
            if (shadowFrame >= 15) {
                shadowFrame = 0;
                shadowState++;
            } else
                shadowFrame++;
            break;
        case 9:
            if (SleepTime(6)) {
                if (finash == false) {
                    shadowState = 0;
                    isReturn = true;
                } else
                    shadowState++;
            }
            break;
        }
        return isReturn;
    }

    /**
     * These four fonts request the same system plain small font as font.
     */
    public static final Font FONTSMALL = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font FONTMEDIUM = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font FONTMEDIUM1 = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font defaultFont = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Number of wide characters that fit across the 240-pixel width, less two; with a 12-pixel
     * character this is 240 / 12 - 2 = 18.
     */
    public static final int fontNum = 240 / font.charWidth('宽') - 2;
    public static int mapbgIndex;
}
