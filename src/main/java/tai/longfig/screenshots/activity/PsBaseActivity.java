/*
 * Base for editing screens that work on a single picture. finishIfPictureEmpty reads the "Picture"
 * extra into mPicture and closes the screen when it is missing or empty. loadPicture then fetches
 * mPicture as a bitmap with Glide while a loading dialog shows, and calls success with the bitmap
 * or calls fail. finishIfPictureEmpty has to run first, since loadPicture uses mPicture as it
 * stands.
 */
package tai.longfig.screenshots.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import f.d0.c.a;
import f.d0.c.l;
import f.d0.d.j;
import f.v;

import tai.longfig.screenshots.ad.AdActivity;

public abstract class PsBaseActivity extends AdActivity {

    protected String mPicture;

    /**
     * The loading dialog is dismissed on both outcomes before the matching callback runs.
     */
    protected final void loadPicture(final l<? super Bitmap, v> success, final a<v> fail) {
        j.e(success, "success");
        j.e(fail, "fail");
        showLoadingDialog("");
        RequestBuilder<Bitmap> request = Glide.with(this.mContext).asBitmap();
        request.load(this.mPicture);
        request.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                j.e(resource, "resource");
                access$dismissLoading(PsBaseActivity.this);
                success.invoke(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                access$dismissLoading(PsBaseActivity.this);
                fail.invoke();
            }
        });
    }

    protected final boolean finishIfPictureEmpty() {
        String picture = getIntent().getStringExtra("Picture");
        if (picture == null) {
            picture = "";
        }
        mPicture = picture;
        // A true return means finish has been requested and the caller should stop its setup.
        if (this.mPicture.length() == 0) {
            finish();
            return true;
        } else {
            return false;
        }
    }

    public static final /* synthetic */ void access$dismissLoading(PsBaseActivity $this) {
        $this.dismissLoading();
    }
}
