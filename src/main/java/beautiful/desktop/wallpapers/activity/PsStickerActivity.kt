/*
 * Lets the user place stickers over a loaded picture and save the merged image. init loads the
 * bitmap and sizes both the image view and the sticker layer to the same aspect-fitted rectangle.
 * It also links a horizontal category strip to a five-column sticker grid inside a sliding panel.
 * The save button calls showVideoAd, and adCloseCallBack then runs onSureClick. That merges
 * picture and stickers on a worker thread, writes a JPG to the cache temp path and opens
 * PsSaveActivity with the file.
 */
package beautiful.desktop.wallpapers.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import beautiful.desktop.wallpapers.R
import beautiful.desktop.wallpapers.App
import beautiful.desktop.wallpapers.adapter.StickerAdapter
import beautiful.desktop.wallpapers.adapter.StickerTypeAdapter
import beautiful.desktop.wallpapers.decoration.GridSpaceItemDecoration
import beautiful.desktop.wallpapers.util.ThisUtils

import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.quexin.pickmedialib.ImageUtils
import com.zero.magicshow.stickers.StickerUtils

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_ps_sticker.*

import org.jetbrains.anko.startActivity

class PsStickerActivity : PsBaseActivity() {
    companion object {
        /**
         * Puts the picture under the same "Picture" extra key that show uses, for callers that
         * start the activity themselves.
         */
        fun showIntent(context: Context?, picture: String): Intent {
            val intent = Intent(context, PsStickerActivity::class.java)
            intent.putExtra("Picture", picture)
            return intent
        }

        /**
         * A null context makes this a no-op.
         */
        fun show(context: Context?, picture: String) {
            if (context != null)
                context.startActivity<PsStickerActivity>("Picture" to picture)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_ps_sticker
    }

    override fun init() {
        // When initPicture returns true, setup stops here, so no listeners, picture or sticker
        // lists are wired.
        if (initPicture())
            return
        topBar.setTitle("贴纸")
        //返回按钮
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        topBar.addRightTextButton("保存", R.id.top_bar_right_image).setOnClickListener {
            showVideoAd()
        }
        loadPictureBitmap(success = {
            showPicture(it)
        }, fail = {
            showNormalTip(topBar, "图片错误")
        })
        initSticker()
        showSecondPageAd_TwoBanner(bannerView, bannerView2)

    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posting runs the save on the UI thread after this callback has returned.
        topBar.post {
            onSureClick()
        }
    }

    private fun showPicture(resource: Bitmap) {
        // Posting waits until fl_picture has been laid out, so its width and height are available
        // for the ratio maths.
        fl_picture.post {
            val layoutParams = image.layoutParams
            val pictureRatio = resource.width.toFloat() / resource.height
            val frameRatio = fl_picture.width / fl_picture.height.toFloat()
            // Fits the bitmap inside the frame keeping its aspect ratio: a 2000x1000 image in a
            // 1000x1000 frame has ratio 2.0 > 1.0, so it becomes 1000x500.
            if (pictureRatio > frameRatio) {
                //以宽为主
                layoutParams.width = fl_picture.width
                layoutParams.height = (fl_picture.width / pictureRatio).toInt()
            } else {
                //以高为主
                layoutParams.width = (pictureRatio * fl_picture.height).toInt()
                // Example: a 1000x2000 picture in a 1000x1000 frame has ratio 0.5, which is not
                // above 1.0, so it becomes 500x1000.
                layoutParams.height = fl_picture.height
            }
            image.layoutParams = layoutParams
            image.setImageBitmap(resource)
            // The sticker layer gets exactly the image's size, so stickers sit only over the
            // displayed picture.
            val stickerLayoutParams = sticker.layoutParams
            stickerLayoutParams.width = layoutParams.width
            stickerLayoutParams.height = layoutParams.height
            sticker.layoutParams = stickerLayoutParams
        }
    }

    private lateinit var mStickerTypeAdapter: StickerTypeAdapter
    private lateinit var mStickerAdapter: StickerAdapter

    private fun initSticker() {
        mStickerTypeAdapter = StickerTypeAdapter()
        // Tapping the already-checked category closes the panel. Any other tap checks it, slides
        // the panel up if hidden, and reloads stickers only for category 0.
        mStickerTypeAdapter.setOnItemClickListener { adapter, view, position ->
            if (mStickerTypeAdapter.baseCheckPosition == position) {
                hideSticker()
            } else {
                mStickerTypeAdapter.updateCheckPosition(position)
                //贴纸
                if (position == 0) {
                    mStickerAdapter.setNewInstance(ThisUtils.getSticker())
                }
                if (fl_sticker.visibility != View.VISIBLE) {
                    QMUIViewHelper.slideIn(
                        fl_sticker,
                        200,
                        null,
                        true,
                        QMUIDirection.BOTTOM_TO_TOP
                    )
                }
            }
        }
        recycler_sticker_type.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_sticker_type.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_sticker_type.adapter = mStickerTypeAdapter
        mStickerAdapter = StickerAdapter()
        // Each grid tap adds another copy of the tapped item to the sticker layer.
        mStickerAdapter.setOnItemClickListener { adapter, view, position ->
            StickerUtils.addSticker(sticker, mStickerAdapter.getItem(position))
        }
        recycler_sticker.layoutManager = GridLayoutManager(this, 5)
        // The span count passed here must stay equal to the GridLayoutManager's 5 columns, with
        // 2dp spacing both ways.
        recycler_sticker.addItemDecoration(
            GridSpaceItemDecoration(
                5,
                QMUIDisplayHelper.dp2px(mContext, 2),
                QMUIDisplayHelper.dp2px(mContext, 2)
            )
        )
        recycler_sticker.adapter = mStickerAdapter
        qib_fold.setOnClickListener {
            hideSticker()
        }
    }

    /**
     * Returns false when it closed an open panel, meaning the back press is consumed, and true
     * when nothing was open. Position -1 clears the category check.
     */
    private fun hideSticker(): Boolean {
        if (fl_sticker.visibility == View.VISIBLE) {
            mStickerTypeAdapter.updateCheckPosition(-1)
            QMUIViewHelper.slideOut(
                fl_sticker,
                200,
                null,
                true,
                QMUIDirection.TOP_TO_BOTTOM
            )
            return false
        }
        return true
    }

    override fun doOnBackPressed() {
        // A back press first closes the sticker panel and only leaves the screen when no panel was
        // open.
        if (hideSticker()) {
            super.doOnBackPressed()
        }
    }

    private fun onSureClick() {
        // With no stickers placed there is nothing to merge, so the screen just closes.
        if (sticker.isNoneSticker) {
            finish()
        } else {
            // Locks the sticker layer before its bitmap is rendered on the worker thread.
            sticker.isLocked = true
            showLoadingC("")
            thread {
                // Assumes the image drawable is the BitmapDrawable set in showPicture. The sticker
                // bitmap is drawn over it and saved as a JPG.
                val file = ImageUtils.saveBitmapJPG(
                    mContext,
                    ImageUtils.combineBitmap(
                        (image.drawable as BitmapDrawable).bitmap,
                        sticker.createBitmap()
                    ), App.getContext().getCacheTempPath()
                )
                Log.d("TAG", "path:$file")
                // Dialog, navigation and finish must run on the main thread, so the saved path is
                // handed back here.
                runOnUiThread {
                    hideLoading()
                    PsSaveActivity.show(activity, file)
                    finish()
                }
            }
        }
    }
}
