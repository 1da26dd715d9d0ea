package com.brirolio.bsb.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Draws views into bitmaps and joins bitmaps.
 */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /** Draws a view that is not on screen, at the size it asks for. */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED lets the view take the size it wants. layout() must follow so that its
        // children have places before draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Each side is at least 1 pixel, since createBitmap throws on a zero size, as for an empty
        // view.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Puts [second] below [first] on a white ground. With [fitSecond] the first is scaled to the
     * second's width, otherwise the second to the first's.
     */
    public static Bitmap mergeBitmaps(Bitmap first, Bitmap second, boolean fitSecond) {
        int width = fitSecond ? second.getWidth() : first.getWidth();
        Bitmap top = scaleToWidth(first, width);
        Bitmap bottom = scaleToWidth(second, width);
        Bitmap merged = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return merged;
    }

    private static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        if (bitmap.getWidth() == width) {
            return bitmap;
        }
        // The aspect ratio is kept, e.g. 200×100 scaled to width 300 gives height 150, and the
        // height never drops below 1 pixel.
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
