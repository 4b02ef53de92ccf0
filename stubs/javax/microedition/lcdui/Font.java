// Stand-in for the MIDP runtime's javax.microedition.lcdui.Font (host program, not rebuilt): sizes
// small/medium/large = 12/16/20 px text; the runtime's fonts measure with android.graphics.Paint (this
// base class only estimates: half the size per Latin character, the size per CJK one).
package javax.microedition.lcdui;

public class Font {
    public static final int FACE_SYSTEM = 0, FACE_MONOSPACE = 32, FACE_PROPORTIONAL = 64;
    public static final int STYLE_PLAIN = 0, STYLE_BOLD = 1, STYLE_ITALIC = 2, STYLE_UNDERLINED = 4;
    public static final int SIZE_MEDIUM = 0, SIZE_SMALL = 8, SIZE_LARGE = 16;

    protected final int face, style, size, px;

    protected Font(int face, int style, int size) {
        this.face = face;
        this.style = style;
        this.size = size;
        px = size == SIZE_SMALL ? 12 : size == SIZE_LARGE ? 20 : 16;
    }

    public static Font getFont(int face, int style, int size) {
        Host h = Host.peek();
        return h != null ? h.createFont(face, style, size) : new Font(face, style, size);
    }

    public int getHeight() { return px + 2; }

    public int getFace() { return face; }

    public int getStyle() { return style; }

    public int getSize() { return size; }

    public int stringWidth(String s) {
        return substringWidth(s, 0, s.length());
    }

    public int substringWidth(String s, int off, int len) {
        int w = 0;
        for (int i = off; i < off + len; i++) w += charWidth(s.charAt(i));
        return w;
    }

    public int charWidth(char c) {
        return c < 0x2e80 ? px / 2 : px;
    }

    public int charsWidth(char[] ch, int off, int len) {
        return substringWidth(new String(ch, off, len), 0, len);
    }
}
