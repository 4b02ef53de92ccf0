/*
 * Wraps an Android MediaPlayer that loops one resource; stopMusic prepares it again so playMusic
 * can restart it.
 */
package com.cylazo.zgxqqd;

import android.content.Context;
import android.media.MediaPlayer;

public class MyMusic {
	public  MediaPlayer mp = null;
	MyMusic(Context context, int resid) {
			mp = MediaPlayer.create(context, resid);
			mp.setLooping(true);
	}
	
	public void playMusic() {	
			mp.start();
	}
	
	public void stopMusic() {
			mp.stop();
			try {
				mp.prepare();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	public void releaseMusic() {
			mp.release();
	}
}
