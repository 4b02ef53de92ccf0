// Stand-in only (no MIDP counterpart): the bridge from the MIDP stand-in classes to the Android side of
// the runtime (org.briviro.plugin.device.MIDPDevice installs itself here). The javax.* stand-ins stay
// plain Java because Robolectric loads javax.* classes outside its sandbox, where android.* is not usable.
package javax.microedition.lcdui;

import java.io.File;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

public abstract class Host {
    private static volatile Host host;

    public static void install(Host h) { host = h; }

    public static Host get() {
        Host h = host;
        if (h == null) throw new IllegalStateException("MIDP runtime not started");
        return h;
    }

    static Host peek() { return host; }

    /** A decoded immutable image, or null when the data is not an image. */
    public abstract Image decodeImage(byte[] data, int offset, int length);

    /** A mutable all-white image. */
    public abstract Image createImage(int width, int height);

    public abstract Font createFont(int face, int style, int size);

    /** The Android side of a Canvas: its 320x480 back buffer and view. */
    public abstract Screen createScreen(Canvas canvas);

    public abstract void setCurrent(Displayable d);

    public abstract boolean vibrate(int millis);

    /** The folder record stores are kept in. */
    public abstract File recordStoreDir();

    public abstract boolean platformRequest(String url) throws ConnectionNotFoundException;

    public abstract void midletDestroyed(MIDlet m);

    public abstract static class Screen {
        /** A Graphics on the back buffer, reset for a new frame. */
        public abstract Graphics beginPaint();

        /** The frame is complete: show it. */
        public abstract void endPaint();

        /** A copy of the last complete frame. */
        public abstract Object snapshot();

        /** A repaint was asked for: paint it soon on the runtime's own thread. */
        public abstract void paintLater();
    }

    // ---- calls into the MIDP callbacks, for the Android side ----

    public static Screen screenOf(Canvas c) { return c.screen(); }

    public static void setShown(Displayable d, boolean shown) {
        if (shown) d.showNotify(); else d.hideNotify();
    }

    /** kind 0 pressed, 1 dragged, 2 released; x, y in canvas coordinates. Serialized with paint, as in MIDP. */
    public static void pointer(Canvas c, int kind, int x, int y) {
        synchronized (c.paintLock) {
            if (kind == 0) c.pointerPressed(x, y);
            else if (kind == 1) c.pointerDragged(x, y);
            else c.pointerReleased(x, y);
        }
    }

    public static void key(Canvas c, boolean pressed, int keyCode) {
        synchronized (c.paintLock) {
            if (pressed) c.keyPressed(keyCode); else c.keyReleased(keyCode);
        }
    }
}
