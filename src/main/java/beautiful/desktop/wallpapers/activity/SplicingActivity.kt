/*
 * Stitches the picked pictures into one strip, either stacked top to bottom or laid side by side,
 * shows it as a preview and saves it as a PNG. The list arrives in the intent under the "Picture"
 * key, and the vertical preview is built first. The radio group switches between the two scroll
 * views. Saving goes through a permission check and then a video ad, and save itself only runs
 * from adCloseCallBack. Decoding and merging run on background threads, while views are created on
 * the UI thread through runOnUiThread.
 */
package beautiful.desktop.wallpapers.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import beautiful.desktop.wallpapers.App
import beautiful.desktop.wallpapers.R
import beautiful.desktop.wallpapers.ad.AdActivity
import beautiful.desktop.wallpapers.util.MyPermissionsUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.ImageUtils
import com.quexin.pickmedialib.MediaModel
import kotlinx.android.synthetic.main.activity_splicing.*
import kotlin.concurrent.thread
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class SplicingActivity:AdActivity() {

    companion object{
        /**
         * The list is passed as an intent extra under "Picture", the key init reads it back from;
         * a null context starts nothing.
         */
        fun show(context: Context?,picture:ArrayList<MediaModel>) {
            context?.startActivity<SplicingActivity>("Picture" to picture)
        }
    }

    private lateinit var pictureList:ArrayList<MediaModel>

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }

        topBar.addRightTextButton("保存", R.id.topbar_right_btn).setOnClickListener {
            // The dialog appears only when neither storage permission is granted, and its request
            // asks only for MANAGE_EXTERNAL_STORAGE; if either permission is held, the ad is shown
            // directly.
            if (!XXPermissions.isGranted(mContext,Permission.MANAGE_EXTERNAL_STORAGE)&&!XXPermissions.isGranted(mContext,Permission.WRITE_EXTERNAL_STORAGE)){
                QMUIDialog.MessageDialogBuilder(activity)
                    .setTitle("授权提醒：使用该功能需要以下权限：")
                    .setMessage( "存储权限/照片权限说明:用于在保存作品场景中读取和写入相册和文件内容")
                    .addAction("取消") { dialog, index -> dialog.dismiss() }
                    .addAction(0,"授权", QMUIDialogAction.ACTION_PROP_NEGATIVE
                    ) { dialog, index ->
                        MyPermissionsUtils.requestPermissionsTurn(activity, MyPermissionsUtils.HavePermissionListener {
                            showVideoAd()
                        },Permission.MANAGE_EXTERNAL_STORAGE)
                        dialog.dismiss()
                    }
                    .show()
            }else{
                showVideoAd()
            }
        }

        // A missing extra becomes an empty list, and the activity then finishes before any preview
        // or listener that depends on pictures is set up.
        pictureList = intent.getParcelableArrayListExtra("Picture")?: ArrayList<MediaModel>()
        if (pictureList.isEmpty()) {
            finish()
            return
        }

        initSplicingV()

        rg_splicing.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId){
                R.id.rb_splicing_h-> initSplicingH()
                R.id.rb_splicing_v-> initSplicingV()
            }
        }

        showSecondPageAd_TwoBanner(bannerView,bannerView2)
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posting to topBar defers save until the current callback has returned, and it then
        // starts on the main thread.
        topBar.post { save() }
    }

    private fun initSplicingH() {
        sv_splicing.visibility= View.GONE
        hsv_splicing.visibility= View.VISIBLE
        sv_splicing.scrollTo(0, 0)
        hsv_splicing.scrollTo(0,0)

        // Each orientation's row is built once; when it already holds one view per picture,
        // switching back only swaps visibility and scroll position.
        if (ll_splicing_h.childCount == pictureList.size) return
        ll_splicing_h.removeAllViews()
        showLoading("")

        thread {
            // Every preview row is half the screen height; on a 2000 px screen a 500x400 bitmap
            // gets scale 1000/400 = 2.5 and becomes 1250x1000.
            val height = QMUIDisplayHelper.getScreenHeight(this@SplicingActivity) / 2f
            pictureList.forEach {
                // A path that yields no bitmap falls back to the error placeholder, so every
                // picture still gets a view and the child count can reach the list size.
                var bitmap = ImageUtils.getBitmap(it.path)
                    ?: BitmapFactory.decodeResource(this.resources, R.mipmap.ic_picture_error)
                runOnUiThread {
                    val iv = ImageView(this@SplicingActivity)
                    iv.layoutParams =
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height.toInt())
                    iv.scaleType = ImageView.ScaleType.FIT_XY

                    val scale = height / bitmap.height
                    val matrix = Matrix()
                    matrix.postScale(scale, scale)
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

                    iv.setImageBitmap(bitmap)
                    ll_splicing_h.addView(iv)
                }
            }
            // Posted after every per-picture runnable, so in queue order the loading indicator
            // hides only after the last view has been added.
            runOnUiThread {
                hideLoading()
            }
        }
    }

    private fun initSplicingV() {
        sv_splicing.visibility= View.VISIBLE
        hsv_splicing.visibility= View.GONE
        sv_splicing.scrollTo(0, 0)
        hsv_splicing.scrollTo(0,0)

        if (ll_splicing_v.childCount == pictureList.size) return
        ll_splicing_v.removeAllViews()
        showLoading("")
        thread {
            // Vertical previews fill the screen width; at 1080 px a 540 px wide bitmap is scaled
            // by 2, keeping its aspect ratio.
            val width = QMUIDisplayHelper.getScreenWidth(this@SplicingActivity).toFloat()
            pictureList.forEach {
                var bitmap = ImageUtils.getBitmap(it.path)
                    ?: BitmapFactory.decodeResource(this.resources, R.mipmap.ic_picture_error)
                runOnUiThread {
                    val iv = ImageView(this@SplicingActivity)
                    iv.layoutParams =
                        LinearLayout.LayoutParams(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                    iv.scaleType = ImageView.ScaleType.FIT_XY

                    val scale = width / bitmap.width
                    val matrix = Matrix()
                    matrix.postScale(scale, scale)
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

                    iv.setImageBitmap(bitmap)
                    ll_splicing_v.addView(iv)
                }
            }
            runOnUiThread {
                hideLoading()
            }
        }
    }

    private fun save() {
        showLoading("正在保存...")
        thread {
            // The files are decoded again here rather than taken from the preview views, so the
            // saved strip uses the file sizes instead of the screen-based sizes.
            val bitmaps = ArrayList<Bitmap>()
            var totalWidth = 0
            var totalHeight = 0
            // every picture is scaled to the first one's height (horizontal) or width (vertical)
            pictureList.forEach {
                // decodeFile returns null for an unreadable file, so reading its size throws; the
                // catch skips that picture and leaves the totals as they were.
                try {
                    val bitmap = BitmapFactory.decodeFile(it.path)
                    bitmaps.add(
                        if (rb_splicing_h.isChecked) {
                            // A zero total means nothing has been decoded yet, so the first
                            // readable picture fixes the shared height, and each scaled width is
                            // added to the strip length.
                            if (totalHeight == 0) totalHeight = bitmap.height
                            ImageUtils.widthToScale(bitmap, totalHeight).also {
                                totalWidth += it.width
                            }
                        } else {
                            if (totalWidth == 0) totalWidth = bitmap.width
                            ImageUtils.heightToScale(bitmap, totalWidth).also {
                                totalHeight += it.height
                            }
                        }
                    )
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            // A zero total in either direction means no picture decoded, so no canvas is created.
            if (totalWidth == 0 || totalHeight == 0){
                runOnUiThread {
                    showErrorTip(topBar,"图片错误，保存失败")
                }
            }else{
                // The canvas is the summed length by the shared size; two horizontal pictures
                // scaled to 800 and 1200 wide at height 1000 give a 2000x1000 result.
                val result =
                    Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(result)

                var offset = 0f
                bitmaps.forEach {
                    // The offset grows by each drawn bitmap's size, so pictures sit edge to edge
                    // in list order with no gaps or overlap.
                    offset += if (rb_splicing_h.isChecked) {
                        canvas.drawBitmap(it,offset, 0f, null)
                        it.width.toFloat()
                    } else {
                        canvas.drawBitmap(it,0f, offset, null)
                        it.height.toFloat()
                    }
                }

                ImageUtils.saveBitmapPNG(this,result,App.getContext().imgPath)

                // The pause keeps the loading indicator up for half a second after the PNG is
                // written, before the toast appears and the activity closes.
                Thread.sleep(500)
                runOnUiThread {
                    hideLoading()
                    toast("保存成功~")
                    finish()
                }
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_splicing
    }
}
