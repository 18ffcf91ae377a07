/*
 * Converts Drawables to Bitmaps and center-crops Bitmaps to an exact size. toBitmap returns a
 * BitmapDrawable's own bitmap when it has one, and otherwise draws the drawable into a new
 * ARGB_8888 bitmap. centerCrop scales and cuts the source in a single Bitmap.createBitmap call.
 */
package com.dramerix.firelauncher.helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class BitmapUtils {
    public static Bitmap toBitmap(Drawable drawable) {
        // Returns the drawable's own Bitmap instance rather than a new one.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Drawable mutableDrawable = Build.VERSION.SDK_INT >= 21
            ? drawable : androidx.core.graphics.drawable.DrawableCompat.wrap(drawable).mutate();

        Bitmap bitmap;
        // Drawables with no intrinsic size report zero or less and get a 1x1 bitmap, so they are
        // drawn into that single pixel.
        if (mutableDrawable.getIntrinsicWidth() > 0 && mutableDrawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(
                mutableDrawable.getIntrinsicWidth(),
                mutableDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // On SDK 21 and above this changes the bounds of the caller's drawable itself.
        mutableDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        mutableDrawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap centerCrop(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        if (wantedWidth == srcWidth && wantedHeight == srcHeight) {
            return bitmap;
        }

        Matrix matrix = new Matrix();
        // The larger ratio makes the scaled source cover both wanted sides. For a 400x200 source
        // and 100x100 wanted, scale = max(0.25, 0.5) = 0.5 and the window is 200x200. Then dx1 =
        // 200 - 100 = 100 and dy1 = 100 - 100 = 0, so the 200x200 region at (100, 0) is scaled to
        // 100x100.
        float scale = Math.max((float) wantedWidth / srcWidth, (float) wantedHeight / srcHeight);
        matrix.setScale(scale, scale);
        int destWidth = Math.round((float) wantedWidth / scale);
        int destHeight = Math.round((float) wantedHeight / scale);

        int dx1 = (int) ((float) srcWidth * CENTER_CROP_COEFFICENT - destWidth / 2);
        int dy1 = (int) ((float) srcHeight * CENTER_CROP_COEFFICENT - destHeight / 2);
        // Clamps the window inside the source so createBitmap gets coordinates in range.
        int destX = Math.max(Math.min(dx1, srcWidth - destWidth), 0);
        int destY = Math.max(Math.min(dy1, srcHeight - destHeight), 0);

        Bitmap result = Bitmap.createBitmap(bitmap, destX, destY, destWidth, destHeight, matrix, true);
        Logger.logDebug("IN centerCrop, srcW/H=%s/%s desiredW/H=%s/%s srcX/Y=%s/%s innerW/H=%s/%s scale=%s resultW/H=%s/%s",
            srcWidth, srcHeight, wantedWidth, wantedHeight, destX, destY, destWidth, destHeight,
            scale, result.getWidth(), result.getHeight());
        // A size mismatch is only logged; the bitmap is returned as is.
        if (wantedWidth != result.getWidth() || wantedHeight != result.getHeight()) {
            Logger.logDebug("last center crop violated assumptions.");
        }
        return result;
    }

    private static final float CENTER_CROP_COEFFICENT = 0.5f;
}
