/*
 * Scales bitmaps to a fixed size, with several alias names for the same call, and encodes a bitmap
 * as PNG Base64 text.
 */
package com.ralrenix.hsy.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Resizes picked pictures before upload and turns them into Base64 (PNG).
 */
public class BitmapUtils {

    /** The bitmap stretched to exactly width x height pixels. */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        // The aspect ratio is not kept, and filter true smooths the result: a 400x300 bitmap
        // scaled to 100x100 is squeezed horizontally.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return zoomBitmap(bitmap, width, height);
    }

    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return zoomBitmap(bitmap, width, height);
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return zoomBitmap(bitmap, width, height);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored; NO_WRAP keeps the Base64 output on
        // one line without newlines.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
