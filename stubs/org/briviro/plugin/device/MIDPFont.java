// Stand-in for the MIDP runtime's font (host program, not rebuilt): a javax.microedition.lcdui.Font
// measured with android.graphics.Paint (12/16/20 px text for small/medium/large).
package org.briviro.plugin.device;

import android.graphics.Paint;
import android.graphics.Typeface;
import javax.microedition.lcdui.Font;

final class MIDPFont extends Font {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final int ascent, height;
    private final boolean measured; // false where Paint does not rasterise (Robolectric LEGACY mode)

    MIDPFont(int face, int style, int size) {
        super(face, style, size);
        Typeface base = face == FACE_MONOSPACE ? Typeface.MONOSPACE : Typeface.DEFAULT;
        int ts = ((style & STYLE_BOLD) != 0 ? Typeface.BOLD : 0) | ((style & STYLE_ITALIC) != 0 ? Typeface.ITALIC : 0);
        paint.setTypeface(Typeface.create(base, ts));
        paint.setUnderlineText((style & STYLE_UNDERLINED) != 0);
        paint.setTextSize(px);
        Paint.FontMetrics fm = paint.getFontMetrics();
        measured = paint.measureText("\u4e2d") >= px / 2f;
        if (measured && fm.descent - fm.ascent >= px * 0.8f) {
            ascent = (int) Math.ceil(-fm.ascent);
            height = ascent + (int) Math.ceil(fm.descent);
        } else {
            ascent = Math.round(px * 0.9f);
            height = px + 2;
        }
    }

    static MIDPFont of(Font f) {
        return f instanceof MIDPFont ? (MIDPFont) f
                : new MIDPFont(f == null ? FACE_SYSTEM : f.getFace(), f == null ? STYLE_PLAIN : f.getStyle(),
                        f == null ? SIZE_MEDIUM : f.getSize());
    }

    @Override
    public int getHeight() { return height; }

    @Override
    public int substringWidth(String s, int off, int len) {
        return measured ? Math.round(paint.measureText(s, off, off + len)) : super.substringWidth(s, off, len);
    }

    @Override
    public int charWidth(char c) {
        return measured ? Math.round(paint.measureText(String.valueOf(c))) : super.charWidth(c);
    }
}
