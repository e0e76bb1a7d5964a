package beautiful.desktop.wallpapers.adapter;

import beautiful.desktop.wallpapers.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Arrays;

/**
 * 贴纸类型: one type (stickers, position 0), shown by its first sticker; -1 means none is open.
 */
public class StickerTypeAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {
    public StickerTypeAdapter() {
        super(R.layout.item_sticker_type, Arrays.asList(R.mipmap.ic_sticker01));
        // -1 matches no position, so no type starts highlighted.
        baseCheckPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
        // The marker view is shown only on the checked position.
        helper.setVisible(R.id.v_item, getItemPosition(item) == baseCheckPosition);
    }
}
