/*
 * Lets the user crop a picture with a free or fixed aspect ratio, in one of two flows. Started
 * through Companion.start with a non-empty "Picture" extra, it loads that source with Glide into
 * ThisUtils.pictureBitmap. On save it puts the crop in ThisUtils.saveBitmap and opens
 * PsSaveActivity, closing only when that screen returns RESULT_OK. Without the extra it crops the
 * existing ThisUtils.pictureBitmap, or closes if there is none, and on save replaces that bitmap
 * and finishes with RESULT_OK.
 */
package tai.longfig.screenshots.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import collection.beautiful.desktop.wallpapers.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

import tai.longfig.screenshots.ad.AdActivity;
import tai.longfig.screenshots.util.ThisUtils;
import tai.longfig.screenshots.view.crop.CropImageView;

public final class PsCropActivity extends AdActivity {
    public static final Companion Companion = new Companion();
    /**
     * Lazily created map from view id to view, filled only by findCachedView.
     */
    private HashMap viewCache;
    /**
     * Set by loadPicture. It picks between the load-and-save flow and the crop-in-place flow, both
     * at startup and in onAdFlowDone.
     */
    private boolean hasPictureExtra;
    /**
     * Registered only when the extra is present; otherwise it stays null.
     */
    private ActivityResultLauncher<Intent> resultLauncher;

    private void loadPicture() {
        // A missing extra and an empty one both count as no picture.
        this.hasPictureExtra = !(this.getIntent().getStringExtra("Picture") == null ||
                this.getIntent().getStringExtra("Picture").length() == 0);
        if (this.hasPictureExtra) {
            this.resultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public final void onActivityResult(ActivityResult it) {
                            // This screen closes only when the save screen reports success, so
                            // backing out of that screen returns here to crop again.
                            if (it.getResultCode() == RESULT_OK) {
                                finish();
                            }
                        }
                    });
            // The loading indicator stays until Glide reports success or failure.
            this.showLoading("");
            RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
            requestBuilder.load(this.getIntent().getStringExtra("Picture"));
            requestBuilder.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The loaded bitmap becomes the shared picture, and then the crop view is
                    // sized to it.
                    hideLoading();
                    ThisUtils.pictureBitmap = resource;
                    adjustCropLayout();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // On failure the crop view never gets a bitmap, and the screen stays open with
                    // an error tip.
                    hideLoading();
                    showErrorTip((QMUITopBarLayout) findCachedView(R.id.topBar), "图片错误");
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }
    }

    /**
     * Resizes the crop view so the picture fits inside the frame while keeping its aspect ratio.
     */
    private void adjustCropLayout() {
        ((FrameLayout) this.findCachedView(R.id.fl_picture)).post(new Runnable() {
            @Override
            public final void run() {
                // Posted so the frame has its laid-out size. The ratio test picks which side fills
                // the frame: a 3000x2000 picture (1.5) in a 1000x1200 frame (0.83) takes the full
                // width, giving 1000x666 after truncation, while a 1000x2000 picture (0.5) takes
                // the full height, giving 600x1200.
                FrameLayout fl_picture = (FrameLayout) findCachedView(R.id.fl_picture);
                CropImageView crop_image = (CropImageView) findCachedView(R.id.crop_image);
                ViewGroup.LayoutParams layoutParams = crop_image.getLayoutParams();
                boolean isBitmapRatioHigher = (float) ThisUtils.pictureBitmap.getWidth() / (float) ThisUtils.pictureBitmap.getHeight() > (float) fl_picture.getWidth() / (float) fl_picture.getHeight();
                if (isBitmapRatioHigher) {
                    layoutParams.width = fl_picture.getWidth();
                    layoutParams.height = (int) (layoutParams.width / ((float) ThisUtils.pictureBitmap.getWidth() / (float) ThisUtils.pictureBitmap.getHeight()));
                } else {
                    layoutParams.width = (int) (fl_picture.getHeight() * ((float) ThisUtils.pictureBitmap.getWidth() / (float) ThisUtils.pictureBitmap.getHeight()));
                    layoutParams.height = fl_picture.getHeight();
                }
                crop_image.setLayoutParams(layoutParams);
                crop_image.setImageBitmap(ThisUtils.pictureBitmap);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_crop;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) this.findCachedView(R.id.topBar)).setTitle("图片编辑");
        ((QMUITopBarLayout) this.findCachedView(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        ((QMUITopBarLayout) this.findCachedView(R.id.topBar)).addRightTextButton("保存", R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The crop itself is taken later, in onAdFlowDone, not here.
                showAdThenContinue();
            }
        });
        this.loadPicture();
        // With the extra, the picture arrives asynchronously and loadPicture sizes the layout
        // itself. Without it, the existing shared bitmap is used right away.
        if (!this.hasPictureExtra) {
            if (ThisUtils.pictureBitmap == null) {
                this.finish();
                // Returning skips the ratio listener and banner setup for a screen that is
                // closing.
                return;
            }

            this.adjustCropLayout();
        }
        ((RadioGroup) this.findCachedView(R.id.rg_crop)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_crop1 frees the crop box. The other buttons fix its ratio as width:height,
                // with 10:10 giving a square.
                switch(checkedId) {
                    case R.id.rb_crop1:
                        ((CropImageView) findCachedView(R.id.crop_image)).setFixedAspectRatio(false);
                        break;
                    case R.id.rb_crop2:
                        ((CropImageView) findCachedView(R.id.crop_image)).setFixedAspectRatio(true);
                        ((CropImageView) findCachedView(R.id.crop_image)).setAspectRatio(10, 10);
                        break;
                    case R.id.rb_crop3:
                        ((CropImageView) findCachedView(R.id.crop_image)).setFixedAspectRatio(true);
                        ((CropImageView) findCachedView(R.id.crop_image)).setAspectRatio(4, 3);
                        break;
                    case R.id.rb_crop4:
                        ((CropImageView) findCachedView(R.id.crop_image)).setFixedAspectRatio(true);
                        ((CropImageView) findCachedView(R.id.crop_image)).setAspectRatio(4, 5);
                        break;
                    case R.id.rb_crop5:
                        ((CropImageView) findCachedView(R.id.crop_image)).setFixedAspectRatio(true);
                        ((CropImageView) findCachedView(R.id.crop_image)).setAspectRatio(3, 2);
                        break;
                    case R.id.rb_crop6:
                        ((CropImageView) findCachedView(R.id.crop_image)).setFixedAspectRatio(true);
                        ((CropImageView) findCachedView(R.id.crop_image)).setAspectRatio(2, 1);
                }

            }
        });
        // Both banner containers are handed to the ad base class.
        this.showAdsThrottled((FrameLayout) this.findCachedView(R.id.bannerView), (FrameLayout) this.findCachedView(R.id.bannerView2));
    }

    @Override
    protected void onAdFlowDone() {
        super.onAdFlowDone();
        ((QMUITopBarLayout) this.findCachedView(R.id.topBar)).post(new Runnable() {
            @Override
            public final void run() {
                // Runs on the top bar's queue. With the extra, the crop goes to
                // ThisUtils.saveBitmap and the save screen is launched through resultLauncher,
                // whose callback closes this screen on RESULT_OK. Otherwise the crop replaces
                // ThisUtils.pictureBitmap and the caller receives RESULT_OK.
                if (hasPictureExtra) {
                    ThisUtils.saveBitmap = ((CropImageView) findCachedView(R.id.crop_image)).getCroppedImage();
                    ActivityResultLauncher<Intent> launcher = resultLauncher;
                    if (launcher != null) {
                        launcher.launch(new Intent(PsCropActivity.this, PsSaveActivity.class));
                    }
                } else {
                    ThisUtils.pictureBitmap = ((CropImageView) findCachedView(R.id.crop_image)).getCroppedImage();
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Returns the view for an id, calling findViewById only the first time and caching it. A null
     * result reads as absent, so a missing id is searched again on each call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Does nothing when context is null. Otherwise it starts the screen with the picture
         * string under the "Picture" extra, which loadPicture reads back.
         */
        public final void start(Context context, String picture) {
            if (context != null) {
                AnkoInternals.internalStartActivity(context, PsCropActivity.class, new Pair[]{TuplesKt.to("Picture", picture)});
            }

        }
    }
}
