/*
 * Loads the page named by the "url" extra and lets the user save the whole rendered page to the
 * gallery as a JPG. The right top-bar button checks storage permission. If permission is already
 * held it calls showVideoAd directly, and otherwise it explains the need in a dialog and requests
 * it. The capture itself only runs in adCloseCallBack, so saving depends on the ad base class
 * calling that method. setContentViewBefore has to run before the layout is inflated, and back
 * presses go to the web view before the activity.
 */
package beautiful.desktop.wallpapers.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.webkit.WebView
import android.widget.Toast

import beautiful.desktop.wallpapers.App
import beautiful.desktop.wallpapers.R
import beautiful.desktop.wallpapers.ad.AdActivity
import beautiful.desktop.wallpapers.util.MyPermissionsUtils
import beautiful.desktop.wallpapers.view.ProgressWebView1

import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.ImageUtils
import com.quexin.pickmedialib.MediaModel

import org.jetbrains.anko.startActivity

class WebScreenshotActivity : AdActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_web_screenshot
    }

    override fun setContentViewBefore() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This must run before any WebView is created, so capturePicture can draw the whole
            // page rather than only the visible part; the layout's WebView is inflated after this.
            WebView.enableSlowWholeDocumentDraw()
        }
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("网页截图")

        val url = intent.getStringExtra("url")
        // A missing or empty URL closes the activity, and the return skips the button and banner
        // setup below.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        findViewById<ProgressWebView1>(R.id.wv_web_screenshot).loadUrl(url)

        val rightButton = findViewById<QMUITopBarLayout>(R.id.topBar).addRightTextButton("截全图", R.id.topbar_right_btn)
        rightButton.textSize = 14F
        rightButton.setOnClickListener {
            // Either permission is enough. With either one granted, the ad is shown at once and no
            // dialog appears.
            if (XXPermissions.isGranted(mContext, Permission.MANAGE_EXTERNAL_STORAGE) ||
                XXPermissions.isGranted(mContext, Permission.WRITE_EXTERNAL_STORAGE)) {
                showVideoAd()
            }else{
                QMUIDialog.MessageDialogBuilder(activity)
                    .setTitle("授权提醒：使用该功能需要以下权限：")
                    .setMessage("存储权限/照片权限说明:用于在保存截图场景中读取和写入相册和文件内容")
                    .addAction("取消") { dialog, index -> dialog.dismiss() }
                    .addAction(0, "授权", QMUIDialogAction.ACTION_PROP_NEGATIVE) { dialog, index ->
                        MyPermissionsUtils.requestPermissionsTurn(activity, object: MyPermissionsUtils.HavePermissionListener{
                            override fun havePermission() {
                                showVideoAd()
                            }

                        }, Permission.MANAGE_EXTERNAL_STORAGE)
                        dialog.dismiss()
                    }
                    .show()
            }

        }

        showSecondPageAd_TwoBanner(findViewById(R.id.bannerView), findViewById(R.id.bannerView2))
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // The capture is posted so it runs after pending UI work. capturePicture covers the full
        // page, and the bitmap is width × height × 4 bytes, so a 1080 × 10000 page needs about 43
        // MB.
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            val picture = findViewById<ProgressWebView1>(R.id.wv_web_screenshot).capturePicture()
            val bitmap = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
            picture.draw(Canvas(bitmap))
            // After saving it shows a toast and finishes, so every successful capture also closes
            // the screen.
            ImageUtils.saveBitmapJPG(this@WebScreenshotActivity, bitmap, App.getContext().imgPath)
            Toast.makeText(this@WebScreenshotActivity, "截图已保存！请到相册查看", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun doOnBackPressed() {
        // The default back handling runs only when the web view's onBack returns false.
        if (!findViewById<ProgressWebView1>(R.id.wv_web_screenshot).onBack()) {
            super.doOnBackPressed()
        }
    }

    companion object {
        fun show(context: Context?, picture: ArrayList<MediaModel>) {
            context?.startActivity<SplicingActivity>(
                "Picture" to picture
            )
        }
    }
}
