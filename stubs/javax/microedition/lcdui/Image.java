// Stand-in for the MIDP runtime's javax.microedition.lcdui.Image (host program, not rebuilt): the runtime
// makes it (an android.graphics.Bitmap inside); resources come from the class-path resource root.
package javax.microedition.lcdui;

import java.io.IOException;
import java.io.InputStream;

public abstract class Image {
    protected Image() {}

    /** Decodes the class-path resource name ("/x.png"); IOException when missing or not an image. */
    public static Image createImage(String name) throws IOException {
        String path = name.startsWith("/") ? name : "/" + name;
        byte[] data;
        try (InputStream in = Image.class.getResourceAsStream(path)) {
            if (in == null) throw new IOException("no resource " + path);
            data = in.readAllBytes();
        }
        Image im = Host.get().decodeImage(data, 0, data.length);
        if (im == null) throw new IOException("cannot decode " + path);
        return im;
    }

    /** A mutable image, all white. */
    public static Image createImage(int width, int height) {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException(width + "x" + height);
        return Host.get().createImage(width, height);
    }

    public static Image createImage(byte[] data, int offset, int length) {
        Image im = Host.get().decodeImage(data, offset, length);
        if (im == null) throw new IllegalArgumentException("cannot decode image data");
        return im;
    }

    /** Only for mutable images (IllegalStateException otherwise). */
    public abstract Graphics getGraphics();

    public abstract int getWidth();

    public abstract int getHeight();
}
