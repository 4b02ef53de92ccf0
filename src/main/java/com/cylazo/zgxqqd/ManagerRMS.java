/*
 * Stores game data in MIDP record stores: per-level match statistics, four option integers, the
 * boolean grid Chesscase.xt, and a snapshot of CanvasApp and Chesscase game state. Statistics and
 * options are cached in static arrays that load on first read. Each write opens its store,
 * serializes values with DataOutputStream, replaces or adds a record, and closes the store. readXQ
 * must read fields in exactly the order writeXQ writes them, and when reading fails it writes the
 * current state instead.
 */
package com.cylazo.zgxqqd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class ManagerRMS {
	//记录种类id
    public static RecordStore rss1;             
    public static RecordStore rss2;
    public static RecordStore rss3; 
    public static RecordStore rss4; 
    public static RecordStore rss5;                              
    //战绩空间
    private static int[] zhanjiCounts;
    /**
     * Cached copy of the four option values in record 1 of "chinachessoption"; null until
     * getoption or loadOption runs.
     */
    private static int[] optionValues;
    /**
     * Kept only so it can be written to and read back from the "xqfy" snapshot.
     */
    private static boolean savedFlag;
    
    public int time[][]=new int[3][5];
    public boolean[] isNum=new boolean[3];
    public Search search;
    //三个存档位的棋盘格子,每个256格
    public byte[][] squares = new byte[3][256]; 
    public int[] rms_canjuIndex = new int[3]; //当前残局
    
    public int[] xuanrenflag = new int[3];//选将状态
    
    public byte[] optManIndex = new byte[3];//人人/人机之选择
    
    public int[] DuiShoutouxiang = new int[3];//对手头像的选择
    
    public byte[] delNum = new byte[3];//悔棋步数
    
    public boolean[] flipped = new boolean[3];//棋盘视角变换
    
    public boolean[] rrdz = new boolean[3];//人人对战可否悔棋
    
    public int[] sdPlayer = new int[3]; //当前轮到的Player
    
    public ManagerRMS(Search s){
    		search=s;
    }
    public ManagerRMS(){
    	
    }
	
    /**
     * Returns {games played, win percentage} for a level, using the pair at indices 2*level and
     * 2*level+1. For example, level 2 reads indices 4 and 5; with 7 games and 3 wins the result is
     * 3*100/7 = 42 after integer division. With zero games the percentage stays 0, which avoids
     * dividing by zero. Levels run from 0 to 8 because the array has 18 entries.
     */
    public static int[] getZhanji(int enemyLevel){
		if(zhanjiCounts == null){
			loadZhanji();
		}
		int zhanjiValues[] = new int[2];
		zhanjiValues[0] = zhanjiCounts[enemyLevel << 1];
		if(zhanjiValues[0] == 0){
			zhanjiValues[1] = 0;
		}else{
			zhanjiValues[1] = zhanjiCounts[(enemyLevel << 1) + 1] * 100/zhanjiCounts[enemyLevel << 1];
		}
		return zhanjiValues;
    }
    
	/**
	 * Adds one game, and one win if win is true, then writes each changed count to its own record.
	 * Record IDs start at 1, so index i is stored in record i+1.
	 */
	public static void setZhanji(int enemyLevel, boolean win){
		try {
			rss1 = RecordStore.openRecordStore("chinachesszhanji", true);
			if(zhanjiCounts == null){
				loadZhanji();
			}
			zhanjiCounts[enemyLevel << 1] += 1;
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeInt(zhanjiCounts[enemyLevel << 1]);
			byte bytes[] = baos.toByteArray();
			int len = bytes.length;
			// A next record ID of 1 means the store has no records yet, so there is nothing to
			// overwrite.
			if(rss1.getNextRecordID() != 1){
				rss1.setRecord((enemyLevel << 1) + 1, bytes, 0, len);
			}
			if(win){
				zhanjiCounts[(enemyLevel << 1) + 1] += 1;
				// The reset clears the game-count bytes so the buffer holds only the win count.
				// Both values are 4-byte ints, so the earlier len still matches.
				baos.reset();
				dos.writeInt(zhanjiCounts[(enemyLevel << 1) + 1]);
				bytes = baos.toByteArray();
				rss1.setRecord((enemyLevel << 1) +2, bytes, 0, len);
			}
			rss1.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the 18 counts on first use. An empty store gets 18 zero records and a zeroed array and
	 * then returns early. Otherwise records 1 to 18 are joined into one buffer and read back as 18
	 * ints in order.
	 */
	private static void loadZhanji() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			rss1 = RecordStore.openRecordStore("chinachesszhanji", true);
			if(rss1.getNumRecords() == 0){
				initZhanji();
				dos.writeInt(0);
				byte bytes[] = baos.toByteArray();
				// 18 records are 9 levels times the pair (games, wins).
				for(int j = 0; j < 18; j++){ 
					rss1.addRecord(bytes, 0, bytes.length);
				} 
				rss1.closeRecordStore();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			int i ;
			for( i = 0; i < 18; i++) {
				dos.write(rss1.getRecord(i + 1));
			}
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			DataInputStream dis = new DataInputStream(bais);
			if(zhanjiCounts == null){
				initZhanji();
			}
			for ( i = 0; i < 18; i++) {
				zhanjiCounts[i] = dis.readInt();
			}
			rss1.closeRecordStore();   
		} catch (Exception e1) {
			System.out.println(e1.getMessage() + "\n取保存信息出现异常");
		}
	}
	
	private static void initZhanji(){
		zhanjiCounts = new int[18];
	}

	/**
	 * Returns the cached array itself, so a caller that changes it changes the cache without
	 * saving.
	 */
	public static int[] getoption() {
		if(optionValues == null){
			loadOption();
		}
		return optionValues;
	}

	/**
	 * Copies option[0..3] into the cache and saves them as one 16-byte record 1. It expects the
	 * cache and the record to exist already, so getoption should have run first.
	 */
	public static void setoption(int[] option) {
		try {
			rss2 = RecordStore.openRecordStore("chinachessoption", true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			for(int j = 0; j < 4; j++){
				optionValues[j] = option[j];
				dos.writeInt(option[j]);
			}
			byte bytes[] = baos.toByteArray();
			rss2.setRecord(1, bytes, 0, bytes.length);
			rss2.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void loadOption() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			rss2 = RecordStore.openRecordStore("chinachessoption", true);
			// On first run the defaults are 0, 0, 0, 1, written as a single record.
			if(rss2.getNumRecords() == 0){
				optionValues = new int[4];
				for(int j = 0; j < 4; j++){
					if(j < 3){
						dos.writeInt(0);
					}else{
						dos.writeInt(1);
						optionValues[j] = 1;
					}
				}
				byte bytes[] = baos.toByteArray();
				rss2.addRecord(bytes, 0, bytes.length);
				rss2.closeRecordStore();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			dos.write(rss2.getRecord(1));
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			DataInputStream dis = new DataInputStream(bais);
			if(optionValues == null){
				optionValues = new int[4];
			}
			for (int j = 0; j < 4; j++) {
				optionValues[j] = dis.readInt();
			}
			rss2.closeRecordStore();
		} catch (Exception e) {
			System.out.println(e.getMessage() + "\n取保存信息出现异常");
		}
	}
	  
    
	//保存金币
	public static void writeRecord(){
		// Writes every cell of Chesscase.xt, row by row, as one boolean each into record 1 of
		// "GOLD". The row length comes from xt[0], so all rows are taken to be the same length.
		try {
			rss3 = RecordStore.openRecordStore("GOLD", true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			for (int k = 0; k < Chesscase.xt.length; k++) {
				for (int i = 0; i < Chesscase.xt[0].length; i++) {
					dos.writeBoolean(Chesscase.xt[k][i]);
				}
			}	 
			byte[] data = baos.toByteArray(); 
			if(rss3.getNumRecords()!=0){  
				rss3.setRecord(1, data, 0, data.length);
			}else{
				rss3.addRecord(data, 0, data.length); 
			}										 
			rss3.closeRecordStore(); 
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}
	
	//读取金币
	public static void getRecord(){
    		try { 
    			rss3 = RecordStore.openRecordStore("GOLD", true);  
    			// An empty store leaves Chesscase.xt unchanged.
    			if(rss3.getNumRecords()==0 ){				
    				rss3.closeRecordStore();
    				return;
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		} 
    		try {  
    			byte[] data = rss3.getRecord(1); 
			rss3.closeRecordStore();		
    			ByteArrayInputStream bais = new ByteArrayInputStream(data);
    			DataInputStream dis = new DataInputStream(bais);	
    			// Reads back in the same row order writeRecord used, so the grid dimensions must
    			// match the saved ones.
    			for (int k = 0; k < Chesscase.xt.length; k++) {
    				for (int i = 0; i < Chesscase.xt[0].length; i++) {
    					Chesscase.xt[k][i] = dis.readBoolean();
   	 			}
    			}
    		}catch (Exception e) {
			e.printStackTrace();
    		}      
    }
  
	//保存象棋
    public static void writeXQ() {	
    		// The write order below is the record format. Any change here needs the same change in
    		// readXQ. Failures are swallowed after trying to close the store.
    		RecordStore rs = null;
    		try {  rs = RecordStore.openRecordStore("xqfy", true);
    			ByteArrayOutputStream baos = new ByteArrayOutputStream();
    			DataOutputStream dos = new DataOutputStream(baos);
    			dos.writeBoolean(CanvasApp.inGame);   // 是否游戏中
    			dos.writeBoolean(CanvasApp.rms_moshi);// 游戏模式
    			dos.writeBoolean(CanvasApp.rms_isnew);// 是否新游戏
    			dos.writeInt(CanvasApp.rms_canjuIndex);// 残局号数
    			dos.writeInt(CanvasApp.xuanrenflag);  // 选将状态
    			dos.writeByte(Chesscase.delNum);      // 悔棋步数
    			dos.writeBoolean(Chesscase.flipped);  // 棋盘翻转
    			dos.writeBoolean(CanvasApp.rrdz);     // 人人对战可否悔棋	
    			dos.writeBoolean(savedFlag);
    			dos.writeInt(CanvasApp.canju_index);  // 残局号数标记
    			dos.writeByte(CanvasApp.optManIndex); // 人人与人机之选择
    			dos.writeInt(Chesscase.isstartflag);
    			// 选择主界面的选项的值
    			dos.writeInt(CanvasApp.shili_choose);  // 记录选择设置时的选择项   
    			dos.writeInt(CanvasApp.zhangjie_index);// 记录下进入选择关卡界面的时候是在那个章节
    			dos.writeInt(CanvasApp.touxiang01);    // 保存用户所选的头像值
    			dos.writeInt(CanvasApp.touxiang02);    // 保存用户所选的头像值
    			byte[] data = baos.toByteArray();
    			// The first save adds record 1; later saves overwrite it.
    			if (rs.getNumRecords() < 1) {
    				rs.addRecord(data, 0, data.length);
    			} else {
    				rs.setRecord(1, data, 0, data.length);
    			}
    			rs.closeRecordStore(); // 关闭
    		} catch (Exception e) {
    			try {
    				if (rs != null) {
    					rs.closeRecordStore();
    				}
    			} catch (Exception e2) {
    			}
    		}
    } 
	
    //读取象棋
    public static void readXQ() { 	
    		RecordStore rs = null;
    		try {
    			// The create flag is false, so a missing store throws and falls through to the
    			// catch, where writeXQ creates it.
    			rs = RecordStore.openRecordStore("xqfy", false);
    			if (rs == null) {
    				throw new Exception();
    			}
    			if (rs.getNumRecords() < 1) {
    				throw new Exception();
    			}
    			byte[] data = rs.getRecord(1);
    			ByteArrayInputStream bais = new ByteArrayInputStream(data);
    			DataInputStream dis = new DataInputStream(bais);
    			CanvasApp.inGame = dis.readBoolean();  // 是否游戏中	
    			// 跳过不恢复的值,与writeXQ的写入顺序保持一致
    			dis.readBoolean();
    			dis.readBoolean();
    			dis.readInt();
    			dis.readInt();
    			dis.readByte();
    			dis.readBoolean();
    			dis.readBoolean();
    			savedFlag = dis.readBoolean();
    			CanvasApp.canju_index = dis.readInt();    // 残局号数标记
    			CanvasApp.optManIndex = dis.readByte();   // 人人与人机对战的标志	
    			Chesscase.isstartflag = dis.readInt();
    			// 选择主界面的选项的值
    			CanvasApp.shili_choose = dis.readInt();    // 记录选择设置时的选择项	
    			CanvasApp.zhangjie_index = dis.readInt();  // 记录下进入选择关卡界面的时候是那个章节	
    			CanvasApp.touxiang01 = dis.readInt();      // 保存用户所选的头像值
    			CanvasApp.touxiang02 = dis.readInt();      // 保存用户所选的头像值
    			rs.closeRecordStore();
    		} catch (Exception e) {
    			try {
    				if (rs != null) {
    					rs.closeRecordStore();
    				}
    			} catch (Exception e2) {
    			}
    			// Reached when the store is missing, empty or too short. Writing the current
    			// values leaves a readable record for the next call.
    			writeXQ(); // 读取失败时写入当前数据
    		}
    } 
    
}
