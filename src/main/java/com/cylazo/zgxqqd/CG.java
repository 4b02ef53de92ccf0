/*
 * Plays a 320x480 intro: optional logo screens, then a check of the "havesee" record store that
 * either shows a yes/no prompt or plays a timed opening animation built from layered cgN.png
 * images. tick() runs first in each cycle: it stamps startTime, asks CanvasApp to redraw and
 * handles input or scene changes. paint() draws the current scene, advances the timeline, slide
 * and stage counters, then sleeps until 100 ms have passed since that tick began. Images load
 * lazily into the shared cg array and are nulled between phases. Leaving the intro writes the
 * record, sets CanvasApp.appState to 3 and clears CanvasApp.CGVisible.
 */
package com.cylazo.zgxqqd;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class CG
{
	private Image[] ele = new Image[7];
	// 开始时间
	private long startTime;
	public static int[] fileLength;
	public static String[]	fileList;
	public static int[] fileOffset;
	final int SETTING = -1;
	final int LOGO = -2;
	/**
	 * Scene codes used by paint and tick: LOGO, SETTING, 0 for the skip prompt, 2, 3 and 4 for
	 * animations, and 5, which tick handles but paint does not draw.
	 */
	int	scene = SETTING;
	int slide;
	// 持续的时间
	private long time;
	private Image[] logo;
	private int curLogo;
	private int end;
	/**
	 * Zero means the current logo has not been painted yet; paint stamps it on the first logo
	 * frame, and controlLogo measures the 2000 ms display time from that stamp.
	 */
	private long logoTime = 0;
	private static DataInputStream dataStream;
	public boolean is_softLeft;
	boolean is_softRight = false;
	public boolean is_xs = false;
	private final int FPS = 100;
	public boolean tempKey = false;
	boolean skip = false;

	/**
	 * Progress counter for scene 3, usually raised by 2 per frame; ranges of 20 select each phase.
	 */
	int stage;
	int splash = 0; 
	/**
	 * Per-scene frame counter that also serves as a slide offset; in scene 3 it goes negative.
	 */
	int timeline = 0;
	int offsetY = 0;
	int scratch = 0;
	int scratch1 = 0;
	int scratch2 = 0;


	int prevY = 0;
	int prevX = 0;
	/**
	 * Entry N holds the image loaded from "/cgN.png", so indices must match the file names.
	 */
	Image[] cg = new Image[20];
	Image[] bg_cg = new Image[3];
	int imgWidth;
	int imgHeight;
	boolean next = false;
	boolean start=false;
	private int LOGO_NUM;
	/**
	 * With no logos configured, no logo images are loaded and only CanvasApp.appState is set.
	 */
	public CG()
	{
		LOGO_NUM=SMS_QY.LOGO_NUM;
		if(0<LOGO_NUM)
		{
			initLogo();
		}
		else
		{
			CanvasApp.appState = 16;
		}
	}
	/**
	 * A logo that fails to load stays null; the exception is swallowed.
	 */
	private void initLogo()
	{
		// 加载游戏logo图片
		logo = new Image[2];
		for (int i = 0; i < 2; i++)
		{
			try
			{
				logo[i] = Image.createImage("/logo" + i + ".png");
			}
			catch (Exception e)
			{
			}
		}
		curLogo = 0;
		scene = LOGO;
	}

	/**
	 * Finds fileName in the static fileList and reads the resource "/_" + its index, using
	 * fileLength for the byte count; both arrays must be filled before the call. Returns null when
	 * the name is not listed.
	 */
	public static byte[] getResource_ex(String fileName) throws Exception { 
		
		byte[] bytes = null;
		for (int i = 0; i < fileList.length; i++)
		{
			if (fileName.equals(fileList[i]))
			{
				dataStream = new DataInputStream(fileName.getClass().getResourceAsStream("/_" + i));
				bytes = new byte[fileLength[i]];
				dataStream.readFully(bytes);
				dataStream.close();
				dataStream = null;
				// Only the first byte is shifted back by 8; the remaining bytes are returned as
				// read.
				bytes[0] -= 8;
				break;
			}
		}
		return bytes;
	}

	/**
	 * Drops every cg and bg_cg reference so the images can be garbage collected.
	 */
	void relaseCG() // 释放游戏的所需的CG动画(其实这样写也能有效释放)
	{
		int i;
		for (i = 0; i < cg.length; i++)
		{
			if (cg[i] != null)
				cg[i] = null;
		}
		for(i=0;i<bg_cg.length;i++)
		{
			if(bg_cg[i]!=null)
			{
				bg_cg[i]=null;
			}
		}
	}


	private void relaseLogo()
	{
		for(int i=0;i<LOGO_NUM;i++)
		{
			if( logo[i]!=null)
			{
				logo[i] =null;
			}
		}
	}
	/**
	 * Positions are interleaved, so line i uses lineFxPos[2*i] for x and [2*i+1] for y.
	 */
	public void lines_init(int lineNum)
	{
		lineFxPos = new short[lineNum*2];
		lineFxLife = new byte[lineNum];
		lineFxLifeAdder = new byte[lineNum];
		linesFxXSpeed = new byte[lineNum];
	}
	/**
	 * lines_init must run first, or lineFxLife is still null.
	 */
	public void lines_paint(Graphics g )
	{
		for(int i=0; i<lineFxLife.length;i++)
		{
			g.drawImage(ele[6], lineFxPos[i*2], lineFxPos[i*2+1], 0);
		}
	}
	public void lines_paintLine(Graphics g )
	{
	}
	public short[] lineFxPos;
	public byte[] lineFxLife;
	public byte[] lineFxLifeAdder;
	public byte[] linesFxXSpeed;
	public int lines_speed=20;
	public int lines_direction=1;
	int offsetX;
	/**
	 * Called from tick. It advances to the next logo once more than 2000 ms have passed since
	 * logoTime; paint refreshes time at the end of every frame.
	 */
	private void controlLogo()
	{
		if (time - logoTime > 2000)
		{
			logoTime = time;
			curLogo++;
			if (curLogo == logo.length)
			{
				scene = SETTING;
				// The "havesee" check picks the prompt or the animation at once; scene SETTING alone
				// would leave that to whichever of paint and tick runs first.
				control_setting();
				initCG2();
				CanvasApp.appState = 0;
				try 
				{
					// relaseLogo loops up to LOGO_NUM while logo holds two entries, so the catch
					// stops an index error when more than two logos are configured.
					relaseLogo();
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}

			}
		}

	}



	/**
	 * Returns img unchanged when it is already loaded; otherwise it loads "/" + filename + ".png"
	 * (for example "cg5" becomes "/cg5.png"). It returns null if loading fails.
	 */
	public Image getPng(Image img, String filename){ // 该png文件并没有进行加密的

		if (img != null)
			return img;

		try
		{
			img = Image.createImage("/" + filename + ".png");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return img;
	}
	public boolean save(String rmsName )
	{
		boolean bool = false;
		RecordStore store;
		try
		{
			 store =  RecordStore.openRecordStore(rmsName, true);
			 byte[] mcg={2};
			 // Each call appends a new record holding the byte 2; control_setting reads only
			 // record 1.
			 store.addRecord(mcg, 0, mcg.length);
			 store.closeRecordStore();
			 System.out.println("保存成功");
			 bool=true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return bool;
	}



	/**
	 * The store is opened without creating it, so on a first run the exception path sets skip
	 * false and the animation plays directly. Once save has written 2 into record 1, later runs
	 * show the prompt in scene 0 instead.
	 */
	private void control_setting()
	{
		RecordStore store;
		try
		{
			store= RecordStore.openRecordStore("havesee", false);
			if(store.getRecord(1)[0]== 2)
			{
				skip=true;
			}
			else
			{
				skip=false;
			}
			store.closeRecordStore();
		}
		catch(Exception e)
		{
			skip = false;

		}
		
		if(skip==false)
		{
			scene = 2;
		}
		else
		{
			scene = 0;
		}
	}





	/**
	 * Left soft key, drawn as "是", plays the animation; right, drawn as "否", leaves at once. Each
	 * flag is cleared so one press acts once.
	 */
	private void control_skip()
	{
		if(Util.Mleft){
			Util.Mleft=false;
			scene = 2;
		}else if(Util.Mright){
			Util.Mright =false;
			CanvasApp.appState = 3;
			CanvasApp.CGVisible= false;
			relaseCG();
			cg[8]= null;
		}
	}
	



	protected void paint( Graphics g )
	{
		switch(scene)
		{
			case 0:
			{
				g.setColor(0);
				g.fillRect(0, 0, 320, 480);
				g.setColor(-1);
				g.setFont(SMS_QY.smallFont);
				g.drawString("是否观看开场动画", 160, 240, Graphics.HCENTER | Graphics.TOP);
				g.drawString("否", 320, 480, Graphics.RIGHT | Graphics.BOTTOM);
				g.drawString("是", 0, 480, Graphics.LEFT|Graphics.BOTTOM);
			}break;
			
			case LOGO:
			{
				g.setColor(-1);
				g.fillRect(0, 0, 320, 480);
		
				// Centres the logo: a 200-pixel-wide image gets x = (320-200)>>1 = 60.
				g.drawImage(logo[curLogo], (320 - logo[curLogo].getWidth()) >> 1, (480 - logo[curLogo].getHeight()) >> 1, 0);
			
				if (logoTime == 0)
					logoTime = System.currentTimeMillis();
			}break;

			case SETTING:
			{
				scene=2;
			}break;
			case 2:
			{
				// timeline rises once per frame. The images for each band are loaded by the
				// initCG2 and initCG3 calls in the first two bands, which only load null entries.
				if(timeline>=0)
				{
					timeline++;
					if(timeline>=0 && timeline<15)
					{
						slide++;
						initCG2();
						g.drawImage(cg[5],0,0, Graphics.LEFT|Graphics.TOP);
						// y = 315 - 15*slide, so cg6 rises from 300 at slide 1 to 105 at slide 14;
						// slide 15 would give 90, the fixed y used from timeline 15 on.
						g.drawImage(cg[6],160,360-slide*15-5-120+80,Graphics.HCENTER|Graphics.TOP);
					}
					else if(timeline>=15 && timeline<20)
					{
						initCG3();
						g.drawImage(cg[5],0,0, Graphics.LEFT|Graphics.TOP);
						g.drawImage(cg[7],0,0, Graphics.LEFT|Graphics.TOP);
						g.drawImage(cg[6],160,90, Graphics.HCENTER|Graphics.TOP);
					}
					else if(timeline>=20 && timeline<25)
					{
						g.drawImage(cg[5],0,0, Graphics.LEFT|Graphics.TOP);
						g.drawImage(cg[7],0,0, Graphics.LEFT|Graphics.TOP);
						g.drawImage(cg[9],160,90, Graphics.HCENTER|Graphics.TOP);
						g.drawImage(cg[6],160,90, Graphics.HCENTER|Graphics.TOP);
						int temp=(320-cg[10].getWidth())>>1;
						// Centres cg10, then shifts it right by 5 pixels.
						g.drawImage(cg[10],temp+8-3,0,Graphics.LEFT|Graphics.TOP);
						g.drawImage(cg[8],0,480-cg[8].getHeight(), Graphics.LEFT|Graphics.TOP);
					}
					
					else if(timeline>=25 && timeline<30)
					{
						g.drawImage(cg[5],0,0, Graphics.LEFT|Graphics.TOP);
						g.drawImage(cg[7],0,0, Graphics.LEFT|Graphics.TOP);
						g.drawImage(cg[9],160,90, Graphics.HCENTER|Graphics.TOP);
						g.drawImage(cg[6],160,90, Graphics.HCENTER|Graphics.TOP);
						g.drawImage(cg[11], 50, 0, Graphics.LEFT|Graphics.TOP);
					
					}
					else if(timeline>=30 && timeline<35)
					{
						g.drawImage(cg[5],0,0, Graphics.LEFT|Graphics.TOP);
						g.drawImage(cg[7],0,0, Graphics.LEFT|Graphics.TOP);
			
						g.drawImage(cg[9],160,90, Graphics.HCENTER|Graphics.TOP);
						g.drawImage(cg[6],160,90, Graphics.HCENTER|Graphics.TOP);
						g.drawImage(cg[12], 0, 0, Graphics.LEFT|Graphics.TOP);
					
					}
					else if(timeline>=35 && timeline<40)
					{
						g.drawImage(cg[5],0,0, Graphics.LEFT|Graphics.TOP);
						g.drawImage(cg[7],0,0, Graphics.LEFT|Graphics.TOP);
		
						g.drawImage(cg[9],160,90, Graphics.HCENTER|Graphics.TOP);
						g.drawImage(cg[6],160,90, Graphics.HCENTER|Graphics.TOP);
						g.drawImage(cg[12], 0, 0, Graphics.LEFT|Graphics.TOP);
						g.drawImage(cg[8],0,480-cg[8].getHeight(), Graphics.LEFT|Graphics.TOP);
						g.drawImage(cg[13], 0, 240, Graphics.LEFT|Graphics.TOP);
					
					}
					else if(timeline>=40)
					{
						g.drawImage(cg[5],0,0, Graphics.LEFT|Graphics.TOP);
						g.drawImage(cg[7],0,0, Graphics.LEFT|Graphics.TOP);
					
						g.drawImage(cg[9],160,90, Graphics.HCENTER|Graphics.TOP);
						g.drawImage(cg[6],160,90, Graphics.HCENTER|Graphics.TOP);
						g.drawImage(cg[12], 0, 0, Graphics.LEFT|Graphics.TOP);
						g.drawImage(cg[13], 0, 240, Graphics.LEFT|Graphics.TOP);
						g.setFont(SMS_QY.smallFont);
						g.drawString("触摸屏幕继续", 160, 450, Graphics.HCENTER|Graphics.TOP);
					}
					
				}
				
			}break;

	

			case 3:
			{
				g.setColor(0);
				g.fillRect(0, 0, 320, 480);
				// Drops cg5 to cg7 on every frame but keeps cg8, which this scene draws as its
				// backdrop.
				relaseCG2();
				
				g.drawImage(cg[8],0,0,Graphics.LEFT|Graphics.TOP);
				if (stage<20){
					stage+=2;
					// cg9 slides left: slide goes 0, 35, 70, 105, giving x = 130, 95, 60, 25; cg10
					// appears once slide has reached 75.
					g.drawImage(cg[9],130-slide,16,Graphics.LEFT|Graphics.TOP);
					if (slide < 75){
						slide += 35;
					} else {
						g.drawImage(cg[10],0,480-cg[10].getHeight()-20,Graphics.LEFT|Graphics.TOP);
					}
				} else if (stage>=20 && stage<40){
					cg[9]= null;
					cg[10]= null;
					for (int i=11;i<13;i++){
						if (cg[i]==null){
							cg[i] = getPng(cg[i],"cg"+i);
						}
					}
					g.drawImage(cg[11],125+timeline,(timeline>>1)+120,Graphics.LEFT|Graphics.TOP);
					// timeline steps 0, -60, -120, -180 and then holds, moving cg11 left and up.
					if (timeline > -180){
						timeline -= 60;
					}

					g.drawImage(cg[12],0,188,Graphics.LEFT|Graphics.TOP);
					stage += 2;
				} else if (stage>=40 && stage<60){
					cg[11] = null;
					cg[12] = null;
					for (int i=13;i<15;i++){
						if (cg[i]==null){
							cg[i] = getPng(cg[i],"cg"+i);
						}
					}
					g.drawImage(cg[13],-150+timeline,-12,Graphics.LEFT|Graphics.TOP);
					// -180 is left over from the previous phase, so it is reset to 0 here and then
					// climbs 41, 82, 123, at which point cg14 appears.
					if (timeline == -180){
						timeline = 0;
					} else if (timeline < 123) {
						timeline += 41;
					} else {
						g.drawImage(cg[14],0,120,Graphics.LEFT|Graphics.TOP);
					}

					stage += 2;
				} else if (stage>=60 && stage<80){
					stage += 2;
					cg[13] = null;
					cg[14] = null;
					for (int i=15;i<17;i++){
						if (cg[i]==null){
							cg[i] = getPng(cg[i],"cg"+i);
						}
					}
					g.drawImage(cg[15],-120+timeline,12,Graphics.LEFT|Graphics.TOP);
					// 123 is left over from the previous phase; reset to 0, it climbs by 40 to
					// 120, then cg16 appears.
					if (timeline == 123){
						timeline = 0;
					} else if (timeline < 120) {
						timeline += 40;
					} else {
						g.drawImage(cg[16],0,100,Graphics.LEFT|Graphics.TOP);
					}
					// For stage 72 to 78 a white fade starts over the frame.
					if (stage>70){
						Screenshots(g,0,0xffffff,0,0,320,480,5,4000,10);
					}
				} else if (stage>=60 && stage<110){
					stage = 110;
				} else if (stage>=110){
					cg[15] = null;
					cg[16] = null;
					stage++;
					// Stages 110 to 119 continue the fade; after that timeline climbs 30, 60, 90
					// and stops.
					if (stage < 120){
						Screenshots(g,0,0xffffff,0,0,320,480,5,4000,10);
						timeline = 0;
					} else {
						if (timeline < 90){
							timeline += 30;
						}
					}

					g.drawImage(cg[17],0,0, Graphics.LEFT|Graphics.TOP);
					// At 90 the prompt blinks orange on every third frame and white otherwise. end
					// records 90 so tick can detect the touch.
					if (timeline == 90){
						splash++;
						if (splash%3==0){
							g.setColor(0xff9000);
						} else {
							g.setColor(0xffffff);
						}
						g.setFont(SMS_QY.smallFont);
						g.drawString("触摸屏幕继续", 160, 180, Graphics.HCENTER|Graphics.TOP);
						end=timeline;
					
					}
				}
			}break;

			
			
			
			case 4:
			{
				if (timeline < 150) {
					timeline += 5;
				}
				if (timeline > 120) {
					// cg7 scrolls up by timeline pixels, stopping at 120. The overlay images cycle
					// cg8, cg9, cg10 every 10 units of timeline.
					g.drawImage(cg[7], 0, -120, 0);
				} else {
					g.drawImage(cg[7], 0, -timeline, 0);
				}
				if (timeline >= 10) {
					if (timeline > 10 && timeline < 20) {
						g.drawImage(cg[8], 0, 0, 0);
					} else if (timeline >= 10 && timeline < 20) {
						g.drawImage(cg[9], 0, 0, 0);
					} else if (timeline >= 20 && timeline < 30) {
						g.drawImage(cg[10], 0, 0, 0);
					} else if (timeline >= 30 && timeline < 40) {
						g.drawImage(cg[8], 0, 0, 0);
					} else if (timeline >= 40 && timeline < 50) {
						g.drawImage(cg[9], 0, 0, 0);
					} else if (timeline >= 50 && timeline < 60) {
						g.drawImage(cg[10], 0, 0, 0);
					} else if (timeline >= 60 && timeline < 70) {
						g.drawImage(cg[8], 0, 0, 0);
					} else if (timeline >= 70 && timeline < 80) {
						g.drawImage(cg[9], 0, 0, 0);
					} else if (timeline >= 80 && timeline < 90) {
						g.drawImage(cg[10], 0, 0, 0);
					} else if (timeline >= 90 && timeline < 100) {
						g.drawImage(cg[8], 0, 0, 0);
					} else if (timeline >= 100 && timeline < 110) {
						g.drawImage(cg[9], 0, 0, 0);
					} else if (timeline >= 110 && timeline < 120) {
						g.drawImage(cg[10], 0, 0, 0);
					}
				}
				// timeline 120 to 145 fades in white at alphaStep 20 over six frames; tick moves
				// to scene 5 at 150.
				if (timeline >= 120 && timeline <= 145) {
					Screenshots(g, 0, 0xffffff, 0, 0, 320, 480, 20, 3000, 50);
				}
			}break;
	

			default:
			break;
			
		}
		// Frame pacing: if 30 ms have passed since tick set startTime, it sleeps 70 ms, keeping
		// about 10 frames per second.
		time = System.currentTimeMillis();
		long temp = time - startTime;
		if (temp < 100)
		{
			try
			{
				Thread.sleep(100 - temp);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

	}



	void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Loads cg5 to cg8, skipping entries already loaded, so repeated calls cost nothing after the
	 * first.
	 */
	void initCG2(){
		for (int i=5;i<=8;i++){
			if (cg[i]==null){
				cg[i] = getPng(cg[i],"cg"+i);
			}
		}
	}
	void relaseCG2() // 释放游戏的所需的CG动画(其实这样写也能有效释放)
	{
		int i;
		for (i = 5; i < 8; i++)
		{
			if (cg[i] != null)
				cg[i] = null;
		}
	}
	/**
	 * Loads cg9 to cg13.
	 */
	void initCG3(){
		for (int i=9;i<14;i++){
			if (cg[i]==null && i!=17){
				cg[i] = getPng(cg[i],"cg"+i);
			}
		}
	}
	void relaseCG3() // 释放游戏的所需的CG动画(其实这样写也能有效释放)
	{
		int i;
		for (i = 6; i < 19; i++)
		{
			if (cg[i] != null)
				cg[i] = null;
		}
	}
	/**
	 * relaseCG3 first clears entries 6 to 18, so getPng always reloads 7 to 11 from the "cg_N"
	 * files.
	 */
	void initCG4(){
		relaseCG3();
		for (int i=7;i<=11;i++){
			cg[i] = getPng(cg[i] ,"cg_"+i);
		}
	}
	void relaseCG4() // 释放游戏的所需的CG动画(其实这样写也能有效释放)
	{
		int i;
		for (i = 7; i < 11; i++)
		{
			if (cg[i] != null)
				cg[i] = null;
		}
	}



/**
 * Shared by both Screenshots overloads, so a fade carries on across calls until maxTime reaches
 * the duration.
 */
public static int maxTime=0;
private static int alpha = 0;
// 以颜色分条覆盖区域,逐帧改变透明度;时间到时返回true
public static boolean Screenshots(Graphics g,int type, int color,int dx,int dy,int dw,int dh,int alphaStep,int duration,int frameTime) {
		int[] rgb = new int[dw * 20];
		// A new fade starts only when maxTime is 0: type 1 starts opaque and fades out, type 0
		// starts transparent and fades in.
		if (maxTime == 0) {
			if (type == 1) {
				alpha = 255;
			} else if (type == 0) {
				alpha = 0;
			}
		}
		
		// Only the low 8 bits of alpha survive the shift into the top byte, with the colour in the
		// lower 24 bits.
		int tmp = alpha << 24 | (color & 0x00ffffff);

		for (int i = 0; i < rgb.length; i++) {
			rgb[i] = tmp;
		}
		
		// A buffer of 20 rows is reused for each band, so for dh 480 it is drawn 24 times.
		for(int i=0;i<dh;i+=20){
			g.drawRGB(rgb, 0, dw, dx, dy+i, dw,20, true);
		}
		boolean flag = false;
		
		// Completion counts calls, not real time: duration 4000 at frameTime 10 returns true on
		// the 400th call.
		maxTime += frameTime;
		if (maxTime >= duration) {
			maxTime = 0;
			flag = true;
		} else {
			if (type == 1) {
				alpha -= alphaStep;
			} else if (type == 0) {
				alpha += alphaStep;
			}
		}
		return flag;
	}
/**
 * Runs before paint in each cycle; startTime is what paint uses for its frame pacing.
 */
public void tick()
{
	startTime = System.currentTimeMillis();
		CanvasApp.redraw();
		switch (scene)
		{
			case 0:
			{
				control_skip();
			}
			break;
			case 2:
			{
				if(timeline >= 45 && tempKey){
					save("havesee");
					CanvasApp.appState = 3;
					CanvasApp.CGVisible= false;
					relaseCG();
					
				}
			}break;
			
			
			case 3:
			{	
				// end is 90 after the final prompt is shown, so a touch sets timeline to 30. That
				// is positive, so the exit below runs in the same tick.
				if(timeline==end && tempKey)
				{
					Util.relKey();
					tempKey=false;
					start=true;
					timeline-=60;
				}
				
				if(timeline>0&&start)
				{
					save("havesee");
					CanvasApp.appState = 3;
					CanvasApp.CGVisible= false;
					relaseCG3();
					relaseCG2();
					
				}							
			}
			break;
			

			// There is no break, so a scene changed to 5 is also checked under case 5 in the same
			// tick.
			case 4:
				if(timeline==150){
					scene=5;
					timeline=0;
				}
			case 5:
			{
				if(timeline >= 45 && tempKey){
					save("havesee");
					CanvasApp.appState = 3;
					CanvasApp.CGVisible= false;
					relaseCG();
					
				}
			}break;

			case SETTING:
			{
				control_setting();
			}break;

			case LOGO:
			{
				controlLogo();
			}break;
		}
}



/**
 * The buffer starts as zeros, so this overlay is black; here type 2, not 0, starts the fade in
 * from alpha 0.
 */
public static boolean Screenshots(Graphics g,int type,int dx,int dy,int dw,int dh,int alphaStep,int duration,int frameTime) {
	int[] rgb = new int[dw * dh];
	if (maxTime == 0) {
		if (type == 1) {
			alpha = 255;
		} else if (type == 2) {
			alpha = 0;
		}
	}
	
	for (int i = 0; i < rgb.length; i++) {
		rgb[i] = alpha << 24 | (rgb[i] & 0x00ffffff);
	}
	
	g.drawRGB(rgb, 0, dw, dx, dy, dw,dh, true);
	boolean flag = false;
	
	maxTime += frameTime;
	if (maxTime >= duration) {
		maxTime = 0;
		flag = true;
	} else {
		if (type == 1) {
			alpha -= alphaStep;
		} else if (type == 2) {
			alpha += alphaStep;
		}
	}
	return flag;
}
}
