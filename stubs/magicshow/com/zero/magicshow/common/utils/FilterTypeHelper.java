/* Stand-in for magicshow's FilterTypeHelper: name, thumb and colour matrix of each filter type, and applying it. */
package com.zero.magicshow.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class FilterTypeHelper {

    private static final String[] NAMES = {"原图", "美白", "黑猫", "温暖", "清凉", "复古", "黑白", "浪漫", "翡翠", "日落", "鲜艳"};

    private static final int[] THUMBS = {android.R.color.darker_gray, android.R.color.white, android.R.color.black,
            android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_orange_dark,
            android.R.color.background_dark, android.R.color.holo_red_light, android.R.color.holo_green_dark,
            android.R.color.holo_red_dark, android.R.color.holo_purple};

    public static String FilterType2Name(MagicFilterType type) {
        return NAMES[type.ordinal()];
    }

    /** A drawable resource (a framework colour in the filter's tint) for the type's swatch. */
    public static int FilterType2Thumb(MagicFilterType type) {
        // Gives a framework colour where the library gives a thumbnail picture of the filter.
        return THUMBS[type.ordinal()];
    }

    /**
     * Each type here is a single colour matrix rather than the library's OpenGL filter, so the
     * results differ from it.
     */
    public static ColorMatrix FilterType2ColorMatrix(MagicFilterType type) {
        ColorMatrix m = new ColorMatrix();
        switch (type) {
            case WHITECAT: m.set(scale(1.1f, 1.1f, 1.1f, 20, 20, 20)); break;
            case BLACKCAT: m.set(scale(1.3f, 1.3f, 1.3f, -50, -50, -50)); break;
            case WARM: m.set(scale(1.1f, 1f, 0.85f, 15, 5, 0)); break;
            case COOL: m.set(scale(0.85f, 1f, 1.1f, 0, 5, 15)); break;
            case ANTIQUE: m.set(new float[]{
                    0.393f, 0.769f, 0.189f, 0, 0,
                    0.349f, 0.686f, 0.168f, 0, 0,
                    0.272f, 0.534f, 0.131f, 0, 0,
                    0, 0, 0, 1, 0}); break;
            case BLACKWHITE: m.setSaturation(0); break;
            case ROMANCE: m.set(scale(1.1f, 0.95f, 1.05f, 20, 0, 10)); break;
            case EMERALD: m.set(scale(0.9f, 1.15f, 0.95f, 0, 10, 0)); break;
            case SUNSET: m.set(scale(1.15f, 1f, 0.8f, 20, 5, 0)); break;
            case VIVID: m.setSaturation(1.6f); break;
            default: break;
        }
        return m;
    }

    /** A new bitmap: src drawn through the type's colour matrix. */
    public static Bitmap apply(Bitmap src, MagicFilterType type) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(FilterType2ColorMatrix(type)));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }

    private static float[] scale(float r, float g, float b, float dr, float dg, float db) {
        return new float[]{r, 0, 0, 0, dr, 0, g, 0, 0, dg, 0, 0, b, 0, db, 0, 0, 0, 1, 0};
    }
}
