// Stand-in for the MIDP runtime's javax.microedition.lcdui.Canvas (host program, not rebuilt): the game
// paints into a 320x480 back buffer (the runtime's Screen, an android.graphics.Bitmap shown by an Android
// View that turns touches and keys into the pointer/key callbacks on the main thread).
package javax.microedition.lcdui;

public abstract class Canvas extends Displayable {
    public static final int KEY_NUM2 = 50, KEY_NUM8 = 56;

    // paint() and the event callbacks (Host.pointer/key) hold it: as in MIDP they never run at the same time.
    final Object paintLock = new Object();
    private volatile boolean dirty = true;
    private Host.Screen screen;

    protected Canvas() {}

    protected abstract void paint(Graphics g);

    protected void keyPressed(int keyCode) {}

    protected void keyReleased(int keyCode) {}

    protected void pointerPressed(int x, int y) {}

    protected void pointerReleased(int x, int y) {}

    protected void pointerDragged(int x, int y) {}

    public int getWidth() { return 320; }

    public int getHeight() { return 480; }

    public void setFullScreenMode(boolean mode) {}

    /** Asks for a paint: the next serviceRepaints() paints, or else the runtime soon does (as MIDP's does). */
    public final void repaint() {
        dirty = true;
        Host.Screen s = screen;
        if (s != null) s.paintLater();
    }

    /** Paints a pending repaint now, on the calling thread, then shows the frame. */
    public final void serviceRepaints() {
        Host.Screen s = screen();
        synchronized (paintLock) {
            if (!dirty) return;
            dirty = false;
            paint(s.beginPaint());
            s.endPaint();
        }
    }

    /** The screen: an android.graphics.Bitmap (320x480 ARGB) copy of the last complete frame. */
    public Object getBackBuffer() {
        return screen().snapshot();
    }

    synchronized Host.Screen screen() {
        if (screen == null) screen = Host.get().createScreen(this);
        return screen;
    }
}
