/*
 * Picture-editing hub. It loads the picture named in the "Picture" extra and keeps every version
 * in recordBitmaps, with currentIndex marking the one shown. Choosing one of six tools puts a
 * bitmap made from the current version in MaterialRepository.editBitmap and starts that tool's
 * screen through turnLauncher. On RESULT_OK, the returned editBitmap becomes the newest version.
 * qib_redo and qib_undo step currentIndex back and forward. The save button hands the current
 * version to PsSaveActivity through MaterialRepository.saveBitmap and closes this screen when
 * saving reports success.
 */
package tai.longfig.screenshots.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.view.photoview.PhotoView;

import collection.beautiful.desktop.wallpapers.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import f.d0.d.g_2;
import f.d0.d.j;
import f.m;
import f.r;
import f.x.k;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tai.longfig.screenshots.ad.AdActivity;
import tai.longfig.screenshots.adapter.PsAdapter;
import tai.longfig.screenshots.bitmap.MaterialRepository;

public final class PsActivity extends AdActivity {
    public static final Companion Companion = new Companion(null);

    private PsAdapter psAdapter;
    /**
     * Edit history, oldest first. Entry 0 is the loaded picture, and the list stays empty until
     * Glide delivers it.
     */
    private final ArrayList<Bitmap> recordBitmaps = new ArrayList<>();
    /**
     * Index into recordBitmaps of the version shown in image_update; it starts at 0.
     */
    private int currentIndex;
    /**
     * Registered in initEditButtons and shared by all six tools, so every tool result comes back
     * to the one callback registered there.
     */
    private ActivityResultLauncher<Intent> turnLauncher;
    /**
     * Id-to-view cache used by findViewCached, created on first use.
     */
    private HashMap viewCache;

    /**
     * The order matters: position i in this list is the position openTool maps to a tool, from 0
     * for crop to 5 for graffiti.
     */
    private ArrayList<Integer> getToolIcons() {
        return k.c(
                Integer.valueOf(R.mipmap.ic_ps_btn01),
                Integer.valueOf(R.mipmap.ic_ps_btn02),
                Integer.valueOf(R.mipmap.ic_ps_btn03),
                Integer.valueOf(R.mipmap.ic_ps_btn05),
                Integer.valueOf(R.mipmap.ic_ps_btn07),
                Integer.valueOf(R.mipmap.ic_ps_btn08)
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewCached(R.id.topbar)).setTitle("修图工具");
        ((QMUITopBarLayout) findViewCached(R.id.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        // When the save screen returns RESULT_OK this activity closes too; any other result keeps
        // the user editing.
        ActivityResultLauncher<Intent> saveLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult it) {
                j.d(it, "it");
                if (it.getResultCode() == RESULT_OK) {
                    finish();
                }
            }
        });
        j.d(saveLauncher, "registerForActivityResul…)\n            }\n        }");
        ((QMUITopBarLayout) findViewCached(R.id.topbar)).addRightImageButton(R.mipmap.ic_save, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Hands the current bitmap to PsSaveActivity through
                // MaterialRepository.saveBitmap; before the picture has loaded there is nothing to
                // save.
                if (recordBitmaps.isEmpty()) return;
                MaterialRepository.saveBitmap = Bitmap.createBitmap(recordBitmaps.get(currentIndex));
                saveLauncher.launch(new Intent(PsActivity.this, PsSaveActivity.class));
            }
        });
        psAdapter = new PsAdapter(getToolIcons());
        PsAdapter mPsAdapter = psAdapter;
        if (mPsAdapter != null) {
            mPsAdapter.addChildClickViewIds(R.id.qib_item);
            PsAdapter mPsAdapter1 = psAdapter;
            if (mPsAdapter1 != null) {
                // A tap on an item's qib_item view passes the item position straight to openTool.
                mPsAdapter1.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        j.e(adapter, "<anonymous parameter 0>");
                        j.e(view, "<anonymous parameter 1>");
                        openTool(position);
                    }
                });
                RecyclerView recycler_ps = (RecyclerView) findViewCached(R.id.recycler_ps);
                j.d(recycler_ps, "recycler_ps");
                // A horizontal layout, so the tools form a single row.
                recycler_ps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                RecyclerView recycler_ps1 = (RecyclerView) findViewCached(R.id.recycler_ps);
                j.d(recycler_ps1, "recycler_ps");
                PsAdapter mPsAdapter2 = psAdapter;
                if (mPsAdapter2 != null) {
                    recycler_ps1.setAdapter(mPsAdapter2);
                    PsAdapter mPsAdapter3 = psAdapter;
                    if (mPsAdapter3 != null) {
                        mPsAdapter3.c0(34);
                        // Without a non-empty "Picture" extra the screen closes at once, before
                        // the picture load, edit buttons and ads are set up. turnLauncher then
                        // stays null, but openTool returns early because recordBitmaps is empty.
                        String picture = getIntent().getStringExtra("Picture");
                        boolean isEmpty;
                        if (picture != null) {
                            if (picture.length() == 0) {
                                isEmpty = true;
                            } else {
                                isEmpty = false;
                            }
                        } else {
                            isEmpty = true;
                        }
                        if (isEmpty) {
                            finish();
                            return;
                        }
                        // Glide loads asynchronously. The result becomes the first history entry
                        // and, with currentIndex still 0, is shown in both the original and the
                        // edited view.
                        RequestBuilder<Bitmap> request = Glide.with(this).asBitmap();
                        request.load(picture);
                        request.into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                j.e(resource, "resource");
                                recordBitmaps.add(resource);
                                ((ImageView) findViewCached(R.id.image_original)).setImageBitmap(recordBitmaps.get(currentIndex));
                                ((PhotoView) findViewCached(R.id.image_update)).setImageBitmap(recordBitmaps.get(currentIndex));
                            }
                        });
                        // Must run here so the tool result callback is registered and turnLauncher
                        // is set before any tool can be opened.
                        initEditButtons();
                        FrameLayout ad_container = (FrameLayout) findViewCached(R.id.ad_container);
                        FrameLayout popup_container = (FrameLayout) findViewCached(R.id.popup_container);
                        showAdsThrottled(ad_container, popup_container);
                        return;
                    }
                    j.t("mPsAdapter");
                    throw null;
                }
                j.t("mPsAdapter");
                throw null;
            }
            j.t("mPsAdapter");
            throw null;
        }
        j.t("mPsAdapter");
        throw null;
    }

    /**
     * Looks a view up by id once and returns the cached view afterwards. A null lookup is stored
     * as null, so that id is searched again on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initEditButtons() {
        // Both step buttons start disabled because a single loaded version has nothing to step to.
        QMUIAlphaImageButton qib_redo = (QMUIAlphaImageButton) findViewCached(R.id.qib_redo);
        j.d(qib_redo, "qib_redo");
        qib_redo.setEnabled(false);
        QMUIAlphaImageButton qib_undo = (QMUIAlphaImageButton) findViewCached(R.id.qib_undo);
        j.d(qib_undo, "qib_undo");
        qib_undo.setEnabled(false);
        ((QMUIAlphaImageButton) findViewCached(R.id.qib_redo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // qib_redo moves one version back, disables itself at index 0 and enables qib_undo
                // because a later version now exists. Example: with 3 versions at index 2, one
                // click shows index 1, and a second shows index 0 and disables qib_redo.
                currentIndex--;
                if (currentIndex == 0) {
                    QMUIAlphaImageButton qib_redo = (QMUIAlphaImageButton) findViewCached(R.id.qib_redo);
                    j.d(qib_redo, "qib_redo");
                    qib_redo.setEnabled(false);
                }
                QMUIAlphaImageButton qib_undo = (QMUIAlphaImageButton) findViewCached(R.id.qib_undo);
                j.d(qib_undo, "qib_undo");
                qib_undo.setEnabled(true);
                ((PhotoView) findViewCached(R.id.image_update)).setImageBitmap(recordBitmaps.get(currentIndex));
            }
        });
        ((QMUIAlphaImageButton) findViewCached(R.id.qib_undo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // qib_undo moves one version forward and disables itself on reaching the last
                // index. For example, with 3 versions at index 1, a click shows index 2 and
                // disables qib_undo.
                currentIndex++;
                if (currentIndex == recordBitmaps.size() - 1) {
                    QMUIAlphaImageButton qib_undo = (QMUIAlphaImageButton) findViewCached(R.id.qib_undo);
                    j.d(qib_undo, "qib_undo");
                    qib_undo.setEnabled(false);
                }
                QMUIAlphaImageButton qib_redo = (QMUIAlphaImageButton) findViewCached(R.id.qib_redo);
                j.d(qib_redo, "qib_redo");
                qib_redo.setEnabled(true);
                ((PhotoView) findViewCached(R.id.image_update)).setImageBitmap(recordBitmaps.get(currentIndex));
            }
        });
        ((QMUIAlphaImageButton) findViewCached(R.id.qib_original)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                j.d(event, "event");
                // While the button is held, the original replaces the edited view.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    PhotoView image_update = (PhotoView) findViewCached(R.id.image_update);
                    j.d(image_update, "image_update");
                    image_update.getAttacher().l0();
                    ImageView image_original = (ImageView) findViewCached(R.id.image_original);
                    j.d(image_original, "image_original");
                    image_original.setVisibility(View.VISIBLE);
                    PhotoView image_update2 = (PhotoView) findViewCached(R.id.image_update);
                    j.d(image_update2, "image_update");
                    image_update2.setVisibility(View.GONE);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ImageView image_original2 = (ImageView) findViewCached(R.id.image_original);
                    j.d(image_original2, "image_original");
                    image_original2.setVisibility(View.GONE);
                    PhotoView image_update3 = (PhotoView) findViewCached(R.id.image_update);
                    j.d(image_update3, "image_update");
                    image_update3.setVisibility(View.VISIBLE);
                }
                // Returning false leaves the event unconsumed, so the button's normal press
                // handling still runs.
                return false;
            }
        });
        // Only RESULT_OK with a non-null editBitmap adds a version. Versions after currentIndex
        // are dropped first, so editing after stepping back discards the later ones. Example: with
        // 4 versions at index 1, entries 2 and 3 go, the edit is added as entry 2, and
        // currentIndex becomes 2.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult it) {
                j.d(it, "it");
                if (it.getResultCode() == RESULT_OK && MaterialRepository.editBitmap != null) {
                    if (currentIndex < recordBitmaps.size() - 1) {
                        List<Bitmap> subList = recordBitmaps.subList(currentIndex + 1, recordBitmaps.size());
                        j.d(subList, "mRecordBitmap.subList(\n …                        )");
                        recordBitmaps.removeAll(subList);
                    }
                    recordBitmaps.add(MaterialRepository.editBitmap);
                    currentIndex = recordBitmaps.size() - 1;
                    ((PhotoView) findViewCached(R.id.image_update)).setImageBitmap(recordBitmaps.get(currentIndex));
                    // The new version is the latest, so stepping back is possible and stepping
                    // forward is not.
                    QMUIAlphaImageButton qib_redo = (QMUIAlphaImageButton) findViewCached(R.id.qib_redo);
                    j.d(qib_redo, "qib_redo");
                    qib_redo.setEnabled(true);
                    QMUIAlphaImageButton qib_undo = (QMUIAlphaImageButton) findViewCached(R.id.qib_undo);
                    j.d(qib_undo, "qib_undo");
                    qib_undo.setEnabled(false);
                }
            }
        });
        j.d(launcher, "registerForActivityResul…e\n            }\n        }");
        turnLauncher = launcher;
    }

    /**
     * Seeds MaterialRepository.editBitmap from the current entry for the tool screen; without a
     * loaded picture no tool opens. Positions outside 0 to 5 set the bitmap but open nothing.
     */
    private void openTool(int position) {
        if (this.recordBitmaps.isEmpty()) return;
        MaterialRepository.editBitmap = Bitmap.createBitmap(this.recordBitmaps.get(this.currentIndex));
        // Positions map to screens as follows: 0 PsCropActivity, 1 PsRotateActivity, 2
        // PsFilterActivity, 3 PsTxtActivity, 4 PsMosaicActivity and 5 PsGraffitiActivity. Every
        // one is launched through turnLauncher.
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    if (position != 3) {
                        if (position != 4) {
                            if (position == 5) {
                                ActivityResultLauncher<Intent> launcher = this.turnLauncher;
                                if (launcher != null) {
                                    launcher.launch(new Intent(this, PsGraffitiActivity.class));
                                    return;
                                } else {
                                    j.t("mTurnFun");
                                    throw null;
                                }
                            } else {
                                return;
                            }
                        } else {
                            ActivityResultLauncher<Intent> launcher = this.turnLauncher;
                            if (launcher != null) {
                                launcher.launch(new Intent(this, PsMosaicActivity.class));
                                return;
                            } else {
                                j.t("mTurnFun");
                                throw null;
                            }
                        }
                    } else {
                        ActivityResultLauncher<Intent> launcher = this.turnLauncher;
                        if (launcher != null) {
                            launcher.launch(new Intent(this, PsTxtActivity.class));
                            return;
                        } else {
                            j.t("mTurnFun");
                            throw null;
                        }
                    }
                } else {
                    ActivityResultLauncher<Intent> launcher = this.turnLauncher;
                    if (launcher != null) {
                        launcher.launch(new Intent(this, PsFilterActivity.class));
                        return;
                    } else {
                        j.t("mTurnFun");
                        throw null;
                    }
                }
            } else {
                ActivityResultLauncher<Intent> launcher = this.turnLauncher;
                if (launcher != null) {
                    launcher.launch(new Intent(this, PsRotateActivity.class));
                    return;
                } else {
                    j.t("mTurnFun");
                    throw null;
                }
            }
        } else {
            ActivityResultLauncher<Intent> launcher = this.turnLauncher;
            if (launcher != null) {
                launcher.launch(new Intent(this, PsCropActivity.class));
                return;
            } else {
                j.t("mTurnFun");
                throw null;
            }
        }
    }

    /**
     * Static accessors that let code holding a PsActivity read and set currentIndex, read
     * recordBitmaps and call openTool.
     */
    public static final /* synthetic */ int access$getCurrentIndex$p(PsActivity $this) {
        return $this.currentIndex;
    }

    public static final /* synthetic */ ArrayList access$getRecordBitmaps$p(PsActivity $this) {
        return $this.recordBitmaps;
    }

    public static final /* synthetic */ void access$openTool(PsActivity $this, int index) {
        $this.openTool(index);
    }

    public static final /* synthetic */ void access$setCurrentIndex$p(PsActivity $this, int i) {
        $this.currentIndex = i;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 defaultConstructorMarker) {
            this();
        }

        /**
         * Does nothing for a null context; the picture string travels under the "Picture" key that
         * initViews reads.
         */
        public final void start(Context context, String picture) {
            j.e(picture, "picture");
            if (context != null) {
                org.jetbrains.anko.b.a.c(context, PsActivity.class, new m[]{r.a("Picture", picture)});
            }
        }
    }
}
