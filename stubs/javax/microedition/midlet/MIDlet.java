// Stand-in for the MIDP runtime's javax.microedition.midlet.MIDlet (host program, not rebuilt). The
// lifecycle methods are public here so the runtime (org.briviro.core123.JavaApplicationManager) can call them.
package javax.microedition.midlet;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Host;

public abstract class MIDlet {
    protected MIDlet() {}

    public abstract void startApp();

    public abstract void pauseApp();

    public abstract void destroyApp(boolean unconditional);

    /** The MIDlet says it has ended: the runtime no longer counts it as current. */
    public final void notifyDestroyed() {
        Host.get().midletDestroyed(this);
    }

    /** Hands the URL to the PlatformRequestListener registered with the runtime; false if none. */
    public final boolean platformRequest(String url) throws ConnectionNotFoundException {
        return Host.get().platformRequest(url);
    }
}
