/*
 * Lets the user paint a mosaic over a picture in one of two modes, chosen by the "Picture" extra.
 * With a non-empty extra, Glide loads the picture into ThisUtils.pictureBitmap, and the result
 * goes to PsSaveActivity through ThisUtils.saveBitmap. Without the extra, the activity edits the
 * bitmap already in ThisUtils.pictureBitmap and writes it back for its caller. The save button
 * only shows a video ad, and adCloseCallBack does the saving once the ad closes. loadPicture must
 * run before the mJustMosaic check in init because it sets that flag.
 */
package beautiful.desktop.wallpapers.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.SeekBar

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import beautiful.desktop.wallpapers.R
import beautiful.desktop.wallpapers.ad.AdActivity
import beautiful.desktop.wallpapers.util.ThisUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import kotlinx.android.synthetic.main.activity_ps_mosaic.*

import org.jetbrains.anko.startActivity

class PsMosaicActivity : AdActivity() {

    companion object {
        fun show(context: Context?, picture: String) {
            context?.startActivity<PsMosaicActivity>("Picture" to picture)
        }
    }

    /**
     * True when the activity was started with its own picture to load.
     */
    private var mJustMosaic = false
    /**
     * Registered only in the load mode; when the save screen returns RESULT_OK, this screen
     * finishes too.
     */
    private var mSaveTurn: ActivityResultLauncher<Intent>? = null

    override fun init() {
        topBar.setTitle("马赛克")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightTextButton("保存", R.id.top_bar_right_image).setOnClickListener {
            showVideoAd()
        }
        loadPicture()
        // In the load mode the Glide callback shows the picture instead, so this null check covers
        // only the edit-in-place mode.
        if (!mJustMosaic) {
            if (ThisUtils.pictureBitmap == null) {
                finish()
                return
            }
            showPicture()
        }
        sb_size.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The bar's progress is offset by 10, so progress 0 shows 10 and progress 40 shows
                // 50.
                tv_size.text = (progress + 10).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The size is applied only when the drag ends, with the same offset as the label.
                mosaic.setMosaicSize(sb_size.progress + 10.0f)
            }
        })
        qib_undo.setOnClickListener {
            mosaic.undo()
        }
        qib_clear.setOnClickListener {
            mosaic.clear()
        }
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    private fun loadPicture() {
        val picture = intent.getStringExtra("Picture")
        mJustMosaic = !picture.isNullOrEmpty()
        if (mJustMosaic) {
            mSaveTurn =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    if (it.resultCode == RESULT_OK) {
                        finish()
                    }
                }
            // The loading indicator stays until Glide reports either success or failure.
            showLoadingC("")
            Glide.with(this).asBitmap().load(picture).into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    hideLoading()
                    // The loaded bitmap becomes the shared picture that showPicture and the save
                    // step both read.
                    ThisUtils.pictureBitmap = resource
                    showPicture()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    hideLoading()
                    // No stale picture of an earlier edit may reach the save screen.
                    ThisUtils.pictureBitmap = null
                    showNormalTip(topBar,"图片错误")
                }
            })
        }
    }

    private fun showPicture() {
        // Posted so that fl_picture has been laid out and has a real width and height before the
        // ratios are computed.
        fl_picture.post {
            val layoutParams = mosaic.layoutParams
            val pictureRatio = ThisUtils.pictureBitmap!!.width / ThisUtils.pictureBitmap!!.height.toFloat()
            val frameRatio = fl_picture.width / fl_picture.height.toFloat()
            // Fits the view inside the frame while keeping the picture's aspect ratio: a 2000×1000
            // picture (ratio 2.0) in a 1000×1500 frame (ratio about 0.67) gets width 1000 and
            // height 500.
            if (pictureRatio > frameRatio) {
                layoutParams.width = fl_picture.width
                layoutParams.height = (fl_picture.width / pictureRatio).toInt()
            } else {
                layoutParams.width = (fl_picture.height * pictureRatio).toInt()
                layoutParams.height = fl_picture.height
            }
            mosaic.layoutParams = layoutParams
            mosaic.setImageBitmap(ThisUtils.pictureBitmap)
        }
    }

    /**
     * Does the save step after the video ad closes, posted to the top bar so it runs on the UI
     * thread after the current work.
     */
    override fun adCloseCallBack() {
        super.adCloseCallBack()
        topBar.post {
            if (mJustMosaic) {
                // An untouched picture is saved as the loaded original rather than as the view's
                // bitmap.
                if (mosaic.isMosaic) {
                    ThisUtils.saveBitmap = mosaic.imageBitmap
                } else {
                    ThisUtils.saveBitmap = ThisUtils.pictureBitmap
                }
                mSaveTurn?.launch(Intent(this, PsSaveActivity::class.java))
            } else {
                // Only a changed picture replaces the shared bitmap and reports RESULT_OK;
                // otherwise the screen closes without setting a result.
                if (mosaic.isMosaic) {
                    ThisUtils.pictureBitmap = mosaic.imageBitmap
                    setResult(RESULT_OK)
                    finish()
                } else {
                    finish()
                }
            }
        }
    }

    override fun getContentViewId() = R.layout.activity_ps_mosaic
}
