/*
 * Shows a four-column grid of puzzle layouts and starts a media picker for the chosen one. A tap
 * first goes through PermissionHelper for MANAGE_EXTERNAL_STORAGE. Once granted, the tapped
 * layout's type, area count and theme are stored in fields before the picker launches. The picker
 * callback later reads those same fields and passes them, with the picked result, to
 * PuzzleActivity. The fields must therefore be written before launch, and they always reflect the
 * most recent tap.
 */
package tai.longfig.screenshots.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import collection.beautiful.desktop.wallpapers.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.o;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.layout.slant.NumberSlantLayout;
import com.xiaopo.flying.puzzle.layout.straight.NumberStraightLayout;
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

import java.util.HashMap;

import tai.longfig.screenshots.ad.AdActivity;
import tai.longfig.screenshots.adapter.PicturePuzzleAdapter;
import tai.longfig.screenshots.util.PermissionHelper;

/**
 * FileName: PuzzleModelActivity
 * Description: 拼图模板选择
 */
@SuppressLint("all")
public final class PuzzleModelActivity extends AdActivity {

  /**
   * All three stay -1 until a layout is tapped and permission is granted, and each later tap
   * overwrites them.
   */
  private int layoutType = -1; // 布局类型
  private int areaCount = -1; // 区域数
  private int theme = -1; // 主题
  /**
   * Registered in initView before the grid is posted, so it is already set by the time any tap can
   * use it.
   */
  private ActivityResultLauncher<o> launcher;

  /**
   * Lazily created map from view id (boxed) to the View found for it.
   */
  private HashMap viewCache;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_fun_puzzle_model;
  }

  @Override
  protected void initView() {
    QMUITopBarLayout topbar = (QMUITopBarLayout) findCachedView(tai.longfig.screenshots.R.id.topbar);
    topbar.setTitle("拼图");
    topbar.addLeftBackImageButton().setOnClickListener(view -> finish());

    // 广告
    FrameLayout bannerView = (FrameLayout) findCachedView(tai.longfig.screenshots.R.id.bannerView);
    FrameLayout nativeView = (FrameLayout) findCachedView(tai.longfig.screenshots.R.id.nativeView);
    showAdsThrottled(bannerView, nativeView);

    launcher = registerForActivityResult(
        new PickerMediaContract(),
        result -> {
          // PuzzleActivity starts only when result.d() is true, using the values stored by the
          // last granted tap.
          if (result.d()) {
            PuzzleActivity.Companion.start(
                this,
                layoutType,
                areaCount,
                theme,
                result.c());
          }
        });

    // Grid setup is posted to the top bar's queue, so it runs after initView has returned.
    topbar.post(() -> setupPuzzleGrid());
  }

  private void setupPuzzleGrid() {
    PicturePuzzleAdapter adapter = new PicturePuzzleAdapter();
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public final void onItemClick(BaseQuickAdapter<?, ?> quickAdapter,
          View view, int position) {
        PermissionHelper.request(activity,
            new PermissionHelper.Callback() {
          @Override
          public final void onGranted() {
            // The cast assumes every adapter item is a PuzzleLayout.
            PuzzleLayout layout = (PuzzleLayout) adapter.getItem(position);
            // For any other layout class, theme keeps its previous value (-1 if nothing was chosen
            // before).
            if (layout instanceof NumberSlantLayout) {
              theme = (((NumberSlantLayout) layout).getTheme());
            } else if (layout instanceof NumberStraightLayout) {
              theme = (((NumberStraightLayout) layout).getTheme());
            }

            // Slant layouts map to 0 and every other layout maps to 1, e.g. a NumberStraightLayout
            // gives 1.
            layoutType= (!(layout instanceof SlantPuzzleLayout) ? 1 : 0);
            areaCount= (layout.getAreaCount());
            ActivityResultLauncher launcher = PuzzleModelActivity.this.launcher;
            if (launcher != null) {
              o option = new o();
              option.r();
              option.q(areaCount);
              option.p(areaCount);
              option.s(3);
              launcher.launch(option);
            }
          }
        }
            , "android.permission.MANAGE_EXTERNAL_STORAGE");
      }
    });

    RecyclerView recycler = (RecyclerView) findCachedView(tai.longfig.screenshots.R.id.recycler_picture_puzzle);
    // Four items per grid row.
    recycler.setLayoutManager(new GridLayoutManager(this, 4));
    ((RecyclerView) findCachedView(tai.longfig.screenshots.R.id.recycler_picture_puzzle)).setAdapter(adapter);
  }

  // 按 id 缓存已查找的视图
  public View findCachedView(int id) {
    // The map is created on first lookup.
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(id);
    // A failed lookup stores null, so the same id is searched again on every later call.
    if (view == null) {
      view = findViewById(id);
      this.viewCache.put(id, view);
    }
    return view;
  }
}
