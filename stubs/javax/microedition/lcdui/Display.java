// Stand-in for the MIDP runtime's javax.microedition.lcdui.Display (host program, not rebuilt):
// setCurrent(canvas) makes the canvas's Android View the activity's content; vibrate uses Android's Vibrator.
package javax.microedition.lcdui;

import java.util.WeakHashMap;
import javax.microedition.midlet.MIDlet;

public class Display {
    private static final WeakHashMap<MIDlet, Display> DISPLAYS = new WeakHashMap<>();
    private volatile Displayable current;

    private Display() {}

    public static synchronized Display getDisplay(MIDlet m) {
        return DISPLAYS.computeIfAbsent(m, k -> new Display());
    }

    public Displayable getCurrent() { return current; }

    public void setCurrent(Displayable d) {
        current = d;
        Host.get().setCurrent(d);
    }

    public boolean vibrate(int millis) {
        return Host.get().vibrate(millis);
    }
}
