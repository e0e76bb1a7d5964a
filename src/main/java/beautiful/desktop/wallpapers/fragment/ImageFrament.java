/*
 * Home grid screen: it shows a feed ad, a three-column grid of images taken from a database query,
 * and four shortcut buttons plus a "more" link. Every tap is parked in one of two fields, imgPath
 * for a grid image or clickPos for a shortcut, and then showVideoAd runs. The fragmentAdClose
 * override then either previews the image or opens ImageActivity with the stored index, and clears
 * both fields. Grid taps first check the all-files storage permission and, if it is missing, ask
 * for it behind a rationale dialog.
 */
package beautiful.desktop.wallpapers.fragment;

import android.Manifest;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beautiful.desktop.wallpapers.activity.ImageActivity;
import beautiful.desktop.wallpapers.ad.AdFragment;
import beautiful.desktop.wallpapers.adapter.ImageAdapter;
import beautiful.desktop.wallpapers.decoration.GridSpaceItemDecoration;
import beautiful.desktop.wallpapers.entity.DataModel;
import beautiful.desktop.wallpapers.util.MyPermissionsUtils;
import beautiful.desktop.wallpapers.util.SQLdm;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import collection.beautiful.desktop.wallpapers.R;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * imgPath and clickPos record what to open after the video ad; imgPath takes priority when both
 * are set.
 */
public class ImageFrament extends AdFragment {
    /**
     * -1 means no shortcut is pending. 0 to 3 are the buttons qib1 to qib4 and 4 is the "more"
     * link, each passed as-is to ImageActivity.startJump.
     */
    private int clickPos = -1;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(beautiful.desktop.wallpapers.R.id.rv1)
    RecyclerView rv1;
    private ImageAdapter adapter1;
    private int imgPos = -1;
    private String imgPath;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    /**
     * Starts empty and is replaced by the query result in loadData.
     */
    private List<DataModel> data = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return beautiful.desktop.wallpapers.R.layout.fragment_image;
    }

    @Override
    protected void init() {
        topBar.setTitle("首页").setTextSize(QMUIDisplayHelper.dp2px(mContext, 20));
        showFeedAd(flFeed);

        // Three columns. The decoration gets the same span count plus two spacings, 11 dp and 10
        // dp, converted to pixels.
        rv1.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv1.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 11), QMUIDisplayHelper.dp2px(mContext, 10)));
        adapter1 = new ImageAdapter();
        rv1.setAdapter(adapter1);

        // Stores the tapped path first, so that whichever way this tap reaches the ad,
        // fragmentAdClose previews this image.
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            imgPath = adapter1.getItem(position).getImg();
            // With the permission already granted the ad starts at once; otherwise the dialog
            // below asks first.
            if (XXPermissions.isGranted(mActivity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                showVideoAd();
            } else {
                // The rationale is shown before the system request; after "否" a button tap clears
                // imgPath, so its own target opens.
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle("授权提醒：使用该功能需要以下权限：")
                        .setMessage("存储权限/照片权限说明:用于在保存壁纸场景中读取和写入相册和文件内容")
                        .addAction("否", (dialog, index) -> dialog.dismiss())
                        .addAction("是", (dialog, index) -> {
                            // The ad starts through the callback given to requestPermissionsTurn,
                            // not directly from this click.
                            MyPermissionsUtils.requestPermissionsTurn(mActivity, () -> {
                                showVideoAd();
                            }, new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE});
                            dialog.dismiss();
                        })
                        .show();
            }
        });
        loadData();
    }

    @OnClick({beautiful.desktop.wallpapers.R.id.qib1, beautiful.desktop.wallpapers.R.id.qib2,
            beautiful.desktop.wallpapers.R.id.qib3, beautiful.desktop.wallpapers.R.id.qib4,
            beautiful.desktop.wallpapers.R.id.qtv_more})
    public void onClick(View view) {
        // Ids map qib1 to qib4 onto 0 to 3 and qtv_more onto 4; any other id keeps the old value.
        switch (view.getId()) {
            case beautiful.desktop.wallpapers.R.id.qtv_more:
                clickPos = 4;
                break;
            case beautiful.desktop.wallpapers.R.id.qib1:
                clickPos = 0;
                break;
            case beautiful.desktop.wallpapers.R.id.qib2:
                clickPos = 1;
                break;
            case beautiful.desktop.wallpapers.R.id.qib3:
                clickPos = 2;
                break;
            case beautiful.desktop.wallpapers.R.id.qib4:
                clickPos = 3;
                break;
        }
        imgPath = null;
        showVideoAd();
    }

    /**
     * 视频广告展示玩关闭后，跳转下一个Activity
     */
    @Override
    protected void fragmentAdClose() {
        // Posting to topBar runs the preview or the activity start in a later main-thread message,
        // after the close callback has returned.
        topBar.post(() -> {
            if (imgPath != null) {
                // ImagePreview is used as a shared instance: the settings go onto getInstance and
                // start is called on the same instance. requireContext throws if the fragment is
                // no longer attached when this runs.
                ImagePreview.getInstance()
                        .setContext(requireContext())
                        // 图片的路径
                        .setImage(imgPath)
                        .setShowCloseButton(true)
                        .setShowDownButton(true)
                        ;
                ImagePreview.getInstance().start();
            } else if (clickPos != -1) {
                // Example: tapping qib3 stores 2, so startJump receives 2.
                ImageActivity.startJump(mContext, clickPos);
            }
            // Both fields are reset on either branch, so each ad close acts on at most one tap.
            imgPath = null;
            clickPos = -1;
        });
    }

    /**
     * 加载数据：为Adapter设置数据
     */
    private void loadData() {
        // The query runs in a main-thread post, so init returns before it starts; it still runs on
        // the main thread.
        rv1.post(()->{
            data = SQLdm.queryData();
            // A further 500 ms passes before the adapter receives any items.
            rv1.postDelayed(() -> {
                // Shows only rows 120 to 179, 60 items, so the query must return at least 180 rows
                // for subList to succeed. subList is a view backed by data, not a copy.
                adapter1.setNewInstance(data.subList(120,180));
            }, 500);
        });
    }

}
