/* Stand-in for magicshow's StickerUtils: puts a drawable resource on a sticker layer. */
package com.zero.magicshow.stickers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class StickerUtils {

    public static void addSticker(StickerView view, int resId) {
        Drawable d = view.getContext().getDrawable(resId);
        Bitmap bm;
        if (d instanceof BitmapDrawable) {
            bm = ((BitmapDrawable) d).getBitmap();
        } else {
            int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 200;
            int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 200;
            bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, w, h);
            d.draw(new Canvas(bm));
        }
        view.addSticker(bm);
    }
}
