/*
 * Paints a translucent rectangle by filling a shared int buffer with one ARGB colour and blitting
 * it with Graphics.drawRGB, alpha processing on. The buffer is refilled only when the colour
 * differs from CanvasApp.oldNormalAlpha, which is then set to the new colour. The unrolled helpers
 * write blocks of 10 or 100 entries into that buffer.
 */
package com.cylazo.zgxqqd;

import javax.microedition.lcdui.Graphics;

public final class Tools
{
    public static int WIDTH = 320;
    public static int HEIGHT = 480;
    /**
     * Sized once at class load to a quarter of the screen: 320 * (480 >> 2) = 38400 pixels.
     */
    public static int pointData[] = new int[WIDTH * (HEIGHT >> 2)];

    /**
     * Treats alpha as a full ARGB pixel value, since drawRGB reads its top byte as opacity; the
     * buffer's contents are reused for every call with the same colour.
     */
    public static void drawAlphaRect(Graphics g, int alpha, int Xoffset,
                                     int Yoffset, int width, int height, boolean faceDown)
    {
        boolean inStrips = false;
        // A full-width rectangle taller than 120 rows, or any rectangle with more pixels than the
        // buffer, is drawn as four quarter-height strips that each reuse the buffer from index 0.
        if (height > HEIGHT >> 2 && width == WIDTH || width * height > pointData.length)
            inStrips = true;

        // The buffer is only refilled when the colour differs from the last one used
        if (CanvasApp.oldNormalAlpha != alpha)
        {
            int i = 0;
            // Largest multiple of 1000 within the buffer: 38400 / 1000 = 38, so max = 38000.
            int max = (WIDTH * (HEIGHT >> 2) / 1000) * 1000;
            for (; i < max; i += 100)
            {
                fillValue_100(i, alpha);
                // With the loop's own step, each pass writes ten blocks and advances i by 1000, so
                // i reaches exactly 38000 when max is a multiple of 1000.
                i += 100;
                fillValue_100(i, alpha);
                i += 100;
                fillValue_100(i, alpha);
                i += 100;
                fillValue_100(i, alpha);
                i += 100;
                fillValue_100(i, alpha);
                i += 100;
                fillValue_100(i, alpha);
                i += 100;
                fillValue_100(i, alpha);
                i += 100;
                fillValue_100(i, alpha);
                i += 100;
                fillValue_100(i, alpha);
                i += 100;
                fillValue_100(i, alpha);
            }

            // Counts the whole 100-blocks left after the first loop: (38400 - 38000) / 100 = 4,
            // ending at 38400.
            max = (WIDTH * (HEIGHT >> 2) - i) / 100;
            max = i + max * 100;
            for (; i < max; i += 100)
                fillValue_100(i, alpha);

            // Here no 10-blocks remain, since i already equals 38400; other sizes may leave some.
            max = (WIDTH * (HEIGHT >> 2) - i) / 10;
            max = i + max * 10;
            for (; i < max; i += 10)
                fillValue_10(i, alpha);

            // Writes any last entries one by one so the fill ends exactly at the buffer length.
            for (; i < WIDTH * (HEIGHT >> 2); i++)
                pointData[i] = alpha;

            // Recorded only after the fill, so the next call with this colour skips the refill.
            CanvasApp.oldNormalAlpha = alpha;
        }

        if (inStrips)
            for (int i = 0; i < 4; i++)
                g.drawRGB(pointData, 0, width, Xoffset, Yoffset + (height >> 2) * i, width, (height >> 2), true);
        else
            g.drawRGB(pointData, 0, width, Xoffset, Yoffset, width, height, true);
    }

    /**
     * Writes entries i through i + 9; i is a local copy, so the caller advances its own index.
     */
    public static void fillValue_10(int i, int alpha)
    {
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
    }

    /**
     * Writes entries i through i + 99; the caller must keep i + 100 within the buffer or the array
     * access throws.
     */
    public static void fillValue_100(int i, int alpha)
    {
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;

        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;

        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;

        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;

        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;

        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;

        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;

        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;

        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;

        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
        pointData[i++] = alpha;
    }
}
