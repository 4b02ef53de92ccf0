// Stand-in for the MIDP runtime's platform-request hook (host program, not rebuilt):
// MIDlet.platformRequest hands its URL to the listener registered with JavaApplicationManager.
package org.briviro.util;

import javax.microedition.io.ConnectionNotFoundException;

public interface PlatformRequestListener {
    boolean platformRequest(String url) throws ConnectionNotFoundException;
}
