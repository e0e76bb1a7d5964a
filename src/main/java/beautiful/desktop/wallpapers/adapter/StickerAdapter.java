/*
 * Shows the sticker drawables from ThisUtils.getSticker, setting each Integer item as the iv_item
 * image resource.
 */
package beautiful.desktop.wallpapers.adapter;

import beautiful.desktop.wallpapers.R;
import beautiful.desktop.wallpapers.util.ThisUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class StickerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public StickerAdapter() {
        super(R.layout.item_sticker, ThisUtils.getSticker());
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
    }
}
