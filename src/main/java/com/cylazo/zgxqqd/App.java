/*
 * Runs the MIDlet: the constructor shows one CanvasApp and records itself in a static instance,
 * and lifecycle calls forward to the canvas or end the process. Purchases go through the billing
 * GameInterface. A success result reaches cg, which grants the item for CanvasApp.state_pay_id and
 * saves it, and every other result reaches sb. Both handlers clear BriviroActivity.in and
 * CanvasApp.is_jf and restart the sound named by CanvasApp.is_play, so state_pay_id must be set
 * before buy and stay unchanged until the callback runs.
 */
package com.cylazo.zgxqqd;

import cn.cmgame.billing.api.GameInterface;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class App extends MIDlet {	

	public static Display 	display;
	public CanvasApp 			canvas;
	
	static App 		instance;
	
	public App() {
		instance = this;
		canvas = new CanvasApp(this);
		display = Display.getDisplay(this);
		display.setCurrent(canvas);
	}
		
	@Override
	public void startApp() {}


	@Override
	public void pauseApp() {
		canvas.hideNotify();
	}


	@Override
	public void destroyApp(boolean unconditional) {
		System.exit(1);
		notifyDestroyed();
	}
	
	//----------
	public final void vibrate(){
		Display.getDisplay(this).vibrate( 50 );
	}
	
	//退出
	public final void exitApp()
	{
		try {
			destroyApp( true );
		} catch (Exception e) {
					e.printStackTrace();
		}	
	}
	
	public static final boolean isEmulator()
	{
		boolean rtn = false;
		
		if(rtn == false)	
		{
			try {
		if (Class.forName(new String(new byte[]{})) != null)rtn = true;
			}
			catch(ClassNotFoundException e) { }
		}
		
		if(rtn == false)	
		{
			try {
			if (Class.forName(new String(new byte[]{})) != null)rtn = true;
			}
			catch(ClassNotFoundException e) { }
		}
		
		// the total memory is 8000000 bytes
		if(rtn == false)
		{
			if(Runtime.getRuntime().totalMemory() == 8000000)
				rtn = true;
		}

		return rtn;
	}
	
	//-------pay--------
	String[] jfdm = {
			"006", "002", "008", "007", "003",											
	};
	
	int smsID;
	
	public void buy(final String name,
			final String description) {
		GameInterface.IPayCallback callbackBuy = 
			new GameInterface.IPayCallback() {
			
			public void onResult(int resultCode, 
					String billingIndex, Object obj) {			
				String output;
					
				// Code 1 counts as success and goes to cg; code 2 and any other code go to sb, so
				// only an explicit success grants the item.
				switch (resultCode) {
				
		case 1:
			output = ""+billingIndex+"";
			cg(CanvasApp.state_pay_id);
			break;
		
		case 2:
			output = ""+billingIndex+"";
			sb(CanvasApp.state_pay_id);
			break;
		
		default:
			{					
				String message = ""+billingIndex+"";
				output = message;
				
				sb(CanvasApp.state_pay_id);
			}
			break;
				}
		}
	};
	// The billing code comes from state_pay_id, not from the arguments; for example, state_pay_id
	// 2 sends "008".
	GameInterface.doBilling(BriviroActivity.instance, 
			true, true, jfdm[CanvasApp.state_pay_id],null, callbackBuy);
	}
	
	/**
	 * Index 0 and 1 set hasSendNum to 10 on their item and save it; index 2 to 4 add 20 to
	 * TiShi_Num, 10 to HuiQi_Num or 1 to QingZi_Num and persist them through rms_player_write.
	 */
	public void cg(final int payIndex)
	{
		BriviroActivity.in = false;
		switch (payIndex) {
		case 0:
			canvas.SMS_KAKA_Opne.hasSendNum = 10;
			canvas.SMS_KAKA_Opne.save();
			canvas.createSound("musicp", true, 1);
			CanvasApp.is_jhts = false;
			CanvasApp.is_jrjhts = false;
			break;
		case 1:
			canvas.SMS_KAKA_CanJu.hasSendNum = 10;
			canvas.SMS_KAKA_CanJu.save();
			CanvasApp.choiseQC = 2;
			CanvasApp.loadCanju_num(true);
			CanvasApp.drawCanju_choose_index = 0;
			CanvasApp.drawCanju_choose_Maxin = 0;
			canvas.drawCanju_choose = 1;
			canvas.changeState((byte) 21);
			break;
		case 2:
			CanvasApp.TiShi_Num += 20;
			CanvasApp.inCanvas.rms_kaka.rms_player_write();
			break;
		case 3:
			CanvasApp.HuiQi_Num += 10;
			canvas.rms_kaka.rms_player_write();
			break;
		case 4:
			CanvasApp.QingZi_Num += 1;
			canvas.rms_kaka.rms_player_write();
			break;
		}
		// Runs for every index, including ones with no case, so the flag is cleared and the saved
		// sound resumes.
		CanvasApp.is_jf = false;
		canvas.createSound(CanvasApp.is_play, CanvasApp.is_loop, CanvasApp.is_For);
	}
	
	/**
	 * Only index 0 has a failure action; other indices reach the shared cleanup directly.
	 */
	public void sb(final int payIndex) {
		BriviroActivity.in = false;
		switch (payIndex) {
		case 0:
			if (CanvasApp.writeFact) {
				CanvasApp.inGame = true;
			}
			CanvasApp.isCanJuMoShi = false;
			canvas.sureback = false;
          canvas.createSound( "musicm",true,1 );
          // No game may exist yet when the prompt came from the title.
          if (canvas.chess != null) canvas.chess.pause( 5 ); else canvas.changeState((byte) 3);
          CanvasApp.is_jhts = false;
          CanvasApp.is_jrjhts = false;
			break;
		}
		CanvasApp.is_jf = false;
		canvas.createSound(CanvasApp.is_play, CanvasApp.is_loop, CanvasApp.is_For);
	}							
}
