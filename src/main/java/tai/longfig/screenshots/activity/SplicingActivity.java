/*
 * Shows the picked pictures stitched into a vertical or a horizontal strip and saves them as one
 * image. The list arrives through the "Picture" extra that Starter sets. initView shows the
 * vertical strip first and switches strips through the radio group. A loader fills each strip on a
 * background thread and posts image views back to the UI thread. The save button goes through a
 * permission prompt and the inherited ad flow; onAdFlowDone then runs the save on another
 * background thread, and both threads look views up through findViewCached.
 */
package tai.longfig.screenshots.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quexin.pickmedialib.ImageUtils;
import com.quexin.pickmedialib.MediaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.anko.internals.AnkoInternals;

import tai.longfig.screenshots.App;
import tai.longfig.screenshots.ad.AdActivity;
import tai.longfig.screenshots.util.PermissionHelper;

public final class SplicingActivity extends AdActivity {

    /**
     * Single entry point used by other screens; the private constructor keeps this the only
     * instance.
     */
    public static final Starter starter = new Starter();
    /**
     * Maps view ids to looked-up views; findViewCached creates it lazily.
     */
    private HashMap viewCache;
    /**
     * Assigned only in initView and read by both loaders and the save task.
     */
    private ArrayList<MediaModel> pictureList;

    /**
     * Static accessor so the package's loader classes can read the private list.
     */
    public static final ArrayList<MediaModel> pictureListOf(SplicingActivity activity) {
        return activity.pictureList;
    }

    /**
     * Lets the finish runnables call the inherited hideLoading from outside this class.
     */
    public static final void hideLoadingOf(SplicingActivity activity) {
        activity.hideLoading();
    }

    @Override
    protected int getLayoutId() {
        return collection.beautiful.desktop.wallpapers.R.layout.activity_splicing;
    }

    @Override
    protected void initView() {

        ((QMUITopBarLayout) findViewCached(R.id.topbar)).addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        finish();
                    }
                });
        Button rightBtn = ((QMUITopBarLayout) this.findViewCached(R.id.topbar))
                .addRightTextButton("保存", collection.beautiful.desktop.wallpapers.R.id.topbar_right_btn);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // If both checks return false, a dialog asks for permission first. Otherwise the
                // ad flow starts directly, and saving happens later in onAdFlowDone.
                if (!d.c.a.j.d(context, "android.permission.MANAGE_EXTERNAL_STORAGE")
                        && !d.c.a.j.d(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(baseActivity)
                            .setTitle("授权提醒：使用该功能需要以下权限：")
                            .setMessage("存储权限/照片权限说明:用于在保存作品场景中读取和写入相册和文件内容")
                            .addAction("取消", DismissListener.INSTANCE)
                            .addAction(0, "授权", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                @Override
                                public final void onClick(QMUIDialog dialog, int index) {
                                    // The ad flow, and so the save, starts only when the request
                                    // reports granted; the dialog is dismissed right after the
                                    // request either way.
                                    PermissionHelper
                                            .requestPermission(baseActivity, new PermissionHelper.GrantedCallback() {
                                                @Override
                                                public final void onGranted() {
                                                    showAdThenContinue();
                                                }
                                            }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                } else {
                    showAdThenContinue();
                }
            }
        });
        // A missing extra becomes an empty list, so the screen then closes through the empty check
        // below.
        ArrayList<MediaModel> pictures = this.getIntent().getParcelableArrayListExtra("Picture");
        if (pictures == null) {
            pictures = new ArrayList<>();
        }

        this.pictureList = pictures;
        if (this.pictureList.isEmpty()) {
            this.finish();
        } else {
            // The vertical strip is loaded before the listener is attached, so the first layout
            // does not wait for a check event.
            this.showVertical();
            ((RadioGroup) this.findViewCached(R.id.rg_splicing)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(RadioGroup group, int id) {
                    // Switching modes reloads a strip only if its child count differs from the
                    // picture count.
                    switch (id) {
                        case collection.beautiful.desktop.wallpapers.R.id.rb_splicing_h:
                            showHorizontal();
                            break;
                        case collection.beautiful.desktop.wallpapers.R.id.rb_splicing_v:
                            showVertical();
                    }
                }
            });
            this.showAdsThrottled((FrameLayout) this.findViewCached(R.id.bannerView),
                    (FrameLayout) this.findViewCached(R.id.bannerView2));
        }
    }

    @Override
    protected void onAdFlowDone() {
        super.onAdFlowDone();
        ((QMUITopBarLayout) findViewCached(R.id.topbar)).post(new Runnable() {
            @Override
            public final void run() {
                saveImage();
            }
        });
    }

    /**
     * Hides the vertical scroll view, shows the horizontal one and resets both scroll positions.
     * It reloads the horizontal strip only if that strip does not already hold one view per
     * picture.
     */
    private void showHorizontal() {
        ScrollView verticalScroll = (ScrollView) this.findViewCached(R.id.sv_splicing);
        verticalScroll.setVisibility(View.GONE);
        HorizontalScrollView horizontalScroll = (HorizontalScrollView) this.findViewCached(R.id.hsv_splicing);
        horizontalScroll.setVisibility(View.VISIBLE);
        ((ScrollView) this.findViewCached(R.id.sv_splicing)).scrollTo(0, 0);
        ((HorizontalScrollView) this.findViewCached(R.id.hsv_splicing)).scrollTo(0, 0);
        LinearLayout horizontalList = (LinearLayout) this.findViewCached(R.id.ll_splicing_h);
        int childCount = horizontalList.getChildCount();
        // Pictures are already laid out, nothing to reload
        if (childCount == pictureList.size()) {
            return;
        } else {
            ((LinearLayout) this.findViewCached(R.id.ll_splicing_h)).removeAllViews();
            this.showLoading("");
            // Starts a non-daemon thread right away, with default name and priority, running
            // HorizontalLoader; that loader hides the indicator when done.
            ThreadsKt.thread(true, false, null, null, -1, new HorizontalLoader(this));
        }
    }

    /**
     * Mirror of showHorizontal for the vertical strip, using VerticalLoader.
     */
    private void showVertical() {
        ScrollView verticalScroll = (ScrollView) this.findViewCached(R.id.sv_splicing);
        verticalScroll.setVisibility(View.VISIBLE);
        HorizontalScrollView horizontalScroll = (HorizontalScrollView) this.findViewCached(R.id.hsv_splicing);
        horizontalScroll.setVisibility(View.GONE);
        ((ScrollView) this.findViewCached(R.id.sv_splicing)).scrollTo(0, 0);
        ((HorizontalScrollView) this.findViewCached(R.id.hsv_splicing)).scrollTo(0, 0);
        LinearLayout verticalList = (LinearLayout) this.findViewCached(R.id.ll_splicing_v);
        int childCount = verticalList.getChildCount();
        // Pictures are already laid out, nothing to reload
        if (childCount == pictureList.size()) {
            return;
        } else {
            ((LinearLayout) this.findViewCached(R.id.ll_splicing_v)).removeAllViews();
            this.showLoading("");
            ThreadsKt.thread(true, false, null, null, -1, new VerticalLoader(this));
        }
    }

    /**
     * Shows a saving indicator, then stitches and saves the pictures on a background thread; on
     * success the activity closes.
     */
    private void saveImage() {
        this.showLoading("正在保存...");

        class SaveTask implements Function0<Unit> {
            // Scales every picture to the first one's height (horizontal) or width (vertical),
            // then draws them one after another into a single bitmap
            public final void execute() {
                // Horizontal mode fixes totalHeight from the first decoded picture and sums the
                // scaled widths. Vertical mode fixes totalWidth and sums the scaled heights.
                int totalWidth = 0;
                int totalHeight = 0;

                ArrayList<Bitmap> scaledBitmaps = new ArrayList<>();

                for (Iterator<MediaModel> iterator = pictureList.iterator(); iterator.hasNext(); ) {
                    MediaModel pic = iterator.next();

                    // A picture that throws while decoding or scaling lands in the catch, and
                    // stitching continues with the rest.
                    try {
                        Bitmap inputBitmap = BitmapFactory.decodeFile(pic.getPath());
                        Bitmap targetBitmap;

                        // The mode is read from the radio button on every iteration.
                        RadioButton horizontalButton = (RadioButton) findViewCached(R.id.rb_splicing_h);
                        if (horizontalButton.isChecked()) {
                            if (totalHeight == 0) {
                                totalHeight = inputBitmap.getHeight();
                            }

                            targetBitmap = ImageUtils.scaleToHeight(inputBitmap, totalHeight);
                            totalWidth += targetBitmap.getWidth();
                            scaledBitmaps.add(targetBitmap);
                        } else {
                            if (totalWidth == 0) {
                                totalWidth = inputBitmap.getWidth();
                            }

                            targetBitmap = ImageUtils.scaleToWidth(inputBitmap, totalWidth);
                            totalHeight += targetBitmap.getHeight();
                            scaledBitmaps.add(targetBitmap);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // If no picture contributed, a total stays zero, and an error tip is shown instead
                // of creating a bitmap.
                if (totalWidth != 0 && totalHeight != 0) {
                    Bitmap outBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(outBitmap);
                    // offset advances along x in horizontal mode and along y in vertical mode, so
                    // each bitmap starts where the previous one ended. Example: scaled widths 800
                    // and 500 at height 600 make a 1300x600 output, with the second picture drawn
                    // at x=800.
                    float offset = 0.0F;
                    Iterator<Bitmap> bitmapIterator = scaledBitmaps.iterator();

                    while (bitmapIterator.hasNext()) {
                        Bitmap scaled = bitmapIterator.next();
                        RadioButton horizontalButton = (RadioButton) findViewCached(R.id.rb_splicing_h);
                        if (horizontalButton.isChecked()) {
                            canvas.drawBitmap(scaled, offset, 0.0F, null);
                            offset += scaled.getWidth();
                        } else {
                            canvas.drawBitmap(scaled, 0.0F, offset, null);
                            offset += scaled.getHeight();
                        }
                    }

                    // Writes the stitched bitmap under the path returned by the application's
                    // getSavePath.
                    ImageUtils.saveBitmap(SplicingActivity.this, outBitmap, App.getContext().getSavePath());

                    try {
                        // Holds the worker thread for half a second before posting the success
                        // handling.
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }

                    // Back on the UI thread: hide the indicator, show the toast, and close the
                    // screen.
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            hideLoading();
                            Toast.makeText(SplicingActivity.this, "保存成功~", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            showErrorTip((QMUITopBarLayout) findViewCached(R.id.topbar), "图片错误，保存失败");
                        }
                    });
                }
            }

            @Override
            public Unit invoke() {
                execute();
                return Unit.INSTANCE;
            }
        }

        // Non-daemon worker that starts immediately; the UI work it needs is posted back through
        // runOnUiThread.
        ThreadsKt.thread(true, false, null, null, -1, new SaveTask());
    }

    /**
     * Caches findViewById results by id, including null results, which are looked up again on the
     * next call. Synchronized, since the save task looks views up from its worker thread too.
     */
    public synchronized View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public static final class Starter {
        private Starter() {
        }

        /**
         * A null context is ignored. The list goes in under the "Picture" key that initView reads.
         */
        public final void start(Context context, ArrayList<MediaModel> picture) {
            if (context != null) {
                AnkoInternals.internalStartActivity(context,
                        SplicingActivity.class,
                        new Pair[]{TuplesKt.to("Picture", picture)});
            }
        }

    }

}
