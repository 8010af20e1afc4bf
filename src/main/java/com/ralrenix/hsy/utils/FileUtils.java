/*
 * Resolves image URIs to File objects by scheme or a MediaStore query, and compresses bitmaps to
 * JPEG bytes for upload.
 */
package com.ralrenix.hsy.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Files behind picked or cropped image URIs, and bitmaps as upload bytes.
 */
public class FileUtils {

    /** The file of a file:// URI, or of a media content:// URI (its DATA column). */
    public static File getFileFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor on every path and skips closing when query returns
        // null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return new File(cursor.getString(0));
            }
        }
        // Reached when the query returns no cursor or no row.
        return null;
    }

    public static File uriToFile(Context context, Uri uri) {
        return getFileFromUri(context, uri);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparent areas lose their transparency, unlike the PNG
        // output of BitmapUtils.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
