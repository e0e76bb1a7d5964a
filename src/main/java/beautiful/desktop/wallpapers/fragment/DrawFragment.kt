/*
 * Shows a picture in a zoomable image view, lets the user paint or erase strokes on a separate
 * paint layer over it, and merges that layer into the picture. Images come in through Glide into
 * setImageBitmap, which sets mBitmap and the view, and each new main bitmap is handed to the
 * redo/undo controller. A merge runs on a background thread: loadCompose builds a canvas on a
 * mutable copy of mBitmap plus the inverse of the view's display matrix, the callback draws the
 * paint layer through it, and the UI thread then swaps the result in with changeMainBitmap. The
 * save and add-image buttons only record `type` and show a video ad, and fragmentAdClose runs the
 * recorded action afterwards.
 */
package beautiful.desktop.wallpapers.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.SeekBar
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import beautiful.desktop.wallpapers.App
import beautiful.desktop.wallpapers.R
import beautiful.desktop.wallpapers.activity.AddImageActivity
import beautiful.desktop.wallpapers.ad.AdFragment
import beautiful.desktop.wallpapers.adapter.GraffitiColorAdapter
import beautiful.desktop.wallpapers.decoration.GridSpaceItemDecoration
import beautiful.desktop.wallpapers.util.MyPermissionsUtils
import beautiful.desktop.wallpapers.util.ThisUtils
import beautiful.desktop.wallpapers.view.RedoUndoController

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.ImageUtils
import com.xinlan.imageeditlibrary.editimage.utils.Matrix3
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase

import kotlinx.android.synthetic.main.fragment_draw.*

import kotlin.concurrent.thread

class DrawFragment : AdFragment() {

    companion object {

        const val MODE_NONE = 0

    }

    /**
     * Pending action after the ad closes: -1 none, 0 save, 1 pick an image; read and reset in
     * fragmentAdClose.
     */
    private var type = -1

    /**
     * The picture currently shown and the base of every merge; lateinit, so doGraffiti checks it
     * before the first load completes.
     */
    private lateinit var mBitmap: Bitmap

    private lateinit var mRedoUndoController: RedoUndoController
    /**
     * Merge result, written on the background thread and read in the posted UI block.
     */
    private var mCurrentBitmap: Bitmap? =null

    // 必须在 Fragment 创建前注册
    private val addImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.let {
            // If the extra is missing, the first entry of ThisUtils.getModel() is used; -1 is
            // treated as no choice.
            val imageRes = it.getIntExtra("imagePath", ThisUtils.getModel()[0])
            if (imageRes != -1) {
                loadImage(imageRes)
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_draw

    override fun initKotlinWidget() {
        super.initKotlinWidget()
        qib_save.setOnClickListener {
            type = 0
            // The explanation dialog appears only when neither storage permission is granted;
            // otherwise the ad is shown at once.
            if (!XXPermissions.isGranted(mContext, Permission.MANAGE_EXTERNAL_STORAGE) && !XXPermissions.isGranted(mContext, Permission.WRITE_EXTERNAL_STORAGE)) {
                QMUIDialog.MessageDialogBuilder(activity)
                    .setTitle("授权提醒：使用该功能需要以下权限：")
                    .setMessage("存储权限/照片权限说明:用于在保存作品场景中读取和写入相册和文件内容")
                    .addAction("取消") { dialog, _ -> dialog.dismiss() }
                    .addAction(0, "授权", 2) { dialog, _ ->
                        MyPermissionsUtils.requestPermissionsTurn(activity, object : MyPermissionsUtils.HavePermissionListener {
                            override fun havePermission() {
                                showVideoAd()
                            }
                        }, Permission.MANAGE_EXTERNAL_STORAGE)
                        dialog.dismiss()
                    }
                    .show()
            } else {
                showVideoAd()
            }
        }
        // Must be created before loadImage, since onResourceReady calls switchMainBit on it.
        mRedoUndoController = RedoUndoController(this, redo_undo_panel)

        loadImage(ThisUtils.getModel()[0])

        image_edit.setScaleEnabled(true)
        mRedoUndoController.updateEnabled(true)
        initGraffiti()

        qib_color.setOnClickListener {
            if (recycler_graffiti_color.visibility == View.GONE) {
                recycler_graffiti_color.visibility = View.VISIBLE
            } else {
                recycler_graffiti_color.visibility = View.GONE
            }
        }

        add_btn.setOnClickListener {
            type = 1
            showVideoAd()
        }

    }

    override fun fragmentAdClose() {
        super.fragmentAdClose()
        // Runs after current UI work, acting on whichever type the last click recorded.
        topBar.post {


            when (type) {
                0 -> {
                    // The save runs once the merge is done, so the strokes are in mBitmap.
                    doGraffiti {
                        // Permission is checked again before the merged mBitmap is written as PNG
                        // to the app's image path.
                        MyPermissionsUtils.requestPermissionsTurn(requireActivity(), object : MyPermissionsUtils.HavePermissionListener {
                            override fun havePermission() {
                                ImageUtils.saveBitmapPNG(mContext, mBitmap, App.getContext().imgPath)
                                hideLoading()
                                Toast.makeText(requireActivity(), "作品已保存", Toast.LENGTH_SHORT).show()
                            }
                        }, Permission.MANAGE_EXTERNAL_STORAGE)
                    }
                }

                1 -> {
                    addImageLauncher.launch(Intent(requireActivity(), AddImageActivity::class.java))

                }
            }
            // Cleared so a later ad close with no new click does nothing.
            type = -1
        }
    }

    /**
     * Loads a resource id as a bitmap; on arrival it becomes the main image and is registered with
     * the undo controller.
     */
    private fun loadImage(imageRes: Int) {
        Glide.with(this)
            .asBitmap()
            .load(imageRes)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    setImageBitmap(resource)
                    mRedoUndoController.switchMainBit(mBitmap)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }

            })
    }




    private fun initGraffiti() {
        // Starts with the first colour of the graffiti palette.
        paint_panel.color = ThisUtils.getGraffitiColor()[0] // 初始颜色
        seekbar_graffiti.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Width changes only when the thumb is released, with an offset of 10: progress 0
            // gives width 10, progress 20 gives 30.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (paint_panel.isEraser) {
                    paint_panel.eraserWidth = seekbar_graffiti.progress + 10.0f
                } else {
                    paint_panel.paintWidth = seekbar_graffiti.progress + 10.0f
                }
            }

        })

        val graffitiAdapter = GraffitiColorAdapter()
        graffitiAdapter.setOnItemClickListener { _, _, position ->
            if (graffitiAdapter.updateCheckPosition(position)) {
                paint_panel.color = graffitiAdapter.getItem(position)
            }
        }
        // Nine swatches per row with 8dp spacing both ways.
        recycler_graffiti_color.layoutManager = GridLayoutManager(mContext, 9)
        recycler_graffiti_color.addItemDecoration(GridSpaceItemDecoration(9, QMUIDisplayHelper.dp2px(mContext, 8), QMUIDisplayHelper.dp2px(mContext, 8)))
        recycler_graffiti_color.adapter = graffitiAdapter
        (recycler_graffiti_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false


        // 默认选中画笔模式按钮
        qib_graffiti_p.isSelected = true
        qib_graffiti_p.setOnClickListener {
            // Tapping the already selected mode does nothing; switching moves the seek bar back by
            // the same 10 offset, so width 30 shows as progress 20.
            if (!qib_graffiti_p.isSelected) {
                qib_graffiti_p.isSelected = true
                qib_graffiti_e.isSelected = false
                paint_panel.isEraser = false // 功能设置为涂抹
                seekbar_graffiti.progress = paint_panel.paintWidth.toInt() - 10
            }
        }
        qib_graffiti_e.setOnClickListener {
            if (!qib_graffiti_e.isSelected) {
                qib_graffiti_p.isSelected = false
                qib_graffiti_e.isSelected = true
                paint_panel.isEraser = true
                seekbar_graffiti.progress = paint_panel.eraserWidth.toInt() - 10
            }

        }

        qib_graffiti_sure.setOnClickListener {
            doGraffiti()
        }

    }

    /**
     * The then callback runs on the UI thread after the merged bitmap has replaced the main one;
     * saving relies on this order.
     */
    private fun doGraffiti(then: () -> Unit = {}) {
        // Before the picture has loaded there is nothing to merge into.
        if (!::mBitmap.isInitialized) return
        // Hidden again in the UI block after the merge.
        showLoadingC("")
        thread {
            loadCompose { canvas, m, resultBit ->
                val values = FloatArray(9)
                m.getValues(values) // 获取图片变换矩阵的数值
                // These come from the inverse display matrix and translation is truncated to whole
                // pixels. If the view shows the picture at scale 2 with offset (100,50), the
                // inverse gives scale 0.5 and offset (-50,-25), so a stroke at view point
                // (300,250) lands on bitmap point (100,100). Only scale and translation entries
                // are applied.
                val transX = values[Matrix.MTRANS_X].toInt() // 获取图片x轴的偏移
                val transY = values[Matrix.MTRANS_Y].toInt() // 获取图片y轴的偏移
                val scaleX = values[Matrix.MSCALE_X] // 获取伸缩的X倍数
                val scaleY = values[Matrix.MSCALE_Y] // 获取伸缩的Y倍数

                canvas.save()
                canvas.translate(transX.toFloat(), transY.toFloat()) // 因为之前获取的是逆矩阵,所以这里的偏移直接设置给handle_bitmap就变成了反向的偏移,得到的就是原始的偏移位置
                canvas.scale(scaleX, scaleY)

                // 当涂鸦笔刷层有图片时，才绘制 (and while the view is still there)
                val paintBit = paint_panel?.getPaintBit()
                if (paintBit != null) {
                    // 此处直接将涂鸦笔刷图层配置到最终的合成画布上即可,但是需要特别注意的是，canvas已经通过本代码的偏移，进行过了位移缩放等矩阵操作，所以，但绘制的过程中，起始位置必须为（0,0）
                    canvas.drawBitmap(paintBit, 0.0f, 0.0f, null)
                }
                canvas.restore()
                mCurrentBitmap = resultBit
                // The user may have left the screen while the merge ran.
                activity?.runOnUiThread {
                    hideLoading()
                    // Without a view nothing is swapped, but the loading dialog is still hidden
                    // first.
                    view ?: return@runOnUiThread
                    // 恢复图片的拖动与放大功能
                    image_edit.setScaleEnabled(true) // 设置恢复可用

                    mRedoUndoController.updateEnabled(true)

                    // Pushes the merged bitmap onto the undo stack, makes it the main image and
                    // clears the paint layer so baked-in strokes are not drawn twice.
                    changeMainBitmap(mCurrentBitmap, true)

                    image_edit.setScaleEnabled(true) // 设置恢复可用
                    then()
                }
            }
        }
    }

    /**
     * Runs on the caller's thread and hands the callback a canvas over a fresh bitmap, the inverse
     * matrix and that bitmap.
     */
    private fun loadCompose(doNext: (canvas: Canvas, m: Matrix, resultBit: Bitmap) -> Unit) {
        // 获取当前图片的变换矩阵
        val unrotateMatrix = image_edit.getImageViewMatrix()

        // 复制原图得到一个可编辑的位图作为画布
        val resultBit = Bitmap.createBitmap(mBitmap).copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(resultBit)

        // 获取到逆矩阵
        val values = FloatArray(9)
        unrotateMatrix.getValues(values)
        // The inverse is computed by the library's Matrix3 and copied back into an android Matrix
        // below.
        val m = Matrix3(values).inverseMatrix()

        // 将逆矩阵设置到handle_bitmap上,这里特别说明一下:图片的任何变化都是对图片的矩阵数值变化,所以逆矩阵在canvas画布上操作也能达到原图像的绘制参数
        val tempMatrix = Matrix()
        tempMatrix.setValues(m.values)

        doNext.invoke(canvas, tempMatrix, resultBit)
    }

    private fun setImageBitmap(bitmap: Bitmap) {
        // mBitmap is set from Bitmap.createBitmap(bitmap), and that is what the view shows and
        // later merges start from.
        this.mBitmap = Bitmap.createBitmap(bitmap)
        // 设置到imageview上
        image_edit.setImageBitmap(mBitmap)

        // Resets the display to fit the screen, so each new picture starts whole and unzoomed.
        image_edit.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)

    }

    /**
     * 替换主图显示
     *
     * @param needPushUndoStack 是否需要入栈(仍需要支持undo/redo时才需要入栈)
     */
    fun changeMainBitmap(newBit: Bitmap?, needPushUndoStack: Boolean) {
        // A null bitmap is ignored.
        newBit ?: return
        // Reference comparison: passing the current bitmap does nothing, not even a paint-layer
        // reset.
        if (mBitmap != newBit) {
            // With false the picture is swapped without an undo entry.
            if (needPushUndoStack) {
                mRedoUndoController.switchMainBit(newBit)
            }

            setImageBitmap(newBit)
            paint_panel.reset()

            // 恢复状态
            paint_panel.invalidate()
        }
    }


    override fun onDestroy() {
        // Releases the controller before the fragment's own teardown.
        mRedoUndoController.onDestroy()
        super.onDestroy()
    }
}
