/*
 * Shows a three-column grid of SQLdm records, picked by the intent's type and mtype extras, and
 * opens WriteTypeActivity with the tapped record. The intent must carry a non-null mtype, and each
 * query must return enough rows for its fixed subList range, or subList throws
 * IndexOutOfBoundsException.
 */
package dazi.lianxi.pwc.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import collection.beautiful.desktop.wallpapers.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import dazi.lianxi.pwc.ad.AdActivity;
import dazi.lianxi.pwc.adapter.JIChubModel;
import dazi.lianxi.pwc.adapter.MoreAdapter;
import dazi.lianxi.pwc.decoration.GridSpaceItemDecoration;
import dazi.lianxi.pwc.entity.SQLdm;

public class MoreActivity extends AdActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv)
    RecyclerView rv;
    private MoreAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.item_moer_activity ;
    }

    @Override
    protected void initData() {

        topBar.setTitle("更多");
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 10), QMUIDisplayHelper.dp2px(mContext, 10)));

        // type defaults to 0, which selects the second set of ranges; only 1 selects the first.
        int type = getIntent().getIntExtra("type", 0);
        String mtype = getIntent().getStringExtra("mtype");
        adapter = new MoreAdapter(null);
        if (type == 1) {
            // For "全部" and "元代" the slice is passed to adapter.P. Any other mtype replaces the
            // adapter with one built from its slice. Both happen before setAdapter, so the view
            // and the click listener use the final instance. For example, "全部" with type 1 needs
            // at least 100 rows, and "元代" with type 0 shows rows 29 to 35.
            if (mtype.equals("全部")) {
                adapter.P(SQLdm.queryJieShao().subList(21,100));
            } else if (mtype.equals("元代")) {
                adapter.P(SQLdm.queryDataList(mtype).subList(21,28));
            } else {
                adapter = new MoreAdapter(SQLdm.queryDataList(mtype).subList(21,35));
            }
        } else {
            if (mtype.equals("全部")) {
                adapter.P(SQLdm.queryJieShao().subList(101,200));
            } else if (mtype.equals("元代")) {
                adapter.P(SQLdm.queryDataList(mtype).subList(29,36));
            } else {
                adapter = new MoreAdapter(SQLdm.queryDataList(mtype).subList(36,50));
            }
        }


        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));


    }
    private void onBackClick(View view){
        finish();
    }

    /**
     * Reads the record from the adapter field rather than the callback parameter. It travels as
     * extra "type", so JIChubModel must be Serializable or Parcelable for putExtra to accept it.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position){
        JIChubModel item = this.adapter.getItem(position);
        Intent intent = new Intent(this,WriteTypeActivity.class);
        intent.putExtra("type", item);
        startActivity(intent);
    }





}
