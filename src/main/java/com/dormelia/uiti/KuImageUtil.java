package com.dormelia.uiti;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Image helpers for uploads: decode a photo scaled down to a bounding box, and compress it to a
 * JPEG under a size limit.
 */
public class KuImageUtil {

    private KuImageUtil() {
    }

    /**
     * Decodes the image at {@code path} so that it fits in {@code maxWidth} x {@code maxHeight}
     * (power-of-two subsampling). Returns null when the file is missing or not an image.
     */
    public static Bitmap decodeScaleImage(String path, int maxWidth, int maxHeight) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Largest power of two that keeps the image at least as large as the box on both sides. */
    static int calculateInSampleSize(int width, int height, int maxWidth, int maxHeight) {
        int inSampleSize = 1;
        if (maxWidth <= 0 || maxHeight <= 0) {
            return inSampleSize;
        }
        // Compare the long sides with the long side of the box, so portrait and landscape photos
        // are treated alike.
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        int boxLong = Math.max(maxWidth, maxHeight);
        int boxShort = Math.min(maxWidth, maxHeight);
        while (longSide / (inSampleSize * 2) >= boxLong && shortSide / (inSampleSize * 2) >= boxShort) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * JPEG bytes of {@code bitmap}, lowering the quality until they fit in {@code maxKB}
     * kilobytes (quality stops at 10). Returns null for a null bitmap.
     */
    public static byte[] compressImage(Bitmap bitmap, int maxKB) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKB && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
