/*
 * Decodes the image behind a content Uri into a Bitmap through the content resolver.
 */
package com.cynetix.baselib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
    /**
     * Decodes the image that uri points at (e.g. one picked from the gallery).
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) throws Exception {
        // The try-with-resources block closes the stream after decoding, also when decoding fails.
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            // decodeStream reports data it cannot decode by returning null, and that null is
            // turned into an exception here.
            if (bitmap == null) {
                throw new IOException("not an image: " + uri);
            }
            return bitmap;
        }
    }
}
