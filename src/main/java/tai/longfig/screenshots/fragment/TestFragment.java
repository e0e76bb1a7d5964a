/*
 * Shows a screen with four buttons that each start a media pick through one launcher registered in
 * onAttach, then reports the result as a tip on the top bar. Each click builds a fresh parameter
 * object, gives it a number from 1 to 4 through s, and launches it. The result callback switches
 * on a number read back from the result to choose the message. Views are found through
 * findViewCached, which keeps them in viewCache until onDestroyView clears it, so a recreated
 * layout is searched again.
 */
package tai.longfig.screenshots.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.l;
import com.quexin.pickmedialib.o;
import com.quexin.pickmedialib.p;

import f.d0.d.j;

import java.util.HashMap;

import tai.longfig.screenshots.base.BaseFragment;

public final class TestFragment extends BaseFragment {
    /**
     * Set in onAttach and null before that; every click handler checks it, so a click before
     * registration does nothing.
     */
    private ActivityResultLauncher<o> pickerLauncher;
    /**
     * Maps an autoboxed Integer view id to the View found under getView(); findViewCached creates
     * it lazily and clearViews empties it.
     */
    private HashMap viewCache;

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test;
    }

    /**
     * Runs once the layout exists, so findViewCached can reach the buttons; each listener reads
     * the launcher field at click time, not at setup.
     */
    @Override
    protected void initView() {
        ((QMUITopBarLayout) findViewCached(R.id.top_bar)).n(org.litepal.R.string.app_name);
        ((Button) findViewCached(R.id.btn_pick_image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityResultLauncher pickerLauncher = TestFragment.this.pickerLauncher;
                if (pickerLauncher != null) {
                    o parameter = new o();
                    parameter.r();
                    // The 1 given here matches case 1 of the result callback, which reads only the
                    // first picked item.
                    parameter.s(1);
                    pickerLauncher.launch(parameter);
                }
            }
        });
        ((Button) findViewCached(R.id.btn_pick_images)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityResultLauncher pickerLauncher = TestFragment.this.pickerLauncher;
                if (pickerLauncher != null) {
                    o parameter = new o();
                    parameter.r();
                    parameter.p(9);
                    // The numbers 2, 3 and 4 given in these handlers match cases 2, 3 and 4 of the
                    // callback, which report how many items were picked.
                    parameter.s(2);
                    pickerLauncher.launch(parameter);
                }
            }
        });
        ((Button) findViewCached(R.id.btn_pick_video)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityResultLauncher pickerLauncher = TestFragment.this.pickerLauncher;
                if (pickerLauncher != null) {
                    o parameter = new o();
                    parameter.t();
                    parameter.p(9);
                    parameter.s(3);
                    pickerLauncher.launch(parameter);
                }
            }
        });
        ((Button) findViewCached(R.id.btn_pick_audio)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityResultLauncher pickerLauncher = TestFragment.this.pickerLauncher;
                if (pickerLauncher != null) {
                    o parameter = new o();
                    parameter.c();
                    parameter.p(9);
                    parameter.s(4);
                    pickerLauncher.launch(parameter);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        j.e(context, "context");
        // Registration is done in onAttach because AndroidX requires registerForActivityResult to
        // be called before the fragment is started; registering later, for example inside a click
        // handler, throws.
        super.onAttach(context);
        this.pickerLauncher = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<p>() {
            @Override
            public final void onActivityResult(p result) {
                j.d(result, "it");
                if (result.d()) {
                    // The request code set when launching tells which button started the pick
                    switch (result.b()) {
                        case 1:
                            // Case 1 takes get(0), so it relies on the list holding at least one
                            // item; an empty list would throw here.
                            showNormalTip((QMUITopBarLayout) findViewCached(R.id.top_bar), ((l) result.c().get(0)).l());
                            return;
                        case 2:
                            showNormalTip((QMUITopBarLayout) findViewCached(R.id.top_bar), "选择了" + result.c().size() + "张图片");
                            return;
                        case 3:
                            showNormalTip((QMUITopBarLayout) findViewCached(R.id.top_bar), "选择了" + result.c().size() + "个视频");
                            return;
                        case 4:
                            showNormalTip((QMUITopBarLayout) findViewCached(R.id.top_bar), "选择了" + result.c().size() + "个音频");
                            return;
                        // Any other number, like a result whose d() returns false, shows no tip.
                        default:
                            return;
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views here stops findViewCached from handing back views of a
        // destroyed layout once the view is recreated.
        clearViews();
    }

    public void clearViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null without caching when the fragment has no view yet. A lookup that finds nothing
     * is stored as a null value, so the next call searches the layout again instead of returning a
     * stale miss.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
