/*
 * Shows a list of drawable resource ids as images, one per row of the item_add layout; each
 * Integer item is set directly as the row's img image.
 */
package beautiful.desktop.wallpapers.adapter;

import beautiful.desktop.wallpapers.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AddAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public AddAdapter(List<Integer> list) {
        super(R.layout.item_add, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.img, item);
    }
}
