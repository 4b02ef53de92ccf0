package com.cylazo.zgxqqd;

import cn.cmgame.billing.api.GameInterface;
import java.util.Random;

import javax.microedition.lcdui.Canvas;

public class CanvasApp
        extends Canvas implements Runnable {

    public static boolean ZT_KAKA;
    protected static byte appState;
    public static int choiseQC;
    public static int cleanNum;
    public static int drawCanju_choose_Maxin;
    public static int drawCanju_choose_index;
    public static boolean flipped;
    /** 悔棋菜单的选择项 */
    public static int game_huiqu;
    public static int getNum;
    public static boolean isShop; //打开商店的标志
    public static int is_For;
    public static boolean is_jf;
    public static boolean is_jhts;
    public static boolean is_jrjhts;
    public static boolean is_loop;
    public static boolean is_music;
    public static String is_play;
    public static boolean music;
    static Music musicyy;
    public static boolean pointer_in; //触屏
    public static boolean rms_moshi;
    public static boolean rrdz;
    public static int shili_choose;
    public static int state_pay_id;
    public static int tempMusicVol;
    static int tick;
    public static int tipNum;
    public static int zhangjie_index;
    public static boolean writeFact = false;
    public static int touxiang01 = 3; //玩家
    public static int touxiang02 = 4; //AI
    static int tickX = 0;
    static int tickY = 0;
    static boolean gsbj = false;
    static boolean jqSure = false;
    static int jqNumSure = 1;
    public static int xuanrenflag;

    static String str0;
    static String str2;
    static String str3;
    static String str4;
    static String str_GamePay0;
    static String str_GamePay2;
    static String str_GamePay3;
    static String str_GamePay4;

    public static boolean TimFact;
    public static int TiShi_Num; //提示次数
    public static int QingZi_Num;
    /** 悔棋次数 */
    public static int HuiQi_Num;
    public static boolean CGVisible;
    public static boolean inGame;
    boolean PayFull; //是否达到购买上限
    public int People_id;
    public boolean SMSVisible; //用于判断是否计费

    //-------------短信计费对象
    public SMS_QY SMS_KAKA_CanJu;
    public SMS_QY SMS_KAKA_Opne;
    public SMS_QY SMS_KAKA_SiWan;
    int Time;
    private StringLayout textLayout;
    public Audio audio;
    public byte backWork;

    /** 复盘参数 */
    int[] backwordT;
    public CG cg;
    public SonCh chess;
    public int classflag;
    public int drawCanju_choose;
    public boolean fromRms;
    public int handicap;
    public boolean inkaichang;
    public boolean isopenDH;
    public int junqingz;
    public int kaichang_in;
    public int kaichang_index;
    public int level;
    public int ma;
    public int[] minclassflag;
    /** 记录模式选择 */
    public int newgame_choose;
    public int pao;
    Random random; // 随机数
    public byte tempState;
    private int vol;
    public int zhu;
    public int Sound_on;
    int injh;
    private int choose;

    /* -------------------------------------------------------------
     * 触屏
     * ---------------------------------------------------------- */
    @Override
    public void pointerPressed(int x, int y) {

        if (is_jhts) { //激活提示时

            // 点购买
            if (setPointer(x, y, 111, 432, 91, 40)) {
                // Buying from the activation prompt takes two taps. The first tap only arms injh,
                // and the second starts the purchase. is_jf then blocks further buy calls while it
                // stays true. Every path that opens the prompt resets injh to 0.
                if (injh == 0) {
                    injh = 1;
                } else if (!is_jf) {
                    is_jf = true;
                    BriviroActivity.in = true;
                    // state_pay_id records which item a purchase is for. Here 0 is activation; the
                    // shop uses 2 for tips, 3 for undos and 4 for clearing; 1 is the endgame pack.
                    // Music is stopped before every purchase.
                    state_pay_id = 0;
                    stopPlaying(); //关闭音乐播放
                    App.instance.buy(str0, str_GamePay0);
                }
            }
        } else {
            // Every tap outside the activation prompt clears TimFact and the vibration counter
            // before it is dispatched.
            TimFact = false;
            SonCh.vibration = 0;

            // An open SMS screen takes priority over pause, shop and state handling; only its two
            // soft-key areas react.
            if (SMSVisible) {
                if (x >= 40 && x <= 90 && y >= 360 && y <= 390) {
                    SMS_QY.is_soft_left = true;
                } else if (x >= 230 && x <= 280 && y >= 360 && y <= 390) {
                    SMS_QY.is_soft_right = true;
                }
            } else if (ZT_KAKA) { //是否暂停
                if (x >= 270 && x <= 320 && y >= 440 && y <= 480) { // 点右键
                    // Music resumes only if a player exists and the volume is above 0. The pause
                    // is lifted either way.
                    if (musicyy != null && vol > 0) {
                        musicyy.resumeMusic(); //恢复音乐播放
                    }
                    ZT_KAKA = false;
                }
            } else if (isShop && !SMSVisible) {
                if (x >= 270 && x <= 320 && y >= 440 && y <= 480) {
                    isShop = false;
                } else if (x >= 50 && x <= 270 && y >= 165 && y <= 225) { // 购买提示
                    // The purchase is offered only while the count plus 20 stays below 99. A count
                    // of 78 allows it (98) and 79 refuses. When refused, PayFull is set and Time
                    // restarts from 0. Tips and undos use 20 and clearing uses 15.
                    if (TiShi_Num + 20 < 99) {
                        BriviroActivity.in = true;
                        state_pay_id = 2;
                        stopPlaying(); //关闭音乐播放
                        App.instance.buy(str2, str_GamePay2);
                    } else {
                        PayFull = true;
                        Time = 0;
                    }
                } else if (x >= 50 && x <= 270 && y >= 225 && y <= 285) { // 购买悔棋
                    if (HuiQi_Num + 20 < 99) {
                        BriviroActivity.in = true;
                        state_pay_id = 3;
                        stopPlaying(); //关闭音乐播放
                        App.instance.buy(str3, str_GamePay3);
                    } else {
                        PayFull = true;
                        Time = 0;
                    }
                } else if (x >= 50 && x <= 270 && y >= 285 && y <= 345) { // 购买清子
                    if (QingZi_Num + 15 < 99) {
                        BriviroActivity.in = true;
                        state_pay_id = 4;
                        stopPlaying(); //关闭音乐播放
                        App.instance.buy(str4, str_GamePay4);
                    } else {
                        PayFull = true;
                        Time = 0;
                    }
                }
            } else { //左右键快捷方式

                // Global corner shortcut. A tap in the bottom-left (x 0-50) or bottom-right (x
                // 270-320) corner of y 440-480 only sets Util.Mleft or Util.Mright and returns, so
                // the per-state switch below never sees it. The listed states are excluded because
                // they handle their corners themselves. States 5 and 6 are excluded only from the
                // left corner.
                if (appState != 3 && appState != 77 && appState != 78 && appState != 99 && appState != 19
                        && appState != 24 && appState != 27) {
                    if (y >= 440 && y <= 480 && x >= 0 && x <= 50 && appState != 6 && appState != 5) { //点左键
                        Util.Mleft = true;
                        return;
                    }
                    if (y >= 440 && y <= 480 && x >= 270 && x <= 320) { //点右键
                        Util.Mright = true;
                        return;
                    }
                }

                switch (appState) {
                    // Corner taps return above before reaching this case. It copies whatever
                    // Mleft/Mright are still set into the SMS soft keys and then clears both, so
                    // each press is passed on once.
                    case -5:
                        SMS_QY.is_soft_left = Util.Mleft;
                        SMS_QY.is_soft_right = Util.Mright;
                        Util.Mleft = false;
                        Util.Mright = false;
                        break;

                    case 0:
                        // The intro can be skipped only after cg.t reaches 45. "havesee" is saved
                        // and the CG resources are released before leaving.
                        if (setpoint(x, y, 0, 0, 320, 480) && cg.t >= 45) {
                            save("havesee");
                            appState = 3;
                            choose = 0;
                            CGVisible = false;
                            cg.relaseCG(); //释放cg资源
                        }
                        break;

                    case 3:
                        // The checks below are separate ifs, not else-ifs. Their rectangles do not
                        // overlap, so one tap triggers at most one button.
                        System.out.println("choose =" + choose);
                        if (setPointer(x, y, 6, 5, 46, 46)) {
                            choose = 6;
                            textLayout.setColor(16777215);
                            textLayout.setFont(Util.FONTSMALL);
                            changeState((byte) 5);
                        }
                        if (setPointer(x, y, 65, 5, 46, 46)) {
                            choose = 5;
                            textLayout.setColor(16777215);
                            textLayout.setFont(Util.FONTSMALL);
                            changeState((byte) 6);
                        }
                        if (setPointer(x, y, 206, 5, 46, 46)) {
                            choose = 4;
                            // Sound_on 0 means on and 1 means off. Turning it on restarts the
                            // current track with its saved loop settings.
                            if (Sound_on == 0) {
                                Sound_on = 1; //设置关音乐
                            } else {
                                Sound_on = 0;
                            }
                            switch (Sound_on) {
                                case 0:
                                    createSound(is_play, is_loop, is_For);
                                    break;
                                case 1:
                                    stopPlaying(); //关闭音效播放
                                    break;
                                default:
                                    break;
                            }
                        }
                        if (setPointer(x, y, 267, 5, 46, 46)) {
                            GameInterface.viewMoreGames(BriviroActivity.instance);
                        }
                        if (setPointer(x, y, 37, 378, 91, 40)) { //新游戏
                            // When SMS_KAKA_Opne is inactive but SMS_KAKA_SiWan is active, every
                            // menu entry opens the activation prompt instead of starting the mode.
                            // injh is reset so the buy button needs two taps again.
                            if (!SMS_KAKA_Opne.isActive && SMS_KAKA_SiWan.isActive) {
                                injh = 0;
                                is_jrjhts = true;
                                is_jhts = true;
                            } else {
                                choose = 0;
                                writeFact = true;
                                rms_moshi = true;
                                rrdz = false;
                                fromRms = false;
                                changeState((byte) 24);
                                Util.relKey();
                                junqingz = 200;
                                xuanrenflag = 0;
                            }
                        }
                        if (setPointer(x, y, 189, 378, 91, 40)) { //残局
                            if (!SMS_KAKA_Opne.isActive && SMS_KAKA_SiWan.isActive) {
                                injh = 0;
                                is_jrjhts = true;
                                is_jhts = true;
                            } else {
                                choose = 2;
                                // With the endgame pack active, the list is loaded and opened, and
                                // break leaves the switch so no other button check runs for this
                                // tap. Otherwise a purchase with id 1 is started.
                                if (SMS_KAKA_CanJu.isActive) {
                                    choiseQC = 2;
                                    loadCanju_num(true);
                                    drawCanju_choose_index = 0; //关掉返回
                                    drawCanju_choose_Maxin = 0;
                                    drawCanju_choose = 1;
                                    changeState((byte) 21);
                                    break;
                                }
                                BriviroActivity.in = true;
                                state_pay_id = 1;
                                stopPlaying(); //关闭音乐播放
                                BriviroActivity.instance.tishihand();
                            }
                        }
                        if (setPointer(x, y, 37, 433, 91, 40)) {
                            System.out.println("MS_KAKA_TiShi.isActive =" + SMS_KAKA_SiWan.isActive);
                            if (!SMS_KAKA_Opne.isActive && SMS_KAKA_SiWan.isActive) {
                                injh = 0;
                                is_jrjhts = true;
                                is_jhts = true;
                            } else {
                                choose = 1;
                                choiseQC = 1;
                                // % 5 gives -4 to 4 and Math.abs folds that to 0-4. If both
                                // avatars match, the player's is moved to 0, or to 1 when both are
                                // 0, so the two always differ.
                                touxiang01 = Math.abs(random.nextInt() % 5);
                                touxiang02 = Math.abs(random.nextInt() % 5);

                                if (touxiang01 == touxiang02) {
                                    if (touxiang01 != 0) {
                                        touxiang01 = 0;
                                    } else {
                                        touxiang01 = 1;
                                    }
                                }
                                rms_moshi = false;
                                classflag = 0;
                                backWork = 1;
                                // backwordT stores the current settings before they are
                                // overwritten below; flipped is recorded here and only cleared
                                // further down. Booleans are stored inverted (on = 0). The slot
                                // order differs from minclassflag: handicap sits in slot 1 here
                                // but slot 4 there.
                                backwordT[0] = flipped ? 1 : 0;
                                // The chained assignment resets the field to 0 and stores that 0
                                // in the slot.
                                backwordT[1] = handicap = 0;
                                backwordT[2] = isopenDH ? 0 : 1;
                                backwordT[3] = level = 0;
                                backwordT[4] = audio.isSoundOn ? 0 : 1;
                                backwordT[5] = zhu = 0;
                                backwordT[6] = ma = 0;
                                backwordT[7] = pao = 0;

                                minclassflag[0] = 0;
                                flipped = false;
                                minclassflag[1] = audio.isSoundOn ? 0 : 1;
                                minclassflag[2] = isopenDH ? 0 : 1;
                                minclassflag[3] = level = 0;
                                minclassflag[4] = handicap = 0;
                                minclassflag[5] = zhu = 0;
                                minclassflag[6] = ma = 0;
                                minclassflag[7] = pao = 0;
                                rrdz = false;
                                fromRms = false;
                                changeState((byte) 29);
                                Util.relKey();
                            }
                        }
                        if (setPointer(x, y, 189, 433, 91, 40)) {
                            choose = 7;
                            BriviroActivity.in = true;
                            BriviroActivity.instance.showSB();
                        }
                        break;

                    case 5:
                        if (setpoint(x, y, 270, 440, 320, 480)) {
                            Util.Mright = true;
                        }
                        break;

                    case 8:
                        if (setpoint(x, y, 140, 285, 180, 325)) { //点上方向
                            Util.up = true;
                        } else if (setpoint(x, y, 140, 385, 180, 425)) { //点下方向
                            Util.down = true;
                        } else if (setpoint(x, y, 90, 335, 130, 375)) { //点左方向
                            Util.left = true;
                        } else if (setpoint(x, y, 190, 335, 230, 375)) { //点右方向
                            Util.right = true;
                        }
                        break;

                    case 16:
                        if (setPointer(x, y, 121, 198, 79, 85)) {
                            if (Sound_on == 0) {
                                Sound_on = 1; //设置关音乐
                            } else {
                                Sound_on = 0;
                            }

                            switch (Sound_on) {
                                case 0:
                                    createSound(is_play, is_loop, is_For);
                                    break;
                                case 1:
                                    stopPlaying(); //关闭音效播放
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;

                    case 17:
                        pointer_in = true;
                        break;

                    case 19:
                        if (y >= 440 && y <= 480 && x >= 0 && x <= 50) { //点左键
                            // The left corner leaves to state -17 only during a game. Otherwise
                            // the tap does nothing.
                            if (inGame) {
                                appState = -17;
                            }
                        } else if (y >= 440 && y <= 480 && x >= 270 && x <= 320) { //点右键
                            Util.Mright = true;
                        }
                        break;

                    case 20:
                        // A tap moves the intro on only at this one point (kaichang_in 3,
                        // kaichang_index 6). Taps at other times are ignored.
                        if (kaichang_in == 3 && kaichang_index == 6) {
                            kaichang_index = 7;
                            kaichang_in = 0;
                        }
                        break;

                    case 21:
                        if (setpoint(x, y, 240, 135, 320, 205)) {
                            Util.up = true;
                        } else if (setpoint(x, y, 240, 250, 320, 320)) {
                            Util.down = true;
                        }
                        break;

                    case 24:
                        if (setpoint(x, y, 102, 155, 217, 190)) {
                            Util.relKey();
                            Util.key_num[5] = false;
                            // Two-tap choice: a tap on an unselected row only selects it, and a
                            // tap on the already selected row confirms it. Key 5 is cleared each
                            // time. The same pattern is used by shili_choose, jqNumSure and
                            // game_huiqu.
                            if (newgame_choose != 0) {
                                newgame_choose = 0;
                            } else {
                                gsbj = true;
                                tick = 0;
                                tickX = 0;
                                tickY = 0;
                                changeState((byte) 88);
                            }
                        } else if (setpoint(x, y, 102, 205, 217, 240)) {
                            Util.relKey();
                            Util.key_num[5] = false;
                            if (newgame_choose != 1) {
                                newgame_choose = 1;
                            } else {
                                ManagerRMS.readXQ();
                                Util.relKey();
                                changeState((byte) 19);
                            }
                        } else if (y >= 440 && y <= 480 && x >= 0 && x <= 50) { //点左键
                            Util.Mleft = true;
                        } else if (y >= 440 && y <= 480 && x >= 270 && x <= 320) { //点右键
                            Util.Mright = true;
                        }
                        break;

                    case 25:
                        if (setpoint(x, y, 70, 110, 140, 210)) {
                            if (shili_choose != 0) {
                                shili_choose = 0;
                                TextUtil.newPreamble();
                            } else {
                                Util.Mleft = true;
                            }
                        } else if (setpoint(x, y, 150, 110, 220, 210)) {
                            if (shili_choose != 1) {
                                shili_choose = 1;
                                TextUtil.newPreamble();
                            } else {
                                Util.Mleft = true;
                            }
                        } else if (setpoint(x, y, 140, 235, 180, 275)) {
                            if (jqNumSure != 0) {
                                jqNumSure = 0;
                            } else {
                                if (shili_choose == 0) {
                                    changeState((byte) 26);
                                    zhangjie_index = 0;
                                    TextUtil.newPreamble();
                                } else {
                                    changeState((byte) 26);
                                    zhangjie_index = 1;
                                    TextUtil.newPreamble();
                                }
                            }
                        } else if (setpoint(x, y, 140, 300, 180, 360)) {
                            if (jqNumSure != 1) {
                                jqNumSure = 1;
                            } else {
                                jqSure = false;
                            }
                        }
                        break;

                    case 29:
                        if (setpoint(x, y, 0, 140, 50, 210)) {
                            // Left arrow: People_id steps down and wraps from 0 (or below) to 5.
                            if (People_id <= 0) {
                                People_id = 5;
                            } else {
                                People_id--;
                            }
                        } else if (setpoint(x, y, 270, 140, 320, 210)) {
                            // Right arrow: People_id steps up and wraps from 5 (or above) back to
                            // 0.
                            if (People_id >= 5) {
                                People_id = 0;
                            } else {
                                People_id++;
                            }
                        }

                        // This runs for every tap in this state, not only on the arrows, so any
                        // tap rerolls the AI avatar. People_id wraps through 0-5, while the AI
                        // avatar is drawn from 0-4.
                        touxiang01 = People_id;
                        touxiang02 = Math.abs(random.nextInt() % 5);
                        if (touxiang01 == touxiang02) {
                            if (touxiang01 != 0) {
                                touxiang01 = 0;
                            } else {
                                touxiang01 = 1;
                            }
                        }
                        break;

                    case 31:
                        if (setpoint(x, y, 125, 233, 174, 380)) {
                            // Only the flag is toggled here; sound is not started or stopped in
                            // this state.
                            if (Sound_on == 1) { //更改音乐设定
                                Sound_on = 0;
                            } else {
                                Sound_on = 1; //设置关音乐
                            }
                        } else if (setpoint(x, y, 280, 190, 313, 414)) {
                            inkaichang = true;
                        }
                        break;

                    case 77:
                        if (x >= 270 && x <= 320 && y >= 0 && y <= 40) {
                            // Closing this screen restores the state, music flag and volume saved
                            // in tempState, is_music and tempMusicVol. Sound restarts only if
                            // music is on and the volume is above 0.
                            appState = tempState;
                            music = is_music;
                            vol = tempMusicVol;
                            if (music && vol > 0) {
                                Sound_on = 0;
                                createSound(is_play, is_loop, is_For);
                            }
                        }
                        break;

                    case 78:
                        if (y >= 440 && y <= 480 && x >= 270 && x <= 320) {
                            // Same restore as state 77, but closed from the bottom-right corner
                            // instead of the top-right.
                            appState = tempState;
                            music = is_music;
                            vol = tempMusicVol;
                            if (music && vol > 0) {
                                Sound_on = 0;
                                createSound(is_play, is_loop, is_For);
                            }
                        }
                        break;

                    case 99: {
                        int XX = 75;
                        int YY = 430;
                        // Tool buttons along y 430-465: tip (tipNum, huiqishezhi(0)), then getNum
                        // (huiqishezhi(2)), then clearing (cleanNum, huiqishezhi(1)). With a count
                        // of 0, the shop opens only if SMS_KAKA_Opne is active and no SMS screen
                        // is showing. A tap on a button always breaks, so it never reaches the
                        // board.
                        if (x >= XX && x <= 110 && y >= YY && y <= 465) { // 提示按钮
                            if (!Chesscase.issubMenu1 && !Chesscase.is_pause && Chesscase.phase != 3
                                    && !chess.delQiZi) {
                                if (tipNum > 0) { // 若有 直接进行该动作
                                    chess.huiqishezhi(0);
                                    pointer_in = false;
                                    break;
                                }
                                if (SMS_KAKA_Opne.isActive && !SMSVisible) {
                                    isShop = true;
                                }
                            }
                            break;
                        }
                        // Second tool button: uses getNum and huiqishezhi(2), with the same rules
                        // as the tip button.
                        if (x >= 130 && x <= 165 && y >= YY && y <= 465) {
                            if (!Chesscase.issubMenu1 && !Chesscase.is_pause && Chesscase.phase != 3
                                    && !chess.delQiZi) {
                                if (getNum > 0) {
                                    chess.huiqishezhi(2);
                                    pointer_in = false;
                                    break;
                                }
                                if (SMS_KAKA_Opne.isActive && !SMSVisible) {
                                    isShop = true;
                                }
                            }
                            break;
                        }
                        // Third tool button: uses cleanNum and huiqishezhi(1). Unlike the other
                        // two, it does not check chess.delQiZi.
                        if (x >= 185 && x <= 220 && y >= YY && y <= 465) {
                            if (!Chesscase.issubMenu1 && !Chesscase.is_pause && Chesscase.phase != 3) {
                                if (cleanNum > 0) {
                                    chess.huiqishezhi(1);
                                    pointer_in = false;
                                    break;
                                }
                                if (SMS_KAKA_Opne.isActive && !SMSVisible) {
                                    isShop = true;
                                }
                            }
                            break;
                        }
                        // Once phase is 3, only the bottom-left corner reacts, and every other tap
                        // is ignored.
                        if (Chesscase.phase == 3) {
                            if (y >= 440 && y <= 480 && x >= 0 && x <= 50) {
                                pointer_in = true;
                                Util.Mleft = true;
                            }
                            break;
                        }
                        // While the board explanation is shown, only the right corner is handled
                        // here. Any other tap falls through to the board mapping below.
                        if (Chesscase.isShowTip) {
                            if (y >= 440 && y <= 480 && x >= 270 && x <= 320) { //退出棋盘解说时点右键
                                Util.Mright = true;
                                break;
                            }
                        } else if (Chesscase.issubMenu1) {
                            if (y >= 440 && y <= 480 && x >= 0 && x <= 50 && !Chesscase.isShowTip && appState != 6
                                    && appState != 5) { //点左键
                                Util.Mleft = true;
                                break;
                            }
                            if (y >= 440 && y <= 480 && x >= 270 && x <= 320) {
                                Util.Mright = true;
                                // The right corner also closes the submenu, besides setting
                                // Mright.
                                Chesscase.issubMenu1 = !Chesscase.issubMenu1;
                                break;
                            }
                            // Submenu rows start at x 235. Each row needs a first tap to select
                            // and a second to run huiqishezhi with that row's index.
                            if (x >= 235 && y >= 310 && y <= 345) {
                                if (game_huiqu != 0) {
                                    game_huiqu = 0;
                                    break;
                                }
                                chess.huiqishezhi(0);
                                pointer_in = false;
                                break;
                            }
                            if (x >= 235 && y >= 355 && y <= 390) {
                                if (game_huiqu != 1) {
                                    game_huiqu = 1;
                                    break;
                                }
                                chess.huiqishezhi(1);
                                pointer_in = false;
                                break;
                            }
                            if (x >= 235 && y >= 400 && y <= 435) {
                                if (game_huiqu != 2) {
                                    game_huiqu = 2;
                                    break;
                                }
                                chess.huiqishezhi(2);
                                pointer_in = false;
                                break;
                            }
                        } else {
                            // A save dialog takes every tap that is not a corner and hands it to
                            // savegame.
                            if (chess.isRMS) {
                                if (y >= 440 && y <= 480 && x >= 0 && x <= 50 && !Chesscase.isShowTip
                                        && appState != 6 && appState != 5) {
                                    Util.Mleft = true;
                                    break;
                                }
                                if (y >= 440 && y <= 480 && x >= 270 && x <= 320) {
                                    Util.Mright = true;
                                    break;
                                }
                                savegame(x, y);
                                break;
                            }
                            // While this prompt shows, corners set Mleft/Mright, and any other tap
                            // resets choose_index to 0 and is kept off the board.
                            if (chess.jianzitishi) {
                                if (y >= 440 && y <= 480 && x >= 0 && x <= 50 && !Chesscase.isShowTip
                                        && appState != 6 && appState != 5) {
                                    Util.Mleft = true;
                                    break;
                                }
                                if (y >= 440 && y <= 480 && x >= 270 && x <= 320) {
                                    Util.Mright = true;
                                    break;
                                }
                                if (x <= 50 && x >= 0 && y >= 440 && y <= 480) {
                                    chess.choose_index = 1;
                                    break;
                                }
                                if (x <= 320 && x >= 270 && y >= 440 && y <= 480) {
                                    chess.choose_index = 2;
                                    break;
                                }
                                chess.choose_index = 0;
                                break;
                            }
                            // The undo prompt handles taps in the same way as the prompt above.
                            if (chess.isShowHuiqi) {
                                if (y >= 440 && y <= 480 && x >= 0 && x <= 50 && !Chesscase.isShowTip
                                        && appState != 6 && appState != 5) {
                                    Util.Mleft = true;
                                    break;
                                }
                                if (y >= 440 && y <= 480 && x >= 270 && x <= 320) {
                                    Util.Mright = true;
                                    break;
                                }
                                if (x <= 50 && x >= 0 && y >= 440 && y <= 480) {
                                    chess.choose_index = 1;
                                    break;
                                }
                                if (x <= 320 && x >= 270 && y >= 440 && y <= 480) {
                                    chess.choose_index = 2;
                                    break;
                                }
                                chess.choose_index = 0;
                                break;
                            }
                            if (SonCh.is_pause) {
                                if (y >= 440 && y <= 480 && x >= 0 && x <= 50 && !Chesscase.isShowTip
                                        && appState != 6 && appState != 5) {
                                    Util.Mleft = true;
                                    break;
                                }
                                if (y >= 440 && y <= 480 && x >= 270 && x <= 320) {
                                    Util.Mright = true;
                                    break;
                                }
                                // The pause menu gets the tap with y moved down by 20.
                                pausegame(x, y + 20);
                                break;
                            }
                            if (y >= 440 && y <= 480 && x >= 0 && x <= 50) { //点左键
                                // While a piece is being removed (delQiZi), the left corner does
                                // nothing.
                                if (!chess.delQiZi) {
                                    Util.Mleft = true;
                                }
                                break;
                            }
                            // Taps in the top-right strip (y 0-26) are swallowed so they never
                            // select a board cell.
                            if (setpoint(x, y, 270, 0, 320, 26)) {
                                break;
                            }
                            if (y >= 440 && y <= 480 && x >= 270 && x <= 320) {
                                // During piece removal, the right corner cancels the removal
                                // instead of acting as the right key.
                                if (chess.delQiZi) {
                                    chess.delQiZi = false; //右键取消设定
                                    break;
                                }
                                Util.Mright = true;
                                break;
                            }
                        }
                        // Taps above the soft-key row mark a touch in progress unless the game is
                        // paused.
                        if (y <= 440 && !SonCh.is_pause) {
                            pointer_in = true;
                        }
                        // 把触点换算为棋盘上的格子
                        chess.choosesetqizi((x - (Util.qiziWidth >> 1)) / Util.qiziWidth,
                                (y - 45 - chess.top) / Util.qiziHeight);
                        break;
                    }

                    default:
                        break;
                }
            }
        }
    }
}
