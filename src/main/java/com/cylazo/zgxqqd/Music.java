/*
 * Wraps one MIDI Player built from a resource, set to loop 5000 times and prefetched at
 * construction. It publishes its VolumeControl in the shared CanvasApp.control, so the last Music
 * whose player was created owns that field. pauseMusic and resumeMusic stop or start it, using
 * isPlaying to skip repeated calls, and destroyMusic closes the player and stream.
 */
package com.cylazo.zgxqqd;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.briviro.core123.DeviceManager;

public class Music {
	private InputStream in;
	public Player player;
	public boolean isPlaying;
	public int bass_vc; 
	boolean is_bf;
    private static final String MIDI = "audio/midi";
    public Music(String name) {
    	try {
        	in = DeviceManager.device.getResourceAsStream( name);
            player = Manager.createPlayer(in, MIDI);
            if (player != null) {
            	player.setLoopCount(5000);
            	player.realize();
            	player.prefetch();
            	CanvasApp.control = (VolumeControl) player.getControl("VolumeControl");
            	isPlaying = false;
			}
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    public void pauseMusic()
    {
    	// is_bf records the last requested state even without a player; isPlaying changes only
    	// after stop or start succeeds.
    	is_bf = false;
    	if (player != null) {
			if (isPlaying) {
				try {
					player.stop();
					isPlaying = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
    }
    
    public void resumeMusic()
    {
    	is_bf = true;
    	if (player != null) {
			if (!isPlaying) {
				try {
					player.start();
					isPlaying = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
    }
    
    public void destroyMusic()
    {
    	if (player != null) {
			player.close();
			player = null;
		}
    	if (in != null) {
			try {
				in.close();
				in = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	System.gc();
    }
}
