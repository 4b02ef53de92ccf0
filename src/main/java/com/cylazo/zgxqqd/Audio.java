/*
 * Plays one sound at a time through an MMAPI Player and caches each resource's bytes in playerPool
 * by file name, so a replay builds a new Player from memory. play closes the current player and
 * starts the new one on a fresh thread. close, stop and destorys release the player, and
 * fileNameLast records what is playing for isplay. pauseApp and startApp save and restore the
 * on/off setting and restart a looping track after a pause.
 */
package com.cylazo.zgxqqd;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.briviro.core123.DeviceManager;

public class Audio {
	
	private String fileNameLast="";
	public boolean isSoundOn=true;
	private int loopCount=0;
	// 0 = not paused, 1 = sound was on before pause, 2 = sound was off before pause
	private int soundState = 0;
	private String fileNameCurrent="";
	
	private final Hashtable playerPool = new Hashtable();
		
	void loadResource(String filename){
		
		try {
			InputStream is = DeviceManager.device.getResourceAsStream(filename);
			int len = is.available();
			// Nothing is cached when available() reports 0.
			if (len > 0) {
				byte[] data = new byte[len];
				is.read(data);
				playerPool.put(filename, data);
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
		
	void createPlayer(String filename) {
		try {
			if (playerPool.get(filename) == null) {
				loadResource(filename);
			}
			ByteArrayInputStream bis = new ByteArrayInputStream(
					(byte[]) playerPool.get(filename));
			DataInputStream is = new DataInputStream(bis);
			player = Manager.createPlayer(is, guessContentType(filename));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private VolumeControl volumeControl;
	
	void setVolume(int level) {
		// The control is fetched lazily from the current player and dropped in close, so a player
		// must exist when this runs.
		if (volumeControl == null) {
			volumeControl = (VolumeControl) player.getControl("VolumeControl");
		}
		volumeControl.setLevel(level);
	}
	
	public Player player;
	
	public void stop() {
		if (player != null) {
			try {
				player.stop();
				close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	public void destory(String filename) {
		// Cached bytes are dropped only for the file last played; other entries stay.
		if (isplay(filename)) {		
			playerPool.remove(filename);
		}
	}
	
	public void destorys() {
		close();		
		playerPool.clear();
	}
	
	public void play(final String file, final int count) {
		if (!isSoundOn) {
			return;
		}
		close();
		fileNameLast = file;
		loopCount = count;
		// The thread reads fileNameLast and loopCount when it runs, not the arguments; a failure
		// clears fileNameLast so isplay reports false.
		new Thread() {
			public void run() {
				try {
					createPlayer(fileNameLast);
					player.realize();
					player.prefetch();
					// A count of -1 loops until stopped, and startApp checks for it before
					// resuming.
					player.setLoopCount(loopCount);
					player.start();
				} catch (Exception e) {
					fileNameLast = "";
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	void close() {
		if (player != null) {
			player.close();
			player = null;
			volumeControl = null;
		}
		fileNameLast = "";
	}
	
	public boolean isplay(String filename) {
		return (filename.equals(fileNameLast));
	}
	
	public static String guessContentType(String url) throws Exception {
		String ext = "";
		String ct = "";

		int lastDot = url.lastIndexOf('.');
		if (lastDot >= 0) {
			ext = url.substring(lastDot + 1).toLowerCase();
		}

		if (ext.equals("") || ext.equals("avi")) {
			ct = "video/mpeg";
		} else if (ext.equals("mid") || ext.equals("")) {
			ct = "audio/midi";
		} else if (ext.equals("wav")) {
			ct = "audio/x-wav";
		} else if (ext.equals("")) {
			ct = "audio/x-tone-seq";
		} else if (ext.equals("txt")) {
			ct = "audio/x-txt";
		} else if (ext.equals("")) {
			ct = "audio/amr";
		} else if (ext.equals("")) {
			ct = "";
		} else if (ext.equals("gif")) {
			ct = "image/gif";
		} else {
			ct = "";
		}

		return ct;
	}
	
	public int getLevel() {
		if (volumeControl == null) {
			volumeControl = (VolumeControl) player.getControl("VolumeControl");
		}
		return volumeControl.getLevel();
	}
	
	public void pauseApp() {
		// Records 1 if sound was on and 2 if it was off, then turns sound off so play does nothing
		// until startApp.
		soundState = isSoundOn ? 1 : 2;
		isSoundOn = false;
		// Saved before stop because close clears fileNameLast.
		fileNameCurrent = fileNameLast;
		stop();
	}
	
	public void startApp() {
		if (soundState != 0) {
			isSoundOn = soundState == 1;
			// Only a track started with loop count -1 restarts; one-shot sounds are not replayed.
			if (isSoundOn && loopCount == -1
					&& !fileNameCurrent.equals("")) {
				play(fileNameCurrent, -1);
			}
		}
	}
	
}
