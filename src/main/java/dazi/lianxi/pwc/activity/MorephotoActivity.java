/*
 * Shows a two-column grid of records for the intent's mtype and opens ImageDetailsActivity at the
 * tapped position with the list of img strings. The adapter and the image list come from two
 * separate queryDataList2 calls over the same range, so a position matches its image only while
 * both calls return rows in the same order.
 */
package dazi.lianxi.pwc.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import collection.beautiful.desktop.wallpapers.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import dazi.lianxi.pwc.ad.AdActivity;
import dazi.lianxi.pwc.adapter.JIChubModel;
import dazi.lianxi.pwc.adapter.MorephotoAdapter;
import dazi.lianxi.pwc.decoration.GridSpaceItemDecoration;
import dazi.lianxi.pwc.entity.SQLdm;

import java.util.ArrayList;
import java.util.List;

public class MorephotoActivity extends AdActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv)
    RecyclerView rv;
    private MorephotoAdapter adapter;
    private int currentIndex=-1;
    private List<JIChubModel> list =new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.item_moer_activity;
    }

    @Override
    protected void initData() {
        topBar.setTitle("更多壁纸");
        rv.setLayoutManager(new GridLayoutManager(mContext,2));
        rv.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mContext,13), QMUIDisplayHelper.dp2px(mContext,12)));
        adapter = new MorephotoAdapter(null);
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
        String mtype =getIntent().getStringExtra("mtype");
        // subList(11, 70) needs at least 70 rows and yields 59 records, which fill grid positions
        // 0 to 58.
        adapter.P(SQLdm.queryDataList2(mtype).subList(11,70));
        List<JIChubModel> list = SQLdm.queryDataList2(mtype).subList(11,70);
        List<String> imageList =new ArrayList<>();
        // Only each record's img value is passed on, in the same order as the grid.
        for (JIChubModel jiChubModel : list) {
            imageList.add(jiChubModel.img);
        }
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // 复制新集合
                ArrayList<String> finalList = new ArrayList<>(imageList);
                // A fresh copy per tap gives ImageDetailsActivity its own list, so later taps
                // always start from the unchanged imageList.
                currentIndex = position;
                ImageDetailsActivity.Companion.start(mContext, currentIndex, finalList);
            }
        });


    }
    private void onBackClick(View view){
        finish();
    }
}
