// Stand-in for the MIDP runtime's javax.microedition.media.Player (host program, not rebuilt): a silent
// player (there is no sound device; the game's music goes through Android MediaPlayer).
package javax.microedition.media;

import javax.microedition.media.control.VolumeControl;

public class Player {
    private int level = 100;
    private final VolumeControl volume = new VolumeControl() {
        public int setLevel(int l) { return level = Math.max(0, Math.min(100, l)); }
        public int getLevel() { return level; }
    };

    Player() {}

    public void setLoopCount(int count) {}

    public void realize() {}

    public void prefetch() {}

    public void start() {}

    public void stop() {}

    public void close() {}

    /** "VolumeControl" gives a control that only remembers its level; anything else null. */
    public Object getControl(String type) {
        return type != null && type.endsWith("VolumeControl") ? volume : null;
    }
}
