/*
 * Lets the user rotate and mirror the shared ThisUtils.pictureBitmap, keeping each step in mBitmap
 * until saving. Every button replaces mBitmap with a newly built bitmap and shows it. The shared
 * picture stays unchanged meanwhile, so reset can go back to it. Saving goes through a video ad,
 * and adCloseCallBack then stores mBitmap as the shared picture and returns RESULT_OK.
 */
package beautiful.desktop.wallpapers.activity

import android.graphics.Bitmap
import android.graphics.Matrix

import beautiful.desktop.wallpapers.R
import beautiful.desktop.wallpapers.ad.AdActivity
import beautiful.desktop.wallpapers.util.ThisUtils

import com.quexin.pickmedialib.ImageUtils

import kotlinx.android.synthetic.main.activity_ps_rotate.*

class PsRotateActivity : AdActivity() {

    // Working copy of the picture, assigned in init after the null check so that the button
    // handlers can rely on it.
    private lateinit var mBitmap: Bitmap

    override fun init() {
        topBar.setTitle("旋转")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightTextButton("保存", R.id.top_bar_right_image).setOnClickListener {
            showVideoAd()
        }
        if (ThisUtils.pictureBitmap == null) {
            finish()
            return
        }
        mBitmap = ThisUtils.pictureBitmap!!
        image_rotate.setImageBitmap(mBitmap)
        qib_reset.setOnClickListener {
            mBitmap = ThisUtils.pictureBitmap!!
            image_rotate.setImageBitmap(mBitmap)
        }
        qib_rotate.setOnClickListener {
            // Works on the current result, so rotations and flips add up across presses.
            mBitmap = ImageUtils.rotateBitmap(mBitmap, -90)
            image_rotate.setImageBitmap(mBitmap)
        }
        qib_filp_h.setOnClickListener {
            mBitmap = toHorizontalMirror(mBitmap)
            image_rotate.setImageBitmap(mBitmap)
        }
        qib_filp_v.setOnClickListener {
            mBitmap = toVerticalMirror(mBitmap)
            image_rotate.setImageBitmap(mBitmap)
        }
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    /**
     * 将图片进行左右翻转
     */
    private fun toHorizontalMirror(bmp: Bitmap): Bitmap {
        val w = bmp.width
        val h = bmp.height
        val matrix = Matrix()
        matrix.postScale(-1f, 1f) //镜像水平翻转
        // The negative scale mirrors the whole w×h area, and the returned bitmap keeps the same
        // width and height.
        return Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true)
    }

    /**
     * 将图片进行垂直翻转
     */
    private fun toVerticalMirror(bmp: Bitmap): Bitmap {
        val w = bmp.width
        val h = bmp.height
        val matrix = Matrix()
        matrix.postScale(1f, -1f) //镜像垂直翻转
        return Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true)
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        topBar.post {
            // The edited bitmap replaces the shared picture before RESULT_OK tells the caller to
            // read it.
            ThisUtils.pictureBitmap = mBitmap
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun getContentViewId() = R.layout.activity_ps_rotate
}
