/*
 * Builds the main screen: a bottom bar of four tabs tied to a non-swipeable pager of four
 * fragments, plus a banner ad slot. setupViews builds the tabs first, then the pages, then ads.
 * Tabs and pages are matched by index, so the order of the addTab calls and the fragments.add
 * calls must stay aligned. All ad setup is skipped when AdConfig.isHidden is set.
 */
package tai.longfig.screenshots;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tai.longfig.screenshots.ad.AdActivity;
import tai.longfig.screenshots.ad.AdConfig;
import tai.longfig.screenshots.ad.AdManager;
import tai.longfig.screenshots.base.BaseFragment;
import tai.longfig.screenshots.fragment.DrawFragment;
import tai.longfig.screenshots.fragment.HomeFrament;
import tai.longfig.screenshots.fragment.ImageFrament;
import tai.longfig.screenshots.fragment.SettingFragment;

public class MainActivity extends AdActivity {
    /**
     * Page fragments in tab order, created once in initFragments and passed by reference to the
     * pager adapter.
     */
    private ArrayList<BaseFragment> fragments;
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    public MainActivity() {
        new HashMap<>();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void setupViews() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Tabs are built before the pager is attached. setupWithViewPager is called with false, so
        // it keeps these hand-made tabs instead of building tabs from adapter titles.
        initTabs();
        initFragments();
        initAd();
    }

    /**
     * 创建四个tab对应的页面
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new ImageFrament());
        fragments.add(new HomeFrament());
        fragments.add(new DrawFragment());
        fragments.add(new SettingFragment());
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
        // With swiping off, pages change only when a tab is tapped.
        viewPager.setSwipeable(false);
        tabSegment.setupWithViewPager(viewPager,false);
    }

    private void initTabs() {
        // One builder is reused for all four tabs. Its settings carry over between build calls, so
        // each tab below sets its own drawables and text before it is built.
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        // A scale of 1.0 keeps the selected icon the same size as the normal one. Text is 13sp in
        // both the normal and selected states.
        builder.setSelectedIconScale(1.0f);
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));
        // Icons are not tinted on selection, so the separate normal and selected drawables are
        // shown as they are.
        builder.setDynamicChangeIconColor(false);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        builder.setText("首页");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab1 = builder.build(this);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        builder.setText("拼图");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab2 = builder.build(this);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        builder.setText("涂鸦");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab3 = builder.build(this);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel));
        builder.setText("我的");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab4 = builder.build(this);
        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.addTab(tab4);
        // Refreshes the segment so the four added tabs are laid out.
        tabSegment.notifyDataChanged();
    }

    /**
     * Returns before any ad work when ads are hidden. For adType 2, the shared AdManager is bound
     * to this activity with auto-show off. For every visible ad type, the banner is then placed in
     * bannerView.
     */
    private void initAd(){
        if (AdConfig.isHidden) return;
        if(AdConfig.adType == 2){
            AdManager adManager = AdManager.getInstance();
            adManager.bindActivity(this);
            adManager.setAutoShow(false);
        }
        showBanner(bannerView);
    }

    /**
     * Serves the prebuilt fragment list by position. getItem returns the existing instance rather
     * than creating one, and getCount gives the pager its page count, four here.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public MainPagerAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
