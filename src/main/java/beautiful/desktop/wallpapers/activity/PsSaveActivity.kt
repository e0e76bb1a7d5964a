/*
 * Shows a bitmap so the user can save it to storage or share it. The bitmap comes from the shared
 * ThisUtils.saveBitmap, or is loaded from a file path passed as the "Picture" extra. The save and
 * share buttons both ask for storage permission, remember which button was pressed, and show a
 * video ad. When the ad closes, the bitmap is written as a PNG on a background thread, and the
 * remembered button decides whether to finish with RESULT_OK or open sharing. After a path exists,
 * later clicks skip the ad and reuse it.
 */
package beautiful.desktop.wallpapers.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

import beautiful.desktop.wallpapers.App
import beautiful.desktop.wallpapers.R
import beautiful.desktop.wallpapers.ad.AdActivity
import beautiful.desktop.wallpapers.util.MyPermissionsUtils
import beautiful.desktop.wallpapers.util.ShareUtils
import beautiful.desktop.wallpapers.util.ThisUtils

import com.quexin.pickmedialib.ImageUtils

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_ps_save.*

import org.jetbrains.anko.startActivity

class PsSaveActivity : AdActivity() {
    override fun init() {
        topBar.setTitle("保存")
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        topBar.addRightTextButton("保存", R.id.topbar_right_btn).setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }

        // A picture handed over as a file (show/showIntent) is the one to save.
        intent.getStringExtra("Picture")?.let { ThisUtils.saveBitmap = ImageUtils.getBitmap(it) }
        // With no bitmap from either source there is nothing to show or save, so the screen closes
        // at once.
        if (ThisUtils.saveBitmap == null) {
            finish()
            return
        }

        image.setImageBitmap(ThisUtils.saveBitmap)

        qtv_save.setOnClickListener {
            if (mSavePath.isNullOrEmpty()) {
                MyPermissionsUtils.requestPermissionsTurn(this, object : MyPermissionsUtils.HavePermissionListener {
                    override fun havePermission() {
                        // Records which button started the ad, because saveOrShare reads it only
                        // later, after adCloseCallBack fires.
                        mClickView = qtv_save
                        showVideoAd()
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            } else {
                setResult(RESULT_OK)
                finish()
            }
        }

        qtv_share.setOnClickListener {
            if (mSavePath.isNullOrEmpty()) {
                MyPermissionsUtils.requestPermissionsTurn(this, object : MyPermissionsUtils.HavePermissionListener {
                    override fun havePermission() {
                        mClickView = qtv_share
                        showVideoAd()
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            } else {
                ShareUtils.sharePicture(this, mSavePath)
            }
        }

        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posting defers the save until the current ad-close callback has returned, and still runs
        // it on the UI thread.
        topBar.post {
            saveOrShare()
        }
    }

    private var mClickView: View? = null
    private fun saveOrShare() {
        showLoadingC("")
        thread {
            // Encoding and writing the PNG happen off the main thread; the returned path also
            // makes later clicks skip the permission and ad step.
            mSavePath = ImageUtils.saveBitmapPNG(this@PsSaveActivity, ThisUtils.saveBitmap, App.getContext().imgPath)
            runOnUiThread {
                hideLoading()
                if (mClickView == qtv_save) {
                    Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show()
                    setResult(RESULT_OK)
                    finish()
                } else {
                    ShareUtils.sharePicture(this@PsSaveActivity, mSavePath)
                }
                // Cleared after use so a stale button choice is not carried into a later ad close.
                mClickView = null
            }
        }
    }

    private var mSavePath: String? = null
    override fun getContentViewId() = R.layout.activity_ps_save

    companion object {
        /**
         * Returns an intent so a caller can start this screen for a result and receive RESULT_OK
         * after a save.
         */
        fun showIntent(context: Context?, picture: String): Intent {
            val intent = Intent(context, PsSaveActivity::class.java)
            intent.putExtra("Picture", picture)
            return intent
        }

        /**
         * Starts the screen directly, so no result reaches the caller.
         */
        fun show(context: Context?, picture: String) {
            context?.startActivity<PsSaveActivity>("Picture" to picture)
        }
    }
}
