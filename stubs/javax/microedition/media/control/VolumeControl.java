// Stand-in for the MIDP runtime's javax.microedition.media.control.VolumeControl (host program, not rebuilt).
package javax.microedition.media.control;

public interface VolumeControl {
    int setLevel(int level);

    int getLevel();
}
