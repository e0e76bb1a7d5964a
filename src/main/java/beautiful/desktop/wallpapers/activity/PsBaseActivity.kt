/*
 * Base for the picture-editing screens. It reads the "Picture" extra into mPicture, loads that
 * path as a bitmap with Glide behind a loading indicator, builds result intents carrying a
 * picture, and can register a launcher that closes this screen when the screen it starts returns
 * RESULT_OK. initPicture has to run before loadPictureBitmap, because mPicture is only set there.
 */
package beautiful.desktop.wallpapers.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import beautiful.desktop.wallpapers.ad.AdActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

abstract class PsBaseActivity : AdActivity() {

    protected lateinit var mPicture: String

    protected fun initPicture(): Boolean {//true 表示图片为空，页面已关闭；false 表示图片可用
        // A missing extra becomes "", so the one isEmpty check covers both null and empty.
        mPicture = intent.getStringExtra("Picture") ?: ""
        if (mPicture.isEmpty()) {
            finish()
            return true
        }
        return false
    }

    /**
     * hideLoading runs on both the success and the failure path; fail does nothing by default.
     */
    protected fun loadPictureBitmap(success: (Bitmap) -> Unit, fail: () -> Unit = {}) {
        showLoadingC("")
        Glide.with(mContext).asBitmap().load(mPicture).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                hideLoading()
                success(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                hideLoading()
                fail()
            }
        })
    }

    protected fun loadResultIntent(picture: String) = Intent().putExtra("Picture", picture)

    protected lateinit var mSaveTurn: ActivityResultLauncher<Intent>

    /**
     * The Activity Result API only accepts registration before the activity reaches STARTED, so
     * call this during setup and before mSaveTurn is launched.
     */
    protected fun initSaveTurn() {
        mSaveTurn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) finish()
        }
    }

}
