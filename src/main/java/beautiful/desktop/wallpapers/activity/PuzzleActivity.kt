/*
 * Shows a template collage screen: the images passed through the launch extras are laid out in a
 * puzzle layout, edited in place, and exported as a PNG. show packs the type, piece size, theme id
 * and media list into extras, and initPuzzle reads them back by the same keys, then loads the
 * bitmaps and fills puzzle_view once every area has one. One seek bar is shared between line width
 * and corner rounding, and controlFlag decides which of the two it drives. Saving goes through a
 * permission check and showVideoAd, and the actual export runs from adCloseCallBack.
 */
package beautiful.desktop.wallpapers.activity

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import beautiful.desktop.wallpapers.App
import beautiful.desktop.wallpapers.R
import beautiful.desktop.wallpapers.ad.AdActivity
import beautiful.desktop.wallpapers.adapter.PictureColorAdapter
import beautiful.desktop.wallpapers.util.MyPermissionsUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.ImageUtils
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import com.quexin.pickmedialib.PickerMediaResutl
import com.xiaopo.flying.puzzle.DegreeSeekBar
import com.xiaopo.flying.puzzle.PuzzleLayout
import com.xiaopo.flying.puzzle.PuzzleUtils

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_fun_puzzle.*

import org.jetbrains.anko.internals.AnkoInternals

class PuzzleActivity : AdActivity(), View.OnClickListener {

    /**
     * Selects what the seek bar adjusts: 1 is line size and 2 is piece radian. It starts at 0, so
     * scrolling does nothing until the line or corner button has been pressed.
     */
    private var controlFlag = 0
    private lateinit var puzzleLayout: PuzzleLayout
    /**
     * Registered in init and launched by the replace button. It stays null until init has run.
     */
    private var pickerPicture: ActivityResultLauncher<PickerMediaParameter>? = null

    companion object {
        private const val paramsType = "type"
        private const val paramsPieceSize = "piece_size"
        private const val paramsThemeId = "theme_id"
        private const val paramsMediaModel = "MediaModel"

        /**
         * The extras use the companion keys that initPuzzle reads back. If context is null,
         * nothing is started.
         */
        fun show(
            context: Context?, type: Int, pieceSize: Int, themeId: Int,
            model: ArrayList<MediaModel>
        ) {
            context?.let {
                AnkoInternals.internalStartActivity(
                    it,
                    PuzzleActivity::class.java,
                    arrayOf(
                        paramsType to type,
                        paramsPieceSize to pieceSize,
                        paramsThemeId to themeId,
                        paramsMediaModel to model
                    )
                )
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_fun_puzzle
    }

    override fun init() {
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
        topBar.setTitle("模板拼图")
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        topBar.addRightTextButton("保存", R.id.topbar_right_btn).setOnClickListener {
            // The save dialog appears only when neither storage permission is granted. If either
            // one is held, the ad path starts directly.
            if (!XXPermissions.isGranted(mContext, Manifest.permission.MANAGE_EXTERNAL_STORAGE) &&
                !XXPermissions.isGranted(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                QMUIDialog.MessageDialogBuilder(activity)
                    .setTitle("授权提醒：使用该功能需要以下权限：")
                    .setMessage("存储权限/照片权限说明:用于在保存作品场景中读取和写入相册和文件内容")
                    .addAction("取消") { dialog, _ -> dialog.dismiss() }
                    .addAction(
                        0, "授权", QMUIDialogAction.ACTION_PROP_NEGATIVE
                    ) { dialog, _ ->
                        MyPermissionsUtils.requestPermissionsTurn(activity, object :
                            MyPermissionsUtils.HavePermissionListener {
                            override fun havePermission() {
                                showVideoAd()
                            }
                        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                        dialog.dismiss()
                    }.show()
            } else {
                showVideoAd()
            }
        }
        // AndroidX requires activity result launchers to be registered before the activity reaches
        // STARTED, so this registration cannot move into a click handler.
        pickerPicture = registerForActivityResult<PickerMediaParameter, PickerMediaResutl>(
            PickerMediaContract(),
            ActivityResultCallback<PickerMediaResutl> { result ->
                if (result.isPicker) {
                    // Only the first picked item, resultData[0], is loaded. A cancelled pick
                    // (isPicker false) leaves the puzzle unchanged.
                    Glide.with(this)
                        .asBitmap()
                        .load(result.resultData[0].path)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                puzzle_view.replace(resource, "")
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }

                        })
                }
            })
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
        initPuzzle()
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Saving runs only after the ad-close callback. Posting to topBar puts save behind any
        // work already queued on the main thread, rather than running it inside the callback.
        topBar.post { save() }
    }

    private fun initPuzzle() {
        // A missing extra reads as -1. That value is treated as invalid below.
        val type = intent.getIntExtra(paramsType, -1)
        val pieceSize = intent.getIntExtra(paramsPieceSize, -1)
        val themeId = intent.getIntExtra(paramsThemeId, -1)
        val paths = intent.getParcelableArrayListExtra<MediaModel>(paramsMediaModel)
        // Any missing or empty input closes the screen before puzzleLayout is assigned. The early
        // return keeps the uninitialised lateinit from ever being read.
        if (null == paths || paths.isEmpty() || type == -1 || pieceSize == -1 || themeId == -1) {
            finish()
            return
        }
        // 根据类型获取拼图布局
        puzzleLayout = PuzzleUtils.getPuzzleLayout(type, pieceSize, themeId)
        puzzle_view.setPuzzleLayout(puzzleLayout)
        // 设置是否可触摸,开启后可进行滑动、交换和缩放操作
        puzzle_view.setTouchEnable(true)
        // 设置非拼图区域是否需要绘制线条
        puzzle_view.setNeedDrawLine(false)
        // 设置拼图的外边框是否需要绘制线条
        puzzle_view.setNeedDrawOuterLine(false)
        // 设置线条的粗度
        puzzle_view.setLineSize(4)
        // 设置线条的颜色
        puzzle_view.setLineColor(Color.BLACK)
        // 设置触摸片时片的边框颜色
        puzzle_view.setSelectedLineColor(Color.BLACK)
        // 设置触摸片时的操作条颜色
        puzzle_view.setHandleBarColor(Color.BLACK)
        // 设置动画时间
        puzzle_view.setAnimateDuration(300)
        // 设置拼图间隙
        puzzle_view.setPiecePadding(10f)

        // 调节线条粗度或圆角
        degree_seek_bar.setCurrentDegrees(puzzle_view.lineSize)
        // The line-width range of 0 to 30 is set here for the initial state. The line button sets
        // it again each time lines are shown.
        degree_seek_bar.setDegreeRange(0, 30)
        degree_seek_bar.setScrollingListener(object : DegreeSeekBar.ScrollingListener {
            override fun onScroll(degrees: Int) {
                // Scroll positions below zero are clamped. For example, -5 becomes 0, so neither
                // the line size nor the radian ever goes negative.
                var scroll = degrees
                // 此处scroll有可能为负数
                if (scroll < 0) {
                    scroll = 0
                }
                when (controlFlag) {
                    1 -> { // 线条

                        // 设置线条的粗度
                        puzzle_view.setLineSize(scroll)
                    }
                    2 -> { // 圆角
                        puzzle_view.setPieceRadian(scroll.toFloat())
                    }
                }
            }

            override fun onScrollStart() {

            }

            override fun onScrollEnd() {

            }

        })
        val pictureColorAdapter = PictureColorAdapter(getBackgroundColors())
        pictureColorAdapter.setOnItemClickListener { _, _, position ->
            if (pictureColorAdapter.updateCheckPosition(position)) {
                puzzle_view.setBackgroundColor(pictureColorAdapter.getItem(position))
            }
        }
        recycler_picture_color.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_picture_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_picture_color.adapter = pictureColorAdapter
        // Posting defers loading until puzzle_view has drained its pending queue, so pieces are
        // added after the view has been set up.
        puzzle_view.post { loadPic(paths) }
        // 初始化监听事件
        initListener()
    }

    /**
     * Starts one Glide load per path. All callbacks run on the main thread, so the shared map
     * needs no locking.
     */
    private fun loadPic(paths: ArrayList<MediaModel>) {
        showLoading("正在加载图片...")
        // The map is keyed by path index, so values come out in ascending index order. For
        // example, if three loads finish in the order 2, 0, 1, the map still yields the bitmaps
        // for 0, 1, 2.
        val pieces = sortedMapOf<Int, Bitmap>()
        for ((index, path) in paths.withIndex()) {
            Glide.with(this)
                .asBitmap()
                .load(path.path)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Pieces are kept by their path's index, so each image lands in the area
                        // of its place in the user's pick, whichever load finishes first.
                        pieces[index] = resource
                        // Pieces are added only when the count equals the layout's area count.
                        // This runs once, from whichever callback fills the last slot.
                        if (pieces.size == puzzleLayout.areaCount) {
                            hideLoading()
                            puzzle_view.addPieces(pieces.values.toList())
                        }
                    }

                    // A failed load stores an error placeholder bitmap under the same index. The
                    // count can therefore still reach areaCount and the collage is still built.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        pieces[index] =
                            BitmapFactory.decodeResource(
                                resources,
                                R.mipmap.ic_picture_error
                            )
                        if (pieces.size == puzzleLayout.areaCount) {
                            hideLoading()
                            puzzle_view.addPieces(pieces.values.toList())
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }

    /**
     * The list has 22 entries: transparent, black and white first, then the 19 parsed hex colours
     * in array order. Adapter positions match this order.
     */
    private fun getBackgroundColors(): ArrayList<Int> {
        val colorList = arrayListOf<Int>()
        colorList.add(Color.TRANSPARENT)
        colorList.add(Color.BLACK)
        colorList.add(Color.WHITE)
        val arrayColor = arrayOf(
            "#f44336", // red
            "#e91e63", // pink
            "#9c27b0", // purple
            "#673ab7", // deep purple
            "#3f51b5", // indigo
            "#2196f3", // blue
            "#03a9f4", // light blue
            "#00bcd4", // cyan
            "#009688", // teal
            "#4caf50", // green
            "#8bc34a", // light green
            "#cddc39", // lime
            "#ffeb3b", // yellow
            "#ffc107", // amber
            "#ff9800", // orange
            "#ff5722", // deep orange
            "#795548", // brown
            "#9e9e9e", // grey
            "#607d8b"  // blue grey
        )
        for (i in arrayColor.indices) {
            colorList.add(Color.parseColor(arrayColor[i]))
        }
        return colorList
    }

    private fun initListener() {
        qtv_puzzle1.setOnClickListener(this)// 替换片
        qtv_puzzle2.setOnClickListener(this)// 旋转
        qtv_puzzle3.setOnClickListener(this)// 翻转-水平
        qtv_puzzle4.setOnClickListener(this)// 翻转-垂直
        qtv_puzzle5.setOnClickListener(this)// 线条
        qtv_puzzle6.setOnClickListener(this)// 圆角
        qtv_puzzle7.setOnClickListener(this)// 背景
    }

    /**
     * Views are matched by identity against the synthetic view references.
     */
    override fun onClick(v: View?) {
        when (v) {
            qtv_puzzle1 -> {//替换
                // Opens the picture picker. Its result replaces a piece through the callback
                // registered in init.
                pickerPicture?.launch(PickerMediaParameter().picture())
            }
            qtv_puzzle2 -> {//旋转
                puzzle_view.rotate(90f)
            }
            qtv_puzzle3 -> {//翻转-水平
                puzzle_view.flipHorizontally()
            }
            qtv_puzzle4 -> {//翻转-垂直
                puzzle_view.flipVertically()
            }
            // The line and corner buttons close the colour list first, so the seek bar and the
            // swatches never show together.
            qtv_puzzle5 -> {//线条
                if (recycler_picture_color.visibility == View.VISIBLE) {
                    recycler_picture_color.visibility = View.GONE
                }
                // The flag is set to 1 even when this press turns lines off, so the seek bar stays
                // tied to line size until the corner button is pressed.
                controlFlag = 1
                // 切换是否绘制分图线
                puzzle_view.isNeedDrawLine = !puzzle_view.isNeedDrawLine
                if (puzzle_view.isNeedDrawLine) {
                    // 调节条将分图的线作为调节目标
                    degree_seek_bar.visibility = View.VISIBLE
                    // The seek bar is re-synced to the current line size and its range is restored
                    // to 0 to 30. The corner mode may have changed both.
                    degree_seek_bar.setCurrentDegrees(puzzle_view.lineSize)
                    degree_seek_bar.setDegreeRange(0, 30)
                } else {
                    // 将调节条隐藏
                    degree_seek_bar.visibility = View.INVISIBLE
                }
            }
            qtv_puzzle6 -> { // 圆角
                if (recycler_picture_color.visibility == View.VISIBLE) {
                    recycler_picture_color.visibility = View.GONE
                }
                // The bar is shown and switched to radian mode unless it is already visible in
                // that mode. In that case a second press hides it. The radian range is 0 to 100,
                // wider than the line range.
                if (controlFlag != 2 || degree_seek_bar.visibility != View.VISIBLE) {
                    controlFlag = 2
                    degree_seek_bar.setCurrentDegrees(puzzle_view.pieceRadian.toInt())
                    degree_seek_bar.visibility = View.VISIBLE
                    degree_seek_bar.setDegreeRange(0, 100)
                } else {
                    degree_seek_bar.visibility = View.INVISIBLE
                }
            }
            qtv_puzzle7 -> { // 背景
                // The background button hides the seek bar with GONE, while the other buttons hide
                // it with INVISIBLE. It then toggles the swatch list.
                if (degree_seek_bar.visibility == View.VISIBLE) {
                    degree_seek_bar.visibility = View.GONE
                }
                recycler_picture_color.visibility = if (recycler_picture_color.visibility == View.VISIBLE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    private fun save() {
        // Selection handles are cleared before capture so they do not appear in the saved image.
        puzzle_view.clearHandling()
        puzzle_view.invalidate()
        // The bitmap matches the view's current pixel size. The view is drawn into it on the main
        // thread, before the worker thread starts.
        var bitmap = Bitmap.createBitmap(
            puzzle_view.width, puzzle_view.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        puzzle_view.draw(canvas)
        showLoading("")
        // Only the file write runs off the main thread. The loading dialog, the toast and finish
        // are posted back to the UI thread once the write returns, and the screen closes after
        // saving.
        thread {
            ImageUtils.saveBitmapPNG(this, bitmap, App.getContext().getImgPath())
            runOnUiThread {
                hideLoading()
                Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

}
