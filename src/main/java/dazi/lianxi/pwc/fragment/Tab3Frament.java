/*
 * Builds a category screen with a tab row, a three-image banner, a two-column image grid and a
 * "more" button, all filled from SQLdm queries keyed by a category title. onTabSelected reloads
 * the banner and grid for the new tab and keeps bannerImages and gridImages in step with what is
 * shown. Banner, grid and button clicks store a pending position or id and call
 * showInterstitialAd. onAdClosed opens ImageDetailsActivity with the matching image list, or
 * MorephotoActivity with currentTitle, then resets the pending state.
 */
package dazi.lianxi.pwc.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import collection.beautiful.desktop.wallpapers.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import dazi.lianxi.pwc.activity.ImageDetailsActivity;
import dazi.lianxi.pwc.activity.MorephotoActivity;
import dazi.lianxi.pwc.ad.AdFragment;
import dazi.lianxi.pwc.adapter.BtnAdapter;
import dazi.lianxi.pwc.adapter.CardBannerAdapter;
import dazi.lianxi.pwc.adapter.JIChubModel;
import dazi.lianxi.pwc.adapter.JinPingAdapter;
import dazi.lianxi.pwc.decoration.GridSpaceItemDecoration;
import dazi.lianxi.pwc.entity.SQLdm;
import dazi.lianxi.pwc.entity.TabModel;

import java.util.ArrayList;
import java.util.List;

public class Tab3Frament extends AdFragment {
    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.more_btn)
    TextView more_btn;

    private BtnAdapter tabAdapter;
    private JinPingAdapter gridAdapter;
    private CardBannerAdapter bannerAdapter;

    /**
     * -1 means no banner click is pending; otherwise it is the index into bannerImages to open.
     */
    private int bannerClickPos = -1;
    /**
     * Index into gridImages, which follows the grid's row order.
     */
    private int gridClickPos = -1;
    /**
     * Holds the "more" button's id after it is clicked; onAdClosed only checks whether it differs
     * from -1.
     */
    private int moreClickFlag = -1;
    private Intent pendingIntent;
    private List<String> bannerImages;
    /**
     * Built from the same query and range as the grid rows, so a grid position indexes the
     * matching image.
     */
    private List<String> gridImages;
    private String currentTitle;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initViews() {
        // 初始化标签列表
        rv1.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new BtnAdapter(TabModel.getCategoryTabs());
        rv1.setAdapter(tabAdapter);

        // 初始化轮播
        bannerImages = SQLdm.queryDataList1("小清新").subList(0, 3);
        // The banner starts with the first three results of queryDataList1 for a fixed category
        // string; that query must return at least three items.
        bannerAdapter = new CardBannerAdapter(bannerImages);
        banner.setAdapter(bannerAdapter);
        banner.setIndicator(new CircleIndicator(getActivity()));
        bannerAdapter.setOnBannerListener(new OnBannerListener<String>() {
            @Override
            public void OnBannerClick(String data, int position) {
                bannerClickPos = position;
                showInterstitialAd();
            }
        });

        // 初始化精品网格
        rv2.setLayoutManager(new GridLayoutManager(context, 2));
        rv2.addItemDecoration(new GridSpaceItemDecoration(2,
                QMUIDisplayHelper.dp2px(context, 13),
                QMUIDisplayHelper.dp2px(context, 12)));
        // subList(4, 10) takes the six models at indexes 4 to 9. The query runs again on the next
        // line to collect their img values.
        gridAdapter = new JinPingAdapter(SQLdm.queryDataList2("小清新").subList(4, 10));
        //  获取所有图片路径
        List<JIChubModel> models = SQLdm.queryDataList2("小清新").subList(4, 10);
        gridImages = new ArrayList<>();
        // Each model's img is copied in order, so gridImages.get(i) is the image of grid row i.
        for (JIChubModel model : models) {
            gridImages.add(model.img);
        }
        rv2.setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull View view, int position) {
                gridClickPos = position;
                showInterstitialAd();
            }
        });
        // 绑定数据变更
        tabAdapter.setOnItemClickListener((adapter1, view1, position) -> onTabSelected(adapter1, view1, position));

        // 绑定按钮点击
        more_btn.setOnClickListener(view1 -> onMoreButtonClick(view1));
        // 设置默认标题
        currentTitle = TabModel.getCategoryTabs().get(0).title;
    }

    private void onTabSelected(BaseQuickAdapter adapter1, View view1, int position) {
        tabAdapter.setSelectedIndex(position);
        // 更新图片路径
        bannerImages = SQLdm.queryDataList1(((TabModel) tabAdapter.getItem(position)).title).subList(0, 3);
        // Example: selecting position 2 gives the banner items 0 to 2 of queryDataList1 and gives
        // the grid items 4 to 9 of queryDataList2 for that tab's title. queryDataList2 runs twice,
        // and the grid and gridImages line up only if both runs return the same order.
        List<JIChubModel> models = SQLdm.queryDataList2(((TabModel) tabAdapter.getItem(position)).title).subList(4, 10);
        gridImages = new ArrayList<>();
        for (JIChubModel model : models) {
            gridImages.add(model.img);
        }
        // 更新网格图片路径
        gridAdapter.P(SQLdm.queryDataList2(((TabModel) tabAdapter.getItem(position)).title).subList(4, 10));

        // bannerImages was replaced above, so the banner and the list that onAdClosed passes on
        // hold the same images.
        bannerAdapter.setDatas(bannerImages);
        // Reading the title from getCategoryTabs assumes the adapter's items are in the same order
        // as that list.
        currentTitle = TabModel.getCategoryTabs().get(position).title;
    }

    private void onMoreButtonClick(View view) {
        moreClickFlag = view.getId();
        showInterstitialAd();
    }

    @Override
    protected void onAdClosed() {
        // 处理轮播图点击
        banner.post(new Runnable() {
            @Override
            public void run() {
                // The else-if chain puts a pending banner click ahead of a grid click, and both
                // ahead of the "more" button, so at most one screen opens per ad close.
                if (bannerClickPos != -1) {
                    // The images are copied into a new ArrayList that is passed on with
                    // bannerClickPos as the index of the tapped image.
                    ArrayList<String> currentImages = new ArrayList(bannerImages);
                    ImageDetailsActivity.Companion.start(context, bannerClickPos, currentImages);
                }
                // 处理网格图片点击
                else if (gridClickPos != -1) {
                    ArrayList<String> currentImages = new ArrayList(gridImages);
                    ImageDetailsActivity.Companion.start(context, gridClickPos, currentImages);
                }

                // 处理更多按钮跳转
                else if (moreClickFlag != -1) {
                    // MorephotoActivity receives only the current category title, as mtype.
                    pendingIntent = new Intent(context, MorephotoActivity.class);
                    pendingIntent.putExtra("mtype", currentTitle);
                    startActivity(pendingIntent);
                }

                // 重置状态
                bannerClickPos = -1;
                gridClickPos = -1;
                moreClickFlag = 1;
            }
        });
    }
}
