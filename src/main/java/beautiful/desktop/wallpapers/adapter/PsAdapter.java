/*
 * Shows drawable resource ids as image buttons and can add spacing between them through an item
 * decoration.
 */
package beautiful.desktop.wallpapers.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beautiful.desktop.wallpapers.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class PsAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public PsAdapter(List<Integer> list) {
        super(R.layout.item_ps, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.qib_item, item);
    }

    /**
     * 初始化间距
     */
    public void initInterval(int dpInterval) {
        // Call only after the adapter is attached to a RecyclerView, since getRecyclerView is
        // used; each call adds one more decoration. The dp value is turned into pixels, e.g. 10 dp
        // is about 20 px at density 2.
        int interval = QMUIDisplayHelper.dp2px(getContext(), dpInterval);
        getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every item except the last gets right-side space, so no gap follows the final
                // item.
                if (parent.getChildAdapterPosition(view) != getItemCount() - 1) {
                    outRect.right = interval;
                }
            }
        });

    }
}
