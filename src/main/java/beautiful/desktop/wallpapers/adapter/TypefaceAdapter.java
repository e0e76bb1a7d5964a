/*
 * Lists Typeface items, each rendered in its own face, and styles the selected one with the
 * ic_txt_typeface_item_t background and black text; the other rows get the normal background and
 * white text. Selection starts at the first item through the field default.
 */
package beautiful.desktop.wallpapers.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import beautiful.desktop.wallpapers.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TypefaceAdapter extends BaseCheckPositionAdapter<Typeface, BaseViewHolder> {

    public TypefaceAdapter() {
        super(R.layout.item_typeface);
    }

    @Override
    protected void convert(BaseViewHolder helper, Typeface item) {
        TextView textView = helper.getView(R.id.tv_item);
        textView.setTypeface(item);
        if (getItemPosition(item) == baseCheckPosition) {
            textView.setBackgroundResource(R.mipmap.ic_txt_typeface_item_t);
            textView.setTextColor(Color.BLACK);
        } else {
            textView.setBackgroundResource(R.mipmap.ic_txt_typeface_item);
            textView.setTextColor(Color.WHITE);
        }
    }
}
