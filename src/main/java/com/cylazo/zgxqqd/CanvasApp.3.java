package com.cylazo.zgxqqd;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CanvasApp extends Canvas implements Runnable {

    private static int alpha;
    private boolean nextM;
    private boolean pause;
    private int frame;
    private int moveY;
    static final int KW;
    static boolean jqStare = false;
    static boolean jqStareSYS = false;
    static boolean jqSure = false;
    static int jqNumSure = 1;
    public static int zhangjie_index;
    public static int[] drawCanju_jiesuo;
    public static boolean s_bMoive;
    public static int maxTime;
    static String str1;
    public MovingObject mo1;
    public SonCh chess;
    public int zhangjie_in;
    public static int Daloging;
    public int juqing_mapindex;
    int changge;
    public int[] zhangjie_juqing;
    public int[] ImgPeo;
    public String[] gName;
    public int[] drawPeople_id_index;
    public static int shili_choose;
    private int oldID;
    private int oldMap;
    int d;
    int n;
    int color;
    int t;
    public int People_id;
    public String[] drawPeople_About0;
    public int Timer;
    public static long timer;
    public static boolean TimFact;
    public static boolean QYlogo;
    public static boolean MMlogo;
    public static Graphics g2;
    public String[] GameDalog;

    public void drawPeople(Graphics g) {

        int cellH = KW >> 1;
        int x = cellH;

        drawImage2(g, Util.loadImage("bg"), 0, 0, 320, 480, 0, 0);
        drawImage2(g, Util.loadImage("xzbb"), ((320 - Util.imgW) >> 1) - (Util.loadImage("xzbb").getWidth() >> 1), cellH >> 2, Util.imgW, Util.imgH, 0, 0);

        drawImage3(g, Util.loadImage("xzbb"), 0, 0, Util.loadImage("xzbb").getWidth(), Util.loadImage("xzbb").getHeight(), ((320 - Util.imgW) >> 1) + (Util.loadImage("xzbb").getWidth() >> 1), cellH >> 2, 2);

        drawImg(g, Util.loadImage("xpeople"), 160, cellH >> 1, Graphics.TOP | Graphics.HCENTER);

        // Negating the translation lets the clip and the coordinates below address the screen
        // origin whatever translation g carries.
        int QX = -g.getTranslateX();
        int QY = -g.getTranslateY();

        g.setClip(0 + QX, 0 + QY, 320, 480);
        drawImage4(g, Util.loadImage("jt0"), 0 + QX, 0 + QY, Util.imgW, Util.imgH, 320 - x, (KW << 1) + cellH + 60, 2, Graphics.RIGHT | Graphics.TOP);
        drawImage4(g, Util.loadImage("jt0"), 0 + QX, 0 + QY, Util.imgW, Util.imgH, x, (KW << 1) + cellH + 60, 0, Graphics.LEFT | Graphics.TOP);

        // Only index values 0 to 5 have a portrait. Any other value draws none.
        if (drawPeople_id_index[People_id] == 0) {
            drawImage1(g, Util.loadImage("people01"), 160 + QX, 120 + QY, 320, 480, 0, 0, Graphics.TOP | Graphics.HCENTER);
        } else if (drawPeople_id_index[People_id] == 1) {
            drawImage1(g, Util.loadImage("people02"), 160 - 10 + QX, 120 + QY, 320, 480, 0, 0, Graphics.TOP | Graphics.HCENTER);
        } else if (drawPeople_id_index[People_id] == 2) {
            drawImage1(g, Util.loadImage("people03"), 160 + QX, 120 + QY, 320, 480, 0, 0, Graphics.TOP | Graphics.HCENTER);
        } else if (drawPeople_id_index[People_id] == 3) {
            drawImage1(g, Util.loadImage("people04"), 160 + QX, 120 + QY, 320, 480, 0, 0, Graphics.TOP | Graphics.HCENTER);
        } else if (drawPeople_id_index[People_id] == 4) {
            drawImage1(g, Util.loadImage("people05"), 160 + QX, 120 + QY, 320, 480, 0, 0, Graphics.TOP | Graphics.HCENTER);
        } else if (drawPeople_id_index[People_id] == 5) {
            drawImage1(g, Util.loadImage("people06"), 160 + QX, 120 + QY, 320, 480, 0, 0, Graphics.TOP | Graphics.HCENTER);
        }
        g.setClip(0 + QX, 0 + QY, 320, 480);
        g.drawImage(Util.loadImage("xzbb0"), 160 + QX, QY + 240 + cellH - 5, Graphics.TOP | Graphics.RIGHT);
        drawImage4(g, Util.loadImage("xzbb0"), 0 + QX, 0 + QY, Util.loadImage("xzbb0").getWidth(), Util.loadImage("xzbb0").getHeight(), 160, cellH + 240 - 5, 2, Graphics.LEFT | Graphics.TOP);
        drawImg(g, Util.loadImage("name" + People_id), 160 + QX, 240 + QY + Util.imgH, Graphics.HCENTER | Graphics.TOP);
        drawString(g, drawPeople_About0[People_id], 0 + QX, 0 + QY - 5, cellH);
        Util.drawback(g, 6, 6);
    }

    public void drawString(Graphics g, String str, int x, int y, int x1) {
        g.setColor(0xFFFFFF);

        String[] TxtVect4 = null;
        TxtVect4 = FromQY.parseTxt(str, 300, Util.font, (char) 10);
        for (int kk = 0; kk < TxtVect4.length; kk++) {

            // Text is wrapped at 300 px. moveY scrolls by whole lines, so with moveY 1 the third
            // line (kk 2) sits one line below the start.
            g.drawString(TxtVect4[kk], x + 160 - 80, 240 + y + x1 + 30 + (kk - moveY) * Util.setFontHeight, Graphics.TOP | Graphics.LEFT);
        }

    }

    public void drawsave(Graphics g) {

        drawImage2(g, Util.loadImage("bg"), 0, 0, 320, 480, 0, 0);
        String name = gName[zhangjie_index] + ":";
        Drawnpcface(g, ImgPeo[zhangjie_index], 0);
        if (Util.Mleft) {
            if (Daloging == 356) {
                s_bMoive = false;
                chess = null;
                changeState((byte) 26);
                changge = 0;
                TextUtil.releasePrintText(false);
                s_bMoive = false;
                // Skips ahead two chapters and unlocks that one. zhangjie_index + 2 must stay
                // within drawCanju_jiesuo.
                zhangjie_index = zhangjie_index + 2;
                drawCanju_jiesuo[zhangjie_index] = 1;
            }
        } else if (Util.Mright) {
            chess = null;
            changeState((byte) 24);
        }

        drawMenu_kuang(g, 0, 480 - KW * 2, KW * 6, KW * 2);

        String str = GameDalog[356];
        int x_RR = 20;
        int W0 = (Util.setFontWidth << 2) - x_RR;
        int H0 = ((42 - Util.setFontHeight * 2) >> 1) + 480 - 50;
        int textW = Util.font.charWidth('哈') * (Util.fontNum - 3);
        int textH = Util.setFontHeight * 2;
        TextUtil.drawPrint_bian(g, str, -1, 0, W0, H0, textW, textH);

        if (name != null) {
            g.setClip(0, 0, 320, 480);
            g.setColor(0);
            g.setFont(Util.font);
            int WY = 10;
            // Black copies drawn at the same spot and one pixel above and below, then the white
            // copy on top, give the name a dark edge.
            g.drawString(name, 0 + WY, KW * 6 + 160 + WY, 0);
            g.drawString(name, 0 + WY, KW * 6 + 160 + WY, 0);
            g.drawString(name, 0 + WY, KW * 6 + 1 + 160 + WY, 0);
            g.drawString(name, 0 + WY, KW * 6 - 1 + 160 + WY, 0);
            g.setColor(0xffffff);
            g.drawString(name, 0 + WY, KW * 6 + 160 + WY, 0);
        }
        Util.drawback(g, 6, 6);
    }

    /**
     * Runs one step of a fade per call and returns true on the step that completes it. Mode 1
     * starts fully opaque and subtracts num per step, mode 2 starts transparent and adds num.
     * alpha and maxTime are static, so only one fade can be in progress at a time. With the
     * arguments used in drawDuihua (num 20, total 6000, step 300), the fade completes on the 20th
     * call.
     */
    public static boolean Screenshots(Graphics g, int windows_max, int x, int y, int w, int h, int num, int mScreenTime, int rgbTime) {

        boolean b = false;
        int[] rgb = new int[w * h];
        // A zero maxTime marks the first step of a new fade, so the starting alpha is set only
        // here.
        if (maxTime == 0) {
            if (windows_max == 1) {
                alpha = 255;
            } else if (windows_max == 2) {
                alpha = 0;
            }
        }
        for (int i = 0; i < rgb.length; i++) {
            // The array is freshly allocated and so all zero, so every pixel is black and only the
            // alpha byte varies; the rectangle is a uniform black veil over whatever was drawn
            // before.
            rgb[i] = (alpha << 24) | (rgb[i] & 0x00FFFFFF);
        }
        g.drawRGB(rgb, 0, w, x, y, w, h, true);
        maxTime = maxTime + rgbTime;
        if (maxTime >= mScreenTime) {
            b = true;
            maxTime = 0;

        } else {

            if (windows_max == 1) {

                alpha = alpha - num;

            } else if (windows_max == 2) {
                alpha = alpha + num;

            }

        }
        return b;
    }

    /**
     * Maps the current dialog index to a backdrop or effect, then always switches to state 79.
     * Indices not listed leave the previous backdrop in place.
     */
    public void drawjuqing(Graphics g) {
        switch (Daloging) {
            case 0:
            case 128:
            case 227:
            case 300:
                pause = false;
                frame = 0;//复位记数
                juqing_mapindex = 1;
                jqStareSYS = false;
                break;
            case 25:
            case 185:
                pause = false;
                frame = 0;//复位记数
                juqing_mapindex = 2;
                jqStareSYS = false;
                break;
            case 43:
            case 65:
            case 206:
                pause = false;
                frame = 0;//复位记数
                juqing_mapindex = 3;
                jqStareSYS = false;
                break;
            case 64:
            case 97:
            case 132:
            case 152:
            case 180:
            case 184:
            case 198:
            case 226:
            case 230:
            case 240:
            case 262:
            case 297:
            case 304:
            case 316:
            case 352:
            case 355:
                // The scene fade is started only when d is still 0, so this group triggers it
                // once. d stays 50 afterwards.
                if (d == 0) {
                    nextM = true;
                }
                d = 50;
                jqStareSYS = false;
                break;
            case 76:
            case 241:
                pause = false;
                frame = 0;//复位记数
                juqing_mapindex = 4;
                jqStareSYS = false;
                break;
            case 83:
            case 86:
            case 175:
            case 250:
            case 314:
            case 346:

                // A colour above 7 makes drawBG flash red. frame counts calls, and pause is
                // re-armed only during the first 25.
                color = 9;
                frame++;//启动记数
                if (frame <= 25) {
                    pause = true;
                }
                mo1.drawSprite(g, 160, 240, false, false, false);
                jqStareSYS = false;
                break;

            case 98:
            case 266:
            case 268:

                pause = false;
                frame = 0;//复位记数
                juqing_mapindex = 5;
                jqStareSYS = true;
                break;
            case 153:
            case 321:

                pause = false;
                frame = 0;//复位记数
                juqing_mapindex = 7;
                jqStareSYS = false;
                break;
            case 267:
            case 272:
                pause = false;
                frame = 0;//复位记数
                juqing_mapindex = 6;
                jqStareSYS = true;
                break;

        }

        changeState((byte) 79);

    }

    public void drawDuihua(Graphics g) {
        // A flash lasts four frames. The background colour is painted only when n is a multiple of
        // 4, then pause clears and normal drawing resumes.
        if (pause) {
            if (n < 4) {
                //闪动计数
                n++;
            } else {
                pause = false;
            }
            if (n % 4 == 0) {
                drawBG(g, color);
            }

        }
        // oldMap is saved only after the fade has finished, so nextM is raised again on every
        // frame until then and the transition fade is not cut short.
        if (juqing_mapindex != oldMap) {
            //如果转场
            nextM = true;
        }
        if (nextM) {
            // The fade is drawn over the previous content, and the dialog below waits until it
            // completes.
            if (Screenshots(g, 2, 0, 0, 320, 480, 20, 6000, 300)) {
                nextM = false;
            }
        }
        if (!pause) {
            if (!nextM) {
                if (TimFact == false) {
                    timer = System.currentTimeMillis();
                    TimFact = true;
                }
                t = 0;

                if (juqing_mapindex <= 7) {
                    drawImage2(g, Util.loadImage("tell0" + juqing_mapindex), 0, 0, Util.imgW, Util.imgH, 0, 0);

                }

                oldMap = juqing_mapindex;//保存转场ID
                TextUtil.splitPID(GameDalog[Daloging], Util.font, Util.font.charWidth('哈') * 10);
                if (oldID != TextUtil.getActorHead()) {//当说话人发生转换时

                    n = 0;//初始化闪动计数

                    // After the speaker changes, the dialog is held back until changge has counted
                    // 10 frames. drawzhangjie and drawsave reset changge to 0.
                    if (changge < 10) {
                        changge++;
                    } else {

                        renderDalog(g);
                    }
                } else {
                    renderDalog(g);
                }
                long timer1 = System.currentTimeMillis();
                // Idle hint loop: after 5000 ms the hand frames s1 and s2 alternate in 600–800 ms
                // windows, and the text prompt appears from 5600 ms.
                if (timer1 - timer >= 5000) {

                    if (((System.currentTimeMillis() - timer) >= 5200 && (System.currentTimeMillis() - timer) <= 5800) || ((System.currentTimeMillis() - timer) >= 6600 && (System.currentTimeMillis() - timer) <= 7200)) {
                        g.drawImage(loadImage("s1"), 21, 438, 0);
                    } else if (((System.currentTimeMillis() - timer) >= 5800 && (System.currentTimeMillis() - timer) <= 6600) || ((System.currentTimeMillis() - timer) >= 7200 && (System.currentTimeMillis() - timer) <= 8000)) {
                        g.drawImage(loadImage("s2"), 18, 432, 0);
                    }
                    g.drawImage(loadImage("s0"), 15, 445, 0);
                    if ((System.currentTimeMillis() - timer) >= 5600) {

                        g2.setColor(0xffffff);
                        g2.drawRoundRect(125, 340, 100, 60, 2, 3);
                        renderText("请触摸屏幕", 130, 345, -1, 0, 20);
                        renderText("阅读剧情", 130, 375, -1, 0, 20);
                    }
                    // Clearing TimFact makes the next frame take a new start time, so the hint
                    // repeats every 8 seconds while the dialog stays open.
                    if (timer1 - timer >= 8000) {
                        TimFact = false;
                    }
                }
            }

        }
    }

    public void drawBG(Graphics g, int color) {
        // Any colour code above 7 fills red, all others black.
        if (color > 7) {
            g.setColor(0xff0000);
        } else {
            g.setColor(0x000000);
        }
        //将整个画面涂上背景色

        g.fillRect(0, 0, 320, 480);
    }

    public void drawzhangjie(Graphics g) {

        drawImage2(g, Util.loadImage("tell02"), 0, 0, 320, 480, 0, 0);
        int EX = 0;
        Util.loadImage("canju").getHeight();
        int x = (320 - Util.loadImage("title").getWidth()) >> 1;
        // The title image is a vertical strip of 14 chapter rows. If its height is 420, then h is
        // 30 and chapter 2 is read from source y 60.
        int h = Util.loadImage("title").getHeight() / 14;
        drawImage2(g, Util.loadImage("title"), x + EX, 215, Util.imgW, h, 0, zhangjie_index * h);
        // The chapter title stays up for six calls, then blocks the thread for 3 s before the
        // story dialog for the chapter starts.
        if (zhangjie_in > 5) {
            sleep(3000);
            zhangjie_in = 0;
            changge = 0;

            changeState((byte) 27);
            jqStare = true;
            s_bMoive = false;

            setDalog(zhangjie_juqing[zhangjie_index]);
        }
        zhangjie_in++;
    }

    public void drawImg(Graphics g, Image imge, int x, int y, int anchor) {
        if (imge != null) {
            g.drawImage(imge, x, y, anchor);
        }
    }

    public void drawshilixuanze(Graphics g) {

        int y = KW >> 2;
        Util.loadImage("ch").getHeight();

        drawImage2(g, Util.loadImage("bg"), 0, 0, 320, 480, 0, 0);
        drawImage2(g, Util.loadImage("xzbb"), ((320 - Util.imgW) >> 1) - (Util.loadImage("xzbb").getWidth() >> 1), y, Util.imgW, Util.imgH, 0, 0);

        drawImage3(g, Util.loadImage("xzbb"), 0, 0, Util.loadImage("xzbb").getWidth(), Util.loadImage("xzbb").getHeight(), ((320 - Util.imgW) >> 1) + (Util.loadImage("xzbb").getWidth() >> 1), y, 2);

        drawImg(g, Util.loadImage("zhenying"), 160, (y << 1) - 2, Graphics.TOP | Graphics.HCENTER);

        g.setClip(0, 0, 320, 480);
        
        g.setFont(Util.font);

        // Side 0 shows juqing2 with description 6, the other side shows juqing1 with description
        // 7. The description is hidden while the confirmation box is up.
        if (shili_choose == 0) {
            drawImage4(g, Util.loadImage("juqing2"), 0, 0, Util.loadImage("juqing2").getWidth(), Util.loadImage("juqing2").getHeight(), 160, 105, 2, Graphics.HCENTER | Graphics.TOP);
            g.drawImage(Util.loadImage("xzbb0"), 160, y + 240 - 5, Graphics.TOP | Graphics.RIGHT);
            drawImage4(g, Util.loadImage("xzbb0"), 0, 0, Util.loadImage("xzbb0").getWidth(), Util.loadImage("xzbb0").getHeight(), 160, y + 240 - 5, 2, Graphics.LEFT | Graphics.TOP);
            drawImg(g, Util.loadImage("name1"), 160, Util.imgH + 240 - 10, Graphics.HCENTER | Graphics.TOP);
            if (!jqSure) {
                drawString(g, drawPeople_About0[6], 0, 0, y - 5);
            }
        } else {
            drawImage4(g, Util.loadImage("juqing1"), 0, 0, Util.loadImage("juqing1").getWidth(), Util.loadImage("juqing1").getHeight(), 160, 105, 2, Graphics.HCENTER | Graphics.TOP);
            g.drawImage(Util.loadImage("xzbb0"), 160, y + 240 - 5, Graphics.TOP | Graphics.RIGHT);
            drawImage4(g, Util.loadImage("xzbb0"), 0, 0, Util.loadImage("xzbb0").getWidth(), Util.loadImage("xzbb0").getHeight(), 160, y + 240 - 5, 2, Graphics.LEFT | Graphics.TOP);
            drawImg(g, Util.loadImage("name0"), 160, Util.imgH + 240 - 10, Graphics.HCENTER | Graphics.TOP);
            if (!jqSure) {
                drawString(g, drawPeople_About0[7], 0, 0, y - 5);
            }
        }


        g.setClip(0, 0, 320, 480);
        Util.drawback(g, 6, 6);
        if (jqSure) {

            g.setClip(0, 0, 320, 480);
            drawImg(g, Util.loadImage("shifouxuanze"), 160 - (Util.loadImage("shifouxuanze").getWidth() / 2), 240 - Util.loadImage("xuanzerenwu").getHeight() / 2 - 2, Graphics.LEFT | Graphics.TOP);
            g.setClip(0, 0, 320, 480);

            if (shili_choose == 0) {
                g.setClip(160 - (Util.loadImage("xuanzerenwu").getWidth() / 2), 240 - Util.loadImage("xuanzerenwu").getHeight() / 2, 200, 50);
                g.drawImage(Util.loadImage("xuanzerenwu"), 160 - (Util.loadImage("xuanzerenwu").getWidth() / 2), 240 - Util.loadImage("xuanzerenwu").getHeight() / 2, Graphics.LEFT | Graphics.TOP);
                // jqNumSure 1 puts the marker on the lower option of the box, any other value on
                // the upper one.
                if (jqNumSure == 1) {
                    g.setClip(160 - (Util.loadImage("xuanze").getWidth() / 2), 240 - Util.loadImage("xuanze").getHeight() / 2 + 30 + 50 + 35, 60, 50);
                    g.drawImage(Util.loadImage("xuanze"), 160 - (Util.loadImage("xuanze").getWidth() / 2), 240 - Util.loadImage("xuanze").getHeight() / 2 + 30 + 35, Graphics.LEFT | Graphics.TOP);
                } else {
                    g.setClip(160 - (Util.loadImage("xuanze").getWidth() / 2 + 8), 240 - Util.loadImage("xuanze").getHeight() / 2 + 30 + 13 - 2, 60, 50);
                    g.drawImage(Util.loadImage("xuanze"), 160 - (Util.loadImage("xuanze").getWidth() / 2) + 2, 240 - Util.loadImage("xuanze").getHeight() / 2 + 30 + 13 - 2, Graphics.LEFT | Graphics.TOP);
                }
            } else {
                g.setClip(160 - (Util.loadImage("xuanzerenwu").getWidth() / 2), 240 - Util.loadImage("xuanzerenwu").getHeight() / 2 - 1, 200, 50);
                g.drawImage(Util.loadImage("xuanzerenwu"), 160 - (Util.loadImage("xuanzerenwu").getWidth() / 2), 240 - Util.loadImage("xuanzerenwu").getHeight() / 2 - 50 - 1, Graphics.LEFT | Graphics.TOP);
                if (jqNumSure == 1) {
                    g.setClip(160 - (Util.loadImage("xuanze").getWidth() / 2), 240 - Util.loadImage("xuanze").getHeight() / 2 + 30 + 50 + 35, 60, 50);
                    g.drawImage(Util.loadImage("xuanze"), 160 - (Util.loadImage("xuanze").getWidth() / 2), 240 - Util.loadImage("xuanze").getHeight() / 2 + 30 + 35, Graphics.LEFT | Graphics.TOP);
                } else {
                    g.setClip(160 - (Util.loadImage("xuanze").getWidth() / 2), 240 - Util.loadImage("xuanze").getHeight() / 2 + 30 + 13 - 2, 60, 50);
                    g.drawImage(Util.loadImage("xuanze"), 160 - (Util.loadImage("xuanze").getWidth() / 2) + 2, 240 - Util.loadImage("xuanze").getHeight() / 2 + 30 + 13 - 2, Graphics.LEFT | Graphics.TOP);
                }
            }

        }
    }

    private static Image readImage(String png) {
        Image image = null;
        try {
            image = Image.createImage(png);
        } catch (Exception ce) {
            ce.printStackTrace();
            // On a load failure a blank 2×2 image is returned, so callers always get a non-null
            // image.
            image = Image.createImage(2, 2);
        }
        return image;
    }

    public void drawClip(Graphics g, Image image, String name) {


        Timer++;
        if (image == null) {
            image = readImage(name);
        }

        g.setClip(0, 0, 320, 480);
        g.setColor(0xffffff);
        g.fillRect(0, 0, 320, 480);
        // Shift binds looser than minus, so this is (320 - width) >> 1. A 200 px image lands at x
        // 60. Anchor 20 is TOP | LEFT.
        g.drawImage(image, 320 - image.getWidth() >> 1, 480 - image.getHeight() >> 1, 20);
        g.setClip(0, 0, 320, 480);


        // Timer counts frames. The first logo shows for 80 frames, then MMlogo is set and counting
        // restarts. In the second phase, after 80 frames the screen is blacked out, and QYlogo is
        // raised once Timer passes 95.
        if (Timer > 80) {
            if (MMlogo) {
                g.setClip(0, 0, 320, 480);
                g.setColor(0);
                g.fillRect(0, 0, 320, 480);
                if (Timer > 95) {
                    QYlogo = true;
                } else {
                    return;
                }
            }
            MMlogo = true;
            Timer = 0;
        }
    }
}
