/* Stand-in for pickmedialib's BitmapUtils: merges a drawn layer onto a picture. */
package com.quexin.pickmedialib;

import android.graphics.Bitmap;

public class BitmapUtils {

    public static Bitmap mergeBitmap(Bitmap picture, Bitmap layer) {
        return ImageUtils.combineBitmap(picture, layer);
    }
}
