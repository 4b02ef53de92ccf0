// Stand-in for the MIDP runtime's javax.microedition.lcdui.Displayable (host program, not rebuilt):
// the base of Canvas; the runtime calls the visibility callbacks when the MIDlet pauses/resumes.
package javax.microedition.lcdui;

public abstract class Displayable {
    protected void showNotify() {}

    protected void hideNotify() {}
}
