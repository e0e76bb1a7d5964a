/*
 * Shows a three-column image grid and five shortcut buttons, each gated by an ad flow. A shortcut
 * tap stores a position in selectedImagePosition. A grid tap stores the item's path in
 * selectedImagePath, after a check on j.d. Either way showAdThenContinue runs, and onAdFlowDone
 * posts openPendingTarget. That method previews the path if it is set, otherwise starts
 * ImageActivity with the position, and then clears both.
 */
package tai.longfig.screenshots.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import collection.beautiful.desktop.wallpapers.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import d.c.a.j;

import java.util.ArrayList;
import java.util.List;

import tai.longfig.screenshots.activity.ImageActivity;
import tai.longfig.screenshots.ad.AdFragment;
import tai.longfig.screenshots.adapter.ImageAdapter;
import tai.longfig.screenshots.util.ImageDataSource;
import tai.longfig.screenshots.util.PermissionHelper;
import tai.longfig.screenshots.decoration.GridSpaceItemDecoration;
import tai.longfig.screenshots.entity.DataModel;

public class ImageFrament extends AdFragment {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    /**
     * Replaced by the list from ImageDataSource.getImages once loadImageList runs.
     */
    private List<DataModel> imageList = new ArrayList<>();
    private ImageAdapter imageAdapter;

    /**
     * A non-null path wins over selectedImagePosition in openPendingTarget.
     */
    private String selectedImagePath;
    /**
     * -1 means no shortcut is pending; qib1 to qib4 give 0 to 3 and qtv_more gives 4.
     */
    private int selectedImagePosition = -1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("首页").setTextSize(QMUIDisplayHelper.dp2px(mContext, 20));
        showBannerAd(flFeed);

        rv1.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Uses the same span count, 3, as the layout manager, with spacings of 11 dp and 10 dp
        // converted to pixels.
        rv1.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 11), QMUIDisplayHelper.dp2px(mContext, 10)));
        imageAdapter = new ImageAdapter();
        rv1.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        scheduleImageLoad();
    }

    @OnClick({R.id.qib1, R.id.qib2, R.id.qib3, R.id.qib4, R.id.qtv_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qtv_more:
                selectedImagePosition = 4;
                break;
            case R.id.qib1:
                selectedImagePosition = 0;
                break;

            case R.id.qib2:
                selectedImagePosition = 1;
                break;

            case R.id.qib3:
                selectedImagePosition = 2;
                break;

            case R.id.qib4:
                selectedImagePosition = 3;
                break;
        }
        // Dropping any path left by an earlier grid tap makes openPendingTarget take the shortcut.
        selectedImagePath = null;
        showAdThenContinue();//广告回调onAdFlowDone，流程结束
    }

    @Override
    protected void onAdFlowDone() {
        topBar.post(this::openPendingTarget);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedImagePath = imageAdapter.getItem(position).getPath();
        // If j.d returns true for the MANAGE_EXTERNAL_STORAGE string, the ad flow starts at once.
        // Otherwise a QMUIDialog.a is set up whose "否" choice only dismisses and whose "是" choice
        // calls grantStoragePermission.
        if (j.d(mActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            showAdThenContinue();//广告回调onAdFlowDone，流程结束
        } else {
            QMUIDialog.a builder = new QMUIDialog.a(mContext);
            builder.t("授权提醒：使用该功能需要以下权限：");
            builder.A("存储权限/照片权限说明:用于在保存壁纸场景中读取和写入相册和文件内容");
            builder.c("否", (dialog, index) -> {
                dialog.dismiss();
            });
            builder.c("是", (dialog, index) -> grantStoragePermission(dialog, index));
            builder.u();
        }
    }

    private void openPendingTarget() {
        // 先处理点击图片预览。
        if (selectedImagePath != null) {
            ImagePreview viewer = ImagePreview.getInstance();
            viewer.setContext(requireContext());
            viewer.G(selectedImagePath);
            viewer.H(true);
            viewer.I(true);
            viewer.J();
        } else if (selectedImagePosition != -1) {
            ImageActivity.start(mContext, selectedImagePosition);
        }

        // Both are cleared so a later ad flow does not reopen this target.
        selectedImagePath = null;
        selectedImagePosition = -1;
    }

    private void scheduleImageLoad() {
        rv1.post(this::loadImageList);
    }

    private void loadImageList() {
        imageList = ImageDataSource.getImages();
        // The grid is filled 500 ms after the list is fetched.
        rv1.postDelayed(this::appendImages, 500);
    }

    private void appendImages() {
        // Shows entries 120 through 179, which is 60 images; subList needs imageList to hold at
        // least 180 entries.
        imageAdapter.setNewInstance(imageList.subList(120, 180));
    }

    private void grantStoragePermission(QMUIDialog dialog, int index) {
        // retryAction is passed as the callback that restarts the ad flow; the dialog is dismissed
        // right after the request is made.
        PermissionHelper.request(mActivity, this::retryAction, "android.permission.MANAGE_EXTERNAL_STORAGE");
        dialog.dismiss();
    }

    private void retryAction() {
        showAdThenContinue();//广告回调onAdFlowDone，流程结束
    }

}
