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

/**
 * Most game state lives in static fields. That state is shared by every instance and lasts as long
 * as the class stays loaded. The static block at the end sets its starting values.
 */
public class CanvasApp extends Canvas
        implements Runnable {
    public static int Blue_index;
    public static boolean Blue_kehuduan;
    /**
     * 棋局的编号
     */
    static int Canju_num;
    static int CurrentCanju_num;
    public static int DalogCount;
    public static int Daloging;
    public static boolean MMlogo;
    public static boolean QYlogo;
    /**
     * SCREEN_W/SCREEN_H and Screen_W/Screen_H hold the same 320×480 portrait size. A change to one
     * pair must be copied to the other.
     */
    public static final int SCREEN_H = 480;
    public static final int SCREEN_W = 320;
    public static final int Screen_H = 480;
    public static final int Screen_W = 320;
    public static RecordStore Tip;
    public static boolean ZT_KAKA;
    public static ManagerRMS managerRms;
    public static App _mid;
    protected static byte appState;
    /*声音管理对象*/
    static MyMusic bjmusic;
    public static Image breakimg0;
    public static boolean canju;
    public static int canju_bushu;
    public static int canju_index;
    public static boolean canju_yes;
    public static int choiseQC;
    public static RecordStore clean;
    public static int cleanNum;
    static Context contex;
    static VolumeControl control;
    static boolean de_testPlay;
    public static int drawCanju_choose_Maxin;
    public static int drawCanju_choose_index;
    public static boolean flipped;
    public static Graphics g2;
    public static int game_huiqu;
    public static int getNum;
    public static RecordStore havetry;
    public static RecordStore huiqi;
    static CanvasApp inCanvas;
    public static boolean initFact;
    public static boolean inpoint_telltrue;
    public static boolean isNotOpen;
    public static boolean isShop;
    public static int is_For;
    public static Image is_ZT;
    public static Image is_ZTBJ;
    public static Image is_imgMMlogo;
    public static Image is_imgQYlogo;
    public static boolean is_jf;
    public static boolean is_jhts;
    public static boolean is_jrjhts;
    public static boolean is_loop;
    public static boolean is_music;
    /*声音开关变量*/
    static boolean is_musicyy;
    public static Image[] is_p;
    public static String is_play;
    public static int is_vol;
    public static int loading;
    public static boolean music;
    static Music musicyy;
    public static int old_mvLast;
    public static byte optManIndex;
    public static boolean pointer_in;
    public static boolean pointer_use_down;
    public static boolean pointer_use_up;
    public static int rms_canjuIndex;
    public static boolean rms_isnew;
    public static boolean rms_moshi;
    public static boolean rrdz;
    public static RecordStore rs1;
    public static RecordStore rs2;
    public static RecordStore rs3;
    public static RecordStore rs4;
    public static RecordStore rs5;
    public static boolean s_bMoive;
    public static int shili_choose;
    public static Image spring;
    public static int state_pay_id;
    public static int tempMusicVol;
    static int tick;
    public static long timer;
    public static int tipNum;
    public static int zhangjie_index;
    public static boolean writeFact = false;
    public static int touxiang01 = 3;
    public static int touxiang02 = 4;
    static int tickX = 0;
    static int tickY = 0;
    static boolean gsbj = false;
    static boolean jqStare = false;
    static boolean jqStareSYS = false;
    static boolean jqSure = false;
    static boolean isSave = false;
    static int jqNumSure = 1;
    static int isJXYX = 100;
    public static int[] touxiang;
    public static int[] drawCanju_jiesuo;
    public static int xuanrenflag;
    /**
     * 设置界面各选项的标题及可选值
     */
    private static final String[][] setDificult;
    public static int mapbgIndex;
    public static int qizi;
    public static int is_pause_ID;
    /**
     * 各人物的介绍及其擂台名称
     */
    private static final String[] roleAbout;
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
    static String bi;
    public static int Blue_zhuji;
    public static Image[] boardImg;
    public static Image[] itemImg;
    public static Image[] enemyImg;
    public static Image[] breakimg3;
    public static Random rand;
    public static Font font;
    public static int maxTime;
    private static int alpha;
    public static int A;
    public static int R;
    public static int G;
    public static int B;
    public static int argb;
    public static int oldNormalAlpha;
    static boolean isCanJuMoShi;
    /**
     * 菜单框图片高度的三分之一
     */
    static final int KW;
    public static boolean TimFact;
    public static int TiShi_Num;
    public static int QingZi_Num;
    public static int HuiQi_Num;
    public static boolean Tfact;
    public static boolean CGVisible;
    public static boolean inGame;
    public static boolean getJJ;
    public static boolean press;
    public int BTSERVER_index;
    private boolean GameHelp;
    private boolean GameOver;
    private int MenuId;
    public int Menu_nandu;
    boolean PayFull;
    public int People_id;
    public boolean Ping_true;
    public boolean SMSVisible;
    public SMS_QY SMS_KAKA_CanJu;
    public SMS_QY SMS_KAKA_HuiQi;
    public SMS_QY SMS_KAKA_Opne;
    public SMS_QY SMS_KAKA_QingZi;
    public SMS_QY SMS_KAKA_SiWan;
    public SMS_QY SMS_KAKA_TiShi;
    int Time;
    public int Timer;
    public long TryTime;
    private int subIndex;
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
    private byte moveDir;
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
    public byte backWork;
    int[] backwordT;
    public Image bufimg;
    private boolean buyRole;
    public CG cg;
    int changge;
    public SonCh chess;
    public int classflag;
    public Display display;
    public int drawCanju_choose;
    public int drawCanju_max;
    long endtime;
    public int flashflag;
    private int frame;
    /**
     * 读档专用
     */
    public boolean fromRms;
    public int handicap;
    public int initkaichang_img;
    public boolean inkaichang;
    private InputStream is;
    protected boolean isAppRun;
    public boolean isMoveOver;
    public boolean isMoveQZ;
    public boolean isMoveQZX;
    public boolean isok;
    public boolean isopenDH;
    public boolean jiuzi;
    public int junqingz;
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
    public int kaichang_qizi_index;
    /**
     * 游戏难度
     */
    public int level;
    public int ma;
    public int mapIndex;
    public boolean mapMoveX;
    public boolean mapMoveY;
    public int menuback_index;
    public int menuchoose;
    public int[] minclassflag;
    public MovingObject mo1;
    private int moveY;
    public int movex;
    long msec1;
    Image music0;
    Image music1;
    public int newgame_choose;
    private boolean nextM;
    public int oldRgbAlpha;
    public int pao;
    private boolean pause;
    public int pauseflag;
    public int pointerPress_x;
    public int pointerPress_y;
    public int pointer_use_index;
    Random random;
    public int rgbAlpha;
    StringLayout roleinfo;
    public String s;
    public int s_iKeyPress;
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
    public boolean smsbuy;
    long starttime;
    public boolean sureback;
    private int tempKey;
    public byte tempState;
    public byte tempSubSubstate;
    Thread thread1;
    public long time0;
    public long time1;
    private int vol;
    public int zhangjie_in;
    public int zhu;
    public int[] drawwait_id;
    String say;
    String[] str;
    public String[] gName;
    public int[] ImgPeo;
    public String[] GameDalog;
    public int[] zhangjie_juqing;
    public String[] drawPeople_About0;
    public String[] drawPeople_About;
    public int[] drawPeople_id_index;
    public String[] shili_About;
    public String[] canjuName;
    /**
     * pieceTable, sx and ALPHW are blank finals, so every constructor must assign each of them
     * exactly once.
     */
    private final int[][] pieceTable;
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
    int injh;
    private int oldID;
    private int oldMap;
    int d;
    int n;
    int t;
    int color;
    public final int ALPHW;
    String mes;
    int[] canju_level;
    int splash;
    int nbv;
    public Image jtImg;
    String strAbout;
    String help;
    public int[] drawMenu_id;
    private int choose;
    public boolean isTitle;
    public byte titleMX;
    public byte titleMY;
    public int tx;
    // 人物的头像
    private Image[] peoHead;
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
        // The static block runs once, when the class is initialized. Java runs it after the
        // declaration initializers above, in textual order. It is the only place the blank finals
        // setDificult, roleAbout and KW are assigned, and each must be assigned here exactly once.
        // Slots of heads that are not set keep Java's default of 0, so its 28 entries hold values
        // from 0 to 5.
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
        // Only indices 0 to 13 and 242 start unlocked. Every other slot of the 244 keeps Java's
        // default of 0.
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
        // Column 0 of each row is the title and columns 1 onward are the choices, so choice
        // indices start at 1. Rows 0 to 2 offer two choices and rows 3 and 4 offer three. Rows 5
        // to 7 have an empty title with the choices "0", "1" and "2".
        setDificult = new String[][]{{"\u5148\u624b\u9009\u62e9", "\u6211\u5148\u6765", "\u7535\u8111\u5148\u4e0b"},
                {"\u58f0 \u97f3", "\u5f00", "\u5173"}, {"\u52a8 \u753b", "\u5f00", "\u5173"},
                {"\u624b\u673a\u6c34\u5e73", "\u7b80\u5355", "\u666e\u901a", "\u56f0\u96be"},
                {"\u5148\u624b\u8ba9\u5b50", "\u5426", "\u8ba9\u4e5d\u5b50", "\u662f"}, {"", "0", "1", "2"},
                {"", "0", "1", "2"}, {"", "0", "1", "2"}};
        mapbgIndex = 1;
        qizi = 0;
        is_pause_ID = 0;
        // There are nine entries. Each one is three spaces of indent, then the introduction, then
        // a blank line written as \n\n, then the arena name. New entries should keep that shape.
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
        // These are the content types for a tone sequence, MIDI and WAV, at indices 0, 1 and 2.
        s_strSoundFormat = new String[]{"audio/x-tone-seq", "audio/midi", "audio/x-wav"};
        bi = "";
        Blue_zhuji = 0;
        // The image arrays are only sized here. Every element stays null until an Image is stored
        // in it.
        boardImg = new Image[5];
        itemImg = new Image[5];
        enemyImg = new Image[4];
        breakimg3 = new Image[5];
        rand = new Random();
        // The arguments are the MIDP constants FACE_SYSTEM (0), STYLE_PLAIN (0) and SIZE_SMALL
        // (8).
        font = Font.getFont(0, 0, 8);
        maxTime = 0;
        alpha = 0;
        A = 117;
        R = 24;
        G = 24;
        B = 100;
        argb = A * 16777216 + R * 1048576 + G * 4096 + B * 16;
        oldNormalAlpha = 0;
        isCanJuMoShi = false;
        // This runs while the class is being initialized, so the menu frame image has to load at
        // this point. Any exception thrown here aborts initialization of CanvasApp, and later uses
        // of the class then fail with NoClassDefFoundError. Integer division drops the remainder,
        // so a height of 90 or of 92 both give 30.
        KW = loadImage("menukuang1").getHeight() / 3;
        TimFact = false;
        // Each of these three item counts starts at 3 whenever the class is initialized.
        TiShi_Num = 3;
        QingZi_Num = 3;
        HuiQi_Num = 3;
        Tfact = false;
        CGVisible = false;
        inGame = false;
        getJJ = false;
        press = false;
    }
}
