/*
 * Hosts the main screen: a tab bar of four tabs tied to a pager of four fragments, plus ads. init
 * builds the tabs first, then the pages, and setupWithViewPager links them so that tab position i
 * selects page i. The order of the addTab calls and of the mPages entries must therefore stay in
 * step. Swiping is switched off, so only tab taps change the page. Ad display runs last and is
 * skipped entirely when AdConfig.adDisable is set.
 */
package beautiful.desktop.wallpapers;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import beautiful.desktop.wallpapers.ad.AdActivity;
import beautiful.desktop.wallpapers.ad.AdConfig;
import beautiful.desktop.wallpapers.ad.AdManager;
import beautiful.desktop.wallpapers.base.BaseFragment;
import beautiful.desktop.wallpapers.fragment.DrawFragment;
import beautiful.desktop.wallpapers.fragment.HomeFrament;
import beautiful.desktop.wallpapers.fragment.ImageFrament;
import beautiful.desktop.wallpapers.fragment.SettingFragment;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AdActivity {

    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    /**
     * Pages in tab order; built once in initPages and handed to the adapter, which returns these
     * same instances.
     */
    private ArrayList<BaseFragment> mPages;


    @BindView(com.quexin.pickmedialib.R.id.bannerView)
    FrameLayout bannerView;
    private Map<String, Boolean> dialogMap = new HashMap<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initPages();

        showDialogAd();
    }


    private void showDialogAd() {
        if (AdConfig.adDisable) return;
        // The full-screen video ad loads only in VACATION_HOLIDAY. The banner below is shown
        // whatever that value is.
        if (AdConfig.vacation == AdConfig.VACATION_HOLIDAY) {
            AdManager.getInstance().setActivity(this).loadFullVideoAd(false);
        }


        showSecondPage_OneBanner(bannerView);

    }

    private void initTabs() {

        // One builder is reused for every tab: the typeface, text size and icon scale set here
        // carry over to each build, while the drawables and text are set again before each tab is
        // built.
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        // The normal and selected text sizes are both 13sp, converted to pixels for this screen,
        // so selecting a tab does not change the size of its label.
        builder.setSelectedIconScale(1f).setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));
        builder.setDynamicChangeIconColor(false);//禁止动态改变图标颜色
        QMUITab home = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel))
                .setText("首页")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        QMUITab puzzle = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel))
                .setText("拼图")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        QMUITab paint = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel))
                .setText("涂鸦")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);

        QMUITab my = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel))
                .setText("我的")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);

        // Added in the same order as mPages, so the first tab shows ImageFrament, the second
        // HomeFrament, the third DrawFragment and the fourth SettingFragment.
        tabSegment.addTab(home);
        tabSegment.addTab(puzzle);
        tabSegment.addTab(paint);
        tabSegment.addTab(my);


        // Applies the tabs added above to the segment so that they are drawn.
        tabSegment.notifyDataChanged();
    }

    private void initPages() {
        mPages = new ArrayList<>();
        mPages.add(new ImageFrament());//壁纸
        mPages.add(new HomeFrament());//拼图
        mPages.add(new DrawFragment());//涂鸦
        mPages.add(new SettingFragment());

        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), mPages));
        viewPager.setSwipeable(false);
        // The false argument keeps the tabs built in initTabs instead of taking tab titles from
        // the adapter, which defines no page titles.
        tabSegment.setupWithViewPager(viewPager, false);

    }


    /**
     * Serves fragments from a fixed list: getItem returns the stored instance rather than creating
     * a new one, and getCount is the list size, four here.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> list;

        public PageAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

}
