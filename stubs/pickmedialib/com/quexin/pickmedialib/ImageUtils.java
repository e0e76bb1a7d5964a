/* Stand-in for pickmedialib's ImageUtils: save a bitmap into a folder (and the media index), rotate, overlay, decode, scale. */
package com.quexin.pickmedialib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    public static String saveBitmapPNG(Context context, Bitmap bitmap, String folder) {
        return save(context, bitmap, folder, Bitmap.CompressFormat.PNG, ".png");
    }

    public static String saveBitmapJPG(Context context, Bitmap bitmap, String folder) {
        return save(context, bitmap, folder, Bitmap.CompressFormat.JPEG, ".jpg");
    }

    private static String save(Context context, Bitmap bitmap, String folder, Bitmap.CompressFormat format, String ext) {
        File dir = new File(folder);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ext);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file.getAbsolutePath();
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Matrix m = new Matrix();
        m.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** Draws fg stretched over the whole of bg, on a copy of bg. */
    public static Bitmap combineBitmap(Bitmap bg, Bitmap fg) {
        Bitmap out = bg.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(out).drawBitmap(fg, null, new Rect(0, 0, out.getWidth(), out.getHeight()), null);
        return out;
    }

    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Scales to the given height, width following the aspect ratio. */
    public static Bitmap widthToScale(Bitmap bitmap, int height) {
        int w = Math.max(1, Math.round(bitmap.getWidth() * (float) height / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, w, height, true);
    }

    /** Scales to the given width, height following the aspect ratio. */
    public static Bitmap heightToScale(Bitmap bitmap, int width) {
        int h = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, h, true);
    }
}
