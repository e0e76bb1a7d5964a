/*
 * Screen that applies a preset image filter to a picture and either saves it or hands it back to
 * the caller. It has two modes, chosen by the "Picture" extra. With an extra, it loads that image
 * with Glide, keeps an undo/redo list of bitmaps, and passes the chosen bitmap to PsSaveActivity,
 * closing itself when that screen returns RESULT_OK. Without an extra, it edits the bitmap already
 * stored in ThisUtils.pictureBitmap and writes the filtered result back there. Filters past the
 * first three are only applied after a video ad closes, with mClickPosition holding the pending
 * choice until then.
 */
package beautiful.desktop.wallpapers.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import beautiful.desktop.wallpapers.R
import beautiful.desktop.wallpapers.ad.AdActivity
import beautiful.desktop.wallpapers.adapter.FilterAdapter
import beautiful.desktop.wallpapers.util.ThisUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zero.magicshow.core.filter.utils.MagicFilterType
import kotlinx.android.synthetic.main.activity_ps_filter.*
import kotlin.concurrent.thread
import org.jetbrains.anko.startActivity

class PsFilterActivity : AdActivity() {

    /**
     * 最后点击位置
     */
    private var mClickPosition: Int = -1

    companion object {
        /**
         * Passing a picture string here starts the screen in its load-and-save mode; with a null
         * context nothing is started.
         */
        fun show(context: Context?, picture: String) {
            context?.startActivity<PsFilterActivity>("Picture" to picture)
        }
    }

    /**
     * True only when a non-empty "Picture" extra arrived; every later branch between the two modes
     * reads it.
     */
    private var mJustFilter: Boolean = false
    /**
     * Registered only in load-and-save mode, so the `?.launch` calls in onSureClick can only start
     * PsSaveActivity in that mode.
     */
    private var mSaveTurn: ActivityResultLauncher<Intent>? = null

    override fun init() {
        topBar.setTitle("滤镜")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightTextButton("保存", R.id.top_bar_right_image).setOnClickListener { onSureClick() }

        // Must run before the check below, because it is what sets mJustFilter.
        loadPicture()
        if (!mJustFilter) {
            // Edit mode depends on a bitmap left by an earlier screen; without one there is
            // nothing to show, so the screen closes.
            if (ThisUtils.pictureBitmap == null) {
                finish()
                return
            }
            showPicture()
        }

        mFilterAdapter = FilterAdapter()
        mFilterAdapter.setOnItemClickListener { _, _, position ->
            if (mFilterAdapter.baseCheckPosition == position) {
                return@setOnItemClickListener
            }
            // Positions 0 to 2 apply at once; any later position is stored and applied in
            // adCloseCallBack once the ad closes.
            if (position < 3) {
                mFilterAdapter.updateCheckPosition(position)
                magic_image.filter = mFilterAdapter.getItem(position) as MagicFilterType
            } else {
                mClickPosition = position
                showVideoAd()
            }
        }

        recycler_filter.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL, false
        )
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_filter.adapter = mFilterAdapter

        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    private lateinit var mFilterAdapter: FilterAdapter

    private fun loadPicture() {
        val picture = intent.getStringExtra("Picture")
        mJustFilter = picture.isNullOrEmpty().not()
        if (mJustFilter) {

            mSaveTurn =
                registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult(),
                    ActivityResultCallback {
                        // A successful save on the next screen also closes this one; any other
                        // result keeps the user here.
                        if (it.resultCode == RESULT_OK) {
                            finish()
                        }
                    })

            showLoadingC("")
            // On success the bitmap becomes both the shared picture and history entry 0, which
            // matches the starting mCurrentPosition of 0.
            Glide.with(this).asBitmap().load(picture)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        hideLoading()
                        ThisUtils.pictureBitmap = resource
                        mRecordBitmap.add(resource)
                        showOp()
                        showPicture()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    // On failure the history stays empty, so onSureClick returns early instead of
                    // indexing it.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        hideLoading()
                        showNormalTip(topBar, "图片错误")
                    }
                })
        }
    }

    /**
     * The undo/redo and compare controls appear only in load-and-save mode; the picture frame is
     * shrunk so that it ends above them.
     */
    private fun showOp() {
        qib_contrast.visibility = View.VISIBLE
        qib_redo.visibility = View.VISIBLE
        qib_undo.visibility = View.VISIBLE

        val params = fl_picture.layoutParams as ConstraintLayout.LayoutParams
        params.bottomToTop = R.id.qib_contrast
        fl_picture.layoutParams = params

        // With a single history entry there is nowhere to step yet.
        qib_redo.isEnabled = false
        qib_undo.isEnabled = false

        // qib_redo steps one entry back. For example, with three entries and position 2, two taps
        // reach 0 and then disable this button.
        qib_redo.setOnClickListener {
            mCurrentPosition-- //先自减
            if (mCurrentPosition == 0) {
                qib_redo.isEnabled = false
            }
            qib_undo.isEnabled = true
            magic_image.setImageBitmap(mRecordBitmap[mCurrentPosition])
            magic_image.refreshDisplay()
        }
        // qib_undo steps one entry forward and disables itself on the last index.
        qib_undo.setOnClickListener {
            mCurrentPosition++ //先自加
            if (mCurrentPosition == mRecordBitmap.size - 1) {
                qib_undo.isEnabled = false
            }
            qib_redo.isEnabled = true
            magic_image.setImageBitmap(mRecordBitmap[mCurrentPosition])
            magic_image.refreshDisplay()
        }

        // The unfiltered image shows only while the button is held; returning false leaves the
        // event unconsumed.
        qib_contrast.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                image_original.visibility = View.VISIBLE
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                image_original.visibility = View.GONE
            }
            false
        }
    }

    /**
     * Index into mRecordBitmap of the entry currently displayed.
     */
    var mCurrentPosition = 0

    internal val mRecordBitmap = ArrayList<Bitmap>()

    /**
     * Fits the bitmap inside fl_picture while keeping its aspect ratio. Posting defers the work
     * until the frame has a measured size.
     */
    private fun showPicture() {
        magic_image.setZOrderOnTop(false)
        fl_picture.post {
            val params = magic_image.layoutParams
            val scale = ThisUtils.pictureBitmap!!.width.toFloat() / ThisUtils.pictureBitmap!!.height
            // Example: a 2000x1000 bitmap (scale 2.0) in a 1000x1500 frame (ratio about 0.67) is
            // wider, so it gets width 1000 and height 500.
            if (scale > fl_picture.width.toFloat() / fl_picture.height) {
                params.width = fl_picture.width
                params.height = (fl_picture.width / scale).toInt()
            } else {
                params.height = fl_picture.height
                params.width = (fl_picture.height * scale).toInt()
            }
            magic_image.layoutParams = params
            magic_image.setImageBitmap(ThisUtils.pictureBitmap)

            // The original-image overlay gets the same size, so the compare view lines up with the
            // filtered one.
            val originalParams = image_original.layoutParams
            originalParams.width = params.width
            originalParams.height = params.height
            image_original.layoutParams = originalParams
            image_original.setImageBitmap(ThisUtils.pictureBitmap)
        }
    }

    private fun onSureClick() {
        if (mJustFilter) {
            // Nothing is loaded yet (or the load failed), so there is nothing to save.
            if (mRecordBitmap.isEmpty()) return
            // With no filter chosen, the current history entry is saved as it is.
            if (magic_image.filterType == MagicFilterType.NONE) {
                ThisUtils.saveBitmap = mRecordBitmap[mCurrentPosition]
                mSaveTurn?.launch(Intent(this, PsSaveActivity::class.java))
            } else {
                showLoadingC("")
                // Committing the filter runs off the UI thread, followed by a fixed one-second
                // wait before the bitmap is read. The history and the hand-off to the save screen
                // are then updated on the UI thread.
                thread {
                    magic_image.commit()
                    Thread.sleep(1000)
                    runOnUiThread {
                        hideLoading()
                        addRecord(magic_image.getBitmap())
                        ThisUtils.saveBitmap = mRecordBitmap[mCurrentPosition]
                        mSaveTurn?.launch(Intent(this, PsSaveActivity::class.java))
                    }
                }
            }
        } else {
            // In edit mode with no filter there is nothing to apply, so the screen closes without
            // setting a result.
            if (magic_image.filterType == MagicFilterType.NONE) {
                finish()
            } else {
                showLoadingC("")
                thread {
                    magic_image.commit()
                    Thread.sleep(1000)
                    // The caller reads the filtered picture from this shared field after receiving
                    // RESULT_OK.
                    ThisUtils.pictureBitmap = magic_image.getBitmap()
                    runOnUiThread {
                        hideLoading()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_ps_filter
    }

    /**
     * Appends a new history entry and drops every entry after the current position. Example: with
     * four entries at position 1, indices 2 and 3 go, the new bitmap is added, and the list ends
     * with three entries at position 2.
     */
    internal fun addRecord(bitmap: Bitmap) {
        //减去当前已申请的撤销
        if (mCurrentPosition < mRecordBitmap.size - 1) {
            mRecordBitmap.removeAll(mRecordBitmap.subList(mCurrentPosition + 1, mRecordBitmap.size))
        }

        mRecordBitmap.add(bitmap)
        mCurrentPosition = mRecordBitmap.size - 1

        // The new entry is last, so stepping back is possible and stepping forward is not.
        qib_redo.isEnabled = true
        qib_undo.isEnabled = false
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // A value of -1 means no paid filter is waiting, for example when the ad was opened from
        // somewhere else.
        if (mClickPosition == -1) {
            return
        }
        // Applies the deferred filter, then resets the pending position so that a later ad close
        // does not apply it again.
        topBar.post {
            mFilterAdapter.updateCheckPosition(mClickPosition)
            magic_image.filter = mFilterAdapter.getItem(mClickPosition) as MagicFilterType
            mClickPosition = -1
        }
    }
}
