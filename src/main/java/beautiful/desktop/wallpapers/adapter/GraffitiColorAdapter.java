/*
 * Shows the colors from ThisUtils.getGraffitiColor as swatches, with the first color selected at
 * start.
 */
package beautiful.desktop.wallpapers.adapter;

import beautiful.desktop.wallpapers.R;
import beautiful.desktop.wallpapers.util.ThisUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 涂鸦颜色选择
 */
public class GraffitiColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {
    public GraffitiColorAdapter() {
        super(R.layout.item_graffiti_color, ThisUtils.getGraffitiColor());
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setBackgroundColor(R.id.v_item,item);
        // The qiv2_item view is visible only on the selected swatch, which marks the chosen color.
        helper.setVisible(R.id.qiv2_item,getItemPosition(item) == baseCheckPosition);
    }
}
