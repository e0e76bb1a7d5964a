/*
 * Binds DataModel items to rows: the image at getImg is loaded by Glide and the title is shown as
 * text. The adapter is created without data, so items must be set afterwards.
 */
package beautiful.desktop.wallpapers.adapter;

import android.widget.ImageView;

import beautiful.desktop.wallpapers.R;
import beautiful.desktop.wallpapers.entity.DataModel;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ImageAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public ImageAdapter() {
        super(R.layout.item_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        // ic_empty is shown in the view while the image loads.
        Glide.with(getContext())
                .load(item.getImg())
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.title, item.getTitle());
    }
}
