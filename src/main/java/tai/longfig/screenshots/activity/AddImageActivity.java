/*
 * Lists the material templates from MaterialRepository in a three-column grid and works as a
 * picker. Tapping an item returns that item to the caller under the "imagePath" extra with
 * RESULT_OK, then closes the screen. The back button closes without setting a result, so the
 * caller receives a cancelled result.
 */
package tai.longfig.screenshots.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import collection.beautiful.desktop.wallpapers.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.longfig.screenshots.ad.AdActivity;
import tai.longfig.screenshots.adapter.AddAdapter;
import tai.longfig.screenshots.data.MaterialRepository;
import tai.longfig.screenshots.decoration.GridSpaceItemDecoration;

public class AddImageActivity extends AdActivity {

    private AddAdapter adapter;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add;
    }

    @Override
    protected void setupViews() {
        topbar.addLeftBackImageButton().setOnClickListener(v -> onBackClicked(v));
        topbar.setTitle("素材模板");
        initList();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void initList() {
        adapter = new AddAdapter(MaterialRepository.getAll());
        list.setLayoutManager(new GridLayoutManager(context, 3));
        // Uses the same column count as the layout manager, 3, with both spacing values converted
        // from dp to pixels for this screen.
        list.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(context, 16), QMUIDisplayHelper.dp2px(context, 10)));
        list.setAdapter(adapter);
        // The lambda's adapter parameter shadows the field, which is why onItemClicked reads the
        // item through this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("imagePath", this.adapter.getItem(position));
        setResult(RESULT_OK, intent);
        finish();
    }

}
