package com.cylazo.zgxqqd;

import android.content.Context;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class CanvasApp extends Canvas
  implements Runnable
{
  public static boolean ZT_KAKA;
  protected static byte appState;
  static MyMusic bjmusic;
  public static int canju_index;
  static Context contex;
  static boolean de_testPlay;
  public static boolean flipped;
  public static boolean inpoint_telltrue;
  public static int is_For;
  public static boolean is_jhts;
  public static boolean is_loop;
  public static String is_play;
  public static int is_vol;
  public static boolean music;
  public static byte optManIndex;
  public static boolean pointer_in;
  public static int rms_canjuIndex;
  public static boolean rms_isnew;
  public static boolean writeFact = false;
  static boolean jqStare = false;
  private static final String[][] setDificult;
  public static int mapbgIndex;
  public static int qizi;
  public static int is_pause_ID;
  static String bi;
  public static boolean inGame;
  public static boolean press;
  private boolean GameHelp;
  private int MenuId;
  public int Menu_nandu;
  public boolean Ping_true;
  public boolean SMSVisible;
  private StringLayout textLayout;
  private byte gameStage;
  public Audio audio;
  public CG cg;
  public SonCh chess;
  public int classflag;
  public int handicap;
  public boolean isopenDH;
  public int level;
  public int ma;
  public int[] minclassflag;
  public int movex;
  public int pao;
  public int pointerPress_x;
  public int pointerPress_y;
  public int pointer_use_index;
  StringLayout roleinfo;
  public int s_iKeyPress;
  private boolean setMusic;
  public boolean sureback;
  private int tempKey;
  private int vol;
  public int zhu;
  public int[] caidanchoose;
  public int[] drawMenu_text_id;
  public int Sound_on;
  public byte[] cleanqi;

  protected void pointerDragged(int x, int y)
  {
  }

  protected void pointerReleased(int x, int y)
  { 
	// While is_jhts is set, the pointer and soft-key flags below stay as they are.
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
    // In state 99 with no overlay, dialog or pause open, -7 only sets Util.Mleft and skips the
    // normal key path.
    if ((k == -7) && (appState == 99) && (Chesscase.phase != 3) && (!Chesscase.isShowTip) && (!Chesscase.issubMenu1) && (!this.chess.isRMS) && (!this.chess.jianzitishi) && (!this.chess.isShowHuiqi) && (!SonCh.is_pause)) {
      Util.Mleft = true;
    } else {
      // In state 3, -7 opens the exit dialog and then still goes on to the key handling below.
      if ((!ZT_KAKA) && (appState == 3) && (k == -7)) {
        BriviroActivity.in = true;
        stopPlaying();
        BriviroActivity.instance.showExit();
      }
   
      if (!this.SMSVisible) {
        this.cg.tempKey = true;
        press = true;
        Util.macthKey(k);
        // Masks build up until updateKey, so each press between two frames is seen exactly once.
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
    this.cg.tempKey = false;
    this.cg.is_softLeft = false;
    this.cg.is_softRight = false;
    press = false;
    Util.relKey(k);
    Util.GetKeyMask(k);
  }

  public void pausegame(int x, int y)
  {
    // The first tap on a row only selects it through is_pause_ID, and a second tap on the same row
    // runs its action. With writeFact set, an extra save row at 233..261 pushes the other actions
    // one row lower. Where rows share an edge y, the earlier branch wins.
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
    if (type == 0) {
      // Options cycle over the first length-1 entries of their setDificult row. For length 3 the
      // modulus is 2, so stepping back from 0 gives (3 - 1 - 1) % 2 = 1 and stepping forward from
      // 1 gives 0.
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
        boolean isSoundOn = this.audio.isSoundOn;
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
      // Only handicap 2 keeps the zhu, ma and pao choices. Any other value resets them and their
      // flags to 0.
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
    if ((x >= 176) && (x <= 200) && (y >= 118) && (y <= 150)) {
      // Menu_nandu stays within 0..3.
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
      // The zhu, ma and pao rows react only when handicap is 2.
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
      // mapbgIndex stays within 1..3.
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
    // A press recorded at x or y 0 counts as no press, so nothing here reacts.
    if ((this.pointerPress_y != 0) && (this.pointerPress_x != 0)) {
      // A vertical drag of at least 100 px rotates the nine-entry menu. Dragging down steps MenuId
      // back, wrapping 0 to 8, and shifts every drawMenu_text_id forward, wrapping 8 to 0.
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

      // A tap counts only when the release point equals the press point exactly. Any movement at
      // all cancels it.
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
    // Takes a snapshot of the pressed keys for this frame and clears them for the next frame.
    this.s_iKeyPress = this.tempKey;
    this.tempKey = 0;
  }

  public boolean isKeyPressed(int key)
  {
    // key is a mask from Util.GetKeyMask, not a raw key code.
    return (this.s_iKeyPress & key) != 0;
  }

  private static Image loadImage(String name) {
    return Util.loadImage(name);
  }

  public static void updateData(RecordStore rs, byte[] arr)
  {
    try {
      // Only record 1 is written, so it has to exist already. Failures are printed and then
      // dropped, and the caller cannot tell that anything failed.
      rs.setRecord(1, arr, 0, arr.length);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void drawBg(Graphics g)
  {
    g.setColor(208, 159, 110);
    g.fillRect(0, 0, 240, 320);
  }

  public void drawDongBg(Graphics g) {
    g.setColor(208, 159, 110);
    g.fillRect(0, 0, 240, 320);
  }

  public static final void showNum(Graphics g, Image pic, int num, int x, int y, int w, int h, int dl)
  {
    // Only 0..99999999 fits the eight digit slots. Anything else shows as 0.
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
    // dl 1 right-aligns on x and dl 2 centres on x. For num 305, n1 is 3, so dl 1 starts at x -
    // 3*w and dl 2 at x - 3*w/2.
    if (dl == 1)
      x -= n1 * w;
    else if (dl == 2) {
      x -= n1 * w / dl;
    }
    int x1 = x;
    for (int i = 0; i < n1; i++) {
      g.setClip(i * w + x, y, w, h);
      // Each digit is drawn from a horizontal strip of digit cells, each w wide. Shifting the
      // strip left by digit*w puts that digit's cell inside the w-wide clip, e.g. digit 3 at i=0
      // draws the strip at x1 - 3*w.
      g.drawImage(pic, (i - n[(n1 - 1 - i)]) * w + x1, y, Graphics.TOP | Graphics.LEFT);
    }
    g.setClip(0, 0, 360, 640);
  }

  public void jinrucanju(int id)
  {
    this.roleinfo.intCurrent();
    canju_index = id;
    this.movex = -240;
    this.gameStage = 0;
    rms_isnew = false;
    // Nine endgames per group, e.g. optManIndex 2 and id 4 give 22.
    CanvasApp.rms_canjuIndex = CanvasApp.optManIndex * 9 + id;
    // The new SonCh replaces any game in progress.
    this.chess = new SonCh(this, id, false, null);
    this.chess.level = 0;
    if (this.audio.isSoundOn) {
      this.audio.stop();
    }

    jqStare = false;
    changeState((byte)99);
   
  }

  public void createSound(String filename, boolean x, int torf) {
    // Sound_on 0 means sound is enabled.
    if (this.Sound_on == 0) playSound(filename, x, torf); 
  }

  public void playSound(String filename, boolean x, int torf) {
    // The previous player is released before a new one is made, so only one track holds the player
    // at a time.
    bjmusic.releaseMusic();
   if (filename.equals("musicm")) {
   	   bjmusic = new MyMusic(CanvasApp.contex, R.raw.musicm);
    } else if (filename.equals("musicp")){
       bjmusic = new MyMusic(CanvasApp.contex, R.raw.musicp);
    } else if (filename.equals("musicjq1")){
    	  bjmusic = new MyMusic(CanvasApp.contex, R.raw.musicjq1);
       } else if (filename.equals("musicjq2")){
    	   bjmusic = new MyMusic(CanvasApp.contex, R.raw.musicjq2);
    }
     bjmusic.playMusic();
    try {
      // The play state is recorded only after playback has started.
      is_loop = x;
      is_For = torf;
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
    // Any failure while stopping is ignored, so callers always go on.
    try
    {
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
