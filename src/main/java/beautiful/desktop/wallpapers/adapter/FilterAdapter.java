/*
 * Lists the filter types from Constants.FILTER_TYPES, each with its thumbnail and name, and marks
 * the selected filter with a different background. The first filter is selected at start.
 */
package beautiful.desktop.wallpapers.adapter;

import beautiful.desktop.wallpapers.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zero.magicshow.common.utils.Constants;
import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.Arrays;

public class FilterAdapter extends BaseCheckPositionAdapter<MagicFilterType, BaseViewHolder> {
    public FilterAdapter() {
        super(R.layout.item_filter, Arrays.asList(Constants.FILTER_TYPES));
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, MagicFilterType item) {
        helper.setImageResource(R.id.iv_item, FilterTypeHelper.FilterType2Thumb(item));
        helper.setText(R.id.tv_item, FilterTypeHelper.FilterType2Name(item));

        // The row whose position matches baseCheckPosition gets the bg1 background and every other
        // row gets the plain one, so a redraw after updateCheckPosition moves the highlight.
        if (getItemPosition(item) == baseCheckPosition) {
            helper.setBackgroundResource(R.id.fl_item, R.mipmap.ic_filter_item_bg1);
        } else {
            helper.setBackgroundResource(R.id.fl_item, R.mipmap.ic_filter_item_bg);
        }
    }
}
