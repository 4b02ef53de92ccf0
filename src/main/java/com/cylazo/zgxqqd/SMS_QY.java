/*
 * Runs in-game purchases paid for by text message. initQY must run first: it fills the static
 * settings from a FromQY configuration and from resource files, builds the three item instances on
 * the CanvasApp, and then sets qy to null. After that, any code that calls qy finds it null. Each
 * SMS_QY instance is one purchasable item and holds its port, message body, prompt lines and
 * progress. enter opens an item. tick handles the soft keys each frame, and send delivers the
 * messages through sendSuc. Progress is stored in a record store named after the item. paint picks
 * what to draw from sendStatus.
 */
package com.cylazo.zgxqqd;

import java.io.IOException;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.briviro.core123.DeviceManager;

/**
 * Static fields hold key flags and channel settings that every item shares. Instance fields hold
 * one item's texts, counts and send state.
 */
public class SMS_QY {
	/**
	 * Passed to FromQY when it is created. For channel 30 it is also the key for the text appended
	 * to message bodies.
	 */
	public static String machine = "N73";
	public static String dl_machine = "106";
	
    /**
     * Wrap width in pixels for every parseTxt call, with '|' as the forced line break.
     */
    public static int WWW = 240;
    
    public static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Screen size stored by initQY. smsMove uses half of H as its scroll limit and compares
     * against W.
     */
    public static int W;
    public static int H;

    /**
     * Key flags set from outside this class. clearKey resets them after each tick, so each press
     * is handled once.
     */
    public static boolean is_soft_right;
    public static boolean is_soft_left;

    public static boolean is_up;
    public static boolean is_down;

    public static boolean is_fire;

    public static FromQY qy;
    /**
     * Chooses how the port, body and prompt are built. chanelInit handles 0, 2, 10, 24 and 30, and
     * initSmsStrDes also handles 1 and 15.
     */
    public static int chanleId;
    public static boolean isTryPlay;
    /**
     * QQinit builds its strings only when this is 0. With channel 2 and send 0, a value of 1
     * raises per_price to 4.
     */
    public static int FeeMode;
    public static boolean is_web;
    public static boolean is_BBX;
    public static boolean Menu = false;
    /**
     * When save reports the count is not yet reached, send keeps sending in one pass only if this
     * is true.
     */
    public static boolean isForceSend;
    public static String freeDest;
    public static String freeCode;
    /**
     * Only enter assigns it, always to false. While true, updateSmsStrDes would append the
     * progress sentence.
     */
    private static boolean freeSms = false;
    public static boolean isNoStartFee;
    /**
     * Set by parse when the port carries an X marker. It adds one extra message to strPortBefore,
     * which is counted in %T and %R.
     */
    public static boolean isDouble;

    public static String strAbout;
    public static String strKefu;
    public static String strMenuLink;
    public static String strExit;
    public static String SmsUrl;
    /**
     * Channel data from chanelInit: the 22 fields from readDL for channel 10, two strings for
     * channels 0 and 24, and one string for channel 30.
     */
    public static String[] str;
    public static CanvasApp instance;
    /**
     * Default port and body that initSmsStrPort copies into each item before channel-specific
     * changes.
     */
    public static String strTempPort;
    public static String strTempDictate;

	public static int LOGO_NUM;
	
    public static String term,channelFirst,channelSecond,internalChannel,qq;
    public static String QQGameUrl;

    public static String smsCode1, smsDest1, smsCode2, smsDest2;

	public static String Do_strPort[] = new String[6];
	public static String Do_strDictatee[] = new String[6];
	public static String QQ_strDictatee[] = new String[6];
	public static String Tj1Url;

	/**
	 * Values of sendStatus. tick and paint switch on them. SEND_SENDING is set only while send
	 * runs.
	 */
	public final static int SEND_MAIN = 0x0000;
	public final static int SEND_SUCCESS = 0x0001;
	public final static int SEND_FAILD = 0x0002;
	public final static int SEND_SENDING = 0x0003;
	
	/**
	 * Counts drawn frames. drawSMS shows the scroll triangle when drawCounter % 10 is 4 through 9,
	 * so it blinks six frames out of ten.
	 */
	int drawCounter;
	Image imgtriangle;
    
    /**
     * Stores only the name, count and state. It does not load saved progress or build any texts,
     * so the port, body and prompt stay null.
     */
    public SMS_QY(String smsName, byte needNum, byte state) {
        gameState = state;
        needSendNum = needNum;
        hasSendNum = 0;
        isActive = false;
        name = smsName;
    }

    /**
     * The order matters: the price is set first, then saved progress is loaded, then
     * initSmsStrPort runs (for channel 10 its parse can change per_price and needSendNum), and
     * only then initSmsStrDes fills the price placeholders. The buyTime argument goes to
     * canBuyTime, not to buyTime.
     */
    public SMS_QY(String smsName, byte needNum, byte state, byte buyTime) {
    	send = state;
        gameState = state;
        needSendNum = needNum;
        hasSendNum = 0;
        isActive = false;
        name = smsName;
        // Needs qy to be non-null, so this constructor works only while initQY is running.
        per_price = qy.getPerPrice();
        if(chanleId == 2 && send == 0 && FeeMode == 1){
            per_price = 4;
        }
        canBuyTime =  buyTime;
        load();
        initSmsStrPort();
        initSmsStrDes(qy.getSendString(send));
    }

	/**
	 * Takes ready-made display lines as strDes and sets no port or body. load still restores saved
	 * progress under the given name.
	 */
	public SMS_QY(String smsName, byte needNum, byte state, String des[]) {
		strDes = des;
		send = state;
		gameState = state;
		needSendNum = needNum;
		hasSendNum = 0;
		isActive = false;
		name = smsName;

		load();
	}

	/**
	 * Fills str for the current channel. Any channel id not listed leaves str unchanged. readSms
	 * returns null if its resource cannot be opened.
	 */
	public static void chanelInit() {
		switch (chanleId) {
		case 0:
			str = readSms("yicha");
			break;
		case 2 :
			QQinit();
			break;
		case 10:
			str = readDL();
			break;
		case 24:
			str = readSms("sms");
			break;

		case 30:
			str = new String[1];
			str[0] = qy.getIfengStrDesFromTerm(machine);
			break;
		}
	}

	/**
	 * When FeeMode is 0, clears the six QQ_strDictatee entries and builds three space-separated
	 * bodies. They share one prefix and differ only in the two codes before the final Z600. Any
	 * other FeeMode leaves everything unchanged.
	 */
	public static void QQinit() {
		if(FeeMode == 0){
			for (int i = 0; i < 6; i++) {
				QQ_strDictatee[i] = "";
			}
			// StringBuffer appends a null String as the text "null", so any unset channel or term
			// field shows up that way.
			StringBuffer strBuffer = new StringBuffer();
			strBuffer.append(smsCode2).append(" ").append("97").append(" ")
			.append("006").append(" ").append("Z600").append(" ")
			.append(channelFirst).append(" ").append(channelSecond).append(" ")
			.append(internalChannel).append(" ").append(term).append(" ")
			.append(qq).append(" ");
		strBuffer.append("01");
		strBuffer.append(" ");
		strBuffer.append("01");
		strBuffer.append(" ");
		strBuffer.append("Z600");

		StringBuffer strBufferTwo = new StringBuffer();
		strBufferTwo.append(smsCode2).append(" ").append("97").append(" ")
			.append("006").append(" ").append("Z600").append(" ")
			.append(channelFirst).append(" ").append(channelSecond).append(" ")
			.append(internalChannel).append(" ").append(term).append(" ")
			.append(qq).append(" ");
		strBufferTwo.append("06");
		strBufferTwo.append(" ");
		strBufferTwo.append("02");
		strBufferTwo.append(" ");
		strBufferTwo.append("Z600");

		StringBuffer strBuffer3 = new StringBuffer();
		strBuffer3.append(smsCode2).append(" ").append("97").append(" ")
			.append("006").append(" ").append("Z600").append(" ")
			.append(channelFirst).append(" ").append(channelSecond).append(" ")
			.append(internalChannel).append(" ").append(term).append(" ")
			.append(qq).append(" ");
		strBuffer3.append("03");
		strBuffer3.append(" ");
		strBuffer3.append("03");
		strBuffer3.append(" ");
		strBuffer3.append("Z600");
		}
	}

	/**
	 * Sets the screen size and reads every flag and string from qy. It calls chanelInit before
	 * creating the items, because the constructors read str, strTempPort and strTempDictate.
	 */
	public static void initQY(int width, int height, CanvasApp c) {

		instance = c;
		qy = new FromQY("/qy",machine);


		W = width;
		H = height;

		chanleId = qy.getChannelID();
		isDouble = false;
		isForceSend = qy.getIsForceSend();
		isTryPlay = qy.getIsTryPlay();
		is_web = qy.getIsLink2Wap();
		is_BBX = qy.getIsBBX();

		strAbout = qy.getAboutString();
		strKefu = qy.getAddString(0);
		LOGO_NUM = 1;
		strMenuLink = qy.getAddString(1);
		// True only when the third additional string is exactly "0".
		isNoStartFee = qy.getAddString(2).equals("0") ? true : false;
		SmsUrl = qy.getUrlString();
		strExit = qy.getExitString();
		strTempPort = qy.getPortString();
		strTempDictate = qy.getContentString();
		chanelInit();
		


		// The first item is built with state 0 and the other two with state 1. state becomes send,
		// which chooses each item's texts and rewards.
		instance.SMS_KAKA_Opne = new SMS_QY("SMS_KAKA_Opne", (byte) 1, (byte) 0, (byte) -1);
		instance.SMS_KAKA_CanJu = new SMS_QY("SMS_KAKA_CanJu", (byte) 1, (byte) 1, (byte) -1);
		instance.SMS_KAKA_SiWan = new SMS_QY("SMS_KAKA_SiWan", (byte) 1, (byte) 1, (byte) -1);	

			// From here on, qy-based calls made later see null. These include getSendString in
			// initSmsStrDes, readSms for channel 24 and the four-argument constructor.
			qy = null;
	}
	
	/**
	 * Clears progress and writes it to the record store at once. save then returns false whenever
	 * needSendNum is above zero, so the result is not checked.
	 */
	public void init() {
		isHasSendFreeSms = false;
        isActive = false;
        hasSendNum = 0;
        save();
        sendStatus = SEND_MAIN;
    }
	/**
	 * Price of one message. It fills %Y, and %M as needSendNum * per_price.
	 */
	public int per_price;
	String strPort;
	String strSingleLine2,strDictate,strPortBefore,strDictateBefore,strSingleLine,strSingleLine3;
	String strSendSuccess;
    /**
     * Starts each item from the shared defaults, then lets the channel replace them. Channel 24
     * keeps the defaults unchanged.
     */
    public void initSmsStrPort() {
    	strPort = strTempPort;
    	strDictate = strTempDictate;
    	if (chanleId == 10) {
			parse();
    	} else if (chanleId == 24) {
    		
    	} else if (chanleId == 30) {
    		// The item number is appended as send + 1 after "000", e.g. send 1 gives "0002".
    		strDictate = strTempDictate + SMS_QY.str[0] + "000" + (send + 1);
    	} else if(chanleId == 0){
    		// For channel 0, the part of the yicha resource before the first '|' becomes the body
    		// and the rest becomes the port.
    		String tempStrs[] = readSms("yicha");
    		strDictate = tempStrs[0];
    		strPort = tempStrs[1];
    	}
    }
    /**
     * For channels other than 0 and 2, puts the given text in front of whatever strSingleLine
     * already holds; for channel 10 that is the prompt set by parse. The channel switch may then
     * replace the prompt entirely.
     */
    public void initSmsStrDes(String str) {
		if(chanleId!=0&&chanleId!=2) 
	       	strSingleLine = str + strSingleLine;
        switch (chanleId) {
        	case 0:
        		// The first line of yichaTip is appended to the prompt and also kept as the second
        		// block.
        		String tempStrs[] = readyichaTip();
        		strSingleLine = str;
        		strSingleLine2 = tempStrs[0];
        		strSingleLine = strSingleLine + strSingleLine2;
        		break;
	        case 1:
	            strSingleLine = "您现在使用的是星辰网络提供的全能助理业务。点击“确认”，短信点播。" + strSingleLine;
	            break;
			// The second block comes from qy send string 3 with its placeholders filled. Item 0
			// also gets a progress line, and items 1 and 2 get a success text.
			case 2:
				strSingleLine = str;
				strSingleLine2 = qy.getSendString(3);
				strSingleLine2 = updateStrSingleLine(strSingleLine2);
				switch (send) {
					case 0:
						strSingleLine3 = "您已经发送%A条短信，还需发送%R条短信。";
						break;
					case 1:
						strSendSuccess = "你已经获得三次换棋机会!";
						break;
					case 2:
						strSendSuccess = "您已经获得五次悔棋机会!";
						break;
				}
				break;
			case 10:
				strSingleLine = "" + strSingleLine;
				break;
        	// Channel 15 uses a fixed body and prompt for each item. The port comes from qy entry
        	// 0 for item 0 and entry 1 for items 1 to 4.
        	case 15:	            
                	switch(send){
                		case 0:
                		    strPort = qy.getStrPortDesFromID(0);
                			strDictate = "0411C1103111022101369711022101301001MC099278000000000000000000000000";
                			strSingleLine = "激活正版游戏，信息费4元，4元/条（不含通信费），是否购买？";
                			strSingleLine2 = "激活正版游戏，信息费4元，4元/条（不含通信费），是否购买？";
                			break;
	                	case 1:
	                		strPort = qy.getStrPortDesFromID(1);
	                		strDictate = "0211C1103111022101369711022101301101MC099278000000000000000000000000";
        					strSingleLine = "购买残局模式，信息费2元，2元/条（不含通信费），是否购买？";
        					strSingleLine2 = "购买残局模式，信息费2元，2元/条（不含通信费），是否购买？";
        					break;
                		case 2:
                			strPort = qy.getStrPortDesFromID(1);
                			strDictate = "0211C1103111022101369711022101301201MC099278000000000000000000000000";
        					strSingleLine = "购买20个提示道具，信息费2元，2元/条（不含通信费），是否购买？";
        					strSingleLine2 = "购买20个提示道具，信息费2元，2元/条（不含通信费），是否购买？";
        					break;
                		case 3:
                			strPort = qy.getStrPortDesFromID(1);
                			strDictate = "0211C1103111022101369711022101301401MC099278000000000000000000000000";
        					strSingleLine = "购买20个悔棋道具，信息费2元，2元/条（不含通信费），是否购买？";
        					strSingleLine2 = "购买20个悔棋道具，信息费2元，2元/条（不含通信费），是否购买？";
        					break;
                		case 4:
                			strPort = qy.getStrPortDesFromID(1);
                			strDictate = "0211C1103111022101369711022101301301MC099278000000000000000000000000";
        					strSingleLine = "购买15个清子道具，信息费2元，2元/条（不含通信费），是否购买？";
        					strSingleLine2 = "购买15个清子道具，信息费2元，2元/条（不含通信费），是否购买？";
        					break;
                	}
				break;
			case 24:	            
                switch(send){
            		case 0:
	            		this.strSingleLine = "激活正版游戏，终身享受服务。点击确定参与彩虹游乐,发送5条短信，其中首条免费（1元/条，不含通讯费，共4元），客服电话：010-55501234，信息费由移动运营商代收。";
	                    break;
            		case 1:
        				this.strSingleLine = "点击确定参与彩虹游乐,发送3条短信获取三次换棋机会，其中首条免费（1元/条，不含通讯费，共2元），客服电话：010-55501234，信息费由移动运营商代收。";
	                    break;
            		case 2:
	            		this.strSingleLine = "点击确定参与彩虹游乐,发送3条短信获取五次悔棋机会，其中首条免费（1元/条，不含通讯费，共2元），客服电话：010-55501234，信息费由移动运营商代收。";
	                    break;
                }
                break;
	        default:
	            break;
        }
        // Only %T, %Y, %M and %P are fixed here. %A and %R stay in strSingleLine so that
        // updateSmsStrDes can refill them as progress changes.
        strSingleLine = updateStrSingleLine(strSingleLine);
        String perpareStr = updateSmsStrDes(strSingleLine);

        strDes2 = FromQY.parseTxt(strSingleLine2, WWW, smallFont, '|');
        strDes3 = null;
        if (strSingleLine3 != null){
  	       strDes3 = FromQY.parseTxt(updateSmsStrDes(strSingleLine3), WWW, smallFont, '|');
        }
        
        strDes = FromQY.parseTxt(perpareStr, WWW, smallFont, '|');
        // Total wrapped line count of all blocks. It sets the scroll limit in smsMove and the
        // triangle test in drawSMS.
        lineNum = strDes.length + strDes2.length;
        if (strDes3 != null){
            lineNum = lineNum + strDes3.length;
        }
		}

    /**
     * Worked example: needSendNum 2, isDouble true, per_price 2 gives %T = 3, %Y = 2 and %M = 4.
     * The extra message counts in %T but not in %M.
     */
    public String updateStrSingleLine(String perpareStr) {
        perpareStr = replace(perpareStr, "%T", "" + (needSendNum + (isDouble ? 1 : 0)));
        perpareStr = replace(perpareStr, "%Y", "" + per_price);
        perpareStr = replace(perpareStr, "%M", "" + (needSendNum * per_price));
        perpareStr = replace(perpareStr, "%P", strKefu);
        return perpareStr;
    }

    /**
     * Worked example: needSendNum 2, isDouble true, extra message sent, hasSendNum 0 gives %R = 2
     * + 1 - (0 + 1) = 2 and %A = 1.
     */
    public String updateSmsStrDes(String perpareStr) {
        int free = 0;
        int hasfree = 0;
    	if(isDouble)  		
    		free=1;
    	if(isHasSendFreeSms)
    		hasfree=1;
        if(freeSms)
            perpareStr = perpareStr + "您已经发送%A条短信，还需发送%R条短信。";
        perpareStr = replace(perpareStr, "%R", "" + (needSendNum +free- (hasSendNum + hasfree)));
        perpareStr = replace(perpareStr, "%A", "" + (hasSendNum + hasfree));
        return perpareStr;
    }

    /**
     * True as soon as any 'X' appears anywhere in the string.
     */
    public boolean isHaveX(String string) {
		boolean isHaveWall = false;
		for (int i = 0; i < string.length(); i++) {
			if (string.charAt(i) == 'X') {
				isHaveWall = true;
				return isHaveWall;
			}
		}
		return isHaveWall;
	}
    /**
     * Drops the first character, whatever it is, so a marker anywhere else in the string is kept.
     */
    public String eraseX(String string) {
		String trueStr;
		string = string.substring(1);
		trueStr = string;
		return trueStr;
	}
    /**
     * If readDL field 8 is null, uses fields 0, 1, 4 and 6 with price 1; otherwise uses fields 8,
     * 9, 12 and 14 with price 2. A port marked with X sends the first field alone and turns on the
     * extra message. Any other port sends the two fields joined by the fixed digits.
     */
    public void parse() {
		if (str[8] == null) {
			strPort = str[4];
			if (isHaveX(strPort)) {
				strDictate = str[0];
				isDouble = true;
				strPort = eraseX(strPort);

				this.strSingleLine = "|" + str[6] + "|第一条免费短信是用来接收免费游戏信息。";
			} else {
				strDictate = str[0] + "48704500000" + str[1];
				isDouble = false;
				this.strSingleLine = "|" + str[6] + "|";
			}

			per_price = 1;
		} else {
			strPort = str[12];
			if (isHaveX(strPort)) {
				strDictate = str[8];
				isDouble = true;
				strPort = eraseX(strPort);

				this.strSingleLine = "|" + str[14] + "|第一条免费短信是用来接收免费游戏信息。";
			} else {
				strDictate = str[8] + "48704500000" + str[9];
				isDouble = false;
				this.strSingleLine = "|" + str[14] + "|";
			}

			per_price = 2;
		}
		// The first purchase at price 2 is fixed at two messages. This must come before
		// strDictateBefore below, which appends the total, e.g. 2 * 2 gives "-4".
		if(send == 0 && per_price == 2)
		    needSendNum = 2;
		
		strDictateBefore = str[16] + "48704500000" + str[17] +"-"+needSendNum*per_price;
		// The extra message, sent once before the paid ones when isDouble is true, goes to this
		// port.
		strPortBefore = str[20];


	}

	/**
	 * readDL uses this to tell whether a line holds two ';'-separated parts.
	 */
	public static boolean isHaveWall(String string) {
		boolean isHaveWall = false;
		for (int i = 0; i < string.length(); i++) {
			if (string.charAt(i) == ';') {
				isHaveWall = true;
				return isHaveWall;
			}
		}
		return isHaveWall;
	}

    /**
     * Draws each line centred in red, one font height apart from startY, clipped from tempY down
     * to just above the soft-key strip.
     */
    public void drawQQSMS(Graphics g, Image img, int screenWidth, int screenHeight, String strs[], int startY) {
        g.setColor(0xff3300);
        g.setClip(0, tempY, screenWidth, screenHeight - 10 - smallFont.getHeight());
        for (int i = 0; i < strs.length; i++) {
            g.drawString(strs[i], screenWidth >> 1, smallFont.getHeight() * i + startY, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * Each line is drawn in white, offset one pixel in four directions, and then in green on top,
     * which gives an outline. The clip keeps the text out of the bottom label strip.
     */
    public void drawSMS(Graphics g, int screenWidth, int screenHeight, String strs[], int hasSendNum, int needSendNum) {
         drawCounter++;

         g.setClip(0, tempY, screenWidth, screenHeight - 10 - (smallFont.getHeight() + 3));
         for (int i = 0; i < strs.length; i++) {
             g.setColor(0xffffff);
             g.drawString(strs[i], (screenWidth >> 1) - 1, smsMoveY + smallFont.getHeight() * i, Graphics.HCENTER | Graphics.TOP);
             g.drawString(strs[i], (screenWidth >> 1) + 1, smsMoveY + smallFont.getHeight() * i, Graphics.HCENTER | Graphics.TOP);
             g.drawString(strs[i], (screenWidth >> 1), smsMoveY + smallFont.getHeight() * i - 1, Graphics.HCENTER | Graphics.TOP);
             g.drawString(strs[i], (screenWidth >> 1), smsMoveY + smallFont.getHeight() * i + 1, Graphics.HCENTER | Graphics.TOP);
             g.setColor(0, 255, 0);
             g.drawString(strs[i], (screenWidth >> 1), smsMoveY + smallFont.getHeight() * i, Graphics.HCENTER | Graphics.TOP);
         }

         // The image is loaded on first use. If loading fails, imgtriangle stays null and the load
         // is tried again on the next frame.
         if (imgtriangle == null) {
             try {
                 imgtriangle = Image.createImage("/triangle.png");
             } catch (Exception e) {
                 e.printStackTrace();
             }
         }

         g.setClip(0, 0, screenWidth, screenHeight);
         // Shown only while more text lies below, using the same limit that stops scrolling in
         // smsMove.
         if (smsMoveY > -(lineNum * smallFont.getHeight() - (H >> 1)) && drawCounter % 10 > 3) {
             g.drawImage(imgtriangle, screenWidth - 10, screenHeight - 10 - smallFont.getHeight(), Graphics.TOP | Graphics.RIGHT);
         }

         // The separator is drawn in the last colour set, green, before the labels switch to red.
         g.drawLine(0, screenHeight - 30, screenWidth, screenHeight - 30);
         g.setColor(0xff, 0, 0);
         g.setFont(smallFont);
         g.drawString("确定", 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
         g.drawString("返回", screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
     }
    int lineNum;

	// Drops the last character, then shifts digits and capital letters back to undo the file's encoding.
	public static String decode(String String) {
		String trueStr;
		String string3 = String.substring(0, String.length() - 1);
		// getBytes uses the platform default encoding. Bytes outside the two shifted ranges are
		// copied unchanged.
		byte[] zha = string3.getBytes();
		byte[] cha = new byte[zha.length];
		for (int i = 0; i < zha.length; i++) {
			byte b = zha[i];
			if (b >= '0' && b <= '9') {
				cha[i] = (byte) (b + (b <= '2' ? 7 : -3));
			} else if (b >= 'A' && b <= 'Z') {
				cha[i] = (byte) (b + (b <= 'C' ? 23 : -3));
			} else
				cha[i] = b;
		}
		trueStr = new String(cha);

		return trueStr;
	}
	
	/**
	 * Reads the whole resource one char at a time in the default encoding. Channel 24 returns the
	 * text plus qy content entry 1. Channel 0 splits at the first '|'. Any other channel gets two
	 * nulls. If the stream cannot be wrapped, the result is null.
	 */
	public static String[] readSms(String smsName) {
		String[] strs = new String[2];
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(DeviceManager.device.getResourceAsStream("/"
					+ smsName + ".txt"));
		} catch (Exception e) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();

		try {
			while (true) {
				int ch = isr.read();
				if (ch == -1)
					break;
				buffer.append((char)ch);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		String tmpStr = buffer.toString();
		int pos = 0;
		if(chanleId ==0){
		 pos = tmpStr.indexOf('|');
		}
		if(chanleId==24){
			strs[0] = tmpStr;
			strs[1] = SMS_QY.qy.getStrContentDesFromID(1);
		}else if (chanleId == 0) {
			strs[0] = tmpStr.substring(0,pos);
			strs[1] = tmpStr.substring(pos+1);
		}
		buffer.delete(0, buffer.capacity());

		return strs;
	}

	/**
	 * Reads the resource as UTF-8 and always drops its first character. If a newline is present,
	 * the part before the first '\n' is the first line and everything after it is the second;
	 * otherwise the second entry is null.
	 */
	public static String[] readyichaTip() {
		String[] strs = new String[2];
		boolean isHaveN = false;
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(DeviceManager.device.getResourceAsStream("/"
					+ "yichaTip.txt"),"UTF-8");
		} catch (Exception e) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();

		try {
			while (true) {
				int ch = isr.read();
				// Tested before the end check, so the flag is set by any newline in the text,
				// including one in last place.
				if(ch==10) isHaveN = true;
				if (ch == -1)
					break;
				buffer.append((char)ch);

			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		if(isHaveN){
		String tmpStr = buffer.toString();
		int pos = tmpStr.indexOf('\n');
		strs[0] = tmpStr.substring(1,pos);
		strs[1] = tmpStr.substring(pos+1).substring(0);
		}else{
			strs[0] = buffer.toString().substring(1);
			strs[1] = null;
		}
		buffer.delete(0, buffer.capacity());

		return strs;
	}

	// Reads eight "key:value" lines from /dcn.bin and splits them into 22 port and content fields.
	public static String[] readDL() {
		String[] strs = new String[8];
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(DeviceManager.device.getResourceAsStream("/"
					+ "dcn" + ".bin"),"UTF-8");
		} catch (Exception e) {
			strs = null;
			return strs;
		}
		StringBuffer buffer = new StringBuffer();
		if (isr != null) {
			try {
				while (true) {
					int ch = isr.read();
					if (ch == -1)
						break;
					buffer.append((char)ch);
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			} finally {
				if (isr != null) {
					try {
						isr.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		}

			String tmpStr = buffer.toString();
			String myStr = tmpStr;
			// Each pass takes the text after the first ':' up to but not including the character
			// before the next '\n', then moves past that newline. Example: "ab:x\n" gives pos1 2
			// and pos 4, so 3 == 3 and the entry is null.
			for (int i = 0; i < strs.length; i++) {
				int pos = myStr.indexOf('\n');
				int pos1 = myStr.indexOf(':');
				if (pos1+1 == pos-1) {
					strs[i] = null;
				} else {
					strs[i] = myStr.substring(pos1 + 1, pos - 1);
				}
				myStr = myStr.substring(pos+1);
			}
		buffer.delete(0, buffer.capacity());
		String trueStr[] =new String[22];
		if (strs[0] != null) {
			if (isHaveWall(strs[0])) {
				String myTemp2 = decode(strs[0]);
				String myTemp = myTemp2.substring(0,myTemp2.indexOf(';'));
				String myTemp1 = myTemp2.substring(myTemp2.indexOf(';')+1);
				trueStr[0] = myTemp.substring(0,myTemp.indexOf('|'));
				// Keeps exactly three characters after '|'. For example, "abc|123xyz" gives "abc"
				// and "123".
				trueStr[1] = myTemp.substring(myTemp.indexOf('|')+1,myTemp.indexOf('|')+4);
				trueStr[2] = myTemp1.substring(0,myTemp1.indexOf('|'));
				trueStr[3] = myTemp1.substring(myTemp1.indexOf('|')+1,myTemp1.indexOf('|')+4);
			} else {
				String myTemp = decode(strs[0]);
				trueStr[0] = myTemp.substring(0,myTemp.indexOf('|'));
				trueStr[1] = myTemp.substring(myTemp.indexOf('|')+1,myTemp.indexOf('|')+4);
				trueStr[2] = null;
				trueStr[3] = null;
			}
		} else {
			trueStr[0] = null;
			trueStr[1] = null;
			trueStr[2] = null;
			trueStr[3] = null;
		}

		if (strs[1] != null) {
			if (isHaveWall(strs[1])) {
				String myTemp = decode(strs[1]);
				trueStr[4] = myTemp.substring(0,myTemp.indexOf(';'));
				trueStr[5] = myTemp.substring(myTemp.indexOf(';')+1);
			} else {
				trueStr[4] = decode(strs[1]);
				trueStr[5] = null;
			}
		} else {
			trueStr[4] = null;
			trueStr[5] = null;
		}

		// Prompt lines skip decode, so only their last character, or the one before ';', is
		// removed by hand.
		if (strs[2] != null) {
			if (isHaveWall(strs[2])) {
				// This also drops the character just before ';', the same way decode() drops the
				// last character of the line.
				trueStr[6] = strs[2].substring(0,strs[2].indexOf(';')-1);
				trueStr[7] = strs[2].substring(strs[2].indexOf(';')+1);
			} else {
				trueStr[6] = strs[2].substring(0,strs[2].length()-1);
				trueStr[7] = null;
			}
		} else {
			trueStr[6] = null;
			trueStr[7] = null;
		}

		if (strs[3] != null) {
			if (isHaveWall(strs[3])) {
				String myTemp2 = decode(strs[3]);
				String myTemp = myTemp2.substring(0,myTemp2.indexOf(';'));
				String myTemp1 = myTemp2.substring(myTemp2.indexOf(';')+1);
				trueStr[8] = myTemp.substring(0,myTemp.indexOf('|'));
				trueStr[9] = myTemp.substring(myTemp.indexOf('|')+1,myTemp.indexOf('|')+4);
				trueStr[10] = myTemp1.substring(0,myTemp1.indexOf('|'));
				trueStr[11] = myTemp1.substring(myTemp1.indexOf('|')+1,myTemp1.indexOf('|')+4);
			} else {
				String myTemp = decode(strs[3]);
				trueStr[8] = myTemp.substring(0,myTemp.indexOf('|'));
				trueStr[9] = myTemp.substring(myTemp.indexOf('|')+1,myTemp.indexOf('|')+4);
				trueStr[10] = null;
				trueStr[11] = null;
			}
		} else {
			trueStr[8] = null;
			trueStr[9] = null;
			trueStr[10] = null;
			trueStr[11] = null;
		}

		if (strs[4] != null) {
			if (isHaveWall(strs[4])) {
				String myTemp = decode(strs[4]);
				trueStr[12] = myTemp.substring(0,myTemp.indexOf(';'));
				trueStr[13] = myTemp.substring(myTemp.indexOf(';')+1);
			} else {
				trueStr[12] = decode(strs[4]);
				trueStr[13] = null;
			}
		} else {
			trueStr[12] = null;
			trueStr[13] = null;
		}

		if (strs[5] != null) {
			if (isHaveWall(strs[5])) {
				trueStr[14] = strs[5].substring(0,strs[5].indexOf(';')-1);
				trueStr[15] = strs[5].substring(strs[5].indexOf(';')+1);
			} else {
				trueStr[14] = strs[5].substring(0,strs[5].length()-1);
				trueStr[15] = null;
			}
		} else {
			trueStr[14] = null;
			trueStr[15] = null;
		}

		if (strs[6] != null) {
			if (isHaveWall(strs[6])) {
				String myTemp2 = decode(strs[6]);
				String myTemp = myTemp2.substring(0,myTemp2.indexOf(';'));
				String myTemp1 = myTemp2.substring(myTemp2.indexOf(';')+1);
				trueStr[16] = myTemp.substring(0,myTemp.indexOf('|'));
				trueStr[17] = myTemp.substring(myTemp.indexOf('|')+1,myTemp.indexOf('|')+4);
				trueStr[18] = myTemp1.substring(0,myTemp1.indexOf('|'));
				trueStr[19] = myTemp1.substring(myTemp1.indexOf('|')+1,myTemp1.indexOf('|')+4);
			} else {
				String myTemp = decode(strs[6]);
				trueStr[16] = myTemp.substring(0,myTemp.indexOf('|'));
				trueStr[17] = myTemp.substring(myTemp.indexOf('|')+1,myTemp.indexOf('|')+4);
				trueStr[18] = null;
				trueStr[19] = null;
			}
		} else {
			trueStr[16] = null;
			trueStr[17] = null;
			trueStr[18] = null;
			trueStr[19] = null;
		}

		if (strs[7] != null) {
			if (isHaveWall(strs[7])) {
				String myTemp = decode(strs[7]);
				trueStr[20] = myTemp.substring(0,myTemp.indexOf(';'));
				trueStr[21] = myTemp.substring(myTemp.indexOf(';')+1);
			} else {
				trueStr[20] = decode(strs[7]);
				trueStr[21] = null;
			}
		} else {
			trueStr[20] = null;
			trueStr[21] = null;
		}
		return trueStr;
	}

    /**
     * Runs once per frame. In SEND_MAIN it scrolls the prompt: left sends, and right closes the
     * dialog and refreshes the progress text. In SEND_SUCCESS either key closes it, except that
     * left does nothing when send is 14. In SEND_FAILD left retries and right returns to the
     * prompt. SEND_SENDING has no case.
     */
    public void tick() {
        switch (sendStatus) {
            case SEND_MAIN:  
            	smsMove();
                if (is_soft_left) {
                    send();
                }
                
                if (is_soft_right) {
                	{
	               	   instance.SMSVisible = !instance.SMSVisible;
	               	   // Clearing this on close means an item with isDouble sends its extra
	               	   // message again the next time it is opened.
	               	   isHasSendFreeSms = false;
                    String perpareStr = updateSmsStrDes(strSingleLine);
                    strDes = FromQY.parseTxt(perpareStr, WWW, smallFont, '|');
               	     switch (send) {
	               		 case 0:
	               			if(CanvasApp.writeFact){
	    	               		CanvasApp.inGame = true;
	    	            		ManagerRMS.writeXQ();
	    	            	}
	               			 // Closing the first item's dialog also resets input flags, restarts
	               			 // the music and resumes the game board.
	               			 Util.key_num[5] = false;
	    						Util.Mleft = false;
	    						Util.ok = false;
	    						is_soft_right = false;
	    						CanvasApp.isCanJuMoShi=false;
	    						instance.sureback = false;
	    						instance.createSound("musicm", true, 1);
	    						instance.chess.pause(5);
	               			break;
	               		 case 1:
	               			 break;
	               	 }
                	}
                }
                break;

            case SEND_SUCCESS:
                if (is_soft_left) {
                    // Leaves the switch at once, so the right-key branch below is skipped in the
                    // same frame.
                    if (send != 14){
                        String perpareStr = updateSmsStrDes(strSingleLine);
                        instance.SMSVisible = !instance.SMSVisible;
                        break;
                    }
                }                                     
                if (is_soft_right) {
                    if (isDouble) {
                        isHasSendFreeSms = false;
                    }
                    String perpareStr = updateSmsStrDes(strSingleLine);
                    strDes = FromQY.parseTxt(perpareStr, WWW, smallFont, '|');
                    instance.SMSVisible = !instance.SMSVisible;
                }
                break;

            case SEND_FAILD:
                if (is_soft_left) {
                    send();
                }
                if (is_soft_right) {
                    sendStatus = SEND_MAIN;
      
                }
                break;
        }
        clearKey();
    }

	boolean isHasSendFreeSms;
    /**
     * Runs synchronously. If isDouble is set and the extra message has not been sent, it sends
     * only that message and returns. Otherwise it sends from hasSendNum onward. Each success
     * raises the count and saves it. Once save reports the count reached, successOption runs and
     * the status becomes SEND_SUCCESS.
     */
    public void send() {
        clearKey();
        sendStatus = SEND_SENDING;
        // Asks for a redraw so paint can show the sending state before the blocking send calls.
        CanvasApp.redraw();
        if(isDouble && isHasSendFreeSms==false){
    		if (sendSuc(strPortBefore, strDictateBefore)) {
    			isHasSendFreeSms = true;
    			sendStatus = SEND_MAIN;
    			String perpareStr = updateSmsStrDes(strSingleLine);
    			strDes = FromQY.parseTxt(perpareStr, WWW, smallFont, '|');
    			CanvasApp.redraw();
    		}else{
                sendStatus = SEND_FAILD;
                CanvasApp.redraw();	
    			}
    		return;
       }
        	
	       for (int i = hasSendNum; i < needSendNum; i++) {
	    	   if(sendSuc(strPort, strDictate) == false ) {
		           sendStatus = SEND_FAILD;
		           CanvasApp.redraw();                    
		           return;
	           }	
               hasSendNum++;
               String perpareStr = updateSmsStrDes(strSingleLine);
               strDes = FromQY.parseTxt(perpareStr, WWW, smallFont, '|');
               CanvasApp.redraw();
               if (save()) {
            	   successOption();
            	   sendStatus = SEND_SUCCESS;
            	   CanvasApp.redraw();  
               } else {
            	   // Without isForceSend, each press sends one message. Example: need 3, sent 0
            	   // gives one send, then back to the prompt showing %A 1 and %R 2.
            	   if(!isForceSend){
            		   sendStatus = SEND_MAIN;
            		   CanvasApp.redraw();                    
            		   return;
            	   }
               }
          }
    }
    /**
     * Adds the reward for items 2, 3 and 4 (20, 15 and 20 respectively) and writes the player
     * record. Any other item gets nothing here.
     */
    public void successOption(){
    	switch (send) {
		case 2:
			CanvasApp.TiShi_Num+=20;
			instance.rms_kaka.rms_player_write();
			break;
		case 3:
			CanvasApp.QingZi_Num+=15;
			instance.rms_kaka.rms_player_write();
			break;
		case 4:
			CanvasApp.HuiQi_Num+=20;
			instance.rms_kaka.rms_player_write();
			break;
		}	
    }
    /**
     * Every state draws in the same box through drawsms_KAKA. Only the lines and the four flags
     * differ between states.
     */
    public void paint(Graphics g) {
    	g.setFont(smallFont);
        switch (sendStatus) {
            case SEND_MAIN:
				instance.drawsms_KAKA.drawSMS(g, 40, 90, 240, 300,
						strDes, hasSendNum, needSendNum,true, true, false, false);

            break;
            case SEND_SUCCESS:
            	String[] strcg=new String[2];
					strcg[0] = "购买成功";
	        			strcg[1]="";
					instance.drawsms_KAKA.drawSMS(g, 40, 90, 240, 300,
							strcg, hasSendNum, needSendNum,true, true, false, false);
				break;
            case SEND_FAILD:
			String[] strsb = new String[2];
			strsb[0] = "发送失败";
			strsb[1] = "";
			instance.drawsms_KAKA.drawSMS(g, 40, 90, 240, 300, strsb,
					hasSendNum, needSendNum, false, true, false, true);
	           break;
           case SEND_SENDING:
               drawCounter++;
               String[] lines = {"发送中", ""};
               instance.drawsms_KAKA.drawSMS(g, 40, 90, 240, 300, lines,
						hasSendNum, needSendNum, false, true, false, false);
               break;
       }
   }

    public boolean sendSuc(String port, String content) {
        MessageConnection messageConnection = null;
        boolean success = true;
        try {
            String address = "sms://" + port;
            messageConnection = (MessageConnection) Connector.open(address);
            TextMessage textMessage = (TextMessage) messageConnection.newMessage(MessageConnection.TEXT_MESSAGE);
            textMessage.setAddress(address);
            textMessage.setPayloadText(content);
            messageConnection.send(textMessage);
        } catch (Throwable e) {
            success = false;
        }
        if (messageConnection != null) {
            try {
                messageConnection.close();
            } catch (Exception e) {
                success = false;
            }
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Item index taken from the constructor's state argument. It chooses the channel texts, the
     * reward and the special cases in tick and load.
     */
    byte send;
    byte gameState;
    String strDes[];
    String strDes2[];
    String strDes3[];
    /**
     * Has a side effect: sets isActive once the count is reached. It never clears isActive.
     */
    public boolean isComplete() {
        boolean active = true;
        if (hasSendNum >= needSendNum) {
            isActive = true;
        } else {
            active = false;
        }

        return active;
    }

    /**
     * Deletes the item's store and recreates it holding one two-byte record, so load can always
     * read record 1. Storage errors are ignored. buyTime is raised in memory only after writing,
     * so the stored value is one behind until the next save.
     */
    public boolean save() {
        boolean isChengGong = true;
        isChengGong = true;
        try {
            RecordStore.deleteRecordStore(name);
        } catch (Exception ex) {
        }
        try {
            RecordStore payRecord = RecordStore.openRecordStore(name, true);
            byte[] datas = new byte[2];
            datas[0] = hasSendNum;
            datas[1] = buyTime;
            payRecord.addRecord(datas, 0, datas.length);
            payRecord.closeRecordStore();
        } catch (Exception ex) {
        }
        if (hasSendNum >= needSendNum) {
            isActive = true;
            buyTime++;
        } else {
            isChengGong = false;
        }

        return isChengGong;
    }

	String name;
	byte buyTime = 0;
	/**
	 * Receives the buyTime constructor argument, which is -1 for all three items built in initQY.
	 */
	byte canBuyTime = -1;
	/**
	 * Counts are bytes because save stores each one as a single record byte.
	 */
	byte hasSendNum;
	byte needSendNum;
	boolean isActive;
	/**
	 * Makes selfSms the current item, rebuilds its prompt and toggles visibility. An item that is
	 * not active is then forced visible, so only active items toggle.
	 */
	public static void enter(SMS_QY selfSms) {
		freeSms=false;
		String perpareStr = selfSms.updateSmsStrDes(selfSms.strSingleLine);
		selfSms.strDes = FromQY.parseTxt(perpareStr, WWW, smallFont, '|');
		instance.sms = selfSms;
		instance.SMSVisible = !instance.SMSVisible;
		SMS_QY.clearKey();
		instance.sms.sendStatus =SMS_QY.SEND_MAIN;
		if (!selfSms.isActive) {
			instance.SMSVisible = true;
		}
	}

    /**
     * Restores the count and buyTime from record 1. Once any record exists, every item other than
     * item 0 counts as fully sent. If the store is missing, the defaults are kept.
     */
    public void load() {
        try {
            RecordStore monthRecord = RecordStore.openRecordStore(name, false);
            byte[] datas = monthRecord.getRecord(1);
            hasSendNum = datas[0];
            buyTime = datas[1];
            if(send!=0)
            	hasSendNum = needSendNum;

            if (hasSendNum >= needSendNum) {
                isActive = true;
            }
            monthRecord.closeRecordStore();
        } catch (Exception e) {
        }
    }

	static int tempY = 0;
	static int tempHeight = SMS_QY.H;
	/**
	 * Vertical offset of the prompt text. It starts at tempY and goes negative as the user scrolls
	 * down.
	 */
	int smsMoveY = SMS_QY.tempY;
    int sendStatus;
    public boolean canSend;

    /**
     * Moves one font height per key press. Example: lineNum 10, font height 20, H 320 gives a
     * lower limit of -(200 - 160) = -40, so two lines of scroll. canSend is only ever set to true
     * here.
     */
    public void smsMove() {
        CanvasApp.redraw();
        if (is_up) {
            if (smsMoveY < tempY) {
                smsMoveY += smallFont.getHeight();
            }
            CanvasApp.redraw();
        }

        if (is_down) {
            if (smsMoveY > -(lineNum * smallFont.getHeight() - (H >> 1))) {
                smsMoveY -= smallFont.getHeight();
            }
            CanvasApp.redraw();
        }
        if (smsMoveY + lineNum * smallFont.getHeight() <= W - 10 - smallFont.getHeight()) {
            canSend = true;
        }
    }

	// Replaces only the first occurrence of the given text.
	public static String replace(String source, String replace, String by) {
		// An empty search string is found at index 0, so the replacement is then added to the
		// front.
		int place = source.indexOf(replace);
		String returnString;
		if (place != -1) {
			returnString = source.substring(0, place) + by + source.substring(place + replace.length());
		} else {
			returnString = source;
		}
		return returnString;
	}

	/**
	 * Called at the end of every tick and at the start of send, so a key flag never acts twice.
	 */
	public static void clearKey() {
		is_fire = false;
		is_soft_right = false;
		is_soft_left = false;
		is_up = false;
		is_down = false;
	}
}
