/*
 * Glide crops the bitmap to a circle, then strokes a ring of the given colour just inside its
 * edge. The width is turned into pixels once, in the constructor. equals, hashCode and the disk
 * cache key all derive from width and colour, so Glide treats two instances with equal values as
 * one transformation in its memory and disk caches.
 */
package com.brirolio.bsb.util.loadimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 圆形图片，外加一圈边框（宽度以 dp 计）
 */
public class CircleBorderTransformation extends BitmapTransformation {
    private static final String ID = "com.brirolio.bsb.util.loadimage.CircleBorderTransformation";
    private final float borderWidth;
    private final int borderColor;

    public CircleBorderTransformation(Context context, float borderWidthDp, int borderColor) {
        // dp to px at construction: 2 dp at density 3 gives a 6 px border.
        this.borderWidth = borderWidthDp * context.getResources().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The drawing goes straight onto the cropped bitmap, which may come from Glide's pool.
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        // A stroke is centred on its path, so the radius shrinks by half the width. For a 100 px
        // image with a 6 px border, the circle is drawn at 47 and the ring covers 44 to 50, inside
        // the edge.
        float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
        new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius - borderWidth / 2f, paint);
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleBorderTransformation && ((CircleBorderTransformation) o).borderWidth == borderWidth
                && ((CircleBorderTransformation) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // Uses the same text as updateDiskCacheKey, so instances that are equal also hash alike.
        return (ID + borderWidth + borderColor).hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Width and colour are in the key, so changing either makes Glide store a separate cached
        // image.
        messageDigest.update((ID + borderWidth + borderColor).getBytes(StandardCharsets.UTF_8));
    }
}
