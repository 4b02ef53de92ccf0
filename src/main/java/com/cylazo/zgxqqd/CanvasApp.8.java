package com.cylazo.zgxqqd;
import java.util.Random;

import javax.microedition.lcdui.Canvas;

public class CanvasApp extends Canvas
        implements Runnable {
    public static int Blue_index;
    static int Canju_num;
    static int CurrentCanju_num;
    public static boolean ZT_KAKA;
    protected static byte appState;
    public static int canju_index;
    public static int cleanNum;
    public static int drawCanju_choose_Maxin;
    public static int drawCanju_choose_index;
    public static boolean flipped;
    public static int game_huiqu;
    public static boolean inpoint_telltrue;
    public static boolean isShop;
    public static boolean is_jhts;
    public static int loading;
    static Music musicyy;
    public static byte optManIndex;
    public static boolean pointer_in;
    public static boolean pointer_use_down;
    public static boolean pointer_use_up;
    public static int rms_canjuIndex;
    public static boolean rms_isnew;
    public static boolean rms_moshi;
    public static boolean rrdz;
    public static int shili_choose;
    static int tick;
    public static int zhangjie_index;
    public static boolean writeFact = false;
    public static int touxiang01 = 3;
    public static int touxiang02 = 4;
    static int tickX = 0;
    static int tickY = 0;
    static boolean gsbj = false;
    static boolean jqStare = false;
    static boolean jqSure = false;
    static boolean isSave = false;
    static int jqNumSure = 1;
    static int isJXYX = 100;
    public static int xuanrenflag;
    /**
     * Each row gives the number of values its option row cycles through, which is its length minus
     * one.
     */
    private static final String[][] setDificult;
    public static int mapbgIndex;
    public static int qizi;
    public static int is_pause_ID;
    public static int Blue_zhuji;
    static boolean isCanJuMoShi;
    public static boolean CGVisible;
    public static boolean inGame;
    private boolean GameHelp;
    private boolean GameOver;
    /**
     * MenuId stays within 0..8 and moves opposite to the label rotation.
     */
    private int MenuId;//=menu选项
    public int Menu_nandu;
    public int People_id;
    public boolean Ping_true;
    public boolean SMSVisible;
    // while set, any key press ends the wait
    private boolean awaitingKeyPress;
    private int introTick1;
    private int introTick2;
    private int introTick3;
    private int newGameChoice;
    private int rowCount;
    private int splashTick;
    public Audio audio;
    public byte backWork;
    private boolean buyRole;
    public CG cg;
    public SonCh chess;
    public int classflag;
    public int drawCanju_choose;
    public int handicap;
    protected boolean isAppRun;
    public boolean isopenDH;
    public boolean jiuzi;
    public int level;
    public int ma;
    /**
     * The indexes match the option rows: 0 flipped, 1 sound, 2 isopenDH, 3 level, 4 handicap, 5
     * zhu, 6 ma, 7 pao.
     */
    public int[] minclassflag;
    private int moveY;
    public int movex;
    public int newgame_choose;
    public int pao;
    Random random;
    StringLayout roleinfo;
    private boolean setMusic;
    public SMS_QY sms;
    public SMS_QY sms_buy1;
    public SMS_QY sms_buy2;
    public boolean smsbuy;
    public boolean sureback;
    private int vol;
    public int zhu;
    public int[] caidanchoose;
    public int[] drawMenu_text_id;
    private int choose;
    public boolean isTitle;

    /**
     * The early exits run in a fixed order. is_jhts blocks all input. Then the ZT_KAKA overlay
     * takes input until the right soft key is pressed. Then a pending key wait is checked. Only
     * after those does appState pick a handler, and states without a case ignore input.
     */
    protected void keyProcess() {
        if (is_jhts) {
            return;
        }
        // While ZT_KAKA is set, only the right soft key is read. Music resumes only when musicyy
        // exists and vol is above 0.
        if (ZT_KAKA) {
            if (Util.Mright) {
                Util.Mright = false;
                if (musicyy != null && vol > 0) {
                    musicyy.resumeMusic();
                }
                ZT_KAKA = false;

            }
            return;
        }
        // While the wait is active, only this mask is tested and every state handler is skipped.
        // The flag is cleared after onAnyKeyPressed runs.
        if (awaitingKeyPress) {
            if (isKeyPressed(3407647)) {
                onAnyKeyPressed();
                awaitingKeyPress = false;
            }
            return;
        }

        switch (appState) {
            case -66:
                if (Util.Mleft) {
                    Util.Mright = false;
                    chess.pause(0);
                } else if (Util.Mleft) {
                    Util.Mright = false;
                    chess.pause(1);
                    is_pause_ID = 0;
                }
                break;
            // loading counts up to 135 and then stops. It only advances while no CG is shown;
            // while one is shown, cg.initCG2() is called on each tick instead.
            case -17:
                if (CGVisible) {
                    if (loading < 135) {
                        cg.initCG2();
                    }
                } else {
                    if (loading < 135) {
                        loading++;
                    }
                }
                break;
            // Once the SMS screen is no longer visible, the return target is picked in priority
            // order. A pending smsbuy returns to the game, a pending buyRole goes to state 29, and
            // anything else goes to the title. The flag is cleared before the change so the next
            // tick does not redirect again.
            case -5:
                if (SMSVisible) {
                    sms.tick();
                } else if (smsbuy) {
                    smsbuy = false;
                    jqStare = false;
                    changeState((byte) 99);
                } else if (buyRole) {
                    buyRole = false;
                    changeState((byte) 29);
                } else {
                    changeState((byte) 3);
                    isTitle = true;
                    choose = 0;
                }
                break;
            case -1:
                if (Util.key_num[5] || Util.Mleft) {
                    Util.ok = false;
                    Util.Mleft = false;
                    Util.Mleft = false;
                    // Every return to the title follows changeState(3) with isTitle set and choose
                    // reset to 0; later states repeat the same three steps.
                    changeState((byte) 3);
                    isTitle = true;
                    choose = 0;
                }
                break;
            case 0:
                if (CGVisible && cg != null) {
                    cg.tick();
                } else {
                    changeState((byte) 3);
                    isTitle = true;
                    choose = 0;
                }
                break;
            case 1:
                if (pointer_in || splashTick > 16) {
                    splashTick = 0;
                    changeState((byte) 3);
                    isTitle = true;
                    choose = 0;
                }
                break;
            case 3:

                // This call repeats on every tick of the title state while vol is above 0.
                if (vol > 0) {
                    createSound("musicm", true, 1);
                }

                if (Util.ok || Ping_true) {
                    Util.Mleft = false;
                    Util.ok = false;
                    Util.key_num[5] = false;
                    // Only choose -4 and 32 lead anywhere. Any other value takes the confirm key
                    // without a state change, and Ping_true is cleared either way.
                    switch (choose) {
                        case -4:
                            changeState((byte) 30);
                            Blue_zhuji = 0;
                            Blue_index = 0;
                            break;
                        case 32:
                            changeState((byte) 19);
                            break;
                    }
                    Ping_true = false;
                } else {

                    if (isKeyPressed(1025)) {
                        // The 9 label ids rotate as a ring: on this key each id rises by one and 8
                        // wraps to 0, while MenuId moves the other way and wraps from 0 to 8.
                        // Example: ids 0..8 become 1..8, 0.
                        for (int i = 0; i < 9; i++) {
                            drawMenu_text_id[i]++;
                            if (drawMenu_text_id[i] > 8) {
                                drawMenu_text_id[i] = 0;
                            }

                        }
                        // The highlight starts again from the same values after every move.
                        caidanchoose[0] = -40;
                        caidanchoose[1] = 360;
                        caidanchoose[3] = caidanchoose[2] = 40;
                        MenuId--;
                        if (MenuId < 0) {
                            MenuId = 8;
                        }

                    } else if (isKeyPressed(65538)) {
                        for (int i = 0; i < 9; i++) {
                            drawMenu_text_id[i]--;
                            if (drawMenu_text_id[i] < 0) {
                                drawMenu_text_id[i] = 8;
                            }

                        }

                        caidanchoose[0] = -40;
                        caidanchoose[1] = 360;
                        caidanchoose[3] = caidanchoose[2] = 40;
                        MenuId++;
                        if (MenuId > 8) {
                            MenuId = 0;
                        }
                    }

                }

                break;
            case 5:
                if (Util.Mright) {
                    changeState((byte) 3);
                    isTitle = true;
                    choose = 0;
                    break;
                }
                if (isKeyPressed(20492)) {
                    // Pre-increment followed by % 2 toggles rowCount between 0 and 1.
                    rowCount = ++rowCount % 2;
                }
                break;
            case 6:
                if ((Util.Mright) || (Util.Mleft) || (Util.key_num[5])) {
                    Util.Mleft = false;
                    Util.Mright = false;
                    Util.key_num[5] = false;
                    Util.ok = false;
                    // GameHelp marks help opened from the pause list, so leaving returns to the
                    // game (99) instead of the title.
                    if (GameHelp) {
                        GameHelp = false;
                        jqStare = false;
                        changeState((byte) 99);
                    } else {
                        changeState((byte) 3);
                        isTitle = true;
                        choose = 0;
                    }
                    return;
                }

                if (Util.up) {
                    Util.up = false;
                    // moveY is kept within -3..3.
                    if (moveY > -3) {
                        moveY--;
                    }
                } else if (Util.down) {
                    Util.down = false;
                    if (moveY < 3) {
                        moveY++;
                    }
                }
                break;

            case 8:
                if (Util.down) {
                    Util.down = false;
                    // Rows 5 to 7 (zhu, ma, pao) exist only when handicap is 2; otherwise there
                    // are 5 rows. After the wrap, rows that are not offered are skipped. Without
                    // rrdz, rows 1 and 2 jump to 3 and 4, so from row 0 Down lands on row 3, then
                    // 4, then wraps to 0.
                    int length = handicap != 2 ? 5 : 8;
                    classflag = ++classflag % length;
                    if (rrdz && classflag == 3) {
                        classflag++;
                    }
                    if (!rrdz) {
                        if (classflag == 1) {
                            classflag = 3;
                        } else if (classflag == 2) {
                            classflag = 4;
                        }
                    } else if (classflag == 1) {
                        classflag = 4;
                    }

                    // For rows 0 to 4, the landing row's stored index is refreshed from the live
                    // setting before the switch below applies it back.
                    if (classflag == 0) {
                        minclassflag[0] = flipped ? 1 : 0;
                    } else if (classflag == 1) {
                        minclassflag[1] = audio.isSoundOn ? 0 : 1;
                    } else if (classflag == 2) {
                        minclassflag[2] = isopenDH ? 0 : 1;
                    } else if (classflag == 3) {
                        minclassflag[3] = level;
                    } else if (classflag == 4) {
                        minclassflag[4] = handicap;
                    }

                    switch (classflag) {
                        case 0:
                            flipped = minclassflag[0] != 0;
                            break;
                        case 1:
                            flipped = minclassflag[0] != 0;
                            break;
                        case 2:
                            isopenDH = minclassflag[2] == 0;
                            break;
                        case 3:
                            level = minclassflag[3];
                            break;
                        case 4:
                            handicap = minclassflag[4];
                            break;
                        case 5:
                            zhu = minclassflag[5];
                            break;
                        case 6:
                            ma = minclassflag[6];
                            break;
                        case 7:
                            pao = minclassflag[7];
                            break;
                    }

                } else if (Util.up) {
                    Util.up = false;
                    // Up uses the same row count and wraps with (classflag - 1 + length) % length,
                    // so row 0 goes to the last row instead of -1.
                    int length = handicap != 2 ? 5 : 8;
                    classflag = (classflag - 1 + length) % length;
                    if (rrdz && classflag == 3) {
                        classflag--;
                    }
                    if (!rrdz) {
                        if (classflag == 1) {
                            classflag = 3;
                        } else if (classflag == 2) {
                            classflag = 4;
                        }
                    } else if (classflag != 3) {
                        classflag = 4;
                    }

                    if (classflag == 0) {
                        minclassflag[0] = flipped ? 1 : 0;
                    } else if (classflag == 1) {
                        minclassflag[1] = audio.isSoundOn ? 0 : 1;
                    } else if (classflag == 2) {
                        minclassflag[2] = isopenDH ? 0 : 1;
                    } else if (classflag == 3) {
                        minclassflag[3] = level;
                    } else if (classflag == 4) {
                        minclassflag[4] = handicap;
                    }

                    switch (classflag) {
                        case 0:
                            if (minclassflag[0] != 0) {
                                flipped = true;
                            } else {
                                flipped = false;
                            }
                            break;
                        case 2:
                            isopenDH = minclassflag[2] == 0;
                            break;
                        case 3:
                            level = minclassflag[3];
                            break;
                        case 4:
                            handicap = minclassflag[4];
                            break;
                        case 5:
                            zhu = minclassflag[5];
                            break;
                        case 6:
                            ma = minclassflag[6];
                            break;
                        case 7:
                            pao = minclassflag[7];
                            break;
                    }

                } else if (Util.left) {
                    Util.left = false;

                    // Left steps the current row's value down by one and wraps it within 0 ..
                    // setDificult[classflag].length - 2. Adding the row length keeps the dividend
                    // non-negative, because Java's % keeps the sign of the left operand. Example
                    // with a 4-entry row: value 0 becomes -1, then (4 - 1 - 1) % 3 = 2. Each row
                    // needs at least two entries, or the modulus is zero and an
                    // ArithmeticException is thrown.
                    int decreased = --minclassflag[classflag];
                    minclassflag[classflag] = (setDificult[classflag].length + decreased - 1)
                            % (setDificult[classflag].length - 1);
                    if (!rrdz) {
                        if (classflag == 1) {
                            classflag = 4;
                        }
                    } else if (classflag == 1) {
                        classflag = 3;
                    } else if (classflag == 2) {
                        classflag = 4;
                    }
                    switch (classflag) {
                        case 0:
                            if (minclassflag[0] != 0) {
                                flipped = true;
                            } else {
                                flipped = false;
                            }
                            break;
                        case 1:
                            if (minclassflag[1] == 0) {
                                audio.isSoundOn = true;
                                boolean isSoundOn = audio.isSoundOn;
                            } else {
                                audio.isSoundOn = false;
                                audio.stop();
                            }
                            mapbgIndex--;
                            if (mapbgIndex < 1) {
                                mapbgIndex = 1;
                            }
                            break;
                        case 2:
                            isopenDH = minclassflag[2] == 0;
                            qizi = 0;
                            break;
                        case 3:
                            level = minclassflag[3];
                            Menu_nandu--;
                            if (Menu_nandu < 0) {
                                Menu_nandu = 0;
                            }
                            break;
                        case 4:
                            handicap = minclassflag[4];
                            // Choosing handicap 2 moves the cursor on to the next row. Any other
                            // handicap resets zhu, ma and pao, and their stored indices, to 0, so
                            // values in rows 5 to 7 never carry over.
                            if (handicap == 2) {
                                classflag++;
                            }
                            if (classflag == 1) {
                                classflag = 3;
                            } else if (classflag == 2) {
                                classflag = 4;
                            }
                            if (handicap != 2) {
                                minclassflag[5] = zhu = 0;
                                minclassflag[6] = ma = 0;
                                minclassflag[7] = pao = 0;
                            }
                            break;
                        case 5:
                            zhu = minclassflag[5];
                            break;
                        case 6:
                            ma = minclassflag[6];
                            break;
                        case 7:
                            pao = minclassflag[7];
                            break;
                    }

                } else if (Util.right) {
                    Util.right = false;

                    // Right uses the same modulus as Left, so with a 4-entry row the values cycle
                    // 0, 1, 2, 0.
                    minclassflag[classflag] = ++minclassflag[classflag] % (setDificult[classflag].length - 1);
                    if (!rrdz) {
                        if (classflag == 1) {
                            classflag = 4;
                        }
                    } else if (classflag == 1) {
                        classflag = 3;
                    } else if (classflag == 2) {
                        classflag = 4;
                    }

                    switch (classflag) {
                        case 0:
                            flipped = minclassflag[0] != 0;
                            break;
                        case 1:
                            if (minclassflag[1] == 0) {
                                audio.isSoundOn = true;
                                boolean isSoundOn = audio.isSoundOn;
                            } else {
                                audio.isSoundOn = false;
                                audio.stop();
                            }
                            mapbgIndex++;
                            if (mapbgIndex > 3) {
                                mapbgIndex = 3;
                            }
                            break;
                        case 2:
                            isopenDH = minclassflag[2] == 0;
                            qizi = 1;
                            break;
                        case 3:
                            level = minclassflag[3];
                            Menu_nandu++;
                            if (Menu_nandu > 3) {
                                Menu_nandu = 3;
                            }
                            break;
                        case 4:
                            handicap = minclassflag[4];
                            if (handicap == 2) {
                                classflag++;
                            }
                            if (handicap != 2) {
                                minclassflag[5] = zhu = 0;
                                minclassflag[6] = ma = 0;
                                minclassflag[7] = pao = 0;
                            }
                            break;
                        case 5:
                            zhu = minclassflag[5];
                            break;
                        case 6:
                            ma = minclassflag[6];
                            break;
                        case 7:
                            pao = minclassflag[7];
                            break;
                    }

                } else if ((Util.ok) || (Util.Mleft) || (Util.key_num[5])) {
                    Util.Mleft = false;
                    Util.key_num[5] = false;
                    Util.ok = false;
                    // Only handicap 1 sets jiuzi.
                    if (handicap == 1) {
                        jiuzi = true;
                    } else {
                        jiuzi = false;
                    }
                    // backWork 0 is set by state 12 before it opens this screen. In that case the
                    // options are stored and a fresh game is built here without a state change.
                    // Any other backWork rebuilds the game with xuanrenflag -1 and enters state
                    // 99.
                    if (backWork == 0) {
                        setOption();//记录棋的信息 到rms
                        if (!audio.isSoundOn) {
                            audio.stop();
                        }
                        rms_isnew = true;
                        chess = new SonCh(this, -1, true, null);
                        chess.level = 0;
                        chess.xinju = xuanrenflag;
                        if (audio.isSoundOn) {
                            audio.stop();
                        }

                    } else {

                        if (audio.isSoundOn) {
                            audio.stop();
                        } else {
                            audio.stop();
                        }
                        xuanrenflag = -1;
                        chess = new SonCh(this, -1, true, null);
                        movex = -240;
                        jqStare = false;
                        changeState((byte) 99);
                    }

                } else if (Util.Mright) {
                    // Back returns to state 12 when backWork is 0, storing the options first.
                    // Otherwise setBack runs and the title opens.
                    if (backWork == 0) {
                        setOption();//记录棋的信息 到rms
                        if (!audio.isSoundOn) {
                            audio.stop();
                        }

                        changeState((byte) 12);

                    } else {
                        if (!audio.isSoundOn) {
                            audio.stop();
                        }
                        setBack();
                        changeState((byte) 3);
                        isTitle = true;
                        choose = 0;
                    }

                }
                break;
            case 10:
                if (isKeyPressed(66563)) {
                    // newGameChoice toggles between 0 and 1. On confirm, 1 starts a new game and 0
                    // opens state 14.
                    newGameChoice = ++newGameChoice % 2;
                } else if (isKeyPressed(1056784)) {
                    if (newGameChoice == 1) {
                        audio.stop();
                        jqStare = false;
                        changeState((byte) 99);
                        chess = new SonCh(this, -1, true, null);
                    } else {
                        changeState((byte) 14);
                    }
                } else if (isKeyPressed(2097152)) {
                    changeState((byte) 3);
                    isTitle = true;
                    choose = 0;
                }
                break;
            case 12:
                if (isKeyPressed(512)) {
                    // Opening the options from here always resets level and handicap to 0, while
                    // the other rows mirror the live flags.
                    backWork = 0;
                    classflag = 0;
                    minclassflag[0] = flipped ? 1 : 0;
                    minclassflag[1] = audio.isSoundOn ? 0 : 1;
                    minclassflag[2] = isopenDH ? 0 : 1;
                    minclassflag[3] = level = 0;
                    minclassflag[4] = handicap = 0;
                    changeState((byte) 8);
                } else if (isKeyPressed(2048)) {
                    rms_isnew = false;
                    // Each optManIndex covers 9 slots, so xuanrenflag 2 with optManIndex 1 gives
                    // slot 11.
                    rms_canjuIndex = xuanrenflag + optManIndex * 9;
                    chess = new SonCh(this, rms_canjuIndex, false, null);
                    chess.level = 0;
                    if (audio.isSoundOn) {
                        audio.stop();
                    }
                    jqStare = false;
                    changeState((byte) 99);
                } else if (isKeyPressed(2097152)) {
                    changeState((byte) 13);
                    boolean isSoundOn = audio.isSoundOn;
                } else if (isKeyPressed(65538)) {
                    roleinfo.next();
                } else if (isKeyPressed(1025)) {
                    roleinfo.prev();
                }
                break;
            case 13:
                loadKeyProcess();
                break;
            case 14:
                saveKeyProcess();
                break;
            case 15:
                readXQKeyProcess();
                break;
            case 16:
                setMusic();
                break;
            case 17:
                if (isKeyPressed(3407647)) {
                    introTick1 = 0;
                    introTick2 = 0;
                    introTick3 = 0;
                    changeState((byte) 1);
                }
                break;
            case 19:
                recordKeyProcess();
                break;

            // The list shows a window of 12 rows. drawCanju_choose_index is the row inside the
            // window (0..11), drawCanju_choose_Maxin is the window offset (0..94), and
            // drawCanju_choose is the one-based entry number kept within 1..100. Moving past
            // either edge of the window scrolls the offset instead of the row.
            case 21:
                pointer_use_down = true;
                if (Util.up || Util.key_num[2]) {
                    isJXYX = 100;
                    Util.up = false;
                    Util.key_num[2] = false;
                    drawCanju_choose--;
                    if (drawCanju_choose < 1) {
                        drawCanju_choose = 1;
                    }

                    drawCanju_choose_index--;
                    if (drawCanju_choose_index < 0) {
                        drawCanju_choose_index = 0;
                        drawCanju_choose_Maxin--;
                        if (drawCanju_choose_Maxin < 0) {
                            drawCanju_choose_Maxin = 0;
                        }
                    }
                } else if (Util.down || Util.key_num[8]) {
                    isJXYX = 100;
                    Util.down = false;
                    Util.key_num[8] = false;
                    pointer_use_up = true;
                    drawCanju_choose++;
                    if (drawCanju_choose > 100) {
                        drawCanju_choose = 100;
                    }

                    drawCanju_choose_index++;
                    if (drawCanju_choose_index > 11) {
                        drawCanju_choose_index = 11;
                        drawCanju_choose_Maxin++;
                        if (drawCanju_choose_Maxin > 94) {
                            drawCanju_choose_Maxin = 94;
                        }
                    }
                } else if (Util.Mleft || Util.key_num[5]) {
                    Util.key_num[5] = false;
                    Util.ok = false;
                    Util.Mleft = false;
                    // Only an entry that exists (row plus offset below Canju_num) starts;
                    // otherwise isJXYX is set to 0 and the state stays. Example: offset 3 with row
                    // 5 picks entry 8.
                    if (drawCanju_choose_index + drawCanju_choose_Maxin < Canju_num) {
                        CurrentCanju_num = drawCanju_choose_index + drawCanju_choose_Maxin;
                        isJXYX = 100;
                        isCanJuMoShi = true;
                        // canju_index counts 0 to 12 for the first 13 entries and then restarts
                        // every 14. Choose 5 gives 4, 13 gives 12, 14 gives 0 and 20 gives 6.
                        canju_index = drawCanju_choose > 13 ? drawCanju_choose % 14 : drawCanju_choose - 1;
                        changeState((byte) -17);
                    } else {
                        isJXYX = 0;
                    }
                } else if (Util.Mright) {
                    Util.Mright = false;
                    isJXYX = 100;
                    drawCanju_choose_index = 0;
                    drawCanju_choose_Maxin = 0;
                    drawCanju_choose = 1;
                    changeState((byte) 3);
                    isTitle = true;
                    choose = 0;
                }
                break;

            case 24:
                if (Util.down) {
                    newgame_choose = 1;
                }
                if (Util.up) {
                    newgame_choose = 0;
                }
                if (Util.Mleft || Util.key_num[5]) {
                    Util.relKey();
                    Util.key_num[5] = false;
                    if (newgame_choose == 0) {
                        // gsbj is raised and the counters for state 88 are zeroed before entering
                        // it.
                        gsbj = true;
                        tick = 0;
                        tickX = 0;
                        tickY = 0;
                        changeState((byte) 88);
                    } else if (newgame_choose == 1) {
                        ManagerRMS.readXQ();
                        Util.relKey();
                        changeState((byte) 19);
                    }
                }
                if (Util.Mright) {
                    changeState((byte) 3);
                    isTitle = true;
                    choose = 0;
                }
                Util.relKey();
                break;
            case 25:
                if (Util.right) {
                    Util.right = false;

                    // State 25 has two steps. With jqSure false, Left and Right set shili_choose
                    // and zhangjie_index to 1 or 0, and confirm opens a second step with jqNumSure
                    // preset to 1. In that step, jqNumSure 0 enters state 26 and 1 goes back to
                    // the first step.
                    if (!jqSure) {
                        shili_choose = 1;
                        zhangjie_index = 1;
                        TextUtil.newPreamble();
                    } else {
                        jqNumSure = 1;
                    }
                }
                if (Util.left) {
                    Util.left = false;

                    if (!jqSure) {
                        shili_choose = 0;
                        zhangjie_index = 0;
                        TextUtil.newPreamble();
                    } else {
                        jqNumSure = 0;
                    }
                }

                if (Util.down) {
                    Util.down = false;
                    if (jqSure) {
                        jqNumSure = 1;
                    }
                }
                if (Util.up) {
                    Util.up = false;
                    if (jqSure) {
                        jqNumSure = 0;
                    }
                }


                if ((Util.Mleft) || (Util.key_num[5])) {
                    Util.key_num[5] = false;

                    if (!jqSure) {
                        jqNumSure = 1;
                        jqSure = true;
                    } else {
                        if (jqNumSure == 0) {
                            zhangjie_index = shili_choose;
                            changeState((byte) 26);
                            TextUtil.newPreamble();
                        } else {
                            jqSure = false;
                        }
                    }
                }

                // The right soft key leaves the second step first; only from the first step does
                // it return to the title.
                if (Util.Mright) {
                    if (!jqSure) {
                        changeState((byte) 3);
                        isTitle = true;
                        choose = 0;
                    } else {
                        jqSure = false;
                    }
                }
                Util.relKey();
                break;
            case 26:
                createSound("musicjq1", true, 1);
                loadImg();
                break;
            case 27:

                // Without confirm, a pending GameOver sends the state to -1 once; confirm sets
                // inpoint_telltrue instead.
                if (!Util.key_num[5] && !Util.Mleft) {
                    if (GameOver) {
                        changeState((byte) -1);
                        GameOver = false;
                    }
                } else {
                    Util.ok = false;
                    Util.Mleft = false;
                    inpoint_telltrue = true;
                }
                Util.relKey();
                break;
            case 29:
                if (Util.left || Util.key_num[4]) {
                    // People_id cycles through 0..5 in both directions: 0 goes to 5 on Left, and 5
                    // goes to 0 on Right.
                    if (People_id >= 0) {
                        People_id--;
                    }
                    if (People_id == -1) {
                        People_id = 5;
                    }
                    TextUtil.newPreamble();
                    Util.left = false;
                    Util.key_num[4] = false;
                } else if (Util.right || Util.key_num[6]) {
                    if (People_id < 6) {
                        People_id++;
                    }
                    if (People_id == 6) {
                        People_id = 0;
                    }
                    TextUtil.newPreamble();
                    Util.key_num[6] = false;
                    Util.right = false;
                }

                touxiang01 = People_id;
                // nextInt() % 5 lies in -4..4, so Math.abs gives 0..4 and cannot hit the
                // Integer.MIN_VALUE overflow. This runs on every tick of state 29, so touxiang02
                // is rolled again on each tick.
                touxiang02 = Math.abs(random.nextInt() % 5);
                // The two portraits always end up different. On a clash, touxiang01 moves to 0, or
                // to 1 when it was already 0, and touxiang02 still holds the old clashing value.
                if (touxiang01 == touxiang02) {
                    if (touxiang01 != 0) {
                        touxiang01 = 0;
                    } else {
                        touxiang01 = 1;
                    }
                }

                if (Util.Mleft) {
                    Util.Mleft = false;
                    Util.ok = false;
                    changeState((byte) 8);
                } else if (Util.Mright) {
                    Util.Mright = false;
                    changeState((byte) 3);
                    isTitle = true;
                    choose = 0;
                }
                break;
            case 30:
                if (Util.up) {
                    Util.up = false;
                    Blue_zhuji = 0;
                } else if (Util.down) {
                    Util.down = false;
                    Blue_zhuji = 1;
                } else if (Util.Mright) {
                    Util.Mright = false;
                    changeState((byte) 3);
                    isTitle = true;
                    choose = 0;
                } else if (!Util.ok && !Util.Mleft) {
                    boolean selected = Util.key_num[5];
                }
                break;
            case 33:
                if (Util.Mright) {
                    Util.Mright = false;
                    jqStare = false;
                    changeState((byte) 99);
                } else if ((Util.Mleft) || (Util.key_num[5])) {
                    Util.ok = false;
                    Util.key_num[5] = false;
                    Util.Mleft = false;
                    chess.mx = 0;
                    // game_huiqu picks one of three options, 0..2. Options 0 and 1 hide the
                    // sub-menu before returning to state 99, while option 2 leaves chess.Visible
                    // as it is. Option 1 copies cleanNum into Chesscase.delNum before calling
                    // huiqishezhi(1).
                    switch (game_huiqu) {
                        case 0:
                            chess.huiqishezhi(0);
                            pointer_in = false;
                            chess.Visible = false;
                            jqStare = false;
                            changeState((byte) 99);
                            break;
                        case 1:
                            sms_buy1.init();
                            Chesscase.delNum = cleanNum;
                            chess.huiqishezhi(1);
                            pointer_in = false;
                            chess.Visible = false;
                            jqStare = false;
                            changeState((byte) 99);
                            break;
                        case 2:
                            sms_buy2.init();
                            chess.huiqishezhi(2);
                            pointer_in = false;
                            jqStare = false;
                            changeState((byte) 99);
                            break;
                    }
                    Util.relKey();
                }
                break;
            // Confirm stops playback and clears isAppRun; the right soft key returns to the title
            // instead.
            case 80:
                if ((Util.Mleft) || (Util.key_num[5])) {
                    Util.key_num[5] = false;
                    Util.Mleft = false;
                    Util.ok = false;
                    stopPlaying();
                    isAppRun = false;
                } else if (Util.Mright) {
                    Util.Mright = false;
                    changeState((byte) 3);
                    isTitle = true;
                    choose = 0;
                }
                break;
            case 99:
                realseImg();
                // There are three modes. Normal play passes input to chess unless the game is
                // paused, the sub-menu is visible or the shop is open. A pause with no sub-menu
                // and no shop drives the pause list. A visible sub-menu drives game_huiqu.
                if (!SonCh.is_pause && !chess.Visible && !isShop) {
                    chess.keyProcess();
                } else if (SonCh.is_pause && !chess.Visible && !isShop) {
                    if (Util.down) {
                        Util.down = false;
                        // With rms_moshi the pause list has rows 0..5, including a save row at 1,
                        // so every later item sits one row lower than in the list without it.
                        if (rms_moshi) {
                            if (is_pause_ID != 5) {
                                is_pause_ID++;
                            }
                        } else {
                            if (is_pause_ID != 4) {
                                is_pause_ID++;
                            }
                        }
                    } else if (Util.up) {
                        Util.up = false;
                        if (is_pause_ID != 0) {
                            is_pause_ID--;
                        }
                    } else if ((Util.Mleft) || (Util.key_num[5])) {

                        Util.ok = false;
                        Util.key_num[5] = false;
                        Util.Mleft = false;

                        if (rms_moshi) {
                            switch (is_pause_ID) {
                                case 0:
                                    chess.pause(0);
                                    break;
                                case 1://保存
                                    // Saving needs two confirms. The first only sets isSave; the
                                    // second writes the record and resumes with chess.pause(1).
                                    // While isSave is set, the right soft key cancels the pending
                                    // save instead of leaving the pause.
                                    if (!isSave) {
                                        isSave = true;
                                    } else {
                                        inGame = true;
                                        ManagerRMS.writeXQ();
                                        chess.pause(1);
                                        is_pause_ID = 0;
                                        isSave = false;
                                    }
                                    break;
                                case 2:
                                    chess.pause(4);
                                    break;
                                case 3://音乐
                                    setMusic = true;
                                    changeState((byte) 16);
                                    break;
                                case 4://游戏帮助
                                    GameHelp = true;
                                    changeState((byte) 6);
                                    break;

                                case 5:
                                    changeState((byte) 100);
                                    sureback = true;
                                    break;
                                case 6:
                                    SonCh.is_pause = false;
                                    if (audio.isSoundOn) {
                                        audio.stop();
                                    }
                                    pointer_in = false;

                                    break;
                            }
                        } else {
                            switch (is_pause_ID) {
                                case 0:
                                    chess.pause(0);
                                    break;
                                case 1:
                                    chess.pause(4);
                                    break;
                                case 2://音乐
                                    setMusic = true;
                                    changeState((byte) 16);
                                    break;
                                case 3://游戏帮助
                                    GameHelp = true;
                                    changeState((byte) 6);
                                    break;
                                case 4:
                                    changeState((byte) 100);
                                    sureback = true;
                                    break;
                                case 5:
                                    SonCh.is_pause = false;
                                    if (audio.isSoundOn) {
                                        audio.stop();
                                    }
                                    pointer_in = false;
                                    break;
                            }
                        }

                    } else if (Util.Mright) {
                        if (isSave) {
                            Util.Mright = false;
                            is_pause_ID = 0;
                            isSave = false;
                        } else {
                            Util.Mright = false;
                            SonCh.is_pause = false;
                        }
                    }
                } else {
                    if (chess.Visible) {
                        if ((Util.left || Util.up) && Chesscase.issubMenu1) {
                            Util.left = false;
                            Util.up = false;
                            // game_huiqu wraps in both directions within 0..2.
                            if (game_huiqu == 0) {
                                game_huiqu = 2;
                            } else {
                                game_huiqu--;
                            }
                        } else if ((Util.right || Util.down) && Chesscase.issubMenu1) {
                            Util.right = false;
                            Util.down = false;
                            if (game_huiqu == 2) {
                                game_huiqu = 0;
                            } else {
                                game_huiqu++;
                            }
                        } else if (Util.Mright) {
                            chess.mx = 0;
                            pointer_in = false;
                            Util.Mright = false;
                            chess.Visible = false;
                        } else if ((Util.Mleft) || (Util.key_num[5])) {
                            Util.ok = false;
                            Util.key_num[5] = false;
                            Util.Mleft = false;
                            chess.mx = 0;
                            switch (game_huiqu) {
                                case 0:
                                    chess.huiqishezhi(0);
                                    pointer_in = false;
                                    chess.Visible = false;

                                    break;
                                case 1:
                                    Chesscase.delNum = cleanNum;
                                    chess.huiqishezhi(1);
                                    pointer_in = false;
                                    chess.Visible = false;

                                    break;
                                case 2:
                                    chess.huiqishezhi(2);
                                    pointer_in = false;


                                    break;
                            }
                            Util.relKey();
                        }
                    }
                }

                break;

            case 100:
                if ((Util.Mleft) || (Util.key_num[5])) {
                    // The record is written only when writeFact is set. In both cases isCanJuMoShi
                    // and sureback are cleared and chess.pause(5) is called.
                    if (writeFact) {
                        inGame = true;
                        ManagerRMS.writeXQ();
                    }
                    Util.key_num[5] = false;
                    Util.Mleft = false;
                    Util.ok = false;
                    isCanJuMoShi = false;
                    sureback = false;
                    createSound("musicm", true, 1);
                    chess.pause(5);
                } else if (Util.Mright) {
                    Util.Mright = false;
                    sureback = false;
                    jqStare = false;
                    changeState((byte) 99);
                }
                break;

            case 114:
                if ((Util.Mleft) || (Util.key_num[5])) {
                    Util.key_num[5] = false;
                    Util.Mleft = false;
                    Util.ok = false;
                    // A failing platformRequest is only printed. The app stops running whichever
                    // key closed this screen.
                    try {
                        App.instance.platformRequest(SMS_QY.SmsUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isAppRun = false;
                } else if (Util.Mright) {
                    Util.Mright = false;
                    isAppRun = false;
                }
                break;
            default:
        }
    }

    public void setOption() {
        // The order here is flipped, handicap, level, sound-off. This is not the minclassflag
        // index order (0 flipped, 1 sound, 2 isopenDH, 3 level, 4 handicap), so whoever reads the
        // stored array back gets the values in this order.
        int[] minclassflag_ = {flipped ? 1 : 0, handicap, level, !audio.isSoundOn ? 1 : 0};
        ManagerRMS.setoption(minclassflag_);
    }

    /**
     * The box is inclusive, from corner (x, y) to corner (x1, y1). With x 10 and x1 30, both 10
     * and 30 hit.
     */
    public boolean setpoint(int nowx, int nowy, int x, int y, int x1, int y1) {
        if (nowx >= x && nowy >= y && nowx <= x1 && nowy <= y1) {
            return true;
        }

        return false;
    }

    /**
     * The box is exclusive, from (x, y) with width w and height h. With x 10 and w 20, px 11..29
     * hits while 10 and 30 miss, so unlike setpoint the edges lie outside.
     */
    public static boolean setPointer(int px, int py, int x, int y, int w, int h) {
        if (px > x && px < x + w && py > y && py < y + h) {
            return true;
        }

        return false;
    }
}
