// Stand-in for the MIDP runtime's graphics (host program, not rebuilt): javax.microedition.lcdui.Graphics
// on an android.graphics.Canvas over a Bitmap (colour, font, clip, translation, anchors, transforms).
package org.briviro.plugin.device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class MIDPGraphics extends Graphics {
    private final Canvas c;
    private final Paint fill = new Paint(), line = new Paint(), img = new Paint();
    private MIDPFont font = MIDPFont.of(null);
    private int color, tx, ty, base;

    MIDPGraphics(Bitmap target) {
        c = new Canvas(target);
        fill.setStyle(Paint.Style.FILL);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(1);
        line.setStrokeCap(Paint.Cap.SQUARE);
        base = c.save();
        setClip(0, 0, target.getWidth(), target.getHeight());
        setColor(0);
    }

    @Override
    public void setColor(int rgb) {
        color = 0xFF000000 | rgb;
        fill.setColor(color);
        line.setColor(color);
    }

    @Override
    public void setFont(Font f) { font = MIDPFont.of(f); }

    @Override
    public int getTranslateX() { return tx; }

    @Override
    public int getTranslateY() { return ty; }

    /** Replaces the clip (x, y relative to the translation). */
    @Override
    public void setClip(int x, int y, int w, int h) {
        c.restoreToCount(base);
        base = c.save();
        c.clipRect(x + tx, y + ty, x + tx + Math.max(w, 0), y + ty + Math.max(h, 0));
    }

    @Override
    public void fillRect(int x, int y, int w, int h) {
        if (w > 0 && h > 0) c.drawRect(x + tx, y + ty, x + tx + w, y + ty + h, fill);
    }

    /** Outline covering w+1 by h+1 pixels, as MIDP. */
    @Override
    public void drawRect(int x, int y, int w, int h) {
        if (w < 0 || h < 0) return;
        fillRect(x, y, w + 1, 1);
        fillRect(x, y + h, w + 1, 1);
        fillRect(x, y, 1, h + 1);
        fillRect(x + w, y, 1, h + 1);
    }

    @Override
    public void drawLine(int x1, int y1, int x2, int y2) {
        if (x1 == x2 || y1 == y2) {
            fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1) + 1, Math.abs(y2 - y1) + 1);
        } else {
            c.drawLine(x1 + tx + .5f, y1 + ty + .5f, x2 + tx + .5f, y2 + ty + .5f, line);
        }
    }

    @Override
    public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) {
        if (w < 0 || h < 0) return;
        float l = x + tx + .5f, t = y + ty + .5f;
        c.drawRoundRect(new RectF(l, t, l + w, t + h), aw / 2f, ah / 2f, line);
    }

    @Override
    public void drawString(String s, int x, int y, int anchor) {
        if (s.isEmpty()) return;
        int w = font.stringWidth(s);
        if ((anchor & HCENTER) != 0) x -= w / 2;
        else if ((anchor & RIGHT) != 0) x -= w;
        // VCENTER is accepted here and puts the text's vertical middle at y, unlike MIDP Graphics,
        // which throws IllegalArgumentException for VCENTER in a text anchor.
        if ((anchor & BOTTOM) != 0) y -= font.height - font.ascent;
        else if ((anchor & VCENTER) != 0) y += font.ascent - font.height / 2;
        else if ((anchor & BASELINE) == 0) y += font.ascent; // TOP or 0
        font.paint.setColor(color);
        c.drawText(s, x + tx, y + ty, font.paint);
    }

    @Override
    public void drawImage(Image image, int x, int y, int anchor) {
        Bitmap b = ((MIDPImage) image).bitmap;
        if ((anchor & HCENTER) != 0) x -= b.getWidth() / 2;
        else if ((anchor & RIGHT) != 0) x -= b.getWidth();
        // A BASELINE anchor gets no vertical shift here, so it draws as TOP, unlike MIDP Graphics,
        // which throws IllegalArgumentException for BASELINE in an image anchor.
        if ((anchor & VCENTER) != 0) y -= b.getHeight() / 2;
        else if ((anchor & BOTTOM) != 0) y -= b.getHeight();
        c.drawBitmap(b, x + tx, y + ty, img);
    }

    /**
     * Draws the region (xs, ys, w, h) of src turned by a Sprite.TRANS_* transform: 0 none, 1 mirror+rot180,
     * 2 mirror, 3 rot180, 4 mirror+rot270, 5 rot90, 6 rot270, 7 mirror+rot90 (rotations clockwise).
     */
    @Override
    public void drawRegion(Image src, int xs, int ys, int w, int h, int transform, int xd, int yd, int anchor) {
        if (xs < 0 || ys < 0 || w < 0 || h < 0 || xs + w > src.getWidth() || ys + h > src.getHeight())
            throw new IllegalArgumentException("region outside the image");
        // Output point = (a*u + b*v + e, k*u + d*v + f) for region point (u, v).
        int a, b, k, d, e, f;
        switch (transform) {
            case 0: a = 1; b = 0; k = 0; d = 1; e = 0; f = 0; break;
            case 1: a = 1; b = 0; k = 0; d = -1; e = 0; f = h; break;
            case 2: a = -1; b = 0; k = 0; d = 1; e = w; f = 0; break;
            case 3: a = -1; b = 0; k = 0; d = -1; e = w; f = h; break;
            case 4: a = 0; b = 1; k = 1; d = 0; e = 0; f = 0; break;
            case 5: a = 0; b = -1; k = 1; d = 0; e = h; f = 0; break;
            case 6: a = 0; b = 1; k = -1; d = 0; e = 0; f = w; break;
            case 7: a = 0; b = -1; k = -1; d = 0; e = h; f = w; break;
            default: throw new IllegalArgumentException("transform " + transform);
        }
        int ow = transform >= 4 ? h : w, oh = transform >= 4 ? w : h;
        if ((anchor & HCENTER) != 0) xd -= ow / 2;
        else if ((anchor & RIGHT) != 0) xd -= ow;
        // As in drawImage, a BASELINE anchor draws as TOP rather than throwing
        // IllegalArgumentException as MIDP does, and a source that is this Graphics' own target
        // image is not rejected, though MIDP throws IllegalArgumentException for it.
        if ((anchor & VCENTER) != 0) yd -= oh / 2;
        else if ((anchor & BOTTOM) != 0) yd -= oh;
        Matrix m = new Matrix();
        m.setValues(new float[] {a, b, e + xd + tx, k, d, f + yd + ty, 0, 0, 1});
        int n = c.save();
        c.concat(m);
        c.clipRect(0, 0, w, h);
        c.drawBitmap(((MIDPImage) src).bitmap, -xs, -ys, img);
        c.restoreToCount(n);
    }

    /** Draws w x h ARGB pixels; without processAlpha they are drawn opaque. */
    @Override
    public void drawRGB(int[] rgb, int offset, int scanlength, int x, int y, int w, int h, boolean processAlpha) {
        if (w <= 0 || h <= 0) return;
        int[] px = new int[w * h];
        for (int r = 0; r < h; r++) System.arraycopy(rgb, offset + r * scanlength, px, r * w, w);
        if (!processAlpha) for (int i = 0; i < px.length; i++) px[i] |= 0xFF000000;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.setPixels(px, 0, w, 0, 0, w, h);
        c.drawBitmap(b, x + tx, y + ty, img);
        b.recycle();
    }
}
