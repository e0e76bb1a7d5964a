/*
 * Builds a tab with a card banner, a horizontal hot list and a two-column grid of videos. Both
 * lists come from the same JSON file. loadVideos reads that file through AssetReader and parses it
 * with Gson. The hot list takes the first six entries and the grid takes the next fourteen. A tap
 * on either list stores the chosen VideoModel and calls showInterstitialAd; onAdClosed then starts
 * SimplePlayer with that video's title and URL.
 */
package dazi.lianxi.pwc.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dazi.lianxi.pwc.util.AssetReader;
import dazi.lianxi.pwc.activity.SimplePlayer;
import dazi.lianxi.pwc.ad.AdFragment;
import dazi.lianxi.pwc.adapter.CardBannerAdapter;
import dazi.lianxi.pwc.adapter.GengduoAdapter;
import dazi.lianxi.pwc.adapter.HotAdapter;
import dazi.lianxi.pwc.decoration.GridSpaceItemDecoration;
import dazi.lianxi.pwc.entity.TabModel;
import dazi.lianxi.pwc.entity.VideoModel;

import java.util.List;

public class Tab2Frament  extends AdFragment {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.rv2)
    RecyclerView rv2;   // 热门横向列表
    @BindView(R.id.rv3)
    RecyclerView rv3;   // 更多网格列表

    private CardBannerAdapter bannerAdapter;
    private HotAdapter hotAdapter;
    private GengduoAdapter moreAdapter;
    /**
     * Written by both lists' click handlers and read by onAdClosed, so it holds whichever video
     * was tapped last.
     */
    private VideoModel selectedVideo;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initViews() {
        showBannerAd(flFeed);
        // 轮播图配置
        bannerAdapter = new CardBannerAdapter(TabModel.getData1());
        banner.setAdapter(bannerAdapter);
        banner.setIndicator(new CircleIndicator(getContext()));

        // 热门列表初始化
        rv2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Created with no data; bindHotVideos supplies the rows right after the adapter is
        // attached.
        hotAdapter = new HotAdapter(null);
        rv2.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectedVideo = (VideoModel) hotAdapter.getItem(position);
                showInterstitialAd();
            }
        });
        bindHotVideos();

        // 更多列表初始化
        rv3.setLayoutManager(new GridLayoutManager(context, 2));

        // Spacing is given as 15 dp and converted to pixels for the screen density, so gaps look
        // the same size across devices.
        rv3.addItemDecoration(new GridSpaceItemDecoration(2,
                QMUIDisplayHelper.dp2px(context, 15),
                QMUIDisplayHelper.dp2px(context, 15)));
        moreAdapter = new GengduoAdapter(null);
        rv3.setAdapter(moreAdapter);
        bindMoreVideos();

        // 绑定更多列表点击事件
        moreAdapter.setOnItemClickListener((adapter1, view1, position) -> onMoreItemClick(adapter1, view1, position));
    }

    private void bindHotVideos() {
        // The file is read and parsed again in bindMoreVideos. Both reads must give at least 20
        // entries, or one of the subList calls throws IndexOutOfBoundsException.
        List<VideoModel> data = loadVideos("打字.json");
        hotAdapter.P(data.subList(0, 6)); // 截取前6个元素
    }

    private void bindMoreVideos() {
        List<VideoModel> data = loadVideos("打字.json");
        // The grid shows entries 6 to 19, right after the hot list's first six.
        moreAdapter.P(data.subList(6, 20));
    }

    /*
    * 加载json
    * */
    private List<VideoModel> loadVideos(String fileName) {
        String json = AssetReader.read(fileName);
        // The anonymous TypeToken subclass keeps the generic List<VideoModel> type, which a plain
        // class literal would lose, so Gson builds VideoModel elements.
        return new Gson().fromJson(json, new TypeToken<List<VideoModel>>(){}.getType());
    }
    @Override
    protected void onAdClosed() {
        // Plays whichever video was stored last, from either list.
        SimplePlayer.start(context, selectedVideo.getTitle(), selectedVideo.getUrl());
    }

    private void onMoreItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Same pattern as the hot list: store the tapped item, then show the ad.
        selectedVideo = (VideoModel) moreAdapter.getItem(position);
        showInterstitialAd();
    }
}
