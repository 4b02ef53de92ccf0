// Stand-in for the MIDP runtime's image (host program, not rebuilt): a javax.microedition.lcdui.Image
// holding an android.graphics.Bitmap.
package org.briviro.plugin.device;

import android.graphics.Bitmap;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class MIDPImage extends Image {
    final Bitmap bitmap;
    private final boolean mutable;

    MIDPImage(Bitmap bitmap, boolean mutable) {
        this.bitmap = bitmap;
        this.mutable = mutable;
    }

    @Override
    public Graphics getGraphics() {
        if (!mutable) throw new IllegalStateException("immutable image");
        return new MIDPGraphics(bitmap);
    }

    @Override
    public int getWidth() { return bitmap.getWidth(); }

    @Override
    public int getHeight() { return bitmap.getHeight(); }
}
