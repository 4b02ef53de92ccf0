// Stand-in for the MIDP runtime's application manager (host program, not rebuilt): binds the activity,
// the platform-request listener and the record-store folder, launches the MIDlet named by the manifest
// meta-data "MIDlet-1" on the calling thread and drives its pause/resume/destroy.
package org.briviro.core123;

import android.content.Context;
import java.io.File;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Host;
import javax.microedition.midlet.MIDlet;
import org.briviro.plugin.device.MIDPDevice;
import org.briviro.util.AndroidActivityProxy;
import org.briviro.util.PlatformRequestListener;

public class JavaApplicationManager {
    private static final JavaApplicationManager INSTANCE = new JavaApplicationManager();
    private static final int ACTIVE = 1, PAUSED = 2, DESTROYED = 3;

    private AndroidActivityProxy activity;
    private PlatformRequestListener listener;
    private File rmsDir;
    private MIDlet midlet;
    private int state;

    public static JavaApplicationManager getInstance() { return INSTANCE; }

    /** Binds the activity and installs this runtime's MIDP device (images, fonts, screen...). */
    public void setBriviroActivity(AndroidActivityProxy proxy) {
        activity = proxy;
        Host.install(new MIDPDevice());
    }

    public void setPlatformRequestListener(PlatformRequestListener l) { listener = l; }

    /** Record stores live in files under context.getFilesDir()/rms. */
    public void initRMS(Context context) {
        rmsDir = new File(context.getFilesDir(), "rms");
        rmsDir.mkdirs();
    }

    public MIDlet getCurrentMIDlet() { return midlet; }

    /** Creates the MIDlet named by the manifest meta-data "MIDlet-1" on this thread and starts it. */
    public synchronized void requestMIDletLauncher() {
        String value = activity.getManifestMetaValue("MIDlet-1");
        if (value == null) throw new IllegalStateException("no MIDlet-1 meta-data");
        String cls = value.substring(value.lastIndexOf(',') + 1).trim();
        Host.install(new MIDPDevice());
        try {
            midlet = (MIDlet) Class.forName(cls).getDeclaredConstructor().newInstance();
            midlet.startApp();
            state = ACTIVE;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot launch MIDlet " + cls, e);
        }
    }

    /** Pauses a running MIDlet: the shown canvas gets hideNotify, then pauseApp. */
    public synchronized void notifyPaused() {
        if (midlet == null || state != ACTIVE) return;
        state = PAUSED;
        shown(midlet, false);
        midlet.pauseApp();
    }

    /** Resumes a paused MIDlet: startApp, then the shown canvas gets showNotify. */
    public synchronized void notifyResumed() {
        if (midlet == null || state != PAUSED) return;
        state = ACTIVE;
        midlet.startApp();
        shown(midlet, true);
    }

    /** Destroys the MIDlet: hideNotify (when running), then destroyApp(true). */
    public void notifyDestroyed() {
        MIDlet m;
        synchronized (this) {
            m = midlet;
            if (m == null || state == DESTROYED) return;
            if (state == ACTIVE) shown(m, false);
            state = DESTROYED;
        }
        m.destroyApp(true); // App.destroyApp calls System.exit(1)
        midletDestroyed(m);
    }

    private static void shown(MIDlet m, boolean shown) {
        Displayable d = Display.getDisplay(m).getCurrent();
        if (d != null) Host.setShown(d, shown);
    }

    // ---- used by the runtime's other parts (MIDPDevice, OptionMenuManager) ----

    public AndroidActivityProxy getActivityProxy() { return activity; }

    public PlatformRequestListener getPlatformRequestListener() { return listener; }

    public File getRMSDir() { return rmsDir; }

    /** MIDlet.notifyDestroyed: the MIDlet has ended; it is no longer current. */
    public synchronized void midletDestroyed(MIDlet m) {
        if (midlet == m) {
            midlet = null;
            state = DESTROYED;
        }
    }
}
