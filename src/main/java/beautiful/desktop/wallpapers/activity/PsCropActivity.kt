/*
 * Crop screen with two modes, chosen by the "Picture" extra. With a non-empty path it loads the
 * image itself into ThisUtils.pictureBitmap. When the ad closes, it puts the crop into
 * ThisUtils.saveBitmap and opens PsSaveActivity, then finishes once that screen returns RESULT_OK.
 * Without a path it edits the bitmap already in ThisUtils.pictureBitmap, writes the crop back
 * there and returns RESULT_OK to its caller. The save button only shows a video ad, and the crop
 * is taken in adCloseCallBack.
 */
package beautiful.desktop.wallpapers.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import beautiful.desktop.wallpapers.R
import beautiful.desktop.wallpapers.ad.AdActivity
import beautiful.desktop.wallpapers.util.ThisUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.android.synthetic.main.activity_ps_crop.*
import org.jetbrains.anko.startActivity

class PsCropActivity : AdActivity() {

    override fun getContentViewId(): Int = R.layout.activity_ps_crop

    /**
     * True when a non-empty picture path was passed; set in loadPicture.
     */
    private var mJustCrop = false

    /**
     * Registered only in path mode and null otherwise, so the launch in adCloseCallBack is skipped
     * in shared-bitmap mode.
     */
    private var mSaveTurn: ActivityResultLauncher<Intent>? = null


    override fun init() {
        topBar.setTitle("图片编辑")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightTextButton("保存", R.id.top_bar_right_image).setOnClickListener { showVideoAd() }
        // Must come before the mJustCrop check, because loadPicture is what sets the mode.
        loadPicture()
        if (!mJustCrop) {
            // In shared-bitmap mode there is nothing to edit without a stored bitmap, so the
            // screen closes.
            if (ThisUtils.pictureBitmap == null) {
                finish()
                return
            }
            showPicture()
        }
        // rb_crop1 lets the frame change freely. The other buttons lock it to a width:height
        // ratio, and 10:10 is a square.
        findViewById<RadioGroup>(R.id.rg_crop).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_crop1 -> {
                    crop_image.setFixedAspectRatio(false)
                }
                R.id.rb_crop2 -> {
                    crop_image.setFixedAspectRatio(true)
                    crop_image.setAspectRatio(10, 10)
                }
                R.id.rb_crop3 -> {
                    crop_image.setFixedAspectRatio(true)
                    crop_image.setAspectRatio(4, 3)
                }
                R.id.rb_crop4 -> {
                    crop_image.setFixedAspectRatio(true)
                    crop_image.setAspectRatio(4, 5)
                }
                R.id.rb_crop5 -> {
                    crop_image.setFixedAspectRatio(true)
                    crop_image.setAspectRatio(3, 2)
                }
                R.id.rb_crop6 -> {
                    crop_image.setFixedAspectRatio(true)
                    crop_image.setAspectRatio(2, 1)
                }
            }
        }
        //banner
        showSecondPageAd_TwoBanner(findViewById<FrameLayout>(R.id.bannerView),
                findViewById<FrameLayout>(R.id.bannerView2))

    }

    private fun loadPicture() {
        var picture = intent.getStringExtra("Picture")
        // A null or empty extra selects shared-bitmap mode.
        mJustCrop = picture != null && picture.isNotEmpty()
        if (mJustCrop) {
            mSaveTurn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) finish()
            }
            showLoadingC("")
            Glide.with(this).asBitmap().load(picture).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    hideLoading()
                    // The loaded image replaces the shared bitmap, so showPicture and the crop
                    // both use it.
                    ThisUtils.pictureBitmap = resource
                    showPicture()
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    hideLoading()
                    // On failure the screen stays open with a tip and no image.
                    showNormalTip(topBar, "图片错误")
                }
            })
        }
    }

    private fun showPicture() {
        //根据图片尺寸修改对应的截图尺寸
        findViewById<FrameLayout>(R.id.fl_picture).post {
            val layoutParams = crop_image.layoutParams
            val bitmap = ThisUtils.pictureBitmap

            // Fits the view inside the frame and keeps the picture's ratio. For example, a
            // 2000x1000 bitmap (ratio 2.0) in a 1000x1500 frame (ratio 0.67) is wider, so the view
            // becomes 1000x500. A 1000x2000 bitmap (ratio 0.5) is not wider, so the view becomes
            // 750x1500.
            val pictureRatio = bitmap.width / bitmap.height.toFloat()
            val frameLayout = findViewById<FrameLayout>(R.id.fl_picture)
            val frameRatio = frameLayout.width / frameLayout.height.toFloat()
            if (pictureRatio > frameRatio) {
                layoutParams.width = frameLayout.width
                layoutParams.height = (frameLayout.width / pictureRatio).toInt()
            } else {
                layoutParams.width = (pictureRatio * frameLayout.height).toInt()
                layoutParams.height = frameLayout.height
            }
            crop_image.layoutParams = layoutParams
            crop_image.setImageBitmap(ThisUtils.pictureBitmap)
        }

    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posting runs the crop on the UI thread after pending view work has finished.
        topBar.post {
            if (mJustCrop) {
                // The crop reaches the save screen through the shared field, and this screen
                // closes only when that screen returns RESULT_OK.
                ThisUtils.saveBitmap = crop_image.croppedImage
                mSaveTurn?.launch(Intent(this, PsSaveActivity::class.java))
            } else {
                // Overwrites the shared bitmap, so the caller reads the cropped image after it
                // gets RESULT_OK.
                ThisUtils.pictureBitmap = crop_image.croppedImage
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    companion object {
        /**
         * Nothing opens when context is null. An empty picture string opens shared-bitmap mode.
         */
        fun show(context: Context?, picture: String) {
            context?.startActivity<PsCropActivity>("Picture" to picture)
        }
    }
}
