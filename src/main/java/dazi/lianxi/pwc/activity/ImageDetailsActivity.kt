/*
 * Shows a swipeable list of image addresses passed in through the intent, starting at a chosen
 * position, and lets the user save the current one. The start helper packs the list and position
 * as extras that initViews reads back, and a missing or empty list closes the screen before the
 * adapter is created. Tapping an image loads it with Glide, crops it on a worker thread and shows
 * it in the preview view on the UI thread. Download first needs a storage permission, then checks
 * whether the target file already exists, and only then hands the address to Downloader, whose
 * callback hides the loading state and reports the outcome.
 */
package dazi.lianxi.pwc.activity

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import beautiful.desktop.wallpapers.util.MyPermissionsUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.BitmapUtils
import com.quexin.pickmedialib.MediaUtils
import com.hjq.permissions.XXPermissions
import dazi.lianxi.pwc.App
import dazi.lianxi.pwc.R
import dazi.lianxi.pwc.download.DownloadCallback
import dazi.lianxi.pwc.download.Downloader
import dazi.lianxi.pwc.ad.AdActivity
import dazi.lianxi.pwc.adapter.ImageDetailsAdapter
import dazi.lianxi.pwc.view.wallpaper.SlidingRecyclerView
import org.jetbrains.anko.startActivity
import java.io.File
import kotlin.concurrent.thread

class ImageDetailsActivity : AdActivity() {


    override fun getLayoutId(): Int = collection.beautiful.desktop.wallpapers.R.layout.activity_image_details

    companion object {
        /**
         * A null context is ignored and no screen opens.
         */
        fun start(context: Context?, position: Int,data:ArrayList<String>) {
            if (context != null) {
                context.startActivity<ImageDetailsActivity>(
                    "data" to data,
                    "position" to position
                )
            }
        }
    }

    /**
     * Set only after initViews finds a non-empty list; it backs both the sliding list and the
     * image chosen for download.
     */
    private lateinit var adapter: ImageDetailsAdapter

    override fun isAdEnabled(): Boolean = false

    override fun initViews() {
        findViewById<QMUIAlphaImageButton>(R.id.btn_back).setOnClickListener {
            finish()
        }

        val data = intent.getStringArrayListExtra("data")
        // Falls back to the first image when no position extra was sent.
        val position = intent.getIntExtra("position", 0)
        if (data==null || data.isEmpty()){
            finish()
            // Returning here also skips wiring the download button, whose handler reads from the
            // adapter.
            return;
        }
        adapter = ImageDetailsAdapter(this)
        val recyclerView = findViewById<SlidingRecyclerView>(R.id.recycler_view)
        recyclerView.adapter = adapter
        adapter.replaceImages(data)
        adapter.setOnImageClickListener(object : ImageDetailsAdapter.OnImageClickListener {
            override fun onImageClick(url: String) {
                loadPreview(url)
            }

        })
        // Scrolls only after the images are set, so the position refers to loaded items.
        recyclerView.moveToPosition(position)
        findViewById<QMUIAlphaImageButton>(R.id.btn_download).setOnClickListener {
            // Either the all-files permission or the older write permission is enough to download
            // directly; otherwise a dialog explains why storage is needed.
            if (XXPermissions.isGranted(
                    context,
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                ) || XXPermissions.isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                val image = adapter.getCurrentImage()
                // Local target: download directory plus the image address from its first '/'
                val path: String =
                    App.getContext().getDownloadPath() + image.substring(image.indexOf("/"))
                // An existing file at this path counts as already downloaded, so no second request
                // is made.
                if (File(path).exists()) {
                    showNormalTip(findViewById(R.id.btn_back), "已下载！")
                    return@setOnClickListener
                }
                downloadImage(image, path)
            } else {
                QMUIDialog.MessageDialogBuilder(activity).
                setTitle("授权提醒：使用该功能需要以下权限：").
                setMessage("存储:用于下载壁纸").
                addAction("取消", CancelClickListener).
                addAction(0, "授权", 2, object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, index: Int) {
                            // Storage access is asked for first; once granted, this click runs again.
                            if (!XXPermissions.isGranted(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                                MyPermissionsUtils.requestPermissionsTurn(activity, { onClick(dialog, index) }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                                return
                            }
                            // The current image is read again at click time, so the path matches
                            // the page shown after the permission prompt returns.
                            val image = adapter.getCurrentImage()
                            val path: String =
                                App.getContext().getDownloadPath() + image.substring(image.indexOf("/"))
                            if (File(path).exists()) {
                                showNormalTip(findViewById(R.id.btn_back), "已下载！")
                                return
                            }
                            downloadImage(image, path)
                            // The dialog closes only once a download starts; finding an existing
                            // file returns earlier and leaves it open.
                            dialog.dismiss()
                        }
                    }).show()
            }
        }
    }
    private fun loadPreview(url: String) {
        val requestBuilder = Glide.with(this).asBitmap()
        requestBuilder.load(url)
        // The no-argument CustomTarget asks Glide for the bitmap at its original size rather than
        // at a view's size.
        requestBuilder.into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Process the bitmap off the main thread, then show it on the UI thread
                thread {
                    val croppedBitmap = BitmapUtils.crop(context, resource)
                    runOnUiThread {
                        // Looked up on each load because the preview view is not kept in a field.
                        val image: ImageView = findViewById(R.id.iv_preview)
                        image.setImageBitmap(croppedBitmap)
                    }
                }
            }

            // Nothing is released here; the preview keeps showing its last cropped bitmap.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    private fun downloadImage(url: String, path: String) {
        // The loading indicator stays up until one of the two callbacks hides it.
        showLoading("正在下载...")
        Downloader.download(
            this,
            url,
            object : DownloadCallback {
                override fun onSuccess(destAddr: String) {
                    hideLoading()
                    showNormalTip(findViewById(R.id.btn_back), "下载成功~")
                    // The scan uses the locally computed path, the same one the existence check
                    // tested before the download.
                    MediaUtils.scanFile(activity, path)
                }

                override fun onFailure() {
                    hideLoading()
                    showErrorTip(findViewById(R.id.btn_back), "下载失败！")
                }
            }
        )
    }
}
