// Stand-in for the MIDP runtime's javax.microedition.lcdui.game.Sprite (host program, not rebuilt):
// only the transform constants the game passes to Graphics.drawRegion.
package javax.microedition.lcdui.game;

public class Sprite {
    public static final int TRANS_NONE = 0, TRANS_MIRROR_ROT180 = 1, TRANS_MIRROR = 2, TRANS_ROT180 = 3;
}
