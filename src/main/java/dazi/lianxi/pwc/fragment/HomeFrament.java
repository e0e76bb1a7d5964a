/*
 * Builds the home screen from a dynasty tab row, a card banner and two horizontal lists filled
 * from TabModel and SQLdm. onTabSelected swaps the banner data and both lists for the chosen tab
 * and records its title. The banner, list and "more" click handlers do not navigate themselves.
 * Each stores what was clicked in a field (bannerPosition, selectedItem, clickedViewId) and calls
 * showInterstitialAd. onAdClosed later reads those fields, starts MoreActivity or
 * WriteTypeActivity, and resets them. So a handler must set its field before it calls
 * showInterstitialAd.
 */
package dazi.lianxi.pwc.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import collection.beautiful.desktop.wallpapers.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import dazi.lianxi.pwc.activity.MoreActivity;
import dazi.lianxi.pwc.activity.WriteTypeActivity;
import dazi.lianxi.pwc.ad.AdFragment;
import dazi.lianxi.pwc.adapter.BtnAdapter;
import dazi.lianxi.pwc.adapter.CardBannerAdapter;
import dazi.lianxi.pwc.adapter.JIChubModel;
import dazi.lianxi.pwc.adapter.JiChuAdapter;
import dazi.lianxi.pwc.entity.SQLdm;
import dazi.lianxi.pwc.entity.TabModel;

import java.util.List;

public class HomeFrament extends AdFragment {

    /**
     * 顶部Tab列表
     */
    @BindView(R.id.rv1)
    RecyclerView rv1;

    /**
     * 中部Banner
     */
    @BindView(R.id.banner)
    Banner banner;

    /**
     * 上部列表
     */
    @BindView(R.id.rv2)
    RecyclerView rv2;
    /*
    * 下部列表
    * */
    @BindView(R.id.rv3)
    RecyclerView rv3;

    /**
     * Container handed to showBannerAd at the start of initViews.
     */
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    private BtnAdapter tabAdapter;              // 顶部Tab适配器
    private CardBannerAdapter bannerAdapter;        // Banner适配器
    private JiChuAdapter jiChuTopAdapter, jiChuBottomAdapter;           // 列表适配器

    private List<String> dataList;              // 存储Banner数据
    /**
     * Non-null while a list-item click is pending; onAdClosed passes it to WriteTypeActivity and
     * then clears it.
     */
    private JIChubModel selectedItem;           // 当前选中的项目
    private Intent pendingIntent;               // 待处理的Intent
    /**
     * -1 means no banner click is pending. Any other value only signals that one is, since
     * onAdClosed does not put the position into the intent.
     */
    private int bannerPosition = -1;            // Banner点击位置
    /**
     * Holds R.id.more1 or R.id.more2 while a "more" click is pending and -1 otherwise; onAdClosed
     * resets it after use.
     */
    private int clickedViewId = -1;             // 点击的视图ID
    /**
     * Sent as the "mtype" extra to MoreActivity. It starts as the first dynasty tab's title and is
     * updated by onTabSelected.
     */
    private String currentTitle;                // 当前标题

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initViews() {
        showBannerAd(flFeed);
        // 初始化顶部Tab列表
        rv1.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new BtnAdapter(TabModel.getDynastyTabs());
        rv1.setAdapter(tabAdapter);
        // 初始化Banner
        dataList = TabModel.getData1();
        bannerAdapter = new CardBannerAdapter(dataList);
        banner.setAdapter(bannerAdapter);

        // 绑定Tab点击事件
        tabAdapter.setOnItemClickListener((adapter1, view1, position) -> onTabSelected(adapter1, view1, position));

        banner.setIndicator(new CircleIndicator(getActivity()));
        // 绑定Banner点击事件
        bannerAdapter.setOnBannerListener(new OnBannerListener<String>() {
            @Override
            public void OnBannerClick(String data, int position) {
                bannerPosition = position;
                showInterstitialAd();
            }
        });

        // 初始化上部列表
        rv2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // subList(2, 8) takes the six entries at indexes 2 to 7, so queryJieShao must return at
        // least 8 items or subList throws IndexOutOfBoundsException.
        jiChuTopAdapter = new JiChuAdapter(SQLdm.queryJieShao().subList(2, 8));
        rv2.setAdapter(jiChuTopAdapter);
        // 绑定列表点击事件
        jiChuTopAdapter.setOnItemClickListener((adapter1, view1, position) -> onJiChuTopClick(adapter1, view1, position));

        // 初始化下部列表
        rv3.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // subList(9, 16) takes the seven entries at indexes 9 to 15, so at least 16 items are
        // needed.
        jiChuBottomAdapter = new JiChuAdapter(SQLdm.queryJieShao().subList(9, 16));
        rv3.setAdapter(jiChuBottomAdapter);
        // 绑定列表点击事件
        jiChuBottomAdapter.setOnItemClickListener((adapter1, view1, position) -> onJiChuBottomClick(adapter1, view1, position));
        // 设置默认标题
        currentTitle = TabModel.getDynastyTabs().get(0).title;
    }

    /*
     * Tab选择事件处理
     */
    private void onTabSelected(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's selection is updated before any data is swapped.
        tabAdapter.setSelectedIndex(position);
        // 更新当前标题
        currentTitle = ((TabModel) tabAdapter.getItem(position)).title;

        // 根据不同Tab加载对应数据
        switch (position) {
            // Each case picks banner data from TabModel, fills the top list with items 0 to 9 and
            // fills the bottom list with items 11 to 19, so item 10 appears in neither. Each query
            // needs at least 20 results and runs twice, once per list. Example: position 2 sets
            // dataList to getData3() and splits the "宋代" results this way.
            case 0: // 介绍
                dataList = TabModel.getData1();
                jiChuTopAdapter.P(SQLdm.queryJieShao().subList(0, 10));
                jiChuBottomAdapter.P(SQLdm.queryJieShao().subList(11, 20));
                break;
            // Positions 1 to 5 query by a dynasty string instead of calling queryJieShao.
            case 1: // 唐代
                dataList = TabModel.getData2();
                jiChuTopAdapter.P(SQLdm.queryDataList("唐代").subList(0, 10));
                jiChuBottomAdapter.P(SQLdm.queryDataList("唐代").subList(11, 20));
                break;
            case 2: // 宋代
                dataList = TabModel.getData3();
                jiChuTopAdapter.P(SQLdm.queryDataList("宋代").subList(0, 10));
                jiChuBottomAdapter.P(SQLdm.queryDataList("宋代").subList(11, 20));
                break;
            case 3: // 元代
                dataList = TabModel.getData4();
                jiChuTopAdapter.P(SQLdm.queryDataList("元代").subList(0, 10));
                jiChuBottomAdapter.P(SQLdm.queryDataList("元代").subList(11, 20));
                break;
            case 4: // 明代
                dataList = TabModel.getData5();
                jiChuTopAdapter.P(SQLdm.queryDataList("明代").subList(0, 10));
                jiChuBottomAdapter.P(SQLdm.queryDataList("明代").subList(11, 20));
                break;
            case 5: // 清代
                dataList = TabModel.getData6();
                jiChuTopAdapter.P(SQLdm.queryDataList("清代").subList(0, 10));
                jiChuBottomAdapter.P(SQLdm.queryDataList("清代").subList(11, 20));
                break;
        }
        // This runs for every position. A position outside 0 to 5 changes neither list and
        // re-applies the previous dataList to the banner.
        bannerAdapter.setDatas(dataList);
    }

    /*
    * 上部列表点击事件
    * */
    private void onJiChuTopClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the clicked row's model is stored here; the move to WriteTypeActivity happens in
        // onAdClosed.
        selectedItem = (JIChubModel) jiChuTopAdapter.getItem(position);
        showInterstitialAd();
    }

    /**
     * Works like onJiChuTopClick, but reads the item from the bottom list's adapter.
     */
    private void onJiChuBottomClick(BaseQuickAdapter adapter, View view, int position) {
        selectedItem = (JIChubModel) jiChuBottomAdapter.getItem(position);
        showInterstitialAd();
    }

    /**
     * “更多”按钮点击
     */
    @OnClick({R.id.more1, R.id.more2})
    public void onMoreClick(View view) {
        // The id lets onAdClosed tell more1 from more2; both buttons reach this method through the
        // binding class.
        clickedViewId = view.getId();
        showInterstitialAd();
    }

    @Override
    protected void onAdClosed() {
        // The navigation is posted to the banner's message queue, so it runs on the main thread
        // after the current call returns.
        banner.post(new Runnable() {
            @Override
            public void run() {
                // 处理“更多”按钮跳转逻辑
                if (clickedViewId != -1) {
                    // more1 opens MoreActivity with type 1 and more2 with type 2; both carry the
                    // current tab title as mtype.
                    switch (clickedViewId) {
                        case R.id.more1:
                            pendingIntent = new Intent(getContext(), MoreActivity.class);
                            pendingIntent.putExtra("type", 1);
                            pendingIntent.putExtra("mtype", currentTitle);
                            startActivity(pendingIntent);
                            break;
                        case R.id.more2:
                            pendingIntent = new Intent(getContext(), MoreActivity.class);
                            pendingIntent.putExtra("type", 2);
                            pendingIntent.putExtra("mtype", currentTitle);
                            startActivity(pendingIntent);
                            break;
                    }
                    clickedViewId = -1; // 重置
                }

                // The banner branch sends type 3. The three checks are separate ifs, so each
                // target pending when this runs starts its own activity.
                if (bannerPosition != -1) {
                    pendingIntent = new Intent(context, MoreActivity.class);
                    pendingIntent.putExtra("type", 3);
                    pendingIntent.putExtra("mtype", currentTitle); // 添加当前标题
                    startActivity(pendingIntent);
                }
                // 处理列表点击跳转逻辑
                if (selectedItem != null) {
                    Intent intent = new Intent(getContext(), WriteTypeActivity.class);
                    intent.putExtra("type", selectedItem);
                    startActivity(intent);
                }
                // 重置所有状态
                bannerPosition = -1;
                // Clearing these fields means a later ad close with no new click starts nothing
                // from the banner or list branches.
                selectedItem = null;
            }
        });
    }
}
