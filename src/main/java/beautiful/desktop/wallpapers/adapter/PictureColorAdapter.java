/*
 * Shows Integer colors as swatches and marks the selected one, with the first color selected at
 * start. Data can be passed to the constructor or set later.
 */
package beautiful.desktop.wallpapers.adapter;

import beautiful.desktop.wallpapers.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PictureColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {

    public PictureColorAdapter() {
        super(R.layout.item_picture_color);
        baseCheckPosition = 0;
    }

    public PictureColorAdapter(List<Integer> list) {
        super(R.layout.item_picture_color, list);
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setBackgroundColor(R.id.qiv2_item2, item);

        // qiv2_item1 is visible only on the selected row.
        helper.setVisible(R.id.qiv2_item1, getItemPosition(item) == baseCheckPosition);

    }


}
