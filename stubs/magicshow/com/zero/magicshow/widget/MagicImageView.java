/* Stand-in for magicshow's MagicImageView: shows a bitmap through the chosen filter and renders the filtered picture. */
package com.zero.magicshow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class MagicImageView extends ImageView {

    private Bitmap source;
    private Bitmap result;
    private MagicFilterType filterType = MagicFilterType.NONE;

    public MagicImageView(Context context) {
        this(context, null);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        source = bm;
        refreshDisplay();
    }

    public void setFilter(MagicFilterType type) {
        filterType = type;
        refreshDisplay();
    }

    public MagicFilterType getFilter() {
        return filterType;
    }

    public MagicFilterType getFilterType() {
        return filterType;
    }

    /** Redraws the source picture through the current filter. */
    public void refreshDisplay() {
        super.setImageBitmap(source == null ? null : FilterTypeHelper.apply(source, filterType));
    }

    /** Exists for callers of the GL version; this view draws normally. */
    public void setZOrderOnTop(boolean onTop) {
    }

    /** Renders the full-size filtered picture, read afterwards with getBitmap(); may run off the main thread. */
    public void commit() {
        result = source == null ? null : FilterTypeHelper.apply(source, filterType);
    }

    public Bitmap getBitmap() {
        return result;
    }
}
