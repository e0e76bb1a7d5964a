/*
 * Hosts a simple picture editor that loads one image by URL, sends it to a chosen tool screen and
 * keeps each result in a history that can be stepped through. mRecordBitmap holds the versions in
 * order, with the loaded original at index 0, and mCurrentPosition marks the version on show. The
 * tool screens and the save screen get the current bitmap through ThisUtils fields and report back
 * through activity results. A new tool result drops any versions after the current one before it
 * is appended. Holding the compare button swaps the edited view for the original.
 */
package beautiful.desktop.wallpapers.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import beautiful.desktop.wallpapers.R
import beautiful.desktop.wallpapers.ad.AdActivity
import beautiful.desktop.wallpapers.adapter.PsAdapter
import beautiful.desktop.wallpapers.util.ThisUtils

import cc.shinichi.library.view.photoview.PhotoView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import org.jetbrains.anko.startActivity

class PsActivity : AdActivity() {
    /**
     * Index into mRecordBitmap of the version on show; the enabled state of the two step buttons
     * keeps it between 0 and size - 1.
     */
    private var mCurrentPosition = 0
    /**
     * Launcher shared by all six tool screens; it is registered in initListener, which runs only
     * when a picture URL was given.
     */
    private lateinit var mTurnFun : ActivityResultLauncher<Intent>
    private val mRecordBitmap = ArrayList<Bitmap>()
    private lateinit var mPsAdapter: PsAdapter

    override fun getContentViewId(): Int {
        return R.layout.activity_ps
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("修图工具")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { onBackPressed() }

        // 注册结果回调
        val saveTurn =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }

        findViewById<QMUITopBarLayout>(R.id.topBar).addRightImageButton(R.mipmap.ic_save,R.id.topbar_right_btn).setOnClickListener{
            // 将最终编辑图片转发到保存页; with no picture loaded there is nothing to save.
            if (mRecordBitmap.isEmpty()) return@setOnClickListener
            ThisUtils.saveBitmap= Bitmap.createBitmap(mRecordBitmap[mCurrentPosition])
            // Only a RESULT_OK return from the save screen closes the editor; any other result
            // leaves the history as it is.
            saveTurn.launch(Intent(this, PsSaveActivity::class.java))
        }

        mPsAdapter = PsAdapter(getPsData())
        mPsAdapter.addChildClickViewIds(R.id.qib_item)
        mPsAdapter.setOnItemChildClickListener { _, _, position ->
            turnFun(position)
        }
        findViewById<RecyclerView>(R.id.recycler_ps).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recycler_ps).adapter = mPsAdapter
        mPsAdapter.initInterval(34)

        val pictureUrl = intent.getStringExtra("Picture")
        // A missing or empty URL closes the screen at once and returns before initListener, so no
        // listeners, tool launcher or banners are set up.
        if ( !pictureUrl.isNullOrEmpty()) {
            Glide.with(this@PsActivity).asBitmap().load(pictureUrl).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The loaded bitmap becomes entry 0; image_original keeps showing it for the
                    // compare button, while image_update shows whichever version is current.
                    mRecordBitmap.add(resource)
                    findViewById<ImageView>(R.id.image_original).setImageBitmap(mRecordBitmap[mCurrentPosition])
                    findViewById<PhotoView>(R.id.image_update).setImageBitmap(mRecordBitmap[mCurrentPosition])
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
        } else {
            finish()
            return
        }

        initListener()
        showSecondPageAd_TwoBanner(findViewById<FrameLayout>(R.id.bannerView),findViewById<FrameLayout>(R.id.bannerView2))
    }

    private fun initListener() {
        // Both step buttons start disabled because the history holds at most the original until a
        // tool returns.
        findViewById<QMUIAlphaImageButton>(R.id.qib_redo).isEnabled =false
        findViewById<QMUIAlphaImageButton>(R.id.qib_undo).isEnabled =false

        findViewById<QMUIAlphaImageButton>(R.id.qib_redo).setOnClickListener {
            // Steps back one version and disables itself at index 0. Example: with history
            // [original, crop, rotate] at index 2, two taps reach 0 and disable this button, and
            // one qib_undo tap then returns to 1.
            mCurrentPosition -= 1
            if (mCurrentPosition == 0)
                findViewById<QMUIAlphaImageButton>(R.id.qib_redo).isEnabled =false
            findViewById<QMUIAlphaImageButton>(R.id.qib_undo).isEnabled =true
            findViewById<PhotoView>(R.id.image_update).setImageBitmap(mRecordBitmap[mCurrentPosition])
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_undo).setOnClickListener {
            mCurrentPosition += 1
            // Stops at the newest version by disabling itself when the index reaches the last
            // entry.
            if (mCurrentPosition == mRecordBitmap.size -1)
                findViewById<QMUIAlphaImageButton>(R.id.qib_undo).isEnabled =false
            findViewById<QMUIAlphaImageButton>(R.id.qib_redo).isEnabled =true
            findViewById<PhotoView>(R.id.image_update).setImageBitmap(mRecordBitmap[mCurrentPosition])
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_contrast).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // While the compare button is held the original shows in place of the edit, and
                // releasing (or a cancelled touch) restores the edit.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    findViewById<PhotoView>(R.id.image_update).attacher.update()
                    findViewById<ImageView>(R.id.image_original).visibility =View.VISIBLE
                    findViewById<PhotoView>(R.id.image_update).visibility =View.GONE
                } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    findViewById<ImageView>(R.id.image_original).visibility =View.GONE
                    findViewById<PhotoView>(R.id.image_update).visibility =View.VISIBLE
                }
                // Returning false lets the button's own touch handling run as well.
                return false
            }
        })

        // 注册结果回调
        mTurnFun =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK && ThisUtils.pictureBitmap != null) {
                    // When an older version is on show, the versions after it are discarded first.
                    // Example: size 3 at index 0 removes entries 1 and 2, then appends the result
                    // as entry 1 and moves there.
                    if (mCurrentPosition < mRecordBitmap.size -1) {
                        mRecordBitmap.removeAll(mRecordBitmap.subList(mCurrentPosition + 1, mRecordBitmap.size))
                    }
                    mRecordBitmap.add(ThisUtils.pictureBitmap)
                    mCurrentPosition = mRecordBitmap.size - 1
                    findViewById<PhotoView>(R.id.image_update).setImageBitmap(mRecordBitmap[mCurrentPosition])
                    // After a new result the newest version is shown, so stepping back is possible
                    // and stepping forward is not.
                    findViewById<QMUIAlphaImageButton>(R.id.qib_redo).isEnabled =true
                    findViewById<QMUIAlphaImageButton>(R.id.qib_undo).isEnabled =false
                }
            }
    }

    private fun getPsData(): ArrayList<Int> {
        // Icon order must match the branches of turnFun, because the adapter position of a tapped
        // icon selects the tool, from 0 (crop) to 5 (graffiti).
        val psDataList = ArrayList<Int>()
        psDataList.add(R.mipmap.ic_ps_btn01)
        psDataList.add(R.mipmap.ic_ps_btn02)
        psDataList.add(R.mipmap.ic_ps_btn03)
        psDataList.add(R.mipmap.ic_ps_btn05)
        psDataList.add(R.mipmap.ic_ps_btn07)
        psDataList.add(R.mipmap.ic_ps_btn08)
        return psDataList
    }

    private fun turnFun(toolPosition: Int) {
        // Each tool gets a copy of the current bitmap through the shared holder and returns its
        // result in ThisUtils.pictureBitmap. Before the picture has loaded no tool opens.
        if (mRecordBitmap.isEmpty()) return
        // The tool edits the version on show, not necessarily the newest one; its result is
        // appended by the mTurnFun callback.
        ThisUtils.pictureBitmap = Bitmap.createBitmap(mRecordBitmap[mCurrentPosition])
        // Positions outside 0 to 5 launch nothing.
        when (toolPosition) {
            0 -> {
                // 裁剪
                mTurnFun.launch(Intent(this, PsCropActivity::class.java))
            }
            1 -> {
                // 旋转
                mTurnFun.launch(Intent(this, PsRotateActivity::class.java))
            }
            2 -> {
                // 滤镜
                mTurnFun.launch(Intent(this, PsFilterActivity::class.java))
            }
            3 -> {
                // 文字
                mTurnFun.launch(Intent(this, PsTxtActivity::class.java))
            }
            4 -> {
                // 马赛克
                mTurnFun.launch(Intent(this, PsMosaicActivity::class.java))
            }
            5 -> {
                // 涂鸦
                mTurnFun.launch(Intent(this, PsGraffitiActivity::class.java))
            }
        }
    }


    companion object {
        /**
         * Passes the URL under the "Picture" extra that init reads; a null context starts nothing.
         */
        fun show(context: Context?, picture: String ) {
            context?.startActivity<PsActivity>("Picture" to picture)
        }
    }
}
