// Stand-in for the MIDP runtime's device plug-in (host program, not rebuilt): the Android side of the
// MIDP stand-in (images, fonts, the canvas screen, display, vibration, record-store folder, platform
// requests), installed by JavaApplicationManager; plus the flag the game writes.
package org.briviro.plugin.device;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;
import java.io.File;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Host;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import org.briviro.core123.JavaApplicationManager;
import org.briviro.util.AndroidActivityProxy;
import org.briviro.util.PlatformRequestListener;

public class MIDPDevice extends Host {
    public static boolean is_pb;

    private static JavaApplicationManager jam() { return JavaApplicationManager.getInstance(); }

    @Override
    public Image decodeImage(byte[] data, int offset, int length) {
        Bitmap b = BitmapFactory.decodeByteArray(data, offset, length);
        return b == null ? null : new MIDPImage(b, false);
    }

    @Override
    public Image createImage(int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFFFFFFF);
        return new MIDPImage(b, true);
    }

    @Override
    public Font createFont(int face, int style, int size) {
        return new MIDPFont(face, style, size);
    }

    @Override
    public Screen createScreen(Canvas canvas) {
        return new MIDPScreen(canvas);
    }

    @Override
    public void setCurrent(Displayable d) {
        AndroidActivityProxy proxy = jam().getActivityProxy();
        if (proxy != null && d instanceof Canvas) {
            proxy.changeContentView(((MIDPScreen) Host.screenOf((Canvas) d)).view(proxy.getActivity()));
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean vibrate(int millis) {
        try {
            AndroidActivityProxy proxy = jam().getActivityProxy();
            Activity a = proxy == null ? null : proxy.getActivity();
            Vibrator v = a == null ? null : (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
            if (v == null || !v.hasVibrator()) return false;
            if (millis > 0) v.vibrate(millis); else v.cancel();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public File recordStoreDir() {
        return jam().getRMSDir();
    }

    @Override
    public boolean platformRequest(String url) throws ConnectionNotFoundException {
        PlatformRequestListener l = jam().getPlatformRequestListener();
        return l != null && l.platformRequest(url);
    }

    @Override
    public void midletDestroyed(MIDlet m) {
        jam().midletDestroyed(m);
    }
}
