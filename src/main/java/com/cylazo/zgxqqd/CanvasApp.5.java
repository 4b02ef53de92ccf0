package com.cylazo.zgxqqd;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CanvasApp extends Canvas implements Runnable {
    static int Canju_num = 0;
    public static boolean rrdz;
    public static int zhangjie_index;
    public static int drawCanju_choose_Maxin;
    public static int drawCanju_choose_index;
    public static byte optManIndex;
    public SonCh chess;
    static boolean jqStare = false; //是否是剧情
    public static boolean canju; //是否选择残局
    public static ManagerRMS recordManager;
    protected static byte appState;
    public int drawCanju_choose;
    public int drawCanju_max;
    public static boolean pointer_in;
    public String[] canjuName;
    public Audio audio;

    static int isJXYX = 100;
    static final int KW;
    public static int xuanrenflag = 0;
    public static int argb = 0;
    public static boolean inGame = false;

    public int movex;
    public boolean fromRms = false; //是从存档 读取的为true


    public void drawCanju(Graphics g) {
        g.drawImage(Util.loadImage("bg"), 0, 0, 0);
        drawImage2(g, Util.loadImage("xzbb"), (320 - Util.imgW >> 1) - (Util.loadImage("xzbb").getWidth() >> 1), 5, Util.imgW, Util.imgH, 0, 0);

        drawImage3(g, Util.loadImage("xzbb"), 0, 0, Util.loadImage("xzbb").getWidth(), Util.loadImage("xzbb").getHeight(), (320 - Util.imgW >> 1) + (Util.loadImage("xzbb").getWidth() >> 1), 5, 2);
        g.drawImage(Util.loadImage("xzzy"), 160, 12, 17);
        //框
        g.drawImage(Util.loadImage("kk2line"), 0, KW + 15, 20);
        g.drawImage(Util.loadImage("kk2line"), 0, KW + 226 + 15 + 120, 20);
        Tools.drawAlphaRect(g, argb, 0, KW + 15, 320, 350, false);

        int UX = 6;
        int UY = -15;

        //! 分页页码

        drawImage2(g, Util.loadImage("fanyeshuzi"), 326 - KW - Util.imgW / 12, 225, 9, 12, 90, 0);//残局第几页
        showNum(g, Util.loadImage("fanyeshuzi"), drawCanju_choose, 326 - KW - Util.imgW / 12, 225, 9, 12, 1);

        showNum(g, Util.loadImage("fanyeshuzi"), drawCanju_max, UX + 320 - KW + 1, 225, 9, 12, 0);


        //! 残局列表

        int h = Util.loadImage("canju").getHeight() / 14;
        // Rows are 25 pixels apart, so this clip shows only part of the 12 rows drawn below.
        g.setClip(UX, 85, 320, h * 6 + 10);
        for (int i = 0; i < 12; i++) {
            g.drawImage(Util.loadImage("xian"), (KW >> 1) + UX, i * 25 + 95 + UY, 0);
            if ((drawCanju_choose_Maxin + i) < Canju_num) {
                // The source y picks row drawCanju_choose_Maxin + i from the name strip. Rows past
                // Canju_num are drawn as the wjs placeholder instead.
                drawImage2(g, Util.loadImage("canju"), UX + KW + 25, i * 25 + 85, Util.imgW, h, 0, drawCanju_choose_Maxin * h + i * h);
            } else {
                drawImage4(g, Util.loadImage("wjs"), 0, 0, Util.loadImage("wjs").getWidth(), h, 5 + UX + KW + 50, i * 25 + 100 + UY, 0, 0);
            }
        }

        //! 自动解锁提示文本

        g.setFont(Util.font);
        // Black copies offset 1 pixel in four directions, under a white copy, give the text an
        // outline.
        if (isJXYX == 0) {
            g.setColor(0);
            g.drawString("【完成上关，自动解锁】", 1 + 166, 345 + 65, 17);
            g.drawString("【完成上关，自动解锁】", 166 - 1, 345 + 65, 17);
            g.drawString("【完成上关，自动解锁】", 166, 345 + 65 - 1, 17);
            g.drawString("【完成上关，自动解锁】", 166, 345 + 65 + 1, 17);

            g.setColor(0xffffff);
            g.drawString("【完成上关，自动解锁】", 166, 345 + 65, 17);
        }
        //! 选择菜单
        g.setClip(UX, -15, 320, 480);

        drawImage2(g, Util.loadImage("shou"), (KW + 320 >> 1) + UX + 15, drawCanju_choose_index * 25 + 95, 21, Util.imgH, 64, 0);

        //! 名称

        if (drawCanju_choose_Maxin + drawCanju_choose_index < Canju_num) {
            drawImage1(g, Util.loadImage(drawCanju_choose < 8 ? "name1" : "name0"), UX + KW - 5, drawCanju_choose_index * 25 + 85, 54, 20, 0, 0, 0);
        }

        g.drawImage(Util.loadImage("xian"), (KW >> 1) + UX, 230, 0);
        drawImage2(g, Util.loadImage("jt"), UX + 320 - KW - 10, 225 - KW - Util.imgH, Util.imgW, Util.imgH, 0, 0);
        drawImage3(g, Util.loadImage("jt"), 0, 0, Util.imgW, Util.imgH, UX + 320 - KW - 10, KW + 240 + Util.imgH + UY, 3);
        Util.drawback(g, 6, 6);
    }


    private void checkAppState() {
        switch (appState) {
            case 13:
                if (audio.isSoundOn) ;
                break;
            case 12:
                if (audio.isSoundOn) ;
                break;
            case 14:
                if (audio.isSoundOn) ;
                break;
            case 15:
                if (audio.isSoundOn) ;
                break;
            case 99:
                if (chess.overflag < 0) {
                    if (SonCh.is_pause) ;
                }
                break;
            default:
                break;
        }
    }

    private void drawCenteredImage(Graphics graphics, Image image) {
        // Centers the image on (180, 320), the middle of a 360 by 640 area.
        graphics.drawImage(image, 180 - image.getWidth() / 2, 320 - image.getHeight() / 2, 0);
    }

    public boolean isTitle;
    public boolean isMoveOver;
    public boolean isMoveQZ;

    private void drawSaveSlotPanel(Graphics graphics, int CorQ) {
        int TX = 40;
        int TY = 60;
        graphics.setColor(208, 159, 110);
        graphics.fillRect(0, 0, 320, 480);
        graphics.drawImage(Util.loadImage("bg"), 0, 0, 0);
        // The highlight box moves down one box height for each menuStep.
        graphics.drawImage(Util.loadImage("rms_kuang"), 64, menuStep * Util.loadImage("rms_kuang").getHeight() + 126, 0);
        graphics.setColor(16777215);
        graphics.setFont(Util.defaultFont);

        if (inGame) {
            graphics.drawString("剧情-" + this.canjuName[zhangjie_index], 160, 140, 17);
        } else {
            graphics.drawString("<空>", 160, 140, 17);
            drawImage2(graphics, Util.loadImage("back"), (320 - Util.imgW - 40) + TX, (480 - Util.imgH - 60) + TY, Util.imgW, Util.imgH, 0, 0);//back
        }
        Util.drawback(graphics, 6, 6);
    }

    private void updateRecordSelect(){
        if (Util.Mleft) {
            // Only slots marked as holding data are loaded. Empty slots ignore the key.
            if (recordManager.isNum[this.menuStep]) {// rms_isNum检查
                // State 99 is entered only when an earlier load already set fromRms.
                if (this.fromRms) {
                    changeState((byte) 99);
                }
                this.fromRms = true;
                jqStare = false;
                xuanrenflag = -1;
                int canju = -1;
                boolean isMoshi = true;
                // A saved endgame restores its endgame index and clears isMoshi. Any other slot
                // keeps -1 and true.
                if (Chesscase.rms_moshi[this.menuStep] && !Chesscase.rms_isnew[this.menuStep]) {
                    canju = recordManager.rms_canjuIndex[this.menuStep];
                    isMoshi = false;
                }
                xuanrenflag = recordManager.xuanrenflag[this.menuStep];
                // SonCh has to exist before the lines below write into its fields and its search
                // position.
                this.chess = new SonCh(this, canju, isMoshi, recordManager.squares[this.menuStep]);
                this.chess.xinju = xuanrenflag;
                optManIndex = recordManager.optManIndex[this.menuStep];
                this.chess.DuiShoutouxiang = recordManager.DuiShoutouxiang[this.menuStep];
                Chesscase.delNum = recordManager.delNum[this.menuStep];
                Chesscase.flipped = recordManager.flipped[this.menuStep];
                rrdz = recordManager.rrdz[this.menuStep];
                this.chess.search.pos.sdPlayer = recordManager.sdPlayer[this.menuStep];
                // Same role-to-map mapping as the role select screen: 0, 1, 2 map to 0, 2, 5.
                if (optManIndex == 0) {
                    this.mapIndex = 0;
                } else if (optManIndex == 1) {
                    this.mapIndex = 2;
                } else if (optManIndex == 2) {
                    this.mapIndex = 5;
                }
                // The loaded game starts scrolled 240 pixels left.
                this.movex = -240;
            }
        } else if (Util.Mright) {
            try {
                // This blocks the calling thread for one second before the state changes. If it is
                // interrupted, the state stays unchanged.
                Thread.sleep(1000);
                changeState((byte) 24);
            } catch (Exception e) {
                Util.Log("AbstractClient", e);
            }
        }
    }

    //! 开场图片
    private int menuStep;

    private void drawSplashScreen(Graphics graphics) {
        graphics.drawImage(loadImage("ss"), 0, 0, 0);
        menuScroll += 8;
        if (menuScroll >= 240) {
            menuScroll = 0;
        }
        // menuScroll steps by 8 and wraps at 240, a 30-frame cycle. The prompt is hidden only at
        // 0, 80 and 160, so it blinks 3 times per cycle.
        if (menuScroll % 80 != 0) {
            graphics.drawImage(loadImage("ry"), (360 - loadImage("ry").getWidth()) >> 1, 450, 0);
            return;
        }

    }

    private int menuScroll;

    private int splashTimer;
    private int splashKeyCount;
    private int splashWait;

    private void updateSplash() {
        // Input is ignored for the first 33 updates. After that, a key count above 1 or a pointer
        // press leaves the splash.
        if (splashTimer < 33) {
            splashTimer++;
        } else if (splashWait < 50) {
            splashWait = 0;
            if (splashKeyCount > 1 || pointer_in) {
                changeState((byte) 1);
                splashKeyCount = 0;
            }
        }
    }

    //! 角色界面
    private void drawRoleSelect(Graphics graphics) {
        graphics.setColor(208, 159, 110);

        graphics.fillRect(0, 0, 240, 320);
        graphics.drawImage(loadImage("optManTop"), 180, 34, 17);
        graphics.drawImage(loadImage("roles1"), 180, 77, 17);
        //draw roles
        Util.drawImage(graphics, loadImage("roles0"), optManIndex * (loadImage("roles0").getWidth() / 3), 0, loadImage("roles0").getWidth() / 3, loadImage("roles0").getHeight(), 0, 180 - loadImage("roles0").getWidth() / 2 + (loadImage("roles0").getWidth() / 3) * optManIndex, 77);
        Util.drawImage(graphics, loadImage("optManIndex"), 0, 0, loadImage("optManIndex").getWidth(), loadImage("optManIndex").getHeight() / 2, 0, 180 - loadImage("roles0").getWidth() / 2 + (loadImage("roles0").getWidth() / 3) * optManIndex - 3 * 2, 77 - loadImage("optManIndex").getHeight() / 2);
        Util.drawImage(graphics, loadImage("optManIndex"), 0, loadImage("optManIndex").getHeight() / 2, loadImage("optManIndex").getWidth(), loadImage("optManIndex").getHeight() / 2, 0, 180 - loadImage("roles0").getWidth() / 2 + (loadImage("roles0").getWidth() / 3) * optManIndex - 3 * 2, loadImage("roles0").getHeight() + 77);
        // Text x moves left as moveSpeed grows: 390 at rest, 270 at 120.
        int i = 390 - moveSpeed;
        graphics.drawImage(loadImage("optMan" + String.valueOf(moveDir)), -loadImage("optMan" + String.valueOf(moveDir)).getWidth() + moveSpeed, 160, 0);
        switch (moveDir) {
            case 0:
                // man_txt is a strip of three role captions. Each case picks its own column and
                // width.
                Util.drawImage(graphics, loadImage("man_txt"), 0, 0, 84, 99, 0, i, 160);
                break;
            case 1:
                Util.drawImage(graphics, loadImage("man_txt"), 86, 0, 81, 99, 0, i, 160);
                break;
            case 2:
                Util.drawImage(graphics, loadImage("man_txt"), 168, 0, 82, 99, 0, i, 160);
                break;
        }
        Util.drawback(graphics, 0, 1);
    }

    private void updateRoleSelectInput(){
        if (isKeyPressed(4100) || isKeyPressed(4096)) {
            // Setting dialogDone starts the slide-out. The index wraps within 0 to 2.
            dialogDone = true;
            if (optManIndex > 0) {
                optManIndex--;
            } else {
                optManIndex = 2;
            }
        } else if (isKeyPressed(16392) || isKeyPressed(16384)) {
            dialogDone = true;
            if (optManIndex < 2) {
                optManIndex++;
            } else {
                optManIndex = 0;
            }
        } else if (isKeyPressed(8208) || isKeyPressed(8192) || isKeyPressed(1048576)) {
            // Roles 0, 1, 2 start on maps 0, 2, 5, and xuanrenflag takes the same value.
            if (optManIndex == 0) {
                mapIndex = 0;
                xuanrenflag = 0;
            } else if (optManIndex == 1) {
                mapIndex = 2;
                xuanrenflag = 2;
            } else if (optManIndex == 2) {
                mapIndex = 5;
                xuanrenflag = 5;
            }
            boolean isSoundOn = audio.isSoundOn;


            this.isMoveOver = true;
            this.movex = 0;
            changeState((byte) 13);
        } else if (isKeyPressed(2097152)) {
            // Going back clears all intro and map scroll state so the next visit starts fresh.
            moveState = ((byte) 0);
            this.moveTimer = 0;
            this.moveStep = ((byte) 0);
            this.flashOn = false;
            this.fadeAlpha = 0;
            this.fadeStep = 0;
            this.offsetX = 0;
            this.offsetY = 0;
            this.scrollX = 0;
            this.scrollY = 0;
            this.mapIndex = 0;
            boolean isSoundOn = audio.isSoundOn;
            changeState((byte) 3);
            this.isTitle = true;
            choose = 0;
        }
    }
    private byte cursorState;
    private int moveSpeed;
    private byte moveDir;
    private boolean dialogDone;

    /**
     * This drives the role panel's slide. moveSpeed is the horizontal offset used by
     * drawRoleSelect, and dialogDone means a role change is waiting to be shown.
     */
    private void updateDialogSlide(){
        if (dialogDone) {
            // Sliding out reuses the last step size without changing it. From 126 with a step of 7
            // it goes 77, 28, -21, and then the branch below resets it.
            if (moveSpeed>0){
                moveSpeed -= cursorState * cursorState ;
            } else {
                // The new role's picture and text are swapped in only when the old one is fully
                // off screen, and then it slides back in.
                moveDir = optManIndex;
                cursorState = (byte) 3;
                moveSpeed = 0;
                dialogDone = false;
            }
        } else if (moveSpeed < 120) {
            cursorState++;
            // Each frame adds the square of a growing step, so the slide speeds up. After a reset
            // to 3, the gains are 16, 25, 36 and 49, giving 126, and the slide stops once it
            // reaches 120.
            moveSpeed += (cursorState * cursorState);
        }
    }

    private int moveTimer;
    private byte moveState;
    private byte moveStep;
    private boolean flashOn;

    //! 剧情片段图片
    private void drawIntroScenes(Graphics graphics) {
        graphics.drawImage(loadImage("introduce_di"), 0, 0, 0);
        switch (moveState) {
            case 0:
                graphics.drawImage(loadImage("man01"), 360 - moveTimer, 10, 0);
                if (flashOn) {
                    // For steps 1 to 9, the alternate frame is drawn on every step except 3, 6 and
                    // 9, which makes it flicker.
                    if (moveStep < 9) {
                        moveStep++;
                        if (moveStep % 3 != 0) {
                            graphics.drawImage(loadImage("man02"), 360 - moveTimer, 10, 0);
                            return;
                        }
                        return;
                    }
                    // After the flicker, the caption box stays up until moveStep reaches 50, then
                    // the next scene starts. moveStep is a byte, and 50 fits.
                    graphics.drawImage(loadImage("man_kuang"), 117, 155, 0);
                    Util.drawImage(graphics, loadImage("man_txt"), 0, 0, 84, 99, 0, 135, 175);
                    moveStep++;
                    if (moveStep >= 50) {
                        moveState = 1;
                        moveTimer = 0;
                        moveStep = 0;
                        flashOn = false;
                        return;
                    }
                    return;
                }
                return;
            case 1:
                graphics.drawImage(loadImage("man03"), -loadImage("man03").getWidth() + moveTimer, 10, 0);
                if (flashOn) {
                    if (moveStep < 9) {
                        moveStep++;
                        if (moveStep % 3 != 0) {
                            graphics.drawImage(loadImage("man04"), -loadImage("man03").getWidth() + moveTimer, 10, 0);
                            return;
                        }
                        return;
                    }
                    graphics.drawImage(loadImage("man_kuang"), 6, 155, 0);
                    Util.drawImage(graphics, loadImage("man_txt"), 86, 0, 81, 99, 0, 23, 175);
                    moveStep++;
                    if (moveStep >= 50) {
                        moveState = 2;
                        moveTimer = 0;
                        moveStep = 0;
                        flashOn = false;
                        return;
                    }
                    return;
                }
                return;
            case 2:
                graphics.drawImage(loadImage("man05"), 360 - moveTimer, 10, 0);
                if (flashOn) {
                    if (moveStep < 9) {
                        moveStep++;
                        if (moveStep % 3 != 0) {
                            graphics.drawImage(loadImage("man06"), 360 - moveTimer, 10, 0);
                            return;
                        }
                        return;
                    }
                    graphics.drawImage(loadImage("man_kuang"), 117, 155, 0);
                    Util.drawImage(graphics, loadImage("man_txt"), 168, 0, 82, 99, 0, 135, 175);
                    moveStep++;
                    if (moveStep >= 50) {
                        // The last scene hands off to state 13 and resets to scene 0 for the next
                        // time.
                        changeState((byte) 13);
                        boolean isSoundOn = audio.isSoundOn;
                        moveState = 0;
                        moveTimer = 0;
                        moveStep = 0;
                        flashOn = false;
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }


    private void updateIntroSkip(){
        if (isKeyPressed(3407647)) {
            // A key skips to the next scene. Skipping past the last one resets all intro and map
            // state and goes to state 15 with role 0.
            moveState++;
            moveTimer = 0;
            moveStep = 0;
            flashOn = false;
            if (moveState > 2) {
                moveState = 0;
                moveTimer = 0;
                moveStep = 0;
                flashOn = false;
                fadeAlpha = 0;
                fadeStep = 0;
                offsetX = 0;
                offsetY = 0;
                scrollX = 0;
                scrollY = 0;
                mapIndex = 0;
                optManIndex = 0;
                this.changeState((byte) 15);
                boolean isSoundOn = audio.isSoundOn;
                return;
            }

        }
    }

    private void updateIntroScenes(){
        switch (moveState) {
            case 0:
                // Each step adds 50, so all three scenes end at 400 after 8 calls, because 350 is
                // below 380 and 370 too. Scene 0's picture then sits at x = 360 - 400 = -40.
                if (moveTimer < 400) {
                    moveTimer += 50;
                    return;
                }
                flashOn = true;
                return;
            case 1:
                if (moveTimer < 380) {
                    moveTimer += 50;
                    return;
                }
                flashOn = true;
                return;
            case 2:
                if (moveTimer < 370) {
                    moveTimer += 50;
                    return;
                }
                flashOn = true;
                return;
            default:
                return;
        }
    }

    private int scrollX;
    private int scrollY;

    private int fadeAlpha;
    private int fadeStep;
    private byte animTimer;

    //! 剧情地图图片
    private void drawMapScreen(Graphics graphics) {
        graphics.drawImage(loadImage("map"), fadeAlpha, fadeStep, 0);
        Image flagImage = loadImage("qi");
        int frameW = loadImage("qi").getWidth() / 3;
        animTimer++;
        // The flag sheet has three frames in a row. animTimer % 3 picks one each frame.
        Util.drawImage(graphics, flagImage, (animTimer % 3) * frameW, 0, loadImage("qi").getWidth() / 3, loadImage("qi").getHeight(), 0, offsetX + 160, offsetY + 280);
        if (isMoveQZ && mapMoveX && mapMoveY) {
            // xt holds 9 map entries per role. For example, role 2 on map 5 reads index 5 + 2*9 =
            // 23.
            if (Chesscase.xt[0][mapIndex + optManIndex * 9] && Chesscase.xt[1][mapIndex + optManIndex * 9]) {
                // The first 4 frames show only the left half of the ink. After that both halves
                // show, and gameStage stops counting at 80.
                if (gameStage < 4) {
                    Util.drawImage(graphics, loadImage("ink"), 0, 0, loadImage("ink").getWidth() / 2, loadImage("ink").getHeight(), 0, 160 + offsetX + 15, 280 + offsetY + 90);
                    gameStage++;
                } else {
                    Util.drawImage(graphics, loadImage("ink"), 0, 0, loadImage("ink").getWidth() / 2, loadImage("ink").getHeight(), 0, 160 + offsetX + 15, 280 + offsetY + 90);
                    Util.drawImage(graphics, loadImage("ink"), loadImage("ink").getWidth() / 2, 0, loadImage("ink").getWidth() / 2, loadImage("ink").getHeight(), 0, 160 + offsetX + 15, 280 + offsetY + 94);
                    if (gameStage < 80) {
                        gameStage++;
                    }
                }
            } else if (Chesscase.xt[0][mapIndex + optManIndex * 9] || Chesscase.xt[1][mapIndex + optManIndex * 9]) {
                if (Chesscase.xt[0][mapIndex + optManIndex * 9] || Chesscase.xt[1][mapIndex + optManIndex * 9]) {
                    Util.drawImage(graphics, loadImage("blood"), 0, 7, loadImage("blood").getWidth(), loadImage("blood").getHeight() / 2, 0, 160 + offsetX + 15 - 15, 280 + offsetY + 50);
                }
            } else {
                Util.drawImage(graphics, loadImage("blood"), 0, 0, loadImage("blood").getWidth(), loadImage("blood").getHeight() / 2, 0, 160 + offsetX + 15 - 15, 280 + offsetY + 50);
            }
        }
        graphics.drawImage(loadImage("mapKK"), 0, 0, 0);
        if (isMoveQZ && mapMoveX && mapMoveY) {
            // mapName is a strip with rows 34 pixels apart. The y offset brings row mapIndex into
            // this window. The widths scrollX and scrollY reveal its two lines, 19 and 15 pixels
            // high.
            graphics.setClip(180 - loadImage("mapName").getWidth() / 2, 640 - loadImage("mapName").getHeight() / 9 - 22, scrollX, 19);
            graphics.drawImage(loadImage("mapName"), 180 - loadImage("mapName").getWidth() / 2, 640 - (mapIndex + 1) * 34 - 22, 0);
            graphics.setClip(180 - loadImage("mapName").getWidth() / 2, 640 - loadImage("mapName").getHeight() / 9 - 22 + 19, scrollY, 15);
            graphics.drawImage(loadImage("mapName"), 180 - loadImage("mapName").getWidth() / 2, 640 - (mapIndex + 1) * 34 - 22, 0);
        }
        // Later drawing, including the back button, must not stay inside the name clip.
        graphics.setClip(0, 0, 360, 640);
        Util.drawback(graphics, 0, 1);
    }

    public int mapIndex;
    private int offsetX;
    private int offsetY;

    private int choose;
    public boolean mapMoveY;
    public boolean mapMoveX;
    private byte gameStage;

}
