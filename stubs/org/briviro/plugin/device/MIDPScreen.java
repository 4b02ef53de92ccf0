// Stand-in for the MIDP runtime's canvas screen (host program, not rebuilt): a Canvas's 320x480 Bitmap
// back buffer and the Android View that shows it scaled and turns touches and keys into the Canvas's
// pointer/key callbacks (on the main thread, as they arrive). Back is left to the activity.
package org.briviro.plugin.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Host;

final class MIDPScreen extends Host.Screen {
    static final int W = 320, H = 480;

    private final Canvas canvas;
    // The game paints into back; each finished frame is copied to front, which the view and snapshot()
    // read, so a slow paint never blocks them and they never see half a frame.
    private final Bitmap back = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
    private final Bitmap front = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
    private final android.graphics.Canvas frontCanvas = new android.graphics.Canvas(front);
    private final Paint copy = new Paint();
    private final Object frameLock = new Object();
    private volatile ScreenView view;

    MIDPScreen(Canvas canvas) {
        this.canvas = canvas;
        back.eraseColor(0xFF000000);
        front.eraseColor(0xFF000000);
        copy.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    @Override
    public Graphics beginPaint() {
        return new MIDPGraphics(back);
    }

    @Override
    public void endPaint() {
        synchronized (frameLock) {
            frontCanvas.drawBitmap(back, 0, 0, copy);
        }
        View v = view;
        if (v != null) v.postInvalidate();
    }

    @Override
    public Object snapshot() {
        synchronized (frameLock) {
            return front.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    private volatile boolean paintPosted;

    @Override
    public void paintLater() {
        View v = view;
        if (v != null && !paintPosted) {
            paintPosted = true;
            v.post(() -> {
                paintPosted = false;
                canvas.serviceRepaints();
            });
        }
    }

    synchronized View view(Context context) {
        if (view == null) view = new ScreenView(context);
        return view;
    }

    static int keyCode(int androidKey) {
        switch (androidKey) {
            case KeyEvent.KEYCODE_SOFT_LEFT: return -6;
            case KeyEvent.KEYCODE_SOFT_RIGHT: return -7;
            case KeyEvent.KEYCODE_DPAD_UP: return -1;
            case KeyEvent.KEYCODE_DPAD_DOWN: return -2;
            case KeyEvent.KEYCODE_DPAD_LEFT: return -3;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return -4;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER: return -5;
            case KeyEvent.KEYCODE_STAR: return 42;
            case KeyEvent.KEYCODE_POUND: return 35;
            default:
                if (androidKey >= KeyEvent.KEYCODE_0 && androidKey <= KeyEvent.KEYCODE_9)
                    return '0' + androidKey - KeyEvent.KEYCODE_0;
                return 0; // not a MIDP key (Back, Menu, volume...): left to the activity
        }
    }

    private final class ScreenView extends View {
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Rect src = new Rect(0, 0, W, H), dst = new Rect();

        ScreenView(Context c) {
            super(c);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        @Override
        protected void onDraw(android.graphics.Canvas c) {
            dst.set(0, 0, getWidth() > 0 ? getWidth() : W, getHeight() > 0 ? getHeight() : H);
            synchronized (frameLock) {
                c.drawBitmap(front, src, dst, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            int x = (int) e.getX(), y = (int) e.getY();
            if (getWidth() > 0 && getHeight() > 0) {
                x = (int) (e.getX() * W / getWidth());
                y = (int) (e.getY() * H / getHeight());
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: Host.pointer(canvas, 0, x, y); return true;
                case MotionEvent.ACTION_MOVE: Host.pointer(canvas, 1, x, y); return true;
                case MotionEvent.ACTION_UP: Host.pointer(canvas, 2, x, y); return true;
                default: return super.onTouchEvent(e);
            }
        }

        @Override
        public boolean onKeyDown(int key, KeyEvent e) {
            int k = keyCode(key);
            if (k == 0) return super.onKeyDown(key, e);
            Host.key(canvas, true, k);
            return true;
        }

        @Override
        public boolean onKeyUp(int key, KeyEvent e) {
            int k = keyCode(key);
            if (k == 0) return super.onKeyUp(key, e);
            Host.key(canvas, false, k);
            return true;
        }
    }
}
