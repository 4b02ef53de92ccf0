/*
 * Runs a full-screen chess game with a story mode, an endgame list and item purchases on a 320x480
 * canvas. The constructor prepares sound, billing objects, saved item counts and data tables, then
 * starts one game thread. That thread's run loop calls keyProcess, updateKey, updateState and
 * repaint once per frame, and paint hands off to drawBuffer, which draws the screen chosen by the
 * static appState byte. Taps arrive through pointerPressed and mostly set Util flags such as
 * Mleft, Mright, up and down, which keyProcess acts on during the next frame, so input and drawing
 * meet through shared static fields. Screens change by writing appState, usually through
 * changeState, while options, unlocks and save slots live in record stores.
 */
package com.cylazo.zgxqqd;

import android.content.Context;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.briviro.plugin.vd.DefaultVirtualDevice;

import cn.cmgame.billing.api.GameInterface;

/**
 * Most game state lives in static fields. That state is shared by every instance and lasts as long
 * as the class stays loaded. The static block that follows the main field list sets their
 * starting values.
 */
public class CanvasApp extends Canvas
        implements Runnable {
    /**
     * Set back to 0, together with Blue_zhuji, when title choice -4 opens state 30.
     */
    public static int Blue_index;
    public static boolean Blue_kehuduan;
    /**
     * 棋局的编号
     */
    static int Canju_num;
    /**
     * Set when an endgame is confirmed in state 21. Its value is the absolute list position: the
     * first visible row plus the highlighted row.
     */
    static int CurrentCanju_num;
    /**
     * Counts dialogue lines the player has tapped past after they were fully printed. setDalog
     * resets it to 0 whenever a new dialogue begins.
     */
    public static int DalogCount;
    /**
     * Index into GameDalog of the line being shown. renderDalog moves it forward one line per tap
     * and compares it against fixed values that end a scene, end a chapter or end the game.
     * drawjuqing uses the same value to pick the story background.
     */
    public static int Daloging;
    public static boolean MMlogo;
    public static boolean QYlogo;
    public static final int SCREEN_H = 480;
    public static final int SCREEN_W = 320;
    public static final int Screen_H = 480;
    public static final int Screen_W = 320;
    /**
     * Tip, clean and huiqi are the handles init opens under the names TIP, CLEAN and HUI. openRms
     * leaves a handle null when opening fails, so readers must allow for null.
     */
    public static RecordStore Tip;
    /**
     * A tap in the 50x40 corner at the bottom right (pointerPressed) clears it and resumes music
     * when vol is above 0. run() then goes back to processing input and state updates, and paint
     * stops drawing the two pause images.
     */
    public static boolean ZT_KAKA; //为true时线程只重绘
    public static ManagerRMS recordManager;
    public static App _mid;
    /**
     * The current screen. drawBuffer, keyProcess, updateState and pointerPressed each switch on
     * it, so a new value needs a case in every place that should react. Negative values are in use
     * too, such as -17 for the loading screen and -1 for the completion screen. Being a byte, it
     * holds only -128..127.
     */
    protected static byte appState;
    /*声音管理对象*/
    static MyMusic bjmusic;
    public static Image breakimg0;
    public static boolean canju; //是否选择残局
    /**
     * Reset to 0 each time the loading screen starts a game.
     */
    public static int canju_bushu;
    /**
     * Id of the chosen endgame or chapter. State 21 derives it from the list position, and
     * jinrucanju overwrites it with the id actually loaded. The loading screen reads the touxiang
     * pair at 2*canju_index and 2*canju_index+1.
     */
    public static int canju_index;
    public static boolean canju_yes;
    /**
     * Records which lower title button was used: 2 for the endgame list and 1 for the quick game.
     * drawMMenu resets it to 0 on every title frame.
     */
    public static int choiseQC;
    public static RecordStore clean;
    public static int cleanNum;
    static Context contex;
    static VolumeControl control;
    /**
     * Set only if the bookkeeping after playMusic in playSound throws.
     */
    static boolean de_testPlay;
    /**
     * First list position shown on the endgame page. State 21 scrolls it by one when the highlight
     * is pushed past row 0 or row 11, and clamps it to 0..94.
     */
    public static int drawCanju_choose_Maxin;
    /**
     * Highlighted row among the 12 visible endgame rows, kept in 0..11. The absolute list position
     * is this value plus drawCanju_choose_Maxin.
     */
    public static int drawCanju_choose_index;
    /**
     * Settings row 0. init loads it from option slot 0, and setOption writes it back as 1 or 0. A
     * loaded save slot restores Chesscase.flipped separately and leaves this field alone.
     */
    public static boolean flipped;
    /**
     * The Graphics of the frame being painted, stored at the start of drawBuffer. Both renderText
     * overloads draw through it, so they only work while drawBuffer is running.
     */
    public static Graphics g2;
    /** 悔棋菜单的选择项 */
    public static int game_huiqu;
    /**
     * Undo items available, copied from huiN[0] by initDate. The undo button in state 99 acts only
     * while this is above 0. Otherwise the button opens the shop, provided activation is done and
     * no SMS dialog is showing.
     */
    public static int getNum;
    public static RecordStore havetry;
    public static RecordStore huiqi;
    /**
     * The canvas stored by initDate. The static redraw() repaints through it, so redraw cannot run
     * before the constructor has reached initDate.
     */
    static CanvasApp inCanvas;
    public static boolean initFact;
    public static boolean inpoint_telltrue; // 用来判断文档敲击
    public static boolean isNotOpen; // 未开启打开tips
    //打开商店的标志
    public static boolean isShop; // 是否打开商店
    /**
     * is_For, is_loop and is_play keep the arguments of the last playSound call. This lets
     * showNotify, the sound toggles and the pause-resume taps restart the same track through
     * createSound.
     */
    public static int is_For;
    /**
     * Overlay images drawn by paint while ZT_KAKA is set, and by the pause states 77 and 78.
     */
    public static Image is_ZT;
    public static Image is_ZTBJ;
    public static Image is_imgMMlogo;
    public static Image is_imgQYlogo;
    /**
     * Set by the first buy tap on the activation prompt, so later taps do not request the same
     * purchase again.
     */
    public static boolean is_jf;
    /**
     * While true, paint draws only the activation prompt. keyProcess, pointerReleased and the
     * normal tap handling return at once. injh picks which of the prompt's two pages is shown.
     */
    public static boolean is_jhts;
    public static boolean is_jrjhts;
    public static boolean is_loop;
    /**
     * Copy of music taken by hideNotify1. The resume taps in states 77 and 78 restore music from
     * it.
     */
    public static boolean is_music;
    /*声音开关变量*/
    static boolean is_musicyy;
    public static Image[] is_p;
    public static String is_play;
    /**
     * Copy of vol taken by playSound and set to 0 by stopPlaying. hideNotify1 saves it into
     * tempMusicVol before pausing.
     */
    public static int is_vol;
    /**
     * In state -17, keyProcess raises it by one per frame until 135. The frame that draws 135
     * starts the game and resets it to 0. The progress bar's clip width is loading*2+21, so 60
     * gives a 141 px bar.
     */
    public static int loading; // 开场加载画面
    /**
     * True after playSound and false after stopPlaying. The resume taps in states 77 and 78
     * restart the track only when this flag is set and vol is above 0.
     */
    public static boolean music;
    static Music musicyy;
    public static int old_mvLast;
    /**
     * Chosen role, 0..2. It picks the map start (0, 2 or 5) and the role-specific label sheet
     * ltz<n>. It also picks the record block, because endgame record indices are optManIndex*9
     * plus the opponent or endgame id.
     */
    public static byte optManIndex;
    public static boolean pointer_in; //触屏
    public static boolean pointer_use_down;
    public static boolean pointer_use_up;
    /**
     * Record index of the endgame being played, computed as optManIndex*9 plus the opponent or
     * endgame id, which gives each role its own block of nine.
     */
    public static int rms_canjuIndex;
    /**
     * Set for a free game started from the settings screen and cleared for endgames started from
     * the opponent card or jinrucanju.
     */
    public static boolean rms_isnew;
    /**
     * True for story games and false for endgame and quick games. It changes the pause menu: in
     * story mode entry 1 is save and later entries shift down by one, and the down key reaches
     * entry 5 instead of entry 4.
     */
    public static boolean rms_moshi;
    /**
     * When set, the settings screen skips the difficulty row (3) during up and down navigation,
     * and drawDifficult leaves out the difficulty selector. The title buttons and the loading
     * screen clear it, and a loaded save slot restores it.
     */
    public static boolean rrdz;
    /**
     * rs1 holds the one-byte side choice written by save(byte) and read by LoadSel. Both reopen
     * the store named shili on every call and close it again.
     */
    public static RecordStore rs1;
    public static RecordStore rs2;
    public static RecordStore rs3;
    public static RecordStore rs4;
    public static RecordStore rs5;
    /****
     * 对话框
     */
    public static boolean s_bMoive;
    /**
     * Side picked on the side screen (state 25), 0 or 1. It selects the artwork and the
     * description shown. Confirming copies it into zhangjie_index, so each side starts on its own
     * first chapter.
     */
    public static int shili_choose;
    public static Image spring;
    /**
     * Identifies the purchase that was last requested, and is set just before it: 0 activation, 1
     * endgame mode, 2 hints, 3 undo, 4 clear-piece.
     */
    public static int state_pay_id;
    /**
     * 临时声音
     */
    public static int tempMusicVol;
    /**
     * tick, tickX and tickY drive the state-88 typewriter. While gsbj is set, run() adds 1 to tick
     * every frame and 1 to tickX every third tick. Once tickX passes 13, tickY moves to the next
     * row and tickX returns to 0.
     */
    static int tick;
    /**
     * Start time of the current wait before the tap-to-read hint. drawDuihua and drawMMenu set it
     * whenever TimFact is false, and any ordinary tap clears TimFact, so the wait restarts.
     */
    public static long timer;
    /**
     * Hint items available, copied from tipArry[0] by initDate. The hint button treats it the way
     * the undo button treats getNum.
     */
    public static int tipNum;
    /**
     * 第几章
     */
    public static int zhangjie_index;
    /**
     * True for a story game started from the title. It gives pausegame the layout with a save row,
     * and leaving through state 100 then writes the game to the save slot. drawMMenu clears it on
     * every title frame.
     */
    public static boolean writeFact = false;
    /**
     * touxiang01 and touxiang02 are portrait indices for the two sides. The pause board picks the
     * name-strip cell at touxiang*w, with w a sixth of the name image width, so the values that
     * draw are 0..5.
     */
    public static int touxiang01 = 3; //玩家
    public static int touxiang02 = 4; //AI
    static int tickX = 0;
    static int tickY = 0;
    /**
     * Turns on the typewriter counters in run(). State 24 sets it and resets tick, tickX and tickY
     * at the same time.
     */
    static boolean gsbj = false;
    /**
     * Set by drawzhangjie before a chapter's dialogue begins. Most paths into the game state clear
     * it.
     */
    static boolean jqStare = false; //是否是剧情
    /**
     * Set by drawjuqing for the scene ids of two groups and cleared for the others it handles.
     */
    static boolean jqStareSYS = false;
    /**
     * jqSure shows the confirm box on the side screen, and jqNumSure holds its highlighted answer:
     * 0 confirms and 1 cancels. Opening the box starts the answer at 1, and the typewriter screen
     * also resets it to 1 before handing over.
     */
    static boolean jqSure = false;
    /**
     * The first press of the pause menu's save entry sets it and shows the save question. A second
     * press writes the game and clears it, and the right soft key cancels.
     */
    static boolean isSave = false;
    static int jqNumSure = 1;
    /**
     * 0 makes drawCanju show the hint that a locked endgame opens after the previous one is
     * finished. Any other value hides it; the code uses 100.
     */
    static int isJXYX = 100;
    /**
     * Portrait pairs per chapter or endgame index k: entry 2k is the player's portrait and 2k+1
     * the opponent's. The loading screen reads them, so the 28 entries cover indices 0..13, and
     * entries the static block leaves alone stay 0.
     */
    public static int[] touxiang;
    /**
     * Unlock flags by chapter index, 1 meaning unlocked. drawsave sets the entry for the chapter
     * it moves on to.
     */
    public static int[] drawCanju_jiesuo;
    /**
     * Opponent index 0..8 on the map and opponent screens, or -1 for games not tied to an
     * opponent. It indexes roleAbout and the opponent sprite sheets, and it wraps modulo 9 on the
     * map.
     */
    public static int xuanrenflag;
    /**
     * 设置界面各选项的标题及可选值
     */
    private static final String[][] setDificult;
    /**
     * Board background choice, clamped to 1..3 by the settings keys and taps.
     */
    public static int mapbgIndex;
    /**
     * Piece style, 0 or 1, set by left and right on settings row 2 and by the matching taps in
     * pointIn_Option.
     */
    public static int qizi;
    /**
     * Highlighted pause menu entry. With touch, the first tap on an entry selects it and the
     * second tap runs it.
     */
    public static int is_pause_ID;
    /**
     * 各人物的介绍及其擂台名称
     */
    private static final String[] roleAbout;
    /**
     * str0..str4 are the item names and str_GamePay0..4 the matching descriptions passed to
     * App.instance.buy. They pair up by index with state_pay_id.
     */
    static String str0;
    static String str1;
    static String str2;
    static String str3;
    static String str4;
    static String str_GamePay0;
    static String str_GamePay1;
    static String str_GamePay2;
    static String str_GamePay3;
    static String str_GamePay4;
    /*声音格式*/
    public static String[] s_strSoundFormat;
    /**
     * Name of the track last started by playSound; stopPlaying empties it.
     */
    static String bi;
    /**
     * Selection in state 30: 0 after the up key and 1 after the down key.
     */
    public static int Blue_zhuji;
    public static Image[] boardImg;
    public static Image[] itemImg;
    public static Image[] enemyImg;
    public static Image[] breakimg3;
    /**
     * Shared generator behind the static rand helpers. The instance field random serves the
     * portrait picks instead.
     */
    public static Random rand;
    /**
     * 字体
     */
    /** The font. */
    public static Font font;
    /**
     * maxTime and alpha carry a fade in progress from one Screenshots call to the next. maxTime 0
     * means the next call begins a new fade and sets its starting alpha.
     */
    public static int maxTime;
    private static int alpha;
    public static int A;
    public static int R;
    public static int G;
    public static int B;
    public static int argb;
    public static int oldNormalAlpha;
    /**
     * Chooses what the loading screen starts at 135: an endgame taken from canju_level when true,
     * the current chapter when false. State 21 sets it, and leaving a game through state 100
     * clears it.
     */
    static boolean isCanJuMoShi;
    /**
     * 菜单框图片高度的三分之一
     */
    static final int KW; //菜单边框图块边长
    public static boolean TimFact; //=true表示已记录开始时间
    public static int TiShi_Num; //提示次数
    /**
     * Hint, clear-piece and undo counts start at 3. The shop refuses a hint or undo pack once the
     * count plus 20 would reach 99, and a clear-piece pack once the count plus 15 would.
     */
    public static int QingZi_Num;
    /** 悔棋次数 */
    public static int HuiQi_Num;
    public static boolean Tfact; //=true时主循环继续运行
    /**
     * Set by the constructor and cleared when the opening is skipped. While set, state 0 shows the
     * CG, and the loading screen calls cg.initCG2 instead of advancing.
     */
    public static boolean CGVisible;
    /**
     * True once a game has been written to the save slot. The slot panel then shows the saved
     * chapter instead of the empty label, and a tap on its left corner starts loading.
     */
    public static boolean inGame;
    public static boolean getJJ;
    public static boolean press;
    public int BTSERVER_index; // 循环次数
    /**
     * Set when help is opened from the pause menu, so leaving help returns to the game (state 99)
     * instead of the title.
     */
    private boolean GameHelp;
    /**
     * Set when the dialogue finishes one of its two final lines. On the next frame without a
     * confirm press, keyProcess moves to the completion screen (state -1).
     */
    private boolean GameOver;
    /**
     * Title menu position 0..8, wrapped at both ends and moved in step with drawMenu_text_id.
     */
    private int MenuId; //=menu选项
    /** 难度数。 */
    public int Menu_nandu;
    //是否达到购买上限
    boolean PayFull; // 道具上限
    public int People_id;
    /**
     * Set by a tap in the centre band of the rotating menu. State 3 treats it like the OK key and
     * clears it.
     */
    public boolean Ping_true;
    public boolean SMSVisible; //用于判断是否计费
    //-------------短信计费对象
    public SMS_QY SMS_KAKA_CanJu;
    public SMS_QY SMS_KAKA_HuiQi;
    public SMS_QY SMS_KAKA_Opne;
    public SMS_QY SMS_KAKA_QingZi;
    public SMS_QY SMS_KAKA_SiWan;
    public SMS_QY SMS_KAKA_TiShi;
    /**
     * Frame counter shared by the isNotOpen and PayFull overlays. Each overlay resets it when it
     * times out.
     */
    int Time;
    /**
     * Frames counted by drawClip for its logo sequence.
     */
    public int Timer;
    public long TryTime;
    private int subIndex;
    /**
     * 字符串转化
     */
    private StringLayout textLayout;
    private boolean waitFlag;
    private int waitCount;
    private int stepCount;
    private int offsetX;
    private int offsetY;
    private int targetX;
    private int targetY;
    private int frameIndex;
    private byte subState;
    private boolean selected;
    private byte selectState;
    private int selectIndex;
    private byte moveState;
    private boolean moving;
    private int fromX;
    private int fromY;
    private int toX;
    private int toY;
    private int moveDx;
    private int moveDy;
    private byte shownRole;
    private int tableRow;
    private int tableCol;
    private byte rowState;
    private byte colState;
    private boolean keyUp;
    private boolean keyDown;
    private boolean keyLeft;
    private boolean keyRight;
    private int scrollY;
    private int blinkTick;
    private int payIndex;
    public Audio audio;
    /**
     * Where the settings screen (state 8) was opened from. 0 means the opponent card, which saves
     * the options and starts a fresh game. 1 means the title quick game, whose back key restores
     * backwordT.
     */
    public byte backWork;
    /** 复盘参数 */
    int[] backwordT;
    public Image bufimg;
    private boolean buyRole;
    /**
     * The opening sequence. keyPressed and keyReleased write its key flags unconditionally, so it
     * must exist before the first key event.
     */
    public CG cg;
    /**
     * 弹出效果
     */
    int changge;
    /**
     * The running game, replaced each time a game starts. States 33, 77, 99 and 100 read it
     * directly.
     */
    public SonCh chess;
    /** 选择第几个关卡。 */
    public int classflag; //设置界面当前选项：0音效，1动画
    public Display display;
    /**
     * Absolute endgame number 1..100. The list shows it as the page number, and confirming turns
     * it into canju_index.
     */
    public int drawCanju_choose;
    /**
     * 回合数选择
     */
    public int drawCanju_max;
    long endtime;
    public int flashflag;
    /**
     * Counts entries into the red flash scenes in drawjuqing; pause is set while it is at most 25.
     */
    private int frame;
    /**
     * 读档专用
     */
    public boolean fromRms; //是从存档 读取的为true
    /** 让姿数。 */
    public int handicap;
    public int initkaichang_img;
    public boolean inkaichang;
    private InputStream is;
    protected boolean isAppRun;
    public boolean isMoveOver;
    public boolean isMoveQZ;
    /****
     * 走棋过程中
     */
    public boolean isMoveQZX;
    public boolean isok;
    public boolean isopenDH; // 动画开关=true表示开
    /**
     * Set when handicap is 1 at the moment the settings are confirmed.
     */
    public boolean jiuzi;
    public int junqingz;
    /**
     * Story background 1..7, drawn as tell0<n>. drawjuqing sets it from the scene id, and a change
     * from oldMap starts a fade.
     */
    public int juqing_mapindex;
    public Image kaichang_Menu01;
    public Image kaichang_Menu02;
    public Image kaichang_Menu03;
    public Image kaichang_Menu04;
    public Image kaichang_guang01;
    public Image kaichang_guang02;
    public Image kaichang_guang03;
    public int kaichang_in;
    public int kaichang_index;
    public int kaichang_qizi_a_x;
    public int kaichang_qizi_a_y;
    public int kaichang_qizi_b_x;
    public int kaichang_qizi_b_y;
    /**
     * 开场棋子动画
     */
    public int kaichang_qizi_index;
    /**
     * 游戏难度
     */
    public int level;
    public int ma;
    /**
     * Index into mapPoints, 0..8. handleKeys steps it, and updateMapScroll uses it to find the
     * scroll target and the marker offset.
     */
    public int mapIndex;
    /** 圈中x、y方向是否移动了。 */
    public boolean mapMoveX;
    public boolean mapMoveY;
    public int menuback_index;
    public int menuchoose;
    /**
     * Selected value index for each settings row 0..7, wrapped within that row's value count from
     * setDificult.
     */
    public int[] minclassflag;
    public MovingObject mo1;
    /**
     * Scroll of the help text in whole lines, kept in -3..3; drawString applies the same shift.
     */
    private int moveY;
    /**
     * 走棋X
     */
    /** tile的移动偏移量。 */
    public int movex;
    /**
     * Milliseconds spent on the title screen. A loop adds its time only when the state is 3 at
     * both its start and its end.
     */
    long msec1;
    Image music0;
    Image music1;
    /** 记录模式选择 */
    public int newgame_choose;
    /**
     * Asks drawDuihua for a Screenshots fade; cleared when the fade finishes.
     */
    private boolean nextM;
    public int oldRgbAlpha;
    public int pao;
    /**
     * While set, drawDuihua flashes the background and skips its normal drawing.
     */
    private boolean pause;
    public int pauseflag;
    public int pointerPress_x;
    public int pointerPress_y;
    public int pointer_use_index;
    Random random; // 随机数
    public int rgbAlpha;
    /**
     * Text box for the selected opponent's description on the opponent card. It is filled from
     * roleAbout when the map choice is confirmed.
     */
    StringLayout roleinfo;
    public String s;
    /**
     * Key mask for the current frame, copied from tempKey by updateKey; isKeyPressed tests against
     * it.
     */
    public int s_iKeyPress;
    /**
     * Set when the sound screen is opened from the pause menu. Confirming there returns to the
     * game and clears it.
     */
    private boolean setMusic;
    Image shop;
    public SMS_QY sms;
    public SMS_QY sms_buy;
    public SMS_QY sms_buy1;
    public SMS_QY sms_buy2;
    public SMS_QY sms_buy3;
    public SMS_QY sms_buy4;
    public SMS_QY sms_buyLife;
    public SMS_QY sms_isActive;
    /**
     * smsbuy and buyRole decide where state -5 goes once the SMS dialog closes: back to the game
     * or to the people screen. With neither set it returns to the title.
     */
    public boolean smsbuy;
    long starttime;
    public boolean sureback;
    /**
     * Key bits gathered by keyPressed and savegame since the last updateKey.
     */
    private int tempKey;
    /**
     * 状态
     */
    public byte tempState;
    public byte tempSubSubstate;
    Thread thread1;
    /**
     * 获得时间
     */
    public long time0;
    public long time1;
    /**
     * Set only when state 77 or 78 is left, from tempMusicVol. The music resume in yinyuekai, the
     * pause-resume taps and the title screen's track restart all need it above 0.
     */
    private int vol;
    public int zhangjie_in;
    public int zhu;
    public int[] drawwait_id;
    String say;
    String[] str;
    public String[] gName;
    public int[] ImgPeo;
    /**
     * 对话文字
     */
    public String[] GameDalog;
    public int[] zhangjie_juqing;
    public String[] drawPeople_About0;
    public String[] drawPeople_About;
    public int[] drawPeople_id_index;
    public String[] shili_About;
    public String[] canjuName;
    /**
     * mapPoints, sx and ALPHW are blank finals, so every constructor must assign each of them
     * exactly once.
     */
    private final int[][] mapPoints;
    public int[] caidanchoose;
    public int[] drawMenu_text_id;
    public int[] drawMenu_text_x;
    public int[] drawMenu_text;
    public int Sound_on;
    public final int[] sx;
    public int gameTopHigh;
    public int gameStartY;
    public int lastboardY;
    public int lastcanStandY;
    public Arraylist al;
    public Arraylist alitem;
    /**
     * Page of the activation prompt. Page 0's button moves to page 1, where the next tap requests
     * the purchase.
     */
    int injh;
    /**
     * 上一个ID
     */
    private int oldID;
    /**
     * Story background shown on the previous frame. drawDuihua compares juqing_mapindex against it
     * to detect a change of scene.
     */
    private int oldMap;
    /**
     * renderDalog sets it back to 0 each time it advances to a new line.
     */
    int sceneFade;
    /**
     * Frames into the current flash, 0..4.
     */
    int flashCount;
    int t;
    /**
     * Flash colour code: drawBG paints red above 7 and black otherwise.
     */
    int color;
    public final int ALPHW;
    String mes;
    /**
     * Endgame id for each list position modulo 14; the constructor fills it as the identity. The
     * loading screen passes canju_level[canju_index] to jinrucanju.
     */
    int[] canju_level;
    /**
     * How far the completion text has slid, 0..50 px.
     */
    int passSlide;
    int nbv;
    public Image jtImg;
    String strAbout; //关于文本
    String help; //游戏帮助
    public int[] drawMenu_id;
    /**
     * Title choice. The lower-button taps set it, and state 3 acts on the values -4 and 32 when OK
     * arrives.
     */
    private int choose; //主菜单选择项
    public boolean isTitle; // 标题
    public byte titleMX;
    public byte titleMY;
    public int tx;
    // 人物的头像
    /**
     * 人物的表情头像
     */
    private Image[] peoHead;
    /**
     * cleanqi, huiN and tipArry hold the stored item counts. initDate copies element 0 of each
     * into cleanNum, getNum and tipNum.
     */
    public byte[] cleanqi;
    public byte cleanN;
    public byte[] huiN;
    public byte huiNum;
    public byte[] tipArry;
    public byte TipN;
    DrawSMS drawsms_KAKA;
    RMS rms_kaka;
    public boolean SetMusic;

    static {
        int[] heads = new int[28];
        heads[0] = 1;
        heads[1] = 5;
        heads[3] = 2;
        heads[4] = 1;
        heads[5] = 2;
        heads[7] = 1;
        heads[8] = 1;
        heads[11] = 5;
        heads[12] = 1;
        heads[13] = 4;
        heads[15] = 4;
        heads[16] = 1;
        heads[19] = 1;
        heads[20] = 1;
        heads[21] = 3;
        heads[23] = 3;
        heads[25] = 2;
        heads[27] = 2;
        touxiang = heads;
        // 残局解锁标记，1 为已解锁
        int[] unlocked = new int[244];
        unlocked[0] = 1;
        unlocked[1] = 1;
        unlocked[2] = 1;
        unlocked[3] = 1;
        unlocked[4] = 1;
        unlocked[5] = 1;
        unlocked[6] = 1;
        unlocked[7] = 1;
        unlocked[8] = 1;
        unlocked[9] = 1;
        unlocked[10] = 1;
        unlocked[11] = 1;
        unlocked[12] = 1;
        unlocked[13] = 1;
        unlocked[242] = 1;
        drawCanju_jiesuo = unlocked;
        xuanrenflag = 0;
        // Each row begins with its title, followed by its values. minclassflag[row] wraps modulo
        // length-1, the number of values, so row 3 with three values takes 0..2 and row 4 gives
        // handicap 0..2.
        setDificult = new String[][]{{"\u5148\u624b\u9009\u62e9", "\u6211\u5148\u6765", "\u7535\u8111\u5148\u4e0b"},
                {"\u58f0 \u97f3", "\u5f00", "\u5173"}, {"\u52a8 \u753b", "\u5f00", "\u5173"},
                {"\u624b\u673a\u6c34\u5e73", "\u7b80\u5355", "\u666e\u901a", "\u56f0\u96be"},
                {"\u5148\u624b\u8ba9\u5b50", "\u5426", "\u8ba9\u4e5d\u5b50", "\u662f"}, {"", "0", "1", "2"},
                {"", "0", "1", "2"}, {"", "0", "1", "2"}};
        mapbgIndex = 1;
        qizi = 0;
        is_pause_ID = 0;
        roleAbout = new String[]{"   \u7531\u5176\u6bcd\u4eb2\u6276\u517b\u957f\u5927\uff0c\u72ec\u7acb\u81ea\u4e3b\u3002\u5bf9\u8c61\u68cb\u6709\u7740\u72ec\u7279\u7684\u89c1\u89e3\uff0c\u6c38\u8fdc\u4e0d\u670d\u8f93\u3002 \n\n\u64c2\u53f0\uff1a\u5f00\u6e20\u5f15\u6c34",
                "   \u535a\u5b66\u591a\u624d\uff0c\u4f46\u75db\u6068\u5f53\u4eca\u4e16\u4e8b\uff0c\u72ec\u81ea\u9690\u5c45\u4e8e\u5c71\u91ce\u3002\u68cb\u827a\u9ad8\u8d85\uff0c\u66fe\u4f20\u4e0e\u68cb\u4ed9\u5bf9\u5f08\u8fc7\u4e09\u5929\u4e09\u591c\uff0c\u4f46\u7ed3\u5c40\u5374\u4e0d\u4e3a\u4eba\u77e5\u3002\n\n\u64c2\u53f0\uff1a\u8fb9\u5352\u6210\u529f",
                "   \u5f90\u5929\u50b2\u624b\u4e0b\u4e00\u5927\u5c06\uff0c\u6b66\u529f\u9ad8\u8d85\uff0c\u6709\u4e07\u4eba\u4e0d\u6321\u4e4b\u52c7\uff0c\u5e38\u4e0e\u5f90\u5929\u50b2\u5bf9\u5f08\u68cb\u5c40\u3002 \n\n\u64c2\u53f0\uff1a\u8fd0\u7b79\u51b3\u80dc",
                "   \u5218\u738b\u5e9c\u7684\u738b\u7237\uff0c\u4e3a\u4eba\u548c\u7766\uff0c\u5bf9\u4eba\u53ef\u4eb2\uff0c\u5728\u8c61\u68cb\u754c\u6709\u7740\u4e00\u5b9a\u7684\u540d\u58f0\u3002 \n\n\u64c2\u53f0\uff1a\u58eb\u5352\u661f\u6563",
                "   \u7edd\u4e16\u7f8e\u5973\uff0c\u6e29\u67d4\u53ef\u7231\uff0c\u8d24\u6dd1\u5927\u65b9\u3002\u9999\u51cc\u4ece\u5c0f\u5c31\u68cb\u827a\u7cbe\u6e5b\uff0c\u79f0\u53ea\u8981\u6709\u4eba\u80fd\u591f\u6218\u80dc\u5979\uff0c\u76f8\u8c8c\u4e0d\u662f\u592a\u4e11\u4e4b\u4eba\uff0c\u5c31\u53ef\u4ee5\u767b\u95e8\u8fce\u5a36\u5979\u3002\u4e0d\u5c11\u7537\u5b50\u6155\u5176\u7f8e\u8272\u7eb7\u7eb7\u767b\u95e8\u5e94\u6218\uff0c\u4f46\u90fd\u88ab\u5979\u6253\u8d25\u3002 \n\n\u64c2\u53f0\uff1a\u56db\u4e03\u5e76\u5217",
                "   \u5f90\u5929\u50b2\u624b\u4e0b\u4e00\u5927\u5c06\uff0c\u6df1\u601d\u719f\u8651\uff0c\u9887\u5177\u8c0b\u7565\uff0c\u5e38\u4e8e\u5f90\u5929\u50b2\u5bf9\u5f08\u68cb\u5c40\u3002 \n\n\u64c2\u53f0\uff1a\u7ffb\u6c5f\u6405\u6d77",
                "   \u4efb\u804c\u9547\u8fdc\u5c06\u519b\uff0c\u4e3a\u4eba\u7c97\u4e2d\u6709\u7ec6\uff0c\u7a7a\u95f2\u65f6\u95f4\u5e38\u4e8e\u624b\u4e0b\u5bf9\u5f08\u68cb\u5c40\u3002 \n\n\u64c2\u53f0\uff1a \u53cc\u8776\u7ffb\u98ce",
                "   \u4e3a\u4eba\u7c97\u66b4\uff0c\u4f46\u6027\u683c\u5341\u5206\u8c6a\u723d\uff0c\u53ea\u8981\u670b\u53cb\u51fa\u4e8b\u4e00\u5b9a\u9f0e\u529b\u76f8\u52a9\u3002\u53f2\u4e0b\u7684\u4e00\u624b\u597d\u68cb\uff0c\u68cb\u8def\u6781\u5177\u529f\u51fb\u6027\u3002 \n\n\u64c2\u53f0\uff1a\u8c6a\u5e05\u5fc3\u670d",
                "   \u7ad9\u5728\u68cb\u754c\u9876\u5cf0\uff0c\u4f20\u8bf4\u4e2d\u8c1c\u4e00\u6837\u7684\u4eba\u7269\uff0c\u5f88\u5c11\u6709\u4eba\u80fd\u89c1\u5230\u4ed6\u4e00\u9762\u3002 \n\n\u64c2\u53f0\uff1a\u767b\u9ad8\u5c65\u9669"};
        str0 = "\u6fc0\u6d3b\u6e38\u620f";
        str1 = "\u5f00\u542f\u6b8b\u5c40\u6a21\u5f0f";
        str2 = "\u63d0\u793a\u9053\u5177";
        str3 = "\u6094\u68cb\u9053\u5177";
        str4 = "\u6e05\u5b50\u9053\u5177";
        str_GamePay0 = "\u6fc0\u6d3b\u6e38\u620f\uff0c\u9700\u82b1\u8d393.99\u5143\uff0c\u66f4\u591a\u7cbe\u5f69\u7b49\u5f85\u7740\u4f60\uff01";
        str_GamePay1 = "\u5f00\u542f\u6b8b\u5c40\u6a21\u5f0f\uff0c\u53ea\u9700\u82b1\u8d391.99\u5143";
        str_GamePay2 = "\u8d2d\u4e70\u63d0\u793a\u9053\u5177\uff0c\u53ea\u9700\u82b1\u8d391.99\u5143\u3002";
        str_GamePay3 = "\u8d2d\u4e70\u6094\u68cb\u9053\u5177\uff0c\u53ea\u9700\u82b1\u8d391.99\u5143\u3002";
        str_GamePay4 = "\u8d2d\u4e70\u6e05\u5b50\u9053\u5177\uff0c\u53ea\u9700\u82b1\u8d391.99\u5143\u3002";
        s_strSoundFormat = new String[]{"audio/x-tone-seq", "audio/midi", "audio/x-wav"};
        bi = "";
        Blue_zhuji = 0;
        boardImg = new Image[5];
        itemImg = new Image[5];
        enemyImg = new Image[4];
        breakimg3 = new Image[5];
        rand = new Random();
        // Face 0, style 0 and size 8 are the system face, plain style and small size.
        font = Font.getFont(0, 0, 8);
        maxTime = 0;
        alpha = 0;
        A = 117;
        R = 24;
        G = 24;
        B = 100;
        // For example, 117*2^24 + 24*2^16 + 24*2^8 + 100 is 0x75181864: an alpha of 117 out of
        // 255, a little under half opaque, over a dark blue. Tools.drawAlphaRect receives it as
        // the translucent panel colour.
        argb = A * 16777216 + R * 65536 + G * 256 + B;
        oldNormalAlpha = 0;
        isCanJuMoShi = false;
        // menukuang1 must load during class initialisation. It is a 3x3 grid of tiles, so a
        // 48-pixel-tall image gives KW = 16.
        KW = loadImage("menukuang1").getHeight() / 3;
        TimFact = false;
        TiShi_Num = 3;
        QingZi_Num = 3;
        HuiQi_Num = 3;
        Tfact = false;
        CGVisible = false;
        inGame = false;
        getJJ = false;
        press = false;
    }

    /**
     * Called once by {@link App#App()}, before the canvas is shown. The steps run in dependency
     * order: the music player needs the context, initDate needs huiN/cleanqi/tipArry, new CG()
     * (inside initDate) reads SMS_QY.LOGO_NUM that initQY sets, init needs initDate, and the game
     * thread starts last because run() stops at once unless initDate has set isAppRun.
     */
    public CanvasApp(App app) {
        // The context is stored first because the MyMusic player on the next line is built from
        // it.
        contex = BriviroActivity.instance;
        // playSound releases the previous player without a null check.
        bjmusic = new MyMusic(contex, com.cylazo.zgxqqd.R.raw.musicm);
        // initDate reads element 0 of each; Chesscase sets the real counts from TiShi_Num,
        // QingZi_Num and HuiQi_Num when a game starts.
        huiN = new byte[1];
        cleanqi = new byte[1];
        tipArry = new byte[1];
        // Creates SMS_KAKA_Opne, SMS_KAKA_CanJu and SMS_KAKA_SiWan and sets SMS_QY.LOGO_NUM.
        SMS_QY.initQY(320, 480, this);
        // Item counts (hint, clear piece, undo); a missing store starts them at 3.
        rms_kaka = new RMS("youGame_rms");
        rms_kaka.rms_player_read();
        // Sized for the same 320x480 screen that the rest of the drawing code assumes.
        drawsms_KAKA = new DrawSMS(320, 480);
        initDate();
        init();
        // Map points {x, y} on the 360x640 map image, one per mapIndex 0..8: handleKeys steps
        // mapIndex over this table and updateMapScroll scrolls the map to centre the point.
        mapPoints = new int[][]{{60, 160}, {180, 160}, {300, 160}, {60, 320}, {180, 320},
                {300, 320}, {60, 480}, {180, 480}, {300, 480}};
        // Nothing reads sx.
        sx = new int[0];
        // Same value as DrawSMS.ALPHW; nothing in CanvasApp reads it.
        ALPHW = 2;
        // loadImg fills [0..11]; realseImg walks it at the start of every state-99 frame.
        peoHead = new Image[12];
        // 游戏数据: every string below is placeholder wording, marked 占位.
        // A dialogue line is speaker code (char 0), separator, face digit, then the text (TextUtil.splitPID).
        GameDalog = new String[357];
        // The loop fills indices 0..355 and index 356 is set on its own, because that line is the
        // chapter-end prompt that drawsave shows and renderDalog jumps to.
        for (int i = 0; i < 356; i++) {
            GameDalog[i] = (char) (1 + i % 6) + ":0" + "（占位对白 " + i + "）";
        }
        GameDalog[356] = "（占位：本章结束，进入下一章？）";
        // First dialogue line of each chapter (sides 0 and 1 alternate).
        zhangjie_juqing = new int[]{0, 185, 25, 206, 43, 227, 65, 241, 98, 266, 128, 300, 153, 321};
        gName = new String[14];
        canjuName = new String[14];
        canju_level = new int[14];
        // canju_level maps each list position to endgame ids 0..13 one to one.
        for (int i = 0; i < 14; i++) {
            gName[i] = "（占位）";
            canjuName[i] = "第" + (i + 1) + "章";
            canju_level[i] = i;
        }
        ImgPeo = new int[14];
        // is_p holds six body images, people01..people06, which Drawnpcface indexes by speaker id
        // 0..5.
        is_p = new Image[6];
        drawPeople_About0 = new String[8];
        drawPeople_id_index = new int[6];
        for (int i = 0; i < 6; i++) {
            is_p[i] = loadImage("people0" + (i + 1));
            drawPeople_id_index[i] = i;
        }
        for (int i = 0; i < 8; i++) {
            drawPeople_About0[i] = "（占位：人物介绍）";
        }
        str = new String[]{"（占位：序章文字）"};
        help = "点击己方棋子，再点击目标位置走棋。\n提示：显示一步好棋。\n悔棋：退回一步。\n清子：拿掉对方一枚棋子。\n左下角：菜单　右下角：返回";
        // caidanchoose is {left x, right x, left speed, right speed} for the sliding menu
        // highlight. Every menu move resets it to these values, so the highlight slides in again.
        caidanchoose = new int[]{-40, 360, 40, 40};
        // drawMenu_text_id[i] is the row currently holding menu entry i. Menu moves rotate every
        // entry by one row and wrap within 0..8.
        drawMenu_text_id = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
        // State 0 plays the opening CG (prompt or animation, remembered in "havesee") and then
        // goes to the title; without this flag state 0 goes straight to the title.
        CGVisible = true;
        thread1 = new Thread(this);
        thread1.start();
    }

	/**
	 * Step of the opponent panel slide; the offset changes by its square each frame.
	 */
	private byte slideStep;

	/**
	 * Frame counter for the title and splash screens, stepping by 8 and wrapping at 240.
	 */
	private int menuScroll;

	/**
	 * Step count of the state-99 card slide. initDate starts it at -5, so the first slide after
	 * launch begins at movex = -180 + 90 = -90.
	 */
	private int cardSlideStep;
	private int confirmIndex;

	@Override
	protected void showNotify() {
		// When the host activity's in flag is clear, returning to the foreground restarts the last
		// track. createSound does nothing while Sound_on is 1, so a muted game stays muted.
		if (!BriviroActivity.in) {
			createSound(is_play, is_loop, is_For);
		}
	}

	@Override
	public void hideNotify() {
		// Music keeps playing while the SMS dialog or the pause overlay is up, and in the pause
		// states 77 and 78. Otherwise going to the background stops it.
		if (!BriviroActivity.in) {
			if ((!SMSVisible) && (!ZT_KAKA)) {
				if (appState != 77 && appState != 78) {
					stopPlaying();
				}
			}
		}
	}

	public void yinyueguan() {
		// Pauses instead of releasing, so yinyuekai can resume the same track. Both methods need
		// musicyy and a vol above 0.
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
		// Saves the state, volume and music flag before switching to the pause state 77. The
		// top-right tap in state 77 restores all three.
		tempState = appState;
		tempMusicVol = is_vol;
		is_music = music;
		// Sound_on 1 blocks createSound until a resume tap sets it back to 0.
		Sound_on = 1;
		stopPlaying();
		appState = 77;
	}

	public static final int abs(int nb) {
		return (nb < 0) ? (-nb) : nb;
	}

	/**
	 * nextInt can be negative, so the result lies in -(modulo-1)..modulo-1; rand(7) can return -3.
	 */
	public static final int rand(int modulo) {
		return rand() % modulo;
	}

	/**
	 * Inclusive range: rand(3, 5) computes abs(x) % 3 + 3, giving 3, 4 or 5.
	 */
	public static final int rand(int start, int end) {
		return abs(rand()) % (end - start + 1) + start;
	}

	public static final int rand() {
		return rand.nextInt();
	}

	public static void sleep(int time) {
		// An interrupt is caught and printed, so the sleep can end early without the caller
		// finding out.
		try {
			Thread.sleep(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static byte openRms(RecordStore rs) {
		// Reads the first byte of record 1. A null store, a store with no records, or any failure
		// returns 0; getNextRecordID is 1 only when no record was ever added.
		byte t = 0;
		try {
			byte[] record = new byte[1];
			if (rs != null && rs.getNextRecordID() != 1) {
				record = rs.getRecord(1);
			}
			t = record[0];
		} catch (Exception e) {

		}
		return t;
	}

	public RecordStore openRms(String name, boolean saveIndex) {
		RecordStore rs = null;
		// Returns null instead of throwing when the store cannot be opened. init keeps the results
		// in Tip, clean and huiqi.
		try {
			rs = RecordStore.openRecordStore(name, saveIndex);
		} catch (Exception e) {

		}
		return rs;
	}

	public void initDate() {
		// Sets the starting state for a run. The item counts must already be in huiN, cleanqi and
		// tipArry. Tfact and isAppRun must be true before the thread starts, because run() leaves
		// its loop as soon as either is false.
		Tfact = true;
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
		cardSlideStep = -5;
		roleinfo = new StringLayout();
		backwordT = new int[8];
		isopenDH = true;
		kaichang_index = 0;
		kaichang_qizi_index = 10;
		People_id = 0;
		juqing_mapindex = 1;
		zhangjie_index = 0;
		shili_choose = 0;
		// The endgame list shows 100 as its last page number and starts on number 1.
		drawCanju_max = 100;
		drawCanju_choose = 1;
		// 3 is the resting step of the opponent panel slide; updateRoleSlide grows it and sets it
		// back to 3.
		slideStep = 3;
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
		// Sound_on is still 0 at this point, so createSound really starts the menu track.
		createSound("musicm", true, 1);
		time0 = System.currentTimeMillis();
		audio = new Audio();
		textLayout = new StringLayout();
		isTitle = true;
		cg = new CG();
		mo1 = new MovingObject();
	}

	public void init() {
		// Loads saved options and opens the item stores. The option array order is flip, handicap,
		// level, sound-off, the same order setOption writes.
		ManagerRMS.getRecord();
		int datas[] = ManagerRMS.getoption();
		flipped = (datas[0] == 1);
		handicap = datas[1];
		level = datas[2];
		// Slot 3 stores 1 for sound off, so 0 means sound on.
		audio.isSoundOn = datas[3] == 0;
		minclassflag[1] = audio.isSoundOn ? 0 : 1;

		/**
		 * RMS
		 */
		Tip = openRms("TIP", true);
		clean = openRms("CLEAN", true);

		huiqi = openRms("HUI", true);

		// The sprite resources must load before mo1 points at them and starts action 0.
		MovingObject.res_load(MovingObject.SGFX_PLAYER);
		mo1.resList = MovingObject.SGFX_PLAYER;

		mo1.setAction(0, 0, true, true);
	}

	public void changeState(byte state) {
		// Clears the soft-key and OK flags, so the press that caused the change does not also act
		// on the new screen. Entering the game (99) stops audio. Every change also clears Util's
		// image cache, so the next screen reloads whatever it draws.
		Util.Mleft = false;
		Util.Mright = false;
		Util.ok = false;
		appState = state;
		if (appState == 99) {
			audio.stop();
		}
		relaseIm();
	}

	@Override
	protected void paint(Graphics g) {
		// Each frame starts from a black 320x480 screen. The activation prompt replaces all other
		// drawing. Otherwise the message, shop, limit, SMS and pause layers are drawn over
		// drawBuffer's screen in that order.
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
				// Shown for about 30 frames: Time counts paints, and the flag clears once Time
				// passes 30.
				if (++Time > 30) {
					CanvasApp.isNotOpen = false;
					Time = 0;
				}
				g.setColor(30, 41, 147);
				g.drawRoundRect(100, 220, 120, 60, 10, 15);
				renderText("请先激活", 160, 240, 222, 255, 255, 0, 17);
			}
			if (CanvasApp.isShop) {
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
				// Anchor 40 is BOTTOM|RIGHT, so the background image ends at the screen's
				// bottom-right corner; anchor 20 is TOP|LEFT.
				g.drawImage(is_ZTBJ, 319, 479, 40);
				g.drawImage(is_ZT, 88, 222, 20);
			}
		}
	}

	public void renderDalog(Graphics g) {
		if (s_bMoive) {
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
						// s_bMoive was cleared just above, so setDalog accepts the next index.
						// Index 356 is kept for the chapter prompt, so the dialogue never advances
						// onto it.
						if (TextUtil.getDalogface()
								&& Daloging < 356) {
							sceneFade = 0;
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

			// Picks the label drawn above the text box. Id 22 gives null and no label at all, and
			// ids not listed keep the empty label.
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
				name = null;
				break;
			default:
				break;
			}
			/**
			 * 切换人物
			 */
			switch (TextUtil.getActorHead()) {
			// Drawnpcface draws figures only for ids 0..5 and 10, so of the ids listed here only
			// 0..5 show one.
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

			// After a speaker change, the box waits until changge reaches 15 frames before
			// drawing. The tap handler resets changge to 0.
			if (changge < 15 && oldID != TextUtil.getActorHead()) {
				changge++;
			} else {
				// 绘制菜单背景图片
				drawMenu_kuang(g, 0, 480 - KW * 2, 320, KW * 2);
				// 绘制文字
				String dialogText = GameDalog[Daloging];
				// With a font height of 16, textY = ((42 - 32) >> 1) + 430 = 435, which leaves two
				// text rows above the bottom edge.
				int textX = (Util.setFontWidth << 2) - 20;
				int textY = ((42 - Util.setFontHeight * 2) >> 1) + 480
						- 50;
				int charWidth = Util.font.charWidth('哈');
				TextUtil.drawPrint_bian(g, dialogText, -1, 0, textX,
						textY, (320 / font.charWidth('宽') - 5) * charWidth,
						Util.setFontHeight * 2);
				// Four black copies one pixel off in each direction, under one white copy, give
				// the speaker's name an outline.
				if (name != null) {
					g.setClip(0, 0, 320, 480);
					g.setColor(0x0);
					g.setFont(Util.font);
					int FY = 10;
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

	public void Drawnpcface(Graphics g, int ID, int face) {
		// Draws speaker ID's body with its bottom edge at y = 510 - h/2 for an image of height h.
		// When face is 1 or 2, it adds the head peoHead[face - 1 + 2*ID] just above the body; for
		// ID 3 and face 2 that is peoHead[7]. Id 10 reuses id 2's images, and other ids draw
		// nothing.
		g.setClip(0, 0, 320, 480);
		switch (ID) {

		case 0:
			int x = 320 - 69;
			int y = 480 - (is_p[0].getHeight() >> 1) + 30;
			g.drawImage(is_p[0], x, y, Graphics.BOTTOM
					| Graphics.HCENTER);
			if (face > 0) {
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
		// Stores one byte in record 1 of the shili store. The record is added on first use and
		// overwritten after that.
		try {
			rs1 = RecordStore.openRecordStore("shili", true);
			byte[] his = new byte[1];
			his[0] = shili;
			if (rs1.getNextRecordID() == 1) {
				rs1.addRecord(his, 0, his.length);
			} else {
				rs1.setRecord(1, his, 0, his.length);
			}
			rs1.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 以下是读取存储数据的方法
	public int LoadSel() {
		// Returns -1 when the store exists but holds no record. It returns 0 when opening fails,
		// because buff still holds its initial zero byte.
		byte[] buff = new byte[1];
		try {
			rs1 = RecordStore.openRecordStore("shili", false);
			if (rs1.getNextRecordID() == 1) {
				rs1.closeRecordStore();
				return -1;
			}
			buff = rs1.getRecord(1);
			rs1.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buff[0];
	}

	public static void setDalog(int zid) {
		// Ignored while a dialogue is running, so callers switching scenes clear s_bMoive first,
		// as drawzhangjie does.
		if (CanvasApp.s_bMoive == false) {
			CanvasApp.DalogCount = 0;
			CanvasApp.Daloging = zid;
			s_bMoive = true;
			TextUtil.releasePrintText(false);
		}
	}

	public static void loadCanju_num(boolean isRead) {
		// Both modes create the store when it is missing. Reading sets Canju_num to the stored
		// byte, or to 4 when nothing is stored yet. Writing stores Canju_num + 1, so each write
		// opens one more endgame.
		try {
			RecordStore rms = RecordStore.openRecordStore("canju_num", true);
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
			rms.closeRecordStore();
		} catch (RecordStoreFullException e1) {
			e1.printStackTrace();
		} catch (RecordStoreNotFoundException e1) {
			e1.printStackTrace();
		} catch (RecordStoreException e1) {
			e1.printStackTrace();
		}
	}

    public void drawPeople(Graphics g) {

        // Draws the character page for People_id. The page has the background, the header frame in
        // two mirrored halves, left and right arrows, the figure chosen through
        // drawPeople_id_index, the name image and the description from drawPeople_About0.
        int cellH = KW >> 1;
        int x = cellH;

        drawImage2(g, Util.loadImage("bg"), 0, 0, 320, 480, 0, 0);
        drawImage2(g, Util.loadImage("xzbb"), ((320 - Util.imgW) >> 1) - (Util.loadImage("xzbb").getWidth() >> 1), cellH >> 2, Util.imgW, Util.imgH, 0, 0);

        drawImage3(g, Util.loadImage("xzbb"), 0, 0, Util.loadImage("xzbb").getWidth(), Util.loadImage("xzbb").getHeight(), ((320 - Util.imgW) >> 1) + (Util.loadImage("xzbb").getWidth() >> 1), cellH >> 2, 2);

        drawImg(g, Util.loadImage("xpeople"), 160, cellH >> 1, Graphics.TOP | Graphics.HCENTER);

        // QX and QY cancel any translation on g, so the coordinates below stay in screen space.
        int QX = -g.getTranslateX();
        int QY = -g.getTranslateY();

        g.setClip(0 + QX, 0 + QY, 320, 480);
        drawImage4(g, Util.loadImage("jt0"), 0 + QX, 0 + QY, Util.imgW, Util.imgH, 320 - x, (KW << 1) + cellH + 60, 2, Graphics.RIGHT | Graphics.TOP);
        drawImage4(g, Util.loadImage("jt0"), 0 + QX, 0 + QY, Util.imgW, Util.imgH, x, (KW << 1) + cellH + 60, 0, Graphics.LEFT | Graphics.TOP);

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

    public void drawString(Graphics g, String str, int x, int y, int yOffset) {
        // Wraps str to 300 px and draws its lines from y = 270 + y + yOffset, one font height
        // apart. moveY shifts the block up or down by whole lines.
        g.setColor(0xFFFFFF);

        String[] lines = FromQY.parseTxt(str, 300, Util.font, '\n');
        for (int kk = 0; kk < lines.length; kk++) {

            g.drawString(lines[kk], x + 160 - 80, 240 + y + yOffset + 30 + (kk - moveY) * Util.setFontHeight, Graphics.TOP | Graphics.LEFT);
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
                // Chapters advance by 2, so each side stays on its own alternating sequence, the
                // same pattern zhangjie_juqing is laid out in.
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
            g.drawString(name, 0 + WY, KW * 6 + 160 + WY, 0);
            g.drawString(name, 0 + WY, KW * 6 + 160 + WY, 0);
            g.drawString(name, 0 + WY, KW * 6 + 1 + 160 + WY, 0);
            g.drawString(name, 0 + WY, KW * 6 - 1 + 160 + WY, 0);
            g.setColor(0xffffff);
            g.drawString(name, 0 + WY, KW * 6 + 160 + WY, 0);
        }
        Util.drawback(g, 6, 6);
    }

    public static boolean Screenshots(Graphics g, int mode, int x, int y, int w, int h, int num, int mScreenTime, int rgbTime) {

        // Draws one step of a black fade over the area and returns true when the fade ends. Mode 1
        // starts at alpha 255 and falls by num; mode 2 starts at 0 and rises by num. Each call
        // adds rgbTime to maxTime, and the fade ends once maxTime reaches mScreenTime.
        // drawDuihua's call (20, 6000, 300) takes 20 calls, with alpha reaching 255 on the 14th.
        boolean b = false;
        // A new int array is zero-filled, so every pixel is black and only the alpha byte changes.
        int[] rgb = new int[w * h];
        if (maxTime == 0) {
            if (mode == 1) {
                alpha = 255;
            } else if (mode == 2) {
                alpha = 0;
            }
        }
        for (int i = 0; i < rgb.length; i++) {
            rgb[i] = (alpha << 24) | (rgb[i] & 0x00FFFFFF);
        }
        g.drawRGB(rgb, 0, w, x, y, w, h, true);
        maxTime = maxTime + rgbTime;
        if (maxTime >= mScreenTime) {
            b = true;
            maxTime = 0;

        } else {

            if (mode == 1) {

                alpha = Math.max(alpha - num, 0);

            } else if (mode == 2) {
                alpha = Math.min(alpha + num, 255);

            }

        }
        return b;
    }

    public void drawjuqing(Graphics g) {
        // Sets up the story scene for the current line and moves to state 79 at once.
        // Chapter-opening lines pick a background and clear the flash. The red group sets color 9
        // so drawBG paints red, starts the flash and draws the mo1 sprite at the centre.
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
                // The scene fade is started only when sceneFade is still 0, so this group
                // triggers it once. sceneFade stays 50 afterwards.
                if (sceneFade == 0) {
                    nextM = true;
                }
                sceneFade = 50;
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
        // A flash lasts four frames. The background colour is painted only when flashCount is a
        // multiple of 4, then pause clears and normal drawing resumes.
        if (pause) {
            // Story frame: the flash, then a fade when the background changes, then the background
            // and the dialogue. After 5 s without a tap, a tapping-finger hint appears. Between
            // 5.2 and 8 s the finger alternates frames s1 and s2 in 600 to 800 ms slices, and from
            // 5.6 s a box asks for a tap. At 8 s TimFact clears, so the next frame restarts the
            // wait.
            if (flashCount < 4) {
                //闪动计数
                flashCount++;
            } else {
                pause = false;
            }
            if (flashCount % 4 == 0) {
                drawBG(g, color);
            }

        }
        if (juqing_mapindex != oldMap) {
            //如果转场
            nextM = true;
        }
        if (nextM) {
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
                // splitPID parses the line's speaker and face before renderDalog reads them, using
                // a wrap width of ten wide characters.
                TextUtil.splitPID(GameDalog[Daloging], Util.font, Util.font.charWidth('哈') * 10);
                if (oldID != TextUtil.getActorHead()) {//当说话人发生转换时

                    flashCount = 0;//初始化闪动计数

                    // A new speaker holds the box back for 10 frames here, in addition to
                    // renderDalog's own wait.
                    if (changge < 10) {
                        changge++;
                    } else {

                        renderDalog(g);
                    }
                } else {
                    renderDalog(g);
                }
                long timer1 = System.currentTimeMillis();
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
                    if (timer1 - timer >= 8000) {
                        TimFact = false;
                    }
                }
            }

        }
    }

    public void drawBG(Graphics g, int color) {
        if (color > 7) {
            g.setColor(0xff0000);
        } else {
            g.setColor(0x000000);
        }
        //将整个画面涂上背景色

        g.fillRect(0, 0, 320, 480);
    }

    public void drawzhangjie(Graphics g) {

        // Chapter title card. The title image holds 14 stacked strips, and the strip for
        // zhangjie_index is clipped out. On the seventh call the thread sleeps 3 s, then state 27
        // starts the chapter's first line from zhangjie_juqing.
        drawImage2(g, Util.loadImage("tell02"), 0, 0, 320, 480, 0, 0);
        int EX = 0;
        Util.loadImage("canju").getHeight();
        int x = (320 - Util.loadImage("title").getWidth()) >> 1;
        // For a 700-pixel-tall title image, each strip is 50 px tall.
        int h = Util.loadImage("title").getHeight() / 14;
        drawImage2(g, Util.loadImage("title"), x + EX, 215, Util.imgW, h, 0, zhangjie_index * h);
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

        // Side choice screen. It shows the artwork, name and description for shili_choose. While
        // jqSure is set the description is hidden and a confirm box is drawn, with its cursor
        // placed according to jqNumSure.
        int y = KW >> 2;
        Util.loadImage("ch").getHeight();

        drawImage2(g, Util.loadImage("bg"), 0, 0, 320, 480, 0, 0);
        drawImage2(g, Util.loadImage("xzbb"), ((320 - Util.imgW) >> 1) - (Util.loadImage("xzbb").getWidth() >> 1), y, Util.imgW, Util.imgH, 0, 0);

        drawImage3(g, Util.loadImage("xzbb"), 0, 0, Util.loadImage("xzbb").getWidth(), Util.loadImage("xzbb").getHeight(), ((320 - Util.imgW) >> 1) + (Util.loadImage("xzbb").getWidth() >> 1), y, 2);

        drawImg(g, Util.loadImage("zhenying"), 160, (y << 1) - 2, Graphics.TOP | Graphics.HCENTER);

        g.setClip(0, 0, 320, 480);
        
        g.setFont(Util.font);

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
        // Falls back to a blank 2x2 image, so callers always receive something drawable.
        Image image = null;
        try {
            image = Image.createImage(png);
        } catch (Exception ce) {
            ce.printStackTrace();
            image = Image.createImage(2, 2);
        }
        return image;
    }

    public void drawClip(Graphics g, Image image, String name) {

        // Logo sequence for an image supplied by the caller. The image is shown centred on white
        // for 81 frames, then MMlogo switches to black frames until Timer passes 95, when QYlogo
        // is set. Shift binds after subtraction, so the expression centres as (320 - width) >> 1.
        Timer++;
        if (image == null) {
            image = readImage(name);
        }

        g.setClip(0, 0, 320, 480);
        g.setColor(0xffffff);
        g.fillRect(0, 0, 320, 480);
        g.drawImage(image, 320 - image.getWidth() >> 1, 480 - image.getHeight() >> 1, 20);
        g.setClip(0, 0, 320, 480);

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

	private int pressBlink;
	// while set, any key press ends the wait
	private boolean awaitingKeyPress;

	/**
	 * Draws one screen per frame, chosen by appState. Several screens also advance counters while
	 * drawing (loading, passSlide, BTSERVER_index, pressBlink), so their speed follows the repaint rate.
	 */
	protected void drawBuffer(final Graphics g) {
		g2 = g;
		switch (appState) {

		case -22: {
			// Message page: mes wrapped to 300 px, with OK and back labels in the bottom corners.
			g.setColor(0);
			g.fillRect(0, 0, 320, 480);
			g.setColor(0xffffffff);
			g.setFont(Util.font);

			String[] ss = FromQY.parseTxt(mes, 300, Util.font, '\n');
			for (int i = 0; i < ss.length; i++) {
				g.drawString(ss[i], 0, i * Util.setFontHeight + 10, 0);
			}
			g.drawString("确定", 5, 480, Graphics.BOTTOM | Graphics.LEFT);
			g.drawString("返回", 320, 480, Graphics.BOTTOM | Graphics.RIGHT);
			break;

		}
		// 开场加载
		case -17: {
			g.setColor(1);
			g.fillRect(0, 0, 320, 480);
			g.setColor(0xffffffff);
			g.drawImage(Util.loadImage("lod1"), 0, 0, 0);
			// The bar grows through its clip width, loading*2+21 px; at loading 60 that is 141 px.
			g.setClip(10, 236, loading * 2 + 21, 21);
			g.drawImage(Util.loadImage("lod2"), 8, 234, 0);
			g.setClip(0, 0, 320, 480);
			// The label bobs by ((loading >> 2) % 5) * 2, between 0 and 8 px.
			g.drawImage(
					Util.loadImage("dqz"),
					160 - Util.loadImage("dqz").getWidth(),
					215 - Util.loadImage("dqz").getHeight()
							+ ((loading >> 2) % 5) * 2, 0);
			for (int i = 0; i < 3; i++) {
				// The clip widens by 15 px every 8 frames, from 188 to 248 px, uncovering the
				// three dots one at a time.
				g.setClip(0, 0, 188 + (loading >> 3) % 5 * 15, 480);
				g.drawImage(Util.loadImage("dian"), 175 + i * 15,
						220 - Util.loadImage("dqz").getHeight()
								+ (loading >> 2) % 5 * 2, 0);
				g.setClip(0, 0, 320, 480);
			}
			// Below 115 the piece slides right as x = 10 + 2*loading, from 10 to 238. From 115 to
			// 119 a second image jumps up and right, standing at (285, 0) at 115. Frames 120..129
			// show a third image at the right edge, 130..134 a fourth, and 135 the first image in
			// its final spot.
			if (loading < 115) {

				g.drawImage(Util.loadImage("ju"), 10 + (loading * 2), 230, 0);
				g.drawImage(Util.loadImage("jiang"), 290, 230, 0);
			}
			else if (loading >= 115 && loading < 120){
				g.drawImage(Util.loadImage("ju1"), 10 + (loading * 2) + ((loading - 70)),
						(225) - ((loading - 70) * 5), 0);
				g.drawImage(Util.loadImage("jiang"), 290, 230, 0);
			}
			else if((loading >= 85) && (loading <  130)) {

				g.drawImage(Util.loadImage("ju2"), 300, (480 - Util.loadImage("ju2").getHeight() >> 1) - 30, 17);

			} else if((loading >= 90) && (loading <  135)){
				g.drawImage(Util.loadImage("ju"), 290,(230), 0);
				g.drawImage(Util.loadImage("ju3"), 310,(480 - Util.loadImage("ju1").getHeight() >> 1) + 10, 17);
			}else{
				g.drawImage(Util.loadImage("ju"), 290, 230, 0);
			}
			// The frame that draws 135 starts the game and resets loading. Endgames use
			// canju_level[canju_index] and the story uses zhangjie_index; both take their
			// portraits from a touxiang pair.
			if (loading == 135) {
				if (isCanJuMoShi) {
					rms_moshi = false;
					jinrucanju(canju_level[canju_index]);
					loading = 0;
					this.drawCanju_choose_index = 0;
					drawCanju_choose = 1;
					qizi = 0;
					mapbgIndex = 1;
					Menu_nandu = 0;
					stopPlaying();
					canju = true;
					rrdz = false;
					canju_bushu = 0;
					touxiang01 = touxiang[(canju_index * 2)];
					touxiang02 = touxiang[(canju_index * 2 + 1)];
				} else {
					rms_moshi = true;
					loading = 0;
					stopPlaying();
					jinrucanju(zhangjie_index);
					this.drawCanju_choose_index = 0;
					this.drawCanju_choose_Maxin = 0;
					this.drawCanju_choose = 1;
					touxiang01 = touxiang[(zhangjie_index * 2)];
					touxiang02 = touxiang[(zhangjie_index * 2 + 1)];
					qizi = 0;
					canju_bushu = 0;
					rrdz = false;
					canju = true;
					mapbgIndex = 1;
					Menu_nandu = 0;
				}
			}
			break;
		}
		case -1:
			drawPass(g);
			break;
		case 0:
			if (CGVisible && cg != null) {
				this.cg.paint(g);
			}
			break;
		case 1:
			drawSplashScreen(g);
			break;
		case 2:

			drawCenteredImage(g, loadImage("logo"));
			break;
		case 3: {
			TextUtil.newPreamble();

			drawMenu(g);
			break;
		}
		case 5:
			drawAbout(g);
			break;
		case 6:
			drawHelp(g);
			break;
		case 8: {
			drawDifficult(g);
			break;
		}
		case 10:
			drawMenuBackground(g);
			break;
		case 11: {
			this.drawCenteredImage(g, loadImage("logo1"));
			break;
		}
		case 12:
			drawRoleSelect(g);
			break;
		case 13: {
			this.drawMapScreen(g);
			break;
		}
		case 14:
			drawIntroScenes(g);
			break;
		case 15:
			drawRolePicker(g);
			break;
		case 16:
			drawSet(g, "是/否开启游戏声音?");
			break;
		case 17:
			drawIntro(g);
			break;
		case 18:
			drawStartGame(g);
			break;
		case 19:
			drawSaveSlotPanel(g, 1);
			break;
		// 残局
		case 21: {
			// Rereads the stored unlocked count on every frame of the list.
			loadCanju_num(true);
			this.drawCanju(g);
			break;
		}
		case 24: {
			this.drawNewgame(g);
			break;
		}
		// 实力选择界面
		case 25:
			this.drawshilixuanze(g);
			break;
		// 选择章节界面
		case 26:
			this.drawzhangjie(g);
			break;
		// 加载剧情
		case 27: {
			this.drawjuqing(g);
			break;
		}
		// 储存系统状态
		case 28: {
			this.drawsave(g);
			break;
		}
		// 人物介绍
		case 29:
			this.drawPeople(g);
			break;
		case 33: {
			if (chess.Visible) {
				this.chess.paint(g);

			}
			break;

		}
		case 77: {
			// Pause drawn over the board: board, portraits and name strips. The name image has six
			// cells, and portrait 5 sits 9 px higher (y 14 instead of 23).
			g.setClip(0, 0, 320, 480);
			this.chess.drawQipan(g);
			this.chess.addpeople(g, touxiang01, touxiang02);
			int w = Util.loadImage("name").getWidth() / 6;
			int h = Util.loadImage("name").getHeight();
			if (touxiang01 == 5) {
				CanvasApp.drawImage2(g, Util.loadImage("name"), 15, 14, w, h, w * touxiang01, 0);
			} else {
				CanvasApp.drawImage2(g, Util.loadImage("name"), 15, 23, w, h, w * touxiang01, 0);
			}
			if (touxiang02 == 5) {
				CanvasApp.drawImage2(g, Util.loadImage("name"), 320 - w - 13, 14, w, h, w * touxiang02, 0);
			} else {
				CanvasApp.drawImage2(g, Util.loadImage("name"), 320 - w - 13, 23, w, h, w * touxiang02, 0);
			}
			g.setClip(0, 0, 320, 480);
			this.chess.drawAll(g);
			g.drawImage(is_ZTBJ, 269, 0, 0x14);
			g.drawImage(is_ZT, 88, 222, 0x14);
			break;
		}
		case 78: {
			g.setClip(0, 0, 320, 480);
			g.setColor(0);
			g.fillRect(0, 0, 320, 480);
			g.drawImage(is_ZTBJ, 269, 454, 0x14);
			g.drawImage(is_ZT, 88, 222, 0x14);
			break;
		}
		// 剧情状态
		case 79:
			this.drawDuihua(g);
			break;
		case 80:
			drawExit1(g);
			break;
		// 逐字显示剧情文字
		case 88:{	
		         // Typewriter reveal. The first clip shows rows 0..tickY-1 in full, and the second
		         // shows tickX*16 px of row tickY, so tickX 5 reveals 80 px. When tickY reaches
		         // the line count, the side screen (25) opens with its confirm box reset after a
		         // 400 ms pause.
		         CanvasApp.shili_choose = 0;
		         g.setColor(0);
		         g.fillRect(0,0,320,480);
		         g.setColor(0xffffffff);
		         g.setFont(font);
		         g.setClip(65,140,220,(tickY*18));
		         for(int i=0;i<str.length;i++)
		         {
		                 g.drawString(str[i],65,i*18 + 140 ,20);
		         }
		         g.setClip(0,0,320,480);
		         g.setClip(65,tickY*18 + 140,tickX*16 ,18);
		         for(int i=0;i<str.length;i++)
		         {
		        	 g.drawString(str[i],65,i*18 + 140 ,20);
		             if(tickY==str.length)
		             {
		                  jqNumSure = 1;
		                  jqSure = false;
		                  changeState((byte) 25);
		                  tickY = 0;
		                  tickX = 0;
		                  gsbj = false;
		                  sleep(400);
		             }

		         }
		         g.setClip(0,0,320,480);
		         break;
		      }
		case 99: {
			// The opponent card stays visible until movex slides past -240.
			if (movex > -240) {
				this.drawRoleSelect(g);
			}
			
			this.chess.paint(g);
			// While isSave is set, the save question is drawn over the game.
			if (isSave) {
			g.drawImage(Util.loadImage("bg"), 0, 0, 0);
			g.setColor(0);
			g.setFont(Util.font);
			g.drawString("是否保存游戏?", 160, 240, Graphics.TOP | Graphics.HCENTER);
			Util.drawback(g, 6, 6);
		}
			break;
		}
		case 100:
			drawExit(g);
			break;
		// 创建服务器
		case 101: {
			g.setClip(0, 0, 360, 640);
			g.setColor(0);
			g.fillRect(0, 0, 360, 640);
			g.setColor(0xffffff);
			g.drawString(s.toString(), 0, 200, 0);
			// State 101 shows progress text by frame count: 20 and 25 add lines, 100 shows the
			// return message, and 120 goes back to the title.
			if (BTSERVER_index >= 0 && BTSERVER_index < 100) {
				g.drawString("服务器正在创建中...", 0, 0, 0);
			}
			if (BTSERVER_index >= 20 && BTSERVER_index < 100) {
				g.drawString("服务器创建成功！", 0, 30, 0);
			}
			if (BTSERVER_index >= 25 && BTSERVER_index < 100) {
				g.drawString("响应其他玩家进入中.", 0, 60, 0);
			}
			if (BTSERVER_index >= 100) {
				g.drawString("无玩家进入.自动返回.", 0, 0, 0);
			}
			BTSERVER_index++;
			if (BTSERVER_index >= 120) {
				BTSERVER_index = 0;
				changeState((byte) 3);
				isTitle = true;
				choose = 0;
			}
			break;
		}
		// 搜索服务器
		case 102: {
			g.setClip(0, 0, 360, 640);
			g.setColor(0);
			g.fillRect(0, 0, 360, 640);
			g.setColor(0xffffff);
			// State 102 cycles one, two and three dots with index / 10 % 3, changing every 10
			// frames, and also returns to the title at 120.
			if (BTSERVER_index >= 100) {
				g.drawString("搜索服务器失败自动返回..", 0, 0, 0);
			} else if (BTSERVER_index / 10 % 3 == 0) {
				g.drawString("正在搜索服务器.", 0, 0, 0);
			} else if (BTSERVER_index / 10 % 3 == 1) {
				g.drawString("正在搜索服务器..", 0, 0, 0);
			} else if (BTSERVER_index / 10 % 3 == 2) {
				g.drawString("正在搜索服务器...", 0, 0, 0);
			}
			BTSERVER_index++;
			if (BTSERVER_index >= 120) {
				BTSERVER_index = 0;
				changeState((byte) 3);
				isTitle = true;
				choose = 0;
			}
			break;
		}
		case 114: {
			g.setColor(0);
			g.fillRect(0, 0, 320, 480);
			g.setColor(0xffffffff);
			g.setFont(Util.font);
			String[] exit = FromQY.parseTxt(SMS_QY.strExit, 300, Util.font, '\n');
			for (int i = 0; i < exit.length; i++) {
				g.drawString(exit[i], 160, i * Util.setFontHeight + 10,
						Graphics.TOP | Graphics.HCENTER);
			}
			g.drawString("访问", 5, 480, Graphics.BOTTOM | Graphics.LEFT);
			g.drawString("退出", 320, 480, Graphics.BOTTOM | Graphics.RIGHT);
			break;
		}
		default:

			break;
		}

		// 闪烁的 "press" 提示
		if (this.awaitingKeyPress) {
			// The press image shows on three of every seven frames.
			this.pressBlink++;
			if (this.pressBlink % 7 == 0 || this.pressBlink % 7 == 1
					|| this.pressBlink % 7 == 2) {
				g.drawImage(
						Util.loadImage("press"),
						360 - Util.loadImage("press").getWidth() >> 1,
						640 - Util.loadImage("press").getHeight() >> 1, 0);
			}
		}
	}

	/**
	 * State 17 (SCREEN_DH). Nothing enters this state; the screen stays as paint cleared it
	 * until a key (keyProcess) or a tap (pointer_in, updateSplash) moves on to state 1.
	 */
	private void drawIntro(Graphics g) {
	}

	/**
	 * State 18 (SCREEN_MOVE_LOGO). Nothing enters this state and it has no key or update step,
	 * so it draws nothing over the cleared screen.
	 */
	private void drawStartGame(Graphics g) {
	}

	private void drawExit(Graphics g) {
		// Asks whether to return to the main menu; keyProcess state 100 acts on the answer.
		g.drawImage(Util.loadImage("bg"), 0, 0, 0);
		g.setColor(0);
		g.setFont(Util.font);
		String str = "是否返回主菜单?";
		g.drawString(str, 160, 240, Graphics.TOP | Graphics.HCENTER);
		Util.drawback(g, 6, 6);
	}
	private void drawExit1(Graphics g) {
		g.drawImage(Util.loadImage("bg"), 0, 0, 0);
		g.setColor(0);
		g.setFont(Util.font);
		String str = "是否退出游戏?";
		g.drawString(str, 160, 240, Graphics.TOP | Graphics.HCENTER);
		Util.drawback(g, 6, 6);
	}

	private void drawPass(Graphics g) {
		// Completion screen: the text slides 1 px per frame, from y 190 to y 240.
		g.drawImage(Util.loadImage("bg"), 0, 0, 0);
		CanvasApp.drawMenu_kuang(g, 0, 0, KW * 6, KW * 8);
		g.setColor(0xffffffff);
		g.setFont(Util.font);
		if (passSlide < 50) {
			passSlide++;
		}
		g.drawString("恭喜通关", 160, passSlide + 240 - 50, Graphics.TOP
				| Graphics.HCENTER);
		Util.drawback(g, 0, 4);

	}

	public void drawNewgame(Graphics g) {
		// New game or continue: two button rows inside a translucent panel. newgame_choose 0
		// highlights the upper button and 1 the lower.
		int YX = 0;
		int YY = 60;
		g.drawImage(Util.loadImage("bg"), 0, 0, 0x14);
		g.drawImage(Util.loadImage("kk2line"), 0, KW + YY, 0);
		g.drawImage(Util.loadImage("kk2line"), 0, KW + 226 + YY, 0);
		Tools.drawAlphaRect(g, CanvasApp.argb, 0, KW + YY, 320, 230, false);
		for (int i = 0; i < 9; i++) {
			g.drawImage(Util.loadImage("fmbb0"), (i - 4)
					* Util.loadImage("ch").getWidth() + 160, KW + 60 + YY,
					17);
			g.drawImage(Util.loadImage("fmbb0"), (i - 4)
					* Util.loadImage("ch").getWidth() + 160, KW + 110 + YY,
					17);
		}
		CanvasApp.drawImage2(g, Util.loadImage("fmbb"), ((320 - Util.imgW) >> 1)
				+ YX - Util.loadImage("fmbb").getWidth() * 5, KW + 60 + YY,
				Util.imgW, Util.imgH, 0, 0);
		CanvasApp.drawImage3(g, Util.loadImage("fmbb"), 0, 0, Util
				.loadImage("fmbb").getWidth(), Util.loadImage("fmbb")
				.getHeight(), ((320 - Util.imgW) >> 1)
				+ Util.loadImage("fmbb").getWidth() * 5 + YX, KW + 60
				+ YY, 2);
		CanvasApp.drawImage2(g, Util.loadImage("fmbb"), ((320 - Util.imgW) >> 1)
				+ YX - Util.loadImage("fmbb").getWidth() * 5, KW + 110 + YY,
				Util.imgW, Util.imgH, 0, 0);
		CanvasApp.drawImage3(g, Util.loadImage("fmbb"), 0, 0, Util
				.loadImage("fmbb").getWidth(), Util.loadImage("fmbb")
				.getHeight(), ((320 - Util.imgW) >> 1)
				+ Util.loadImage("fmbb").getWidth() * 5 + YX, KW + 110 + YY,
				2);
		g.drawImage(
				Util.loadImage(this.newgame_choose != 1 ? "xyx" : "xyx0"),
				160, KW + 67 + YY, 17);
		g.drawImage(
				Util.loadImage(this.newgame_choose != 1 ? "jxyx0" : "jxyx"),
				160, KW + 100 + YY + Util.imgH, 17);
		Util.drawback(g, 6, 6);
	}

    public void drawCanju(Graphics g) {
        // Endgame list of 12 rows starting at drawCanju_choose_Maxin. Rows below Canju_num show
        // their strip from the canju image, where each strip is its height / 14 and the source y
        // is (Maxin + i) * h; the other rows show a locked image. The current page number is
        // right-aligned and the total left-aligned.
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
        g.setClip(UX, 85, 320, h * 6 + 10);
        for (int i = 0; i < 12; i++) {
            g.drawImage(Util.loadImage("xian"), (KW >> 1) + UX, i * 25 + 95 + UY, 0);
            if ((drawCanju_choose_Maxin + i) < Canju_num) {
                drawImage2(g, Util.loadImage("canju"), UX + KW + 25, i * 25 + 85, Util.imgW, h, 0, drawCanju_choose_Maxin * h + i * h);
            } else {
                drawImage4(g, Util.loadImage("wjs"), 0, 0, Util.loadImage("wjs").getWidth(), h, 5 + UX + KW + 50, i * 25 + 100 + UY, 0, 0);
            }
        }

        //! 自动解锁提示文本

        g.setFont(Util.font);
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

        // The hand cursor moves 25 px per highlighted row.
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
        // Centres the image on (180, 320), the middle of a 360x640 area.
        graphics.drawImage(image, 180 - image.getWidth() / 2, 320 - image.getHeight() / 2, 0);
    }

    private void drawSaveSlotPanel(Graphics graphics, int CorQ) {
        // Single save slot panel. When inGame is set it shows the saved story chapter; otherwise
        // it shows the empty label and a back button.
        int TX = 40;
        int TY = 60;
        graphics.setColor(208, 159, 110);
        graphics.fillRect(0, 0, 320, 480);
        graphics.drawImage(Util.loadImage("bg"), 0, 0, 0);
        // The highlight box moves down one box height per slot.
        graphics.drawImage(Util.loadImage("rms_kuang"), 64, slotIndex * Util.loadImage("rms_kuang").getHeight() + 126, 0);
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
        // Loads save slot slotIndex when it holds a game. It builds a SonCh from the saved
        // squares, as a story game unless the slot was saved in endgame mode and not as new. It
        // then restores the opponent, role, opponent portrait, removed count, flip, rrdz and the
        // side to move. The role maps to map index 0, 2 or 5, as on the role screen.
        if (Util.Mleft) {
            if (recordManager.isNum[this.slotIndex]) {// rms_isNum检查
                // fromRms marks the game as loaded from a slot, and the game state is entered at once.
                this.fromRms = true;
                changeState((byte) 99);
                jqStare = false;
                xuanrenflag = -1;
                int canju = -1;
                boolean isMoshi = true;
                if (Chesscase.rms_moshi[this.slotIndex] && !Chesscase.rms_isnew[this.slotIndex]) {
                    canju = recordManager.rms_canjuIndex[this.slotIndex];
                    isMoshi = false;
                }
                xuanrenflag = recordManager.xuanrenflag[this.slotIndex];
                this.chess = new SonCh(this, canju, isMoshi, recordManager.squares[this.slotIndex]);
                this.chess.xinju = xuanrenflag;
                optManIndex = recordManager.optManIndex[this.slotIndex];
                this.chess.DuiShoutouxiang = recordManager.DuiShoutouxiang[this.slotIndex];
                Chesscase.delNum = recordManager.delNum[this.slotIndex];
                Chesscase.flipped = recordManager.flipped[this.slotIndex];
                rrdz = recordManager.rrdz[this.slotIndex];
                this.chess.search.pos.sdPlayer = recordManager.sdPlayer[this.slotIndex];
                if (optManIndex == 0) {
                    this.mapIndex = 0;
                } else if (optManIndex == 1) {
                    this.mapIndex = 2;
                } else if (optManIndex == 2) {
                    this.mapIndex = 5;
                }
                this.movex = -240;
            }
        } else if (Util.Mright) {
            try {
                // The right soft key sleeps 1 s on the game thread before returning to the
                // new-game screen.
                Thread.sleep(1000);
                changeState((byte) 24);
            } catch (Exception e) {
                Util.Log("AbstractClient", e);
            }
        }
    }

    //! 开场图片
    private int slotIndex;

    private void drawSplashScreen(Graphics graphics) {
        graphics.drawImage(loadImage("ss"), 0, 0, 0);
        // menuScroll steps by 8 and wraps at 240, so the prompt hides on the frames where it is 0,
        // 80 or 160: three frames in thirty.
        menuScroll += 8;
        if (menuScroll >= 240) {
            menuScroll = 0;
        }
        if (menuScroll % 80 != 0) {
            graphics.drawImage(loadImage("ry"), (360 - loadImage("ry").getWidth()) >> 1, 450, 0);
            return;
        }

    }

    private int splashTimer;
    private int splashKeyCount;
    private int splashWait;

    private void updateSplash() {
        // After 33 updates, moves to state 1 once a tap has set pointer_in or splashKeyCount is
        // above 1.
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
    private void drawRolePicker(Graphics graphics) {
        // Role picker. The roles0 strip holds three roles side by side, and the selected third is
        // framed according to optManIndex. The description panel slides with slideOffset and shows
        // shownRole, which changes only when a slide completes.
        graphics.setColor(208, 159, 110);

        graphics.fillRect(0, 0, 240, 320);
        graphics.drawImage(loadImage("optManTop"), 180, 34, 17);
        graphics.drawImage(loadImage("roles1"), 180, 77, 17);
        //draw roles
        Util.drawImage(graphics, loadImage("roles0"), optManIndex * (loadImage("roles0").getWidth() / 3), 0, loadImage("roles0").getWidth() / 3, loadImage("roles0").getHeight(), 0, 180 - loadImage("roles0").getWidth() / 2 + (loadImage("roles0").getWidth() / 3) * optManIndex, 77);
        Util.drawImage(graphics, loadImage("optManIndex"), 0, 0, loadImage("optManIndex").getWidth(), loadImage("optManIndex").getHeight() / 2, 0, 180 - loadImage("roles0").getWidth() / 2 + (loadImage("roles0").getWidth() / 3) * optManIndex - 3 * 2, 77 - loadImage("optManIndex").getHeight() / 2);
        Util.drawImage(graphics, loadImage("optManIndex"), 0, loadImage("optManIndex").getHeight() / 2, loadImage("optManIndex").getWidth(), loadImage("optManIndex").getHeight() / 2, 0, 180 - loadImage("roles0").getWidth() / 2 + (loadImage("roles0").getWidth() / 3) * optManIndex - 3 * 2, loadImage("roles0").getHeight() + 77);
        // Text x moves left as slideOffset grows: 390 at rest, 270 at 120.
        int i = 390 - slideOffset;
        graphics.drawImage(loadImage("optMan" + String.valueOf(shownRole)), -loadImage("optMan" + String.valueOf(shownRole)).getWidth() + slideOffset, 160, 0);
        switch (shownRole) {
            case 0:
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
        // Left and right wrap within the three roles. Confirming maps role 0, 1 or 2 to map start
        // 0, 2 or 5 and opens the map (13). Back clears the intro and map state and returns to the
        // title.
        if (isKeyPressed(Util.KEYLEFT) || isKeyPressed(Util.KNUM4)) {
            // Setting roleChanging starts the slide-out. The index wraps within 0 to 2.
            roleChanging = true;
            if (optManIndex > 0) {
                optManIndex--;
            } else {
                optManIndex = 2;
            }
        } else if (isKeyPressed(Util.KEYRIGHT) || isKeyPressed(Util.KNUM6)) {
            roleChanging = true;
            if (optManIndex < 2) {
                optManIndex++;
            } else {
                optManIndex = 0;
            }
        } else if (isKeyPressed(Util.KEYFIRE) || isKeyPressed(Util.KNUM5) || isKeyPressed(Util.KSOFTLEFT)) {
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

            this.isMoveOver = true;
            this.movex = 0;
            changeState((byte) 13);
        } else if (isKeyPressed(Util.KSOFTRIGHT)) {
            moveState = 0;
            this.moveTimer = 0;
            this.moveStep = 0;
            this.flashOn = false;
            this.offsetX = 0;
            this.offsetY = 0;
            this.markerOffsetX = 0;
            this.markerOffsetY = 0;
            this.scrollX = 0;
            this.scrollY = 0;
            this.mapIndex = 0;
            changeState((byte) 3);
            this.isTitle = true;
            choose = 0;
        }
    }
    private int slideOffset;
    private boolean roleChanging;

    /**
     * This drives the role panel's slide. slideOffset is the horizontal offset used by
     * drawRolePicker, and roleChanging means a role change is waiting to be shown.
     */
    private void updateRoleSlide(){
        // Growing from step 3, the offset takes 16, 41, 77 and then 126, where it stops because it
        // is at least 120. A change then shrinks it by 49 per frame at step 7: 77, 28, -21. The
        // next frame swaps the role and starts growing again from 0.
        if (roleChanging) {
            if (slideOffset>0){
                slideOffset -= slideStep * slideStep ;
            } else {
                shownRole = optManIndex;
                slideStep = 3;
                slideOffset = 0;
                roleChanging = false;
            }
        } else if (slideOffset < 120) {
            slideStep++;
            slideOffset += (slideStep * slideStep);
        }
    }

    /**
     * Pixels the current intro figure has travelled in, 0..400.
     */
    private int moveTimer;
    /**
     * Steps of the flash and caption phase, 0..50, which fits in a byte.
     */
    private byte moveStep;
    private boolean flashOn;

    //! 剧情片段图片
    private void drawIntroScenes(Graphics graphics) {
        // Shows three intro figures in turn (moveState 0..2). Each slides in as updateIntroScenes
        // raises moveTimer. Once flashOn is set, the first 9 steps flash a second frame on steps
        // not divisible by 3, then a caption box shows until moveStep reaches 50 and the next
        // figure starts. After the third figure, the map (13) opens.
        graphics.drawImage(loadImage("introduce_di"), 0, 0, 0);
        switch (moveState) {
            case 0:
                graphics.drawImage(loadImage("man01"), 360 - moveTimer, 10, 0);
                if (flashOn) {
                    if (moveStep < 9) {
                        moveStep++;
                        if (moveStep % 3 != 0) {
                            graphics.drawImage(loadImage("man02"), 360 - moveTimer, 10, 0);
                            return;
                        }
                        return;
                    }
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
                        changeState((byte) 13);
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
        // Any key skips to the next figure. Past the third figure it resets the map and role state
        // and opens the role picker (15).
        if (isKeyPressed(Util.KEYANY)) {
            moveState++;
            moveTimer = 0;
            moveStep = 0;
            flashOn = false;
            if (moveState > 2) {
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
                optManIndex = 0;
                this.changeState((byte) 15);
                return;
            }

        }
    }

    private void updateIntroScenes(){
        // Moves the current figure 50 px per frame. Because the step is 50, each of the three
        // limits (400, 380, 370) stops moveTimer at 400, and then flashOn starts the flash.
        switch (moveState) {
            case 0:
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

    /**
     * scrollX and scrollY are the revealed widths of the two place-name rows, each grown by 10 px
     * per frame.
     */
    private int scrollX;
    /**
     * Flag animation counter. updateMapScroll resets it once it passes 120, before the byte could
     * overflow.
     */
    private byte animTimer;

    //! 剧情地图图片
    private void drawMapScreen(Graphics graphics) {
        // Map screen: the map at its scroll offset and an animated marker (three frames, animTimer
        // % 3). Once both marker and map have settled, it adds a mark from Chesscase.xt for this
        // opponent and role, and the place name.
        graphics.drawImage(loadImage("map"), offsetX, offsetY, 0);
        Image flagImage = loadImage("qi");
        int frameW = loadImage("qi").getWidth() / 3;
        animTimer++;
        Util.drawImage(graphics, flagImage, (animTimer % 3) * frameW, 0, loadImage("qi").getWidth() / 3, loadImage("qi").getHeight(), 0, markerOffsetX + 160, markerOffsetY + 280);
        if (isMoveQZ && mapMoveX && mapMoveY) {
            // Both xt flags set draws the ink mark. Otherwise half of the blood image is drawn,
            // with its source moved down 7 px when exactly one flag is set.
            if (Chesscase.xt[0][mapIndex + optManIndex * 9] && Chesscase.xt[1][mapIndex + optManIndex * 9]) {
                // The first 4 frames show only the left half of the ink. After that both halves
                // show, and inkFrame stops counting at 80.
                if (inkFrame < 4) {
                    Util.drawImage(graphics, loadImage("ink"), 0, 0, loadImage("ink").getWidth() / 2, loadImage("ink").getHeight(), 0, 160 + markerOffsetX + 15, 280 + markerOffsetY + 90);
                    inkFrame++;
                } else {
                    Util.drawImage(graphics, loadImage("ink"), 0, 0, loadImage("ink").getWidth() / 2, loadImage("ink").getHeight(), 0, 160 + markerOffsetX + 15, 280 + markerOffsetY + 90);
                    Util.drawImage(graphics, loadImage("ink"), loadImage("ink").getWidth() / 2, 0, loadImage("ink").getWidth() / 2, loadImage("ink").getHeight(), 0, 160 + markerOffsetX + 15, 280 + markerOffsetY + 94);
                    if (inkFrame < 80) {
                        inkFrame++;
                    }
                }
            } else if (Chesscase.xt[0][mapIndex + optManIndex * 9] || Chesscase.xt[1][mapIndex + optManIndex * 9]) {
                if (Chesscase.xt[0][mapIndex + optManIndex * 9] || Chesscase.xt[1][mapIndex + optManIndex * 9]) {
                    Util.drawImage(graphics, loadImage("blood"), 0, 7, loadImage("blood").getWidth(), loadImage("blood").getHeight() / 2, 0, 160 + markerOffsetX + 15 - 15, 280 + markerOffsetY + 50);
                }
            } else {
                Util.drawImage(graphics, loadImage("blood"), 0, 0, loadImage("blood").getWidth(), loadImage("blood").getHeight() / 2, 0, 160 + markerOffsetX + 15 - 15, 280 + markerOffsetY + 50);
            }
        }
        graphics.drawImage(loadImage("mapKK"), 0, 0, 0);
        if (isMoveQZ && mapMoveX && mapMoveY) {
            // The place name is revealed in two rows: scrollX widens the 19 px first row, then
            // scrollY the 15 px row below. Each place takes a 34 px band of mapName, chosen by
            // mapIndex.
            graphics.setClip(180 - loadImage("mapName").getWidth() / 2, 640 - loadImage("mapName").getHeight() / 9 - 22, scrollX, 19);
            graphics.drawImage(loadImage("mapName"), 180 - loadImage("mapName").getWidth() / 2, 640 - (mapIndex + 1) * 34 - 22, 0);
            graphics.setClip(180 - loadImage("mapName").getWidth() / 2, 640 - loadImage("mapName").getHeight() / 9 - 22 + 19, scrollY, 15);
            graphics.drawImage(loadImage("mapName"), 180 - loadImage("mapName").getWidth() / 2, 640 - (mapIndex + 1) * 34 - 22, 0);
        }
        graphics.setClip(0, 0, 360, 640);
        Util.drawback(graphics, 0, 1);
    }
    /**
     * Frames of the ink mark, 0..80, reset on every map move.
     */
    private byte inkFrame;

	/**
	 * Marker offsets from its base point (160, 280).
	 */
	private int markerOffsetX;
	private int markerOffsetY;
	private int targetOffsetX;
	private int targetOffsetY;
	/**
	 * Direction latches: true moves the offset down toward a smaller target. They are chosen once
	 * per new target.
	 */
	private boolean scrollBackX;
	private boolean scrollBackY;
	private boolean markerBackX;
	private boolean markerBackY;

	private void handleKeys() {
		// Acts only after the marker and the map have settled (isMoveQZ, mapMoveX, mapMoveY), and
		// clears those flags first. Each key therefore moves one step, and the next key waits
		// until updateMapScroll has settled again.
		if (isMoveQZ) {
			if (mapMoveX && mapMoveY) {
				mapMoveX = false;
				mapMoveY = false;
				isMoveQZ = false;
				isMoveQZX = true;
				// previous role / map
				if (this.isKeyPressed(Util.KEYLEFT) || this.isKeyPressed(Util.KNUM4) || this.isKeyPressed(Util.KEYUP)
						|| this.isKeyPressed(Util.KNUM2)) {
					// Adding 9 before the modulo keeps 0 from turning into -1: 0 becomes 8.
					xuanrenflag = (xuanrenflag - 1 + 9) % 9;
					scrollX = 0;
					scrollY = 0;
					// mapIndex wraps over mapPoints.length while xuanrenflag wraps over 9, so the
					// two stay in step only while mapPoints has 9 entries.
					if (mapIndex > 0) {
						mapIndex--;
					} else {
						mapIndex = mapPoints.length - 1;
					}
					isMoveOver = true;
					inkFrame = 0;
				// next role / map
				} else if (this.isKeyPressed(Util.KEYRIGHT) || this.isKeyPressed(Util.KNUM6)
						|| this.isKeyPressed(Util.KEYDOWN) || this.isKeyPressed(Util.KNUM8)) {
					xuanrenflag = ++xuanrenflag % 9;
					scrollX = 0;
					scrollY = 0;
					if (mapIndex < mapPoints.length - 1) {
						mapIndex++;
					} else {
						mapIndex = 0;
					}
					isMoveOver = true;
					inkFrame = 0;
				// confirm the selected role
				} else if (this.isKeyPressed(Util.KEYFIRE) || this.isKeyPressed(Util.KNUM5)
						|| this.isKeyPressed(Util.KSOFTLEFT)) {
					scrollX = 0;
					scrollY = 0;
					roleinfo.intCurrent();
					movex = 0;
					changeState((byte) 12);
					// roleAbout must hold at least 9 entries, indexed by xuanrenflag.
					roleinfo.init(roleAbout[xuanrenflag], 20, 130, 200, 110, 0);
					roleinfo.setFont(Util.FONTSMALL);
					roleinfo.setColor(0xffffff);
					inkFrame = 0;
				// back: reset the selection state
				} else if (this.isKeyPressed(Util.KSOFTRIGHT)) {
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
					changeState((byte) 15);
				}
			}
		}
	}

	private void updateMapScroll() {
		// Each frame reveals the place name, wraps animTimer, scrolls the map 10 px toward the
		// offset that centres the current point, and moves the marker toward the offset that point
		// needs.
		if (scrollX < CanvasApp.loadImage("mapName").getWidth()) {
			scrollX += 10;
		} else if (scrollY < CanvasApp.loadImage("mapName").getWidth()) {
			scrollY += 10;
		}
		if (animTimer > 120) {
			animTimer = 0;
		}
		// target map offset that centres the current hotspot, clamped to the map bounds
		targetOffsetX = 360 - mapPoints[mapIndex][0] - 180;
		targetOffsetY = 640 - mapPoints[mapIndex][1] - 320;
		if (targetOffsetX > 0) {
			targetOffsetX = 0;
		}
		if (targetOffsetY > 0) {
			targetOffsetY = 0;
		}
		if (targetOffsetX - 360 <= -CanvasApp.loadImage("map").getWidth()) {
			targetOffsetX = -CanvasApp.loadImage("map").getWidth() + 360;
		}
		if (targetOffsetY - 640 <= -CanvasApp.loadImage("map").getHeight()) {
			targetOffsetY = -CanvasApp.loadImage("map").getHeight() + 640;
		}
		// The direction is chosen once per new target, and movement then goes in 10 px steps until
		// the first step at or past the target. Starting from 0 with a target of -125, the offset
		// ends at -130.
		if (isMoveOver) {
			if (offsetX > targetOffsetX) {
				scrollBackX = true;
			} else if (offsetX < targetOffsetX) {
				scrollBackX = false;
			}
			if (offsetY > targetOffsetY) {
				scrollBackY = true;
			} else if (offsetY < targetOffsetY) {
				scrollBackY = false;
			}
			isMoveOver = false;
		}
		if (scrollBackX) {
			if (offsetX > targetOffsetX) {
				offsetX -= 10;
			} else {
				mapMoveX = true;
			}
		} else if (offsetX < targetOffsetX) {
			offsetX += 10;
		} else {
			mapMoveX = true;
		}
		if (scrollBackY) {
			if (offsetY > targetOffsetY) {
				offsetY -= 10;
			} else {
				mapMoveY = true;
			}
		} else if (offsetY < targetOffsetY) {
			offsetY += 10;
		} else {
			mapMoveY = true;
		}
		// Points 0..3 and 5 bring the marker back to (0, 0). Points 4, 6, 7 and 8 park it at y
		// -80, (20, -20), y 80 and y 50. These offsets are multiples of 10, so the 10 px steps
		// starting from 0 land on them exactly.
		switch (mapIndex) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 5: {
				// isMoveQZX is set by each role change, so the return direction is chosen once.
				// markerBackX and markerBackY only hold that direction here.
				if (isMoveQZX) {
					if (markerOffsetX < 0) {
						markerBackX = false;
					} else if (markerOffsetX > 0) {
						markerBackX = true;
					}
					if (markerOffsetY < 0) {
						this.markerBackY = false;
					} else if (markerOffsetY > 0) {
						markerBackY = true;
					}
					isMoveQZX = false;
				}
				if (markerBackX) {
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
				if (markerBackY) {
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
				if (markerOffsetX == 0 && markerOffsetY == 0) {
					isMoveQZ = true;
				}
			}
			break;
			case 4: {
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
		// Right-aligned digits from the num strip, 7x10 px each with 0..9 left to right; x is
		// where the last digit goes. 305 draws 5 at x, 0 at x-7 and 3 at x-14. The do-while makes
		// 0 draw one digit.
		int num = number;
		int numberwei = 0;
		do {
			numberwei++;
			num = num / 10;
		} while (num != 0);
		num = number;
		for (int i = 0; i < numberwei; i++) {
			Util.drawImage(g, Util.loadImage("num"), num % 10 * 7, 0, 7, 10, 0,
					x - i * 7, y);
			num /= 10;
		}
	}

	private void drawRoleSelect(Graphics g) {
		// Opponent card at horizontal offset movex. roles has 3 columns of 57x56 cells, so
		// opponent 4 is column 1, row 1, source (57, 56). bjz<n> holds 6 opponents per image in 48
		// px rows, and ltz<role> holds 53x14 labels. The two numbers are this opponent's stored
		// results from ManagerRMS.getZhanji.
		g.setColor(208, 159, 110);
		g.fillRect(0, 0, 360, 640);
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
		drawNumber(g, ManagerRMS.getZhanji(xuanrenflag)[0], movex + 83 + 46, 169);
		drawNumber(g, ManagerRMS.getZhanji(xuanrenflag)[1], movex + 83 + 112, 169);
		roleinfo.draw(g, movex);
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
		// The flag marks the selected mode, moving 24 px per step of confirmIndex.
		Util.drawImage(g, Util.loadImage("flag"), 0, 0, 14, 12, 0, 60,
				143 + confirmIndex * 24);
		Util.drawImage(g, Util.loadImage("qq"), 0, 0, 360, 26, 0, 0, 614);
	}

	private void drawDifficult(Graphics g) {
		// Settings screen. It draws a cursor height for each classflag row and a four-way arrow
		// pad from jt0. The rows are then laid out with a running IX/IY cursor: difficulty (hidden
		// when rrdz), handicap with its three extra rows, and the flip row.
		Util.drawImage(g, loadImage("bg"), 0, 0, 320, 480, 0, 0, 0);
		g.drawImage(Util.loadImage("kk2line"), 0, 60, 0);
		g.drawImage(Util.loadImage("kk2line"), 0, 416, 0);
		Tools.drawAlphaRect(g, argb, 0, 60, 320, 360, false);
		int IX = -13, IY = 7;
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
		if (jtImg == null) {
			try {
				jtImg = Image.createImage("/jt0.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Transforms 0, 2, 5 and 6 are none, mirror, rotate 90 and rotate 270. They place four
		// arrows at (97, 342), (197, 342), (147, 292) and (147, 392), which match the hit boxes in
		// pointerPressed state 8.
		g.drawRegion(jtImg, 0, 0, 28, 27, 0, 97, 342, 0);
		g.drawRegion(jtImg, 0, 0, 28, 27, 2, 197, 342, 0);
		g.drawRegion(jtImg, 0, 0, 28, 27, 5, 147, 292, 0);
		g.drawRegion(jtImg, 0, 0, 28, 27, 6, 147, 392, 0);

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
		g.setClip(IX + 0, IY + 0, 320, 480);
		drawImage3(g, Util.loadImage("jt"), 0, 0, Util.imgW, Util.imgH, IX + 0, IY + 5, 4);
		drawImage3(g, Util.loadImage("jt1"), 0, 0, Util.imgW, Util.imgH, IX + 90, IY + 5, 0);
		drawImage2(g, Util.loadImage("rr"), Util.loadImage("jt").getWidth() + 5 + IX, Util.loadImage("rr").getHeight() + 10 + IY, Util.imgW, Util.imgH, 0, 0);
		drawImage2(g, Util.loadImage("rn"), Util.loadImage("jt").getWidth() + 5 + IX, Util.loadImage("rr").getHeight() * 2 + 10 + IY, Util.imgW, Util.imgH, 0, 0);
		drawImage2(g, Util.loadImage("rc"), Util.loadImage("jt").getWidth() + 5 + IX, Util.loadImage("rr").getHeight() * 3 + 10 + IY, Util.imgW, Util.imgH, 0, 0);
		int i;
		for (i = 0; i < 3; i++) {
			// rangzishu stacks three value images; minclassflag[5..7] picks the one shown in each
			// extra handicap row.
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

	/**
	 * Frame counter for the logo states; it stops at 40 in state 1 and moves on at 20 in states 2
	 * and 11.
	 */
	private int logoTimer;

	//用menukuang1图块拼出菜单边框，宽高不足KW时按KW计
	public static void drawMenu_kuang(Graphics g, int x, int y, int width, int height) {
		if (width < KW) {
			width = KW;
		}
		if (height < KW) {
			height = KW;
		}
		int i;
		// Nine-slice over a 3x3 tile grid with side KW. Middle tiles (grid column 1) fill the top
		// row, bottom row and interior, and the loop's tail draws the partial right column and
		// bottom row. The left and right edges and the four corners are drawn last. For KW 16 and
		// width 320, each row holds 18 middle tiles.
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
		// A width that is not a multiple of KW gets a narrower top and bottom piece covering the
		// remainder.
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
		drawImage2(g, Util.loadImage("menukuang1"), x, y, KW, KW, 0, 0);
		drawImage2(g, Util.loadImage("menukuang1"), x + width - KW, y, KW, KW, KW << 1, 0);
		drawImage2(g, Util.loadImage("menukuang1"), x + width - KW, y + height - KW, KW, KW, KW << 1, KW << 1);
		drawImage2(g, Util.loadImage("menukuang1"), x, y + height - KW, KW, KW, 0, KW << 1);
	}

	// 在裁剪区内绘制图片中偏移(x,y)处的部分
	public static void drawImage2(Graphics g, Image m, int sc_x, int sc_y, int sc_x_w, int sc_x_h, int x, int y)
	{
		// Draws the w-by-h part of m that starts at source offset (x, y), placing it at screen
		// point (sc_x, sc_y). The clip limits drawing to that rectangle and the image is shifted
		// so the source point lands on its corner. The clip is then reset to the full screen,
		// which discards any clip the caller had set.
		g.setClip(sc_x, sc_y, sc_x_w, sc_x_h);
		g.drawImage(m, sc_x - x, sc_y - y, 0);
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
		// Ignores the clip rectangle and size and draws the whole image shifted by (x, y).
		g.drawImage(m, sc_x - x, sc_y - y, num);

	}

	public static   void drawImage3(Graphics g, Image m, int sc_x, int sc_y, int sc_w, int sc_h, int x, int y, int region)
	{
		// Draws a transformed region with anchor 0 after resetting the clip; drawImage4 takes the
		// anchor as its last argument instead.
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
		String[] about = FromQY.parseTxt(SMS_QY.strAbout, 300, Util.font, '\n');
		g.setClip(0, 0, 320, 480);
		// Each about line is drawn in black 2 px higher and then in white, giving a shadow; 0x11
		// is TOP|HCENTER.
		for (int i = 0; i < about.length; i++) {
			g.setColor(0x000000);
			g.setFont(Util.font);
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
		// Help lines are drawn 16 px apart from y 90, shifted by moveY lines and clipped to y
		// 50..250.
		g.setClip(0, 50, 300, 200);
		for (int i = 0; i < str.length; i++) {
			g.setColor(0xffffff);
			g.setFont(Util.font);
			renderText(str[i], 10, 90 + (i - moveY) * 16, 0xc9, 0xc4, 0xfa, 0, 0);
		}
		Util.drawback(g, 4, 1);
	}
	
	private void drawMMenu(Graphics g) {
		// Runs on every title frame. It resets writeFact, the pause selection and choiseQC, starts
		// the tap-wait timer, and shows the sound icon that matches Sound_on.
		writeFact=false;
		is_pause_ID=0;
		choiseQC=0;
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
		menuScroll += 8;
		if (menuScroll >= 240)
			menuScroll = 0;

	}
	
	   //绘制文本，color2>=0时先画描边
    static void renderText(String s, int x, int y, int color, int color2, int anchors)
    {
        // x = -1 centres the text on the 320 px screen. When color2 is not negative, four copies
        // one pixel left, right, above and below in color2 form an outline under the main text.
        // setColor(int) keeps only the low 24 bits, so a color of -1 draws white.
        if (x == -1)
        {
            x = (320 - font.stringWidth(s)) / 2;
        }

        g2.setFont(font);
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
        // Same outline rule, with the text colour given as channels. paint's activation message
        // passes 222, 255, 255 with a black outline.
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
		// Rotating title menu. Each of the nine entries is drawn at the row drawMenu_text_id gives
		// it, 60 px apart from y 50. Its width class comes from that row: row 4 is widest, rows 3
		// and 5 come next. Two highlight pieces slide in from the sides.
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
			i2= drawMenu_text_id[i]==4?2:drawMenu_text_id[i]==3||drawMenu_text_id[i]==5?1:0;
			drawMenu_choose(g,i2,i,drawMenu_text_x[drawMenu_text_id[i]],drawMenu_text_id[i]*60+50);
		}
		menuScroll += 8;
		if (menuScroll >= 240)
			menuScroll = 0;
		Util.drawback(g, 0, 4);
	}
	public void drawMenu_choose(Graphics g,int type,int id,int x,int y) {
	// menu_f stacks nine labels. type picks the visible width drawMenu_text[type] and the source x
	// offset drawMenu_text[type + 3].
	int h = Util.loadImage("menu_f").getHeight()/9;
	g.setClip(x, y, drawMenu_text[type], h);
	g.drawImage(loadImage("menu_f"), x-drawMenu_text[type+3], y-id*h, 0);
	
	}
	private void drawSet(Graphics g,String s) {
		// Sound screen: shows the on or off image for Sound_on; taps toggle it in pointerPressed.
		int OX = -g.getTranslateX();
		int OY = -g.getTranslateY();
		g.setClip(OX + 0, OY + 0, 320, 480);
		g.drawImage(loadImage("bg"), OX + 0, OY + 0, 0);
		g.drawImage(Util.loadImage("k2"), OX + 160, (480 - Util.loadImage("k2").getHeight() >> 1) + OY, 0x11 );
		if(Sound_on == 0)
			g.drawImage(Util.loadImage("img_yyk"), OX + 160, (480 - Util.loadImage("img_yyk").getHeight() >> 1) + OY, 0x11);
		else
			g.drawImage(Util.loadImage("img_yyg"), OX + 160, (480 - Util.loadImage("img_yyg").getHeight() >> 1) + OY, 0x11);
			
		Util.drawback(g, 10, 10);
	}
	private void setMusic() {
		// Keys for the two-row sound and animation settings. Up and down wrap classflag over the
		// two rows, and left or right flips the current row's setting. Confirm stops audio if
		// sound is off, then returns to the game when opened from pause. Otherwise it restarts the
		// opening CG if that is still pending, or goes to the title.
		int length = 2;
		if (isKeyPressed(Util.KEYDOWN)) {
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
		}else if (isKeyPressed(Util.KEYUP)) {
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
		} else if (isKeyPressed(Util.KEYLEFT)) {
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
		} else if (isKeyPressed(Util.KEYRIGHT)) {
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
		if (Util.Mleft||Util.key_num[5]||Util.ok) {
			Util.Mleft=false;
			Util.key_num[5]=false;
			Util.ok=false;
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
        inCanvas.repaint();
    }
    public void run() {
		// While ZT_KAKA or SMSVisible is set the loop only repaints (and ticks the SMS dialog), so
		// no input or state update runs. Each normal frame runs keyProcess, updateKey and
		// updateState before painting. isKeyPressed in keyProcess therefore sees a key one frame
		// after updateKey collected it, for that one frame. After the loop, images are released
		// and the app exits.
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
				// When free memory drops below 300 KB, a garbage collection is requested.
				if (Runtime.getRuntime().freeMemory() < 300 * 1024) {
					System.gc();
				}
				endtime = System.currentTimeMillis();
				// Sleeps out the rest of the frame: with a frame time of F and 30 ms of work, it
				// sleeps F - 30 ms. Frames that run longer than F do not sleep.
				if ((starttime+Util.FRAMETIME) > endtime) {
					Thread.sleep(starttime+Util.FRAMETIME - endtime);
				}
			} catch (Exception e) {
				Util.Log("AbstractClient", e);
			}
			if (appState == 3) {
				msec1 += System.currentTimeMillis() - btime;
			}
			// Tfact is set by initDate; clearing either it or isAppRun ends the loop.
			if (!Tfact) {break;}
		}
		Tfact=false;
		relaseIm();
		App.instance.exitApp();
	}
	private void updateState() {
		switch (appState) {
		case 1:
			// logoTimer stops at 40 in state 1.
			if (logoTimer < 40) {
				logoTimer++;
			}
			break;
		case 2:
			// Logo screens 2 and 11 last 20 frames each, then the sound screen (16) opens.
			logoTimer++;
			if (logoTimer >= 20) {
				changeState((byte) 11);
				logoTimer = 0;
			}
			break;
		case 11:
			logoTimer++;
			if (logoTimer >= 20) {
				changeState((byte) 16);
				logoTimer = 0;
			}
			break;
		case 13:
			updateMapScroll();
			break;
		case 14:
			updateIntroScenes();
			break;
		case 15:
			updateRoleSlide();
			break;
		case 17:
			updateSplash();
			break;
		case 99:
			// Slides movex by 18 per frame: -180, -198, -216, -234, -252. Once movex is no longer
			// above -240, cardSlideStep is reset every frame and movex stays at -252.
			if (cardSlideStep < 11&& movex>-240) {
				movex = -180-cardSlideStep*18;
				cardSlideStep++;
			}else{
				cardSlideStep = 0;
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
		// Restores the settings saved in backwordT when the quick game's settings screen is left
		// by back. Slot 4 (sound) is saved but not restored here.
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
	public void loadImg() {
			// Loads two faces per speaker, so person n uses peoHead[2n] and peoHead[2n+1], which
			// matches Drawnpcface's face - 1 + 2*ID. A failing image stops the loading and leaves
			// that entry and every later one unchanged.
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
	 * makes it return false. The store is closed again after the record is added.
	 */
	public boolean save(String file) {
		boolean isSave;
		try {
			isSave=true;
			havetry = RecordStore.openRecordStore(file, true);
			final byte[] data = new byte[] { 2 };
			havetry.addRecord(data, 0, data.length);
			havetry.closeRecordStore();
		} catch (Exception ex) {
			isSave=false;
			ex.printStackTrace();
		}
		return isSave;
	}

    private int introTick1;
    private int introTick2;
    private int introTick3;
    private int newGameChoice;
    private int rowCount;
    private int splashTick;

    protected void keyProcess() {
        // Handles input for the current screen each frame, reading Util's key flags and the
        // frame's key mask. Most branches clear the flags they act on so the next frame does not
        // see them again.
        if (is_jhts) {
            return;
        }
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
        // The flag is cleared after checkAppState runs.
        if (awaitingKeyPress) {
            if (isKeyPressed(Util.KEYANY)) {
                checkAppState();
                awaitingKeyPress = false;
            }
            return;
        }

        switch (appState) {
            // -66 passes the soft keys to the game's pause handling.
            case -66:
                if (Util.Mleft) {
                    Util.Mright = false;
                    chess.pause(0);
                } else if (Util.Mright) {
                    Util.Mleft = false;
                    chess.pause(1);
                    is_pause_ID = 0;
                }
                break;
            // The loading bar advances one step per frame, but only once the opening CG is no
            // longer visible.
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
            // -5 follows the SMS dialog. While it shows, it is ticked. Afterwards smsbuy returns
            // to the game, buyRole goes to the people screen, and otherwise the title opens.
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
                // The splash ends on a tap or once splashTick passes 16.
                if (pointer_in || splashTick > 16) {
                    splashTick = 0;
                    changeState((byte) 3);
                    isTitle = true;
                    choose = 0;
                }
                break;
            case 3:

                // Restarts the title track on every frame while vol is above 0.
                if (vol > 0) {
                    createSound("musicm", true, 1);
                }

                if (Util.ok || Ping_true) {
                    Util.Mleft = false;
                    Util.ok = false;
                    Util.key_num[5] = false;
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

                    // Up moves every entry one row down (8 wraps to 0) and MenuId back by one,
                    // resetting the highlight slide; down does the opposite.
                    if (isKeyPressed(Util.KEYUP)) {
                        for (int i = 0; i < 9; i++) {
                            drawMenu_text_id[i]++;
                            if (drawMenu_text_id[i] > 8) {
                                drawMenu_text_id[i] = 0;
                            }

                        }
                        caidanchoose[0] = -40;
                        caidanchoose[1] = 360;
                        caidanchoose[3] = caidanchoose[2] = 40;
                        MenuId--;
                        if (MenuId < 0) {
                            MenuId = 8;
                        }

                    } else if (isKeyPressed(Util.KEYDOWN)) {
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
                // The about screen toggles rowCount between 0 and 1 on left or right.
                if (isKeyPressed(Util.KEYLEFT | Util.KEYRIGHT)) {
                    rowCount = ++rowCount % 2;
                }
                break;
            case 6:
                if ((Util.Mright) || (Util.Mleft) || (Util.key_num[5])) {
                    Util.Mleft = false;
                    Util.Mright = false;
                    Util.key_num[5] = false;
                    Util.ok = false;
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
                // Down walks only the visible rows. Without rrdz, 0 goes to 1, which is remapped
                // to 3, then 4, then wraps to 0 (length 5), or continues into rows 5..7 when
                // handicap is 2 (length 8). With rrdz, row 1 is remapped to 4 and row 3 is
                // skipped.
                if (Util.down) {
                    Util.down = false;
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
                    // From row 3, up lands on row 2 and is sent on to 0. So with handicap below 2
                    // and no rrdz, up cycles 0, 4, 3.
                    Util.up = false;
                    // Up uses the same row count and wraps with (classflag - 1 + length) % length,
                    // so row 0 goes to the last row instead of -1. Rows that Down skips lead on up to
                    // row 0.
                    int length = handicap != 2 ? 5 : 8;
                    classflag = (classflag - 1 + length) % length;
                    if (rrdz && classflag == 3) {
                        classflag--;
                    }
                    if (!rrdz) {
                        if (classflag == 1) {
                            classflag = 0;
                        } else if (classflag == 2) {
                            classflag = 0;
                        }
                    } else if (classflag == 2) {
                        classflag = 0;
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

                    // Left decrements with wrap: for row 3 (three values), 0 becomes (4 - 1 - 1) %
                    // 3 = 2. Rows 1 and 2 are then remapped before the switch, as down does.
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
                            if (handicap == 2) {
                                classflag++;
                            }
                            if (classflag == 1) {
                                classflag = 3;
                            } else if (classflag == 2) {
                                classflag = 4;
                            }
                            // Any handicap other than 2 resets the three extra rows to 0.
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

                    // Right increments with wrap: row 3 at value 2 becomes 3 % 3 = 0.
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
                    if (handicap == 1) {
                        jiuzi = true;
                    } else {
                        jiuzi = false;
                    }
                    // backWork 0 is set by state 12 before it opens this screen. In that case the
                    // options are stored and a fresh game against xuanrenflag starts. Any other
                    // backWork rebuilds the game with xuanrenflag -1. Both enter state 99.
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
                        changeState((byte) 99);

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
                // State 10 toggles between its two entries. Entry 1 starts a free game at once,
                // and entry 0 plays the intro (14).
                if (isKeyPressed(Util.KEYUP | Util.KEYDOWN)) {
                    newGameChoice = ++newGameChoice % 2;
                } else if (isKeyPressed(Util.KSOFTLEFT | Util.KEYFIRE)) {
                    if (newGameChoice == 1) {
                        audio.stop();
                        jqStare = false;
                        changeState((byte) 99);
                        chess = new SonCh(this, -1, true, null);
                    } else {
                        changeState((byte) 14);
                    }
                } else if (isKeyPressed(Util.KSOFTRIGHT)) {
                    changeState((byte) 3);
                    isTitle = true;
                    choose = 0;
                }
                break;
            case 12:
                // On the opponent card, key 1 opens settings with level and handicap reset for a
                // new game. Key 3 starts this opponent's endgame: optManIndex 1 and xuanrenflag 4
                // give record index 13.
                if (isKeyPressed(Util.KNUM1)) {
                    backWork = 0;
                    classflag = 0;
                    minclassflag[0] = flipped ? 1 : 0;
                    minclassflag[1] = audio.isSoundOn ? 0 : 1;
                    minclassflag[2] = isopenDH ? 0 : 1;
                    minclassflag[3] = level = 0;
                    minclassflag[4] = handicap = 0;
                    changeState((byte) 8);
                } else if (isKeyPressed(Util.KNUM3)) {
                    rms_isnew = false;
                    rms_canjuIndex = xuanrenflag + optManIndex * 9;
                    chess = new SonCh(this, rms_canjuIndex, false, null);
                    chess.level = 0;
                    if (audio.isSoundOn) {
                        audio.stop();
                    }
                    jqStare = false;
                    changeState((byte) 99);
                } else if (isKeyPressed(Util.KSOFTRIGHT)) {
                    changeState((byte) 13);
                } else if (isKeyPressed(Util.KEYDOWN)) {
                    roleinfo.next();
                } else if (isKeyPressed(Util.KEYUP)) {
                    roleinfo.prev();
                }
                break;
            case 13:
                handleKeys();
                break;
            case 14:
                updateIntroSkip();
                break;
            case 15:
                updateRoleSelectInput();
                break;
            case 16:
                setMusic();
                break;
            case 17:
                if (isKeyPressed(Util.KEYANY)) {
                    introTick1 = 0;
                    introTick2 = 0;
                    introTick3 = 0;
                    changeState((byte) 1);
                }
                break;
            case 19:
                updateRecordSelect();
                break;

            case 21:
                pointer_use_down = true;
                // Up and down move the highlight within the 12 rows and scroll the list at either
                // end. drawCanju_choose follows the absolute number, 1..100.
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
                    if (drawCanju_choose_index + drawCanju_choose_Maxin < Canju_num) {
                        CurrentCanju_num = drawCanju_choose_index + drawCanju_choose_Maxin;
                        isJXYX = 100;
                        isCanJuMoShi = true;
                        // Numbers 1..13 map to ids 0..12, and larger numbers wrap by 14: number 20
                        // gives 6.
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
                // Down or up picks a button. Confirm either starts the typewriter intro (88) for a
                // new game, or reads the save and opens the slot (19).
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
                // Left and right pick a side while the confirm box is closed, or an answer while
                // it is open. Confirm opens the box; then the upper answer starts the side's first
                // chapter (26) and the lower one closes the box.
                if (Util.right) {
                    Util.right = false;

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
                // Runs on every frame of the chapter title: it restarts the story track and
                // reloads the face images.
                createSound("musicjq1", true, 1);
                loadImg();
                break;
            case 27:
            case 79:

                // A confirm press reaches renderDalog through inpoint_telltrue. Without one, a set
                // GameOver moves to the completion screen.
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
                // People_id wraps over 0..5. The opponent portrait is random in 0..4 (abs of
                // nextInt % 5). When it equals the player's, the player's is changed to 0, or to 1
                // when it was 0.
                if (Util.left || Util.key_num[4]) {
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
                touxiang02 = Math.abs(random.nextInt() % 5);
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
                    // game_huiqu picks the item: 0 for hint, 1 for clear-piece (with the count
                    // loaded into Chesscase.delNum first), 2 for undo.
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
            case 80:
                // The exit confirmation stops music and clears isAppRun, which ends the run loop
                // and so the app.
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
                // In play, with no pause, item menu or shop open, the game receives the keys. With
                // the pause menu open, up and down move the entry and confirm runs it; story mode
                // puts save at entry 1, so later entries shift by one. With the item menu open,
                // the keys choose and use an item.
                if (!SonCh.is_pause && !chess.Visible && !isShop) {
                    chess.keyProcess();
                } else if (SonCh.is_pause && !chess.Visible && !isShop) {
                    if (Util.down) {
                        Util.down = false;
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
                // Returning to the main menu first saves the story game when writeFact is set,
                // then restarts the menu track and leaves through chess.pause(5).
                if ((Util.Mleft) || (Util.key_num[5])) {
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
                // The left key opens SMS_QY.SmsUrl through platformRequest before quitting; the
                // right key quits straight away.
                if ((Util.Mleft) || (Util.key_num[5])) {
                    Util.key_num[5] = false;
                    Util.Mleft = false;
                    Util.ok = false;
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
        // The order matches init's read: flip, handicap, level, sound-off.
        ManagerRMS.setoption(new int[]{flipped ? 1 : 0, handicap, level, !audio.isSoundOn ? 1 : 0});
    }

    public boolean setpoint(int nowx, int nowy, int x, int y, int x1, int y1) {
        // Inclusive on every side: the rectangle runs from (x, y) to (x1, y1).
        if (nowx >= x && nowy >= y && nowx <= x1 && nowy <= y1) {
            return true;
        }

        return false;
    }

    public static boolean setPointer(int px, int py, int x, int y, int w, int h) {
        // Exclusive on every side: setPointer(px, py, 6, 5, 46, 46) accepts x 7..51 and y 6..50.
        if (px > x && px < x + w && py > y && py < y + h) {
            return true;
        }

        return false;
    }

    /* -------------------------------------------------------------
     * 触屏
     * ---------------------------------------------------------- */
    @Override
    public void pointerPressed(int x, int y) {

        // The activation prompt takes every tap. Its button at (111, 432, 91x40) turns to the
        // second page, and on that page it requests the activation purchase once, stopping music
        // first.
        if (is_jhts) { //激活提示时

            // 点购买
            if (setPointer(x, y, 111, 432, 91, 40)) {
                if (injh == 0) {
                    injh = 1;
                } else if (!is_jf) {
                    is_jf = true;
                    BriviroActivity.in = true;
                    state_pay_id = 0;
                    stopPlaying(); //关闭音乐播放
                    App.instance.buy(str0, str_GamePay0);
                }
            }
        } else {
            // Any other tap clears TimFact, restarting the story's tap-hint wait, and resets the
            // game's vibration counter.
            TimFact = false;
            SonCh.vibration = 0;

            // While the SMS dialog shows, only its two soft buttons at y 360..390 react.
            if (SMSVisible) {
                if (x >= 40 && x <= 90 && y >= 360 && y <= 390) {
                    SMS_QY.is_soft_left = true;
                } else if (x >= 230 && x <= 280 && y >= 360 && y <= 390) {
                    SMS_QY.is_soft_right = true;
                }
            } else if (ZT_KAKA) { //是否暂停
                if (x >= 270 && x <= 320 && y >= 440 && y <= 480) { // 点右键
                    if (musicyy != null && vol > 0) {
                        musicyy.resumeMusic(); //恢复音乐播放
                    }
                    ZT_KAKA = false;
                }
            } else if (isShop && !SMSVisible) {
                if (x >= 270 && x <= 320 && y >= 440 && y <= 480) {
                    isShop = false;
                } else if (x >= 50 && x <= 270 && y >= 165 && y <= 225) { // 购买提示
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

                // Outside the listed states, taps in the bottom corners act as the soft keys and
                // end the handling here. States 5 and 6 take only the right corner.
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
                    case -5:
                        SMS_QY.is_soft_left = Util.Mleft;
                        SMS_QY.is_soft_right = Util.Mright;
                        Util.Mleft = false;
                        Util.Mright = false;
                        break;

                    case 0:
                        // The intro can be skipped only after cg.timeline reaches 45. "havesee" is
                        // saved and the CG resources are released before leaving.
                        if (setpoint(x, y, 0, 0, 320, 480) && cg.timeline >= 45) {
                            save("havesee");
                            appState = 3;
                            choose = 0;
                            CGVisible = false;
                            cg.relaseCG(); //释放cg资源
                        }
                        break;

                    case 3:
                        System.out.println("choose =" + choose);
                        // Title: four 46 px icons along the top (about, help, sound toggle, more
                        // games) and four 91x40 buttons below. Except for the last, each lower
                        // button first checks activation: if SMS_KAKA_Opne is inactive while
                        // SMS_KAKA_SiWan is active, the activation prompt opens instead.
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
                        // Endgame mode opens the list only when its purchase is active; otherwise
                        // it asks the host activity for that purchase.
                        if (setPointer(x, y, 189, 378, 91, 40)) { //残局
                            if (!SMS_KAKA_Opne.isActive && SMS_KAKA_SiWan.isActive) {
                                injh = 0;
                                is_jrjhts = true;
                                is_jhts = true;
                            } else {
                                choose = 2;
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
                                // Quick game: random portraits 0..4 kept apart, then every setting
                                // reset to its default. The previous values go into backwordT so
                                // that leaving settings can restore them.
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
                                backwordT[0] = flipped ? 1 : 0;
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
                        // The four arrows of the settings pad become direction flags that
                        // keyProcess handles on the next frame.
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
                        // When a game is saved, the slot's left corner starts loading directly
                        // (state -17).
                        if (y >= 440 && y <= 480 && x >= 0 && x <= 50) { //点左键
                            if (inGame) {
                                appState = -17;
                            }
                        } else if (y >= 440 && y <= 480 && x >= 270 && x <= 320) { //点右键
                            Util.Mright = true;
                        }
                        break;

                    case 20:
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
                        // The first tap on a button selects it and a second tap on the selected
                        // button acts, mirroring the keys.
                        if (setpoint(x, y, 102, 155, 217, 190)) {
                            Util.relKey();
                            Util.key_num[5] = false;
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
                        // The side artwork and the confirm answers also use select-then-act.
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
                        // The arrows step People_id with wrap over 0..5, then the portraits are
                        // picked as in keyProcess state 29.
                        if (setpoint(x, y, 0, 140, 50, 210)) {
                            if (People_id <= 0) {
                                People_id = 5;
                            } else {
                                People_id--;
                            }
                        } else if (setpoint(x, y, 270, 140, 320, 210)) {
                            if (People_id >= 5) {
                                People_id = 0;
                            } else {
                                People_id++;
                            }
                        }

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
                        // State 77 resumes from its top-right corner and state 78 from its
                        // bottom-right. Both restore the state, the music flag and vol from
                        // hideNotify1's copies, and restart the track when music was on with vol
                        // above 0.
                        if (x >= 270 && x <= 320 && y >= 0 && y <= 40) {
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
                        // Item buttons along y 430..465: hint at x 75..110, undo at 130..165,
                        // clear-piece at 185..220. Each works only outside the item menu, pause
                        // and phase 3. With a count above 0 the item is used; otherwise the shop
                        // opens once activation is done.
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
                        // Phase 3 accepts only the left soft key.
                        if (Chesscase.phase == 3) {
                            if (y >= 440 && y <= 480 && x >= 0 && x <= 50) {
                                pointer_in = true;
                                Util.Mleft = true;
                            }
                            break;
                        }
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
                                Chesscase.issubMenu1 = !Chesscase.issubMenu1;
                                break;
                            }
                            // Item menu entries start at y 310, 355 and 400, are 35 px tall from x
                            // 235, and use select-then-act.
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
                            // Each in-game dialog (save, removal hint, undo hint, pause) maps the
                            // corners to the soft keys and sends other taps to its own handling.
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
                                pausegame(x, y + 20);
                                break;
                            }
                            if (y >= 440 && y <= 480 && x >= 0 && x <= 50) { //点左键
                                if (!chess.delQiZi) {
                                    Util.Mleft = true;
                                }
                                break;
                            }
                            if (setpoint(x, y, 270, 0, 320, 26)) {
                                break;
                            }
                            if (y >= 440 && y <= 480 && x >= 270 && x <= 320) {
                                if (chess.delQiZi) {
                                    chess.delQiZi = false; //右键取消设定
                                    break;
                                }
                                Util.Mright = true;
                                break;
                            }
                        }
                        // A board tap sets pointer_in unless the game is paused. The column is (x
                        // - qiziWidth/2) / qiziWidth, so with 32 px squares x 100 gives column 2.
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

  protected void pointerDragged(int x, int y)
  {
  }

  protected void pointerReleased(int x, int y)
  { 
	// Releasing clears every flag that taps set, so a tapped soft key lasts from press to release.
	// In state 79 the release, not the press, advances the dialogue.
	if(is_jhts)return;
    pointer_in = false;
    Util.Mleft = false;
    Util.Mright = false;
    Util.left = false;
    Util.right = false;
    SMS_QY.is_soft_left = false;
    SMS_QY.is_soft_right = false;
    Util.key_num[5] = false;
    if (appState != 3)
    {
      if (appState == 21)
        pointer_use_index = 0;
      else if ((appState == 79) && (!ZT_KAKA)) {
        inpoint_telltrue = true;
      }
    }
  }

  public void keyPressed(int k)
  {
    // In play with no overlay, key -7 acts as the left soft key. On the title without the pause
    // overlay, -7 opens the exit dialog. Otherwise keys go to Util's flags and the frame mask;
    // while the SMS dialog shows, -7, -6, -1 and -2 become its right, left, up and down.
    if ((k == -7) && (appState == 99) && (Chesscase.phase != 3) && (!Chesscase.isShowTip) && (!Chesscase.issubMenu1) && (!this.chess.isRMS) && (!this.chess.jianzitishi) && (!this.chess.isShowHuiqi) && (!SonCh.is_pause)) {
      Util.Mleft = true;
    } else {
      if ((!ZT_KAKA) && (appState == 3) && (k == -7)) {
        BriviroActivity.in = true;
        stopPlaying();
        BriviroActivity.instance.showExit();
      }
   
      if (!this.SMSVisible) {
        this.cg.tempKey = true;
        press = true;
        Util.matchKey(k);
        this.tempKey |= Util.GetKeyMask(k);
      } else {
        switch (k) {
        case -7:
          SMS_QY.is_soft_right = true;
          break;
        case -6:
          SMS_QY.is_soft_left = true;
          break;
        case -1:
          SMS_QY.is_up = true;
          break;
        case -2:
          SMS_QY.is_down = true;
        }
      }
    }
  }

  public void keyReleased(int k)
  {
    // Clears the held-key flags on the CG, the global press flag and Util's key state.
    this.cg.tempKey = false;
    this.cg.is_softLeft = false;
    this.cg.is_softRight = false;
    press = false;
    Util.relKey(k);
    Util.GetKeyMask(k);
  }

  public void pausegame(int x, int y)
  {
    // Tap handler for the pause menu: rows 28 px tall from y 205, after the caller has added 20 to
    // y, so a tap at y 220 hits the second row. Story games (writeFact) put save second. Otherwise
    // the rows are resume, chess.pause(4), sound, help and back to the menu. A tap selects a row,
    // and a tap on the selected row acts.
    if (!writeFact) {
      if ((x >= 105) && (x <= 250) && (y >= 205) && (y <= 233)) {
        if (is_pause_ID != 0)
          is_pause_ID = 0;
        else {
          this.chess.pause(0);
        }
      }
      else if ((x >= 105) && (x <= 250) && (y >= 233) && (y <= 261)) {
        if (is_pause_ID != 1)
          is_pause_ID = 1;
        else {
          this.chess.pause(4);

          is_pause_ID = 0;
        }
      }
      else if ((x >= 105) && (x <= 250) && (y >= 261) && (y <= 289)) {
        if (is_pause_ID != 2)
          is_pause_ID = 2;
        else {
          this.setMusic = true;
          changeState((byte)16);
        }
      }
      else if ((x >= 105) && (x <= 250) && (y >= 289) && (y <= 317)) {
        if (is_pause_ID != 3) {
          is_pause_ID = 3;
        }
        else {
          this.textLayout.setColor(16777215);
          this.textLayout.setFont(Util.FONTSMALL);
          this.GameHelp = true;
          changeState((byte)6);
        }
      }
      else if ((x >= 105) && (x <= 250) && (y >= 317) && (y <= 355)) {
        if (is_pause_ID != 4) {
          is_pause_ID = 4;
        }
        else
        {
          createSound("musicm", true, 1);
          changeState((byte) 100);
          sureback = true;
        }

      }

    }
    else if ((x >= 105) && (x <= 250) && (y >= 205) && (y <= 233)) {
      if (is_pause_ID != 0) {
        is_pause_ID = 0;
      }
      else {
        this.chess.pause(0);
      }
    }
    else if ((x >= 105) && (x <= 250) && (y >= 233) && (y <= 261)) {
      if (is_pause_ID != 1) {
        is_pause_ID = 1;
      }
      else
      {
        CanvasApp.inGame = true;
        ManagerRMS.writeXQ();

        this.chess.pause(1);
        is_pause_ID = 0;
      }
    }
    else if ((x >= 105) && (x <= 250) && (y >= 261) && (y <= 289)) {
      if (is_pause_ID != 2) {
        is_pause_ID = 2;
      }
      else {
        this.chess.pause(4);
        is_pause_ID = 0;
      }
    }
    else if ((x >= 105) && (x <= 250) && (y >= 289) && (y <= 317)) {
      if (is_pause_ID != 3) {
        is_pause_ID = 3;
      }
      else {
        this.setMusic = true;
        changeState((byte)16);
      }
    }
    else if ((x >= 105) && (x <= 250) && (y >= 317) && (y <= 355)) {
      if (is_pause_ID != 4) {
        is_pause_ID = 4;
      }
      else {
        this.textLayout.setColor(16777215);
        this.textLayout.setFont(Util.FONTSMALL);
        this.GameHelp = true;
        changeState((byte)6);
      }
    }
    else if ((x >= 105) && (x <= 250) && (y >= 355) && (y <= 383)) {
      if (is_pause_ID != 5) {
        is_pause_ID = 5;
      } else {
      	createSound("musicm", true, 1);
          changeState((byte) 100);
          sureback = true;
      }
    }
  }

  public void savegame(int x, int y) {
    // Save dialog taps: two 50 px rows pick pauseflag 0 or 1. The corners at y 580..640 add the
    // soft-key bits to tempKey for the next frame.
    if ((x >= 25) && (x <= 225) && (y >= 68) && (y <= 118)) {
      if (this.chess.pauseflag != 0) {
        this.chess.pauseflag = 0;
      }
    }
    else if ((x >= 25) && (x <= 225) && (y >= 118) && (y <= 168)) {
      if (this.chess.pauseflag != 1) {
        this.chess.pauseflag = 1;
      }
    }
    else if ((x <= 70) && (x >= 0) && (y >= 580) && (y <= 640))
    {
      this.tempKey |= Util.GetKeyMask(-6);
    } else if ((x <= 360) && (x >= 300) && (y >= 580) && (y <= 640))
    {
      this.tempKey |= Util.GetKeyMask(-7);
    }
  }
  
  public void pointIn_option(int n, int type) {
    // Type 0 steps row n down and type 1 steps it up, both wrapping over the row's values, then
    // applies the value as the keys do. Handicap 2 also advances classflag.
    if (type == 0) {
      this.minclassflag[n] = (( setDificult[n].length + --this.minclassflag[n] - 1) % (setDificult[n].length - 1));
    }
    else if (type == 1) {
      this.minclassflag[n] = (++this.minclassflag[n] % (setDificult[n].length - 1));
    }

    switch (n) {
    case 0:
      flipped = this.minclassflag[0] != 0;break;
    case 1:
      if (this.minclassflag[1] == 0) {
        this.audio.isSoundOn = true;
      }
      else {
        this.audio.isSoundOn = false;
        this.audio.stop();
      }break;
    case 2:
      this.isopenDH = (this.minclassflag[2] == 0);break;
    case 3:
      this.level = this.minclassflag[3];break;
    case 4:
      this.handicap = this.minclassflag[4];
      if (this.handicap == 2) {
        this.classflag += 1;
      }
      if (this.handicap == 2) {
        break;
      }
      this.minclassflag[5] = (this.zhu = 0);
      this.minclassflag[6] = (this.ma = 0);
      this.minclassflag[7] = (this.pao = 0);break;
    case 5:
      this.zhu = this.minclassflag[5];break;
    case 6:
      this.ma = this.minclassflag[6];break;
    case 7:
      this.pao = this.minclassflag[7];
    }
  }

  public void pointIn_Option(int x, int y) {
    // Touch table for the settings arrows: left arrows at x 176..200, right arrows at 281..315,
    // one band per row. The extra handicap rows react only when handicap is 2. Difficulty, board
    // background and piece style are changed directly and clamped.
    if ((x >= 176) && (x <= 200) && (y >= 118) && (y <= 150)) {
      this.Menu_nandu -= 1;
      if (this.Menu_nandu < 0) {
        this.Menu_nandu = 0;
      }
    }
    else if ((x >= 281) && (x <= 315) && (y >= 118) && (y <= 150)) {
      this.Menu_nandu += 1;// 难度 +++
      if (this.Menu_nandu > 3) {
        this.Menu_nandu = 3;
      }
    }
    else if ((x >= 176) && (x <= 200) && (y >= 150) && (y <= 182)) {
      pointIn_option(4, 0);
    }
    else if ((x >= 281) && (x <= 315) && (y >= 150) && (y <= 182)) {
      pointIn_option(4, 1);
    }
    else if ((x >= 176) && (x <= 200) && (y >= 190) && (y <= 222)) {
      if (this.handicap == 2) pointIn_option(5, 0);
    } else if ((x >= 281) && (x <= 315) && (y >= 190) && (y <= 222)) {
      if (this.handicap == 2) pointIn_option(5, 1);
    } else if ((x >= 176) && (x <= 200) && (y >= 227) && (y <= 259)) {
      if (this.handicap == 2) pointIn_option(6, 0);
    } else if ((x >= 281) && (x <= 315) && (y >= 227) && (y <= 259)) {
      if (this.handicap == 2) pointIn_option(6, 1);
    } else if ((x >= 176) && (x <= 200) && (y >= 269) && (y <= 301)) {
      if (this.handicap == 2) pointIn_option(7, 0);
    } else if ((x >= 281) && (x <= 315) && (y >= 269) && (y <= 301)) {
      if (this.handicap == 2) pointIn_option(7, 1);
    } else if ((x >= 176) && (x <= 200) && (y >= 320) && (y <= 352)) {
      pointIn_option(0, 0);
    } else if ((x >= 281) && (x <= 315) && (y >= 320) && (y <= 352)) {
      pointIn_option(0, 1);
    } else if ((x >= 176) && (x <= 200) && (y >= 372) && (y <= 404)) {
      mapbgIndex -= 1;
      if (mapbgIndex < 1) {
        mapbgIndex = 1;
      }
    } else if ((x >= 281) && (x <= 315) && (y >= 372) && (y <= 404)) {
      mapbgIndex += 1;
      if (mapbgIndex > 3) {
        mapbgIndex = 3;
      }
    } else if ((x >= 176) && (x <= 200) && (y >= 421) && (y <= 453)) {
      qizi = 0;
    }
    else if ((x >= 281) && (x <= 315) && (y >= 421) && (y <= 453))
      qizi = 1;
  }
  
  public void pointIn_Menu(int x, int y) {
    // Compares the current point with the press point. A movement of 100 px or more down steps the
    // menu back, and 100 or more up steps it forward. Without movement, a tap in the centre band
    // confirms, and taps above or below it step the menu.
    if ((this.pointerPress_y != 0) && (this.pointerPress_x != 0)) {
      if (y - 100 >= this.pointerPress_y) {
        this.caidanchoose[0] = -40;
        this.caidanchoose[1] = 360;
        this.caidanchoose[3] = (this.caidanchoose[2] = 40);
        this.MenuId -= 1;
        if (this.MenuId < 0) {
          this.MenuId = 8;
        }

        for (int i = 0; i < 9; i++) {
          this.drawMenu_text_id[i] += 1;
          if (this.drawMenu_text_id[i] > 8)
            this.drawMenu_text_id[i] = 0;
        }
      }
      else if (y + 100 <= this.pointerPress_y) {
        this.MenuId += 1;
        if (this.MenuId > 8) {
          this.MenuId = 0;
        }
        for (int i = 0; i < 9; i++) {
          this.drawMenu_text_id[i] -= 1;
          if (this.drawMenu_text_id[i] < 0) {
            this.drawMenu_text_id[i] = 8;
          }
        }

        this.caidanchoose[0] = -40;
        this.caidanchoose[1] = 360;
        this.caidanchoose[3] = (this.caidanchoose[2] = 40);
      }

      if ((y == this.pointerPress_y) && (x == this.pointerPress_x) && (x >= 70) && (x <= 270) && (y >= 290) && (y <= 340))
      {
        this.Ping_true = true;
        TextUtil.newPreamble();
      } else if ((y == this.pointerPress_y) && (x == this.pointerPress_x) && (x >= 57) && (x <= 231) && (y >= 224) && (y <= 270))
      {
        this.MenuId -= 1;
        if (this.MenuId < 0) {
          this.MenuId = 8;
        }
        this.caidanchoose[0] = -40;
        this.caidanchoose[1] = 360;
        this.caidanchoose[3] = (this.caidanchoose[2] = 40);
        for (int i = 0; i < 9; i++) {
          this.drawMenu_text_id[i] += 1;
          if (this.drawMenu_text_id[i] > 8)
            this.drawMenu_text_id[i] = 0;
        }
      }
      else if ((y == this.pointerPress_y) && (x == this.pointerPress_x) && (x >= 57) && (x <= 231) && (y >= 353) && (y <= 387))
      {
        this.caidanchoose[0] = -40;
        this.caidanchoose[1] = 360;
        this.caidanchoose[3] = (this.caidanchoose[2] = 40);
        this.MenuId += 1;
        if (this.MenuId > 8) {
          this.MenuId = 0;
        }
        for (int i = 0; i < 9; i++) {
          this.drawMenu_text_id[i] -= 1;
          if (this.drawMenu_text_id[i] < 0)
            this.drawMenu_text_id[i] = 8;
        }
      }
    }
  }

  protected void updateKey()
  {
    // Makes the keys gathered since the last frame visible to isKeyPressed for exactly one frame.
    this.s_iKeyPress = this.tempKey;
    this.tempKey = 0;
  }

  public boolean isKeyPressed(int key)
  {
    // True when any bit of key is in the mask, so KEYLEFT | KEYRIGHT matches either key.
    return (this.s_iKeyPress & key) != 0;
  }

  private static Image loadImage(String name) {
    return Util.loadImage(name);
  }

  public static void updateData(RecordStore rs, byte[] arr)
  {
    // Overwrites record 1; a store without that record throws, and the exception is printed.
    try {
      rs.setRecord(1, arr, 0, arr.length);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void drawBg(Graphics g)
  {
    // Fills only the top-left 240x320 area.
    g.setColor(208, 159, 110);
    g.fillRect(0, 0, 240, 320);
  }

  public void drawDongBg(Graphics g) {
    g.setColor(208, 159, 110);
    g.fillRect(0, 0, 240, 320);
  }

  public static final void showNum(Graphics g, Image pic, int num, int x, int y, int w, int h, int dl)
  {
    // Draws num from a digit strip with 0..9 left to right, w px each; values outside 0..99999999
    // draw as 0. dl 1 right-aligns so the number ends at x, dl 2 centres it, and other values
    // align left. For 57 with w 9 and dl 1 at x 100, the digits start at 82: 5 at 82 and 7 at 91.
    if ((num > 99999999) || (num < 0)) {
      num = 0;
    }

    int[] n = new int[8];

    n[7] = (num / 10000000 % 10);
    n[6] = (num / 1000000 % 10);
    n[5] = (num / 100000 % 10);
    n[4] = (num / 10000 % 10);
    n[3] = (num / 1000 % 10);
    n[2] = (num / 100 % 10);
    n[1] = (num / 10 % 10);
    n[0] = (num % 10);

    // count of significant digits, at least one
    int n1 = 8;
    while (n1 > 1) {
      if (n[(n1 - 1)] <= 0)
        n1--;
      else {
        break;
      }
    }
    if (dl == 1)
      x -= n1 * w;
    else if (dl == 2) {
      x -= n1 * w / dl;
    }
    int x1 = x;
    for (int i = 0; i < n1; i++) {
      g.setClip(i * w + x, y, w, h);
      // Shifting the strip left by digit*w places that digit's cell under clip slot i.
      g.drawImage(pic, (i - n[(n1 - 1 - i)]) * w + x1, y, Graphics.TOP | Graphics.LEFT);
    }
    g.setClip(0, 0, 360, 640);
  }

  public void jinrucanju(int id)
  {
    // Starts endgame id for the current role. It uses record index optManIndex*9 + id, builds a
    // new SonCh in endgame mode at level 0, slides the card out, stops audio and enters the game
    // state.
    this.roleinfo.intCurrent();
    canju_index = id;
    this.movex = -240;
    this.inkFrame = 0;
    rms_isnew = false;
    CanvasApp.rms_canjuIndex = CanvasApp.optManIndex * 9 + id;
    this.chess = new SonCh(this, id, false, null);
    this.chess.level = 0;
    if (this.audio.isSoundOn) {
      this.audio.stop();
    }

    jqStare = false;
    changeState((byte)99);
   
  }

  public void createSound(String filename, boolean loop, int repeat) {
    // Plays only while Sound_on is 0, the sound-on value.
    if (this.Sound_on == 0) playSound(filename, loop, repeat); 
  }

  public void playSound(String filename, boolean loop, int repeat) {
    // Releases the current player, builds one for the named raw resource (musicm, musicp, musicjq1
    // or musicjq2) and starts it. The arguments are remembered for later restarts.
    bjmusic.releaseMusic();
   if (filename.equals("musicm")) {
   	   bjmusic = new MyMusic(CanvasApp.contex, com.cylazo.zgxqqd.R.raw.musicm);
    } else if (filename.equals("musicp")){
       bjmusic = new MyMusic(CanvasApp.contex, com.cylazo.zgxqqd.R.raw.musicp);
    } else if (filename.equals("musicjq1")){
    	  bjmusic = new MyMusic(CanvasApp.contex, com.cylazo.zgxqqd.R.raw.musicjq1);
       } else if (filename.equals("musicjq2")){
    	   bjmusic = new MyMusic(CanvasApp.contex, com.cylazo.zgxqqd.R.raw.musicjq2);
    }
     bjmusic.playMusic();
    try {
      is_loop = loop;
      is_For = repeat;
      is_vol = this.vol;
      music = true;
      is_play = filename;
      bi = filename;
    } catch (Exception e) {
      de_testPlay = true;
      e.printStackTrace();
    }
  }

  public static void stopPlaying()
  {
    try
    {
      // Releases the player and clears the remembered volume, flag and name. is_play is kept, so
      // showNotify can still restart the same track; exceptions here are ignored.
      is_vol = 0;
      music = false;
      bi = "";
      bjmusic.releaseMusic();
      System.gc();
    }
    catch (Exception e)
    {
    }
  }
}
