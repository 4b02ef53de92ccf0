// Stand-in for the MIDP runtime's javax.microedition.lcdui.Graphics (host program, not rebuilt): the
// runtime's subclass draws on an android.graphics.Canvas. Anchors: 0 means TOP|LEFT. drawRegion
// transforms are Sprite's TRANS_* values.
package javax.microedition.lcdui;

public abstract class Graphics {
    public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32, BASELINE = 64;

    protected Graphics() {}

    /** 0xRRGGBB. */
    public abstract void setColor(int rgb);

    /**
     * This stub keeps only the low eight bits of each part, so 256 gives 0. MIDP's Graphics throws
     * IllegalArgumentException for any part outside 0 to 255.
     */
    public void setColor(int r, int g, int b) {
        setColor(((r & 255) << 16) | ((g & 255) << 8) | (b & 255));
    }

    public abstract void setFont(Font font);

    public abstract int getTranslateX();

    public abstract int getTranslateY();

    public abstract void setClip(int x, int y, int width, int height);

    public abstract void fillRect(int x, int y, int width, int height);

    public abstract void drawRect(int x, int y, int width, int height);

    public abstract void drawLine(int x1, int y1, int x2, int y2);

    public abstract void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight);

    public abstract void drawString(String s, int x, int y, int anchor);

    public void drawSubstring(String s, int offset, int length, int x, int y, int anchor) {
        drawString(s.substring(offset, offset + length), x, y, anchor);
    }

    public abstract void drawImage(Image image, int x, int y, int anchor);

    public abstract void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform,
            int xDest, int yDest, int anchor);

    public abstract void drawRGB(int[] rgb, int offset, int scanlength, int x, int y, int width, int height,
            boolean processAlpha);
}
