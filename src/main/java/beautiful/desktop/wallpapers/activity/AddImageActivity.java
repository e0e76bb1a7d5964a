/*
 * Lets the user pick one template image from a three-column grid and hands it back to the caller
 * as an activity result. The items come from ThisUtils.getModel. A tap puts the chosen item in the
 * "imagePath" extra, sets RESULT_OK and closes the screen, so callers must start this screen for a
 * result to receive the choice.
 */
package beautiful.desktop.wallpapers.activity;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beautiful.desktop.wallpapers.ad.AdActivity;
import beautiful.desktop.wallpapers.adapter.AddAdapter;
import beautiful.desktop.wallpapers.decoration.GridSpaceItemDecoration;
import beautiful.desktop.wallpapers.util.ThisUtils;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;

public class AddImageActivity extends AdActivity {

    /**
     * The imported R belongs to the picker library, so this app's own ids and layout are written
     * with the full package name.
     */
    @BindView(beautiful.desktop.wallpapers.R.id.list)
    RecyclerView list;
    @BindView(beautiful.desktop.wallpapers.R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private AddAdapter mAdapter;


    @Override
    protected int getContentViewId() {
        return beautiful.desktop.wallpapers.R.layout.activity_add;
    }

    @Override
    protected void init() {
        topbar.addLeftBackImageButton().setOnClickListener(view -> finish());
        topbar.setTitle("素材模板");
        initList();
    }

    private void initList() {
        mAdapter = new AddAdapter(ThisUtils.getModel());
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        // The span count of 3 matches the GridLayoutManager above; the two gaps are 16dp and 10dp,
        // converted to pixels.
        list.addItemDecoration(new GridSpaceItemDecoration(3,
                QMUIDisplayHelper.dp2px(activity, 16), QMUIDisplayHelper.dp2px(activity, 10)));
        list.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("imagePath", mAdapter.getItem(position));
            setResult(RESULT_OK, intent);
            finish();
        });
    }

}
