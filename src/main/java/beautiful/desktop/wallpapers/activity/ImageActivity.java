/*
 * Lists wallpapers from the bundled data in a three-column grid, filtered by the category passed
 * in the intent, and previews a tapped picture full screen once the ad has closed. startJump is
 * the way in. A tap stores the image in previewImage and calls showVideoAd. adCloseCallBack later
 * reads and clears that field, so the tap must come before the ad closes for anything to open.
 */
package beautiful.desktop.wallpapers.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beautiful.desktop.wallpapers.R;
import beautiful.desktop.wallpapers.ad.AdActivity;
import beautiful.desktop.wallpapers.adapter.ImageAdapter;
import beautiful.desktop.wallpapers.decoration.GridSpaceItemDecoration;
import beautiful.desktop.wallpapers.entity.DataModel;
import beautiful.desktop.wallpapers.util.SQLdm;

import cc.shinichi.library.ImagePreview;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpapers of one category (0 to 3), or all of them for 4; a tap previews the picture after
 * the ad, as the wallpaper tab does.
 */
public class ImageActivity extends AdActivity {
    private static final String[] TITLES = {"风景壁纸", "动漫壁纸", "萌宠壁纸", "简约壁纸", "全部壁纸"};
    private ImageAdapter adapter;
    private String previewImage;

    public static void startJump(Context context, int type) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_image;
    }

    @Override
    protected void init() {
        // With no "type" extra the screen shows everything (4); the value also indexes TITLES, so
        // it must lie in 0..4.
        int type = getIntent().getIntExtra("type", 4);
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(TITLES[type]);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The cells get an 11dp gap between rows and a 10dp gap between columns.
        list.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 11), QMUIDisplayHelper.dp2px(mContext, 10)));
        adapter = new ImageAdapter();
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            previewImage = adapter.getItem(position).getImg();
            showVideoAd();
        });

        List<DataModel> data = new ArrayList<>();
        for (DataModel model : SQLdm.queryData()) {
            // Categories are stored as text, so the int type is compared by its string form: 2
            // matches a row whose type is "2".
            if (type == 4 || String.valueOf(type).equals(model.getType())) {
                data.add(model);
            }
        }
        adapter.setNewInstance(data);
        showSecondPage_OneBanner(findViewById(R.id.bannerView));
    }

    @Override
    protected void adCloseCallBack() {
        // Null when an ad closes without a pending tap, so nothing opens; clearing it afterwards
        // stops a later ad close from reopening the same picture.
        if (previewImage != null) {
            ImagePreview.getInstance().setContext(mContext).setImage(previewImage)
                    .setShowCloseButton(true).setShowDownButton(true);
            ImagePreview.getInstance().start();
            previewImage = null;
        }
    }
}
