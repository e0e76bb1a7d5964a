/*
 * Shows an image in a zoomable view with a paint layer on top, lets the user draw or erase in a
 * chosen color and width, and merges the strokes into the image on a worker thread. The first
 * image comes from ThisUtils.getModel() through Glide, and later ones come back from
 * AddImageActivity as int resources. Loaded bitmaps, and merged ones that differ from mBitmap, are
 * pushed to a RedoUndoController. Saving and adding an image both set pendingAction and go through
 * showAdThenContinue; onAdFlowDone then runs the chosen action on the UI thread and resets
 * pendingAction to -1.
 */
package tai.longfig.screenshots.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.MediaUtils
import com.xinlan.imageeditlibrary.editimage.view.PaintView
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase
import kotlin.concurrent.thread
import tai.longfig.screenshots.App
import tai.longfig.screenshots.R
import tai.longfig.screenshots.activity.AddImageActivity
import tai.longfig.screenshots.ad.AdFragment
import tai.longfig.screenshots.adapter.GraffitiColorAdapter
import tai.longfig.screenshots.decoration.GridSpaceItemDecoration
import tai.longfig.screenshots.util.PermissionHelper
import tai.longfig.screenshots.util.ThisUtils
import tai.longfig.screenshots.view.RedoUndoController

@SuppressLint("InflateParams")
class DrawFragment : AdFragment() {

    /**
     * The image currently shown. It is set only in showBitmap, which runs after Glide's async
     * load, so it stays uninitialized for a while after initViews.
     */
    private lateinit var mBitmap: Bitmap
    /**
     * Written on the worker thread in captureEditedBitmap and read inside the runOnUiThread block
     * queued right after.
     */
    private var resultBitmap: Bitmap? = null
    /**
     * Created in initViews before the first loadImage, because the load callback pushes into it;
     * released in onDestroy.
     */
    private lateinit var mRedoUndoController: RedoUndoController

    // 0：保存作品，1：添加图片，-1：无
    private var pendingAction: Int = -1

    /**
     * Registered as a field initializer, which satisfies the Activity Result rule that launchers
     * are registered before the fragment is started.
     */
    private val addImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.data != null) {
            val data = result.data!!
            val models = ThisUtils.getModel()
            // A missing "imagePath" extra falls back to the first model entry, and a value of -1
            // is skipped so the current image stays.
            val imageRes = data.getIntExtra("imagePath", models[0])
            if (imageRes != -1) {
                loadImage(imageRes)
            }
        }
    }

    private fun captureEditedBitmap(then: () -> Unit = {}) {
        // Before the first image has loaded there is nothing to merge into.
        if (!::mBitmap.isInitialized) return
        showProgress("")

        // 在子线程中把涂鸦层合成到图片上
        thread {
            // withImageCanvas runs the block synchronously on this worker thread, passing a
            // mutable copy of mBitmap, a canvas on it and a matrix m built from the view's image
            // matrix values.
            withImageCanvas { canvas: Canvas, m: Matrix, resultBit: Bitmap ->

                val matrixValues = FloatArray(9)
                m.getValues(matrixValues)
                // Only the translation and scale entries of m are used, so any rotation or skew in
                // it is dropped; toInt truncates toward zero, e.g. -12.7 becomes -12.
                val transX = matrixValues[Matrix.MTRANS_X].toInt()
                val transY = matrixValues[Matrix.MTRANS_Y].toInt()

                val finalScaleX = matrixValues[Matrix.MSCALE_X]
                val finalScaleY = matrixValues[Matrix.MSCALE_Y]

                // save and restore keep this translate and scale from applying to anything drawn
                // on the canvas later.
                canvas.save()
                canvas.translate(transX.toFloat(), transY.toFloat())
                // Translate then scale maps a paint-layer point p to trans + scale * p; with
                // transX = -100 and scaleX = 0.5, a stroke at x = 300 lands at x = 50 in the
                // bitmap.
                canvas.scale(finalScaleX, finalScaleY)

                // With no paint layer (or no view left), nothing is drawn and the result is just a
                // plain copy of the image.
                val paintBit = view?.findViewById<PaintView>(R.id.paint_panel)?.getPaintBit()
                if (paintBit != null) {
                    canvas.drawBitmap(
                        paintBit,
                        0f,
                        0f,
                        null
                    )
                }
                canvas.restore()
                resultBitmap = resultBit
                // View updates must happen on the UI thread. Scaling and undo/redo are turned back
                // on here once the merged image is in place, unless the user has left the screen.
                activity?.runOnUiThread {
                    // hideLoading runs before the view check, so the progress indicator is
                    // dismissed even when the screen is gone.
                    hideLoading()
                    view ?: return@runOnUiThread

                    requireView().findViewById<ImageViewTouch>(R.id.image_edit).setScaleEnabled(true)
                    mRedoUndoController.setEnabled(true)

                    // Swaps in the merged image and records it in history, so a later undo can
                    // return to the state before these strokes.
                    updateBitmap(resultBitmap, true)

                    requireView().findViewById<ImageViewTouch>(R.id.image_edit).setScaleEnabled(true)
                    // then runs only on this path; if the view is gone the callback is dropped and
                    // no save happens.
                    then()
                }
            }
        }
    }

    /**
     * Needs the view, so it is called from initViews; it wires the width seek bar, color grid, pen
     * and eraser toggle and the apply button to the paint panel.
     */
    private fun setupPaintControls() {
        val paintView = requireView().findViewById<PaintView>(R.id.paint_panel)
        val colors = ThisUtils.getGraffitiColor()
        // The first graffiti color is the starting color, so that list must not be empty.
        paintView.setColor(colors[0])

        requireView().findViewById<SeekBar>(R.id.seekbar_graffiti).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // Width is applied only when the user lets go of the seek bar, as progress + 10, so
            // progress 0 gives width 10 and 25 gives 35; the panel's c() picks whether eraser
            // width or paint width is set.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (requireView().findViewById<PaintView>(R.id.paint_panel).c()) {
                    requireView().findViewById<PaintView>(R.id.paint_panel).setEraserWidth(requireView().findViewById<SeekBar>(R.id.seekbar_graffiti).progress + 10f)
                } else {
                    requireView().findViewById<PaintView>(R.id.paint_panel).setPaintWidth(requireView().findViewById<SeekBar>(R.id.seekbar_graffiti).progress + 10f)
                }
            }
        })

        val colorAdapter = GraffitiColorAdapter()
        // The panel color changes only when updateSelection(position) returns true.
        colorAdapter.Y { _, _, position ->
            if (colorAdapter.updateSelection(position)) {
                requireView().findViewById<PaintView>(R.id.paint_panel).setColor(colorAdapter.getItem(position))
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_graffiti_color).apply {
            // The span count of 9 must match the 9 given to the spacing decoration, which puts 8
            // dp between cells both ways.
            layoutManager = GridLayoutManager(requireContext(), 9)
            addItemDecoration(GridSpaceItemDecoration(9, QMUIDisplayHelper.dp2px(requireContext(), 8), QMUIDisplayHelper.dp2px(requireContext(), 8)))
            adapter = colorAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // The two buttons' selected flags form the mode toggle; each handler does nothing when its
        // own button is already selected.
        requireView().findViewById<ImageButton>(R.id.qib_graffiti_p).isSelected = true
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_p).setOnClickListener {
            if (!requireView().findViewById<ImageButton>(R.id.qib_graffiti_p).isSelected) {
                requireView().findViewById<ImageButton>(R.id.qib_graffiti_p).isSelected = true
                requireView().findViewById<ImageButton>(R.id.qib_graffiti_e).isSelected = false

                requireView().findViewById<PaintView>(R.id.paint_panel).setEraser(false)
                // Width - 10 reverses the + 10 used when applying, e.g. width 35 shows as progress
                // 25; setting progress in code does not fire onStopTrackingTouch, so the width is
                // not re-applied.
                requireView().findViewById<SeekBar>(R.id.seekbar_graffiti).progress = requireView().findViewById<PaintView>(R.id.paint_panel).getPaintWidth().toInt() - 10
            }
        }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_e).setOnClickListener {
            if (!requireView().findViewById<ImageButton>(R.id.qib_graffiti_e).isSelected) {
                requireView().findViewById<ImageButton>(R.id.qib_graffiti_p).isSelected = false
                requireView().findViewById<ImageButton>(R.id.qib_graffiti_e).isSelected = true
                requireView().findViewById<PaintView>(R.id.paint_panel).setEraser(true)
                requireView().findViewById<SeekBar>(R.id.seekbar_graffiti).progress = requireView().findViewById<PaintView>(R.id.paint_panel).getEraserWidth().toInt() - 10
            }
        }

        // Merges the strokes with no follow-up action.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_apply).setOnClickListener {
            captureEditedBitmap()
        }
    }

    private fun withImageCanvas(block: (Canvas, Matrix, Bitmap) -> Unit) {
        val imageMatrix = requireView().findViewById<ImageViewTouch>(R.id.image_edit).imageViewMatrix
        // The copy is a new mutable ARGB_8888 bitmap, so drawing on it leaves mBitmap, which the
        // view shows, untouched.
        val resultBitmap = Bitmap.createBitmap(mBitmap).copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(resultBitmap)
        val matrixValues = FloatArray(9)
        imageMatrix.getValues(matrixValues)
        val inverseMatrix = com.xinlan.imageeditlibrary.a.a.a(matrixValues).c()
        val m = Matrix()
        m.setValues(inverseMatrix.b())

        block(canvas, m, resultBitmap)
    }

    /**
     * Glide delivers the decoded bitmap to onResourceReady on the main thread, where it is shown
     * and then pushed to history.
     */
    private fun loadImage(imageRes: Int) {
        Glide.with(this)
            .asBitmap()
            .load(imageRes)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    showBitmap(resource)
                    // Pushes mBitmap as set by showBitmap, not Glide's resource object.
                    mRedoUndoController.push(mBitmap)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    private fun showBitmap(newBit: Bitmap) {
        mBitmap = Bitmap.createBitmap(newBit)
        requireView().findViewById<ImageViewTouchBase>(R.id.image_edit).setImageBitmap(mBitmap)
        // FIT_TO_SCREEN resets the view so each new bitmap starts fitted to the screen.
        requireView().findViewById<ImageViewTouchBase>(R.id.image_edit).displayType = ImageViewTouchBase.d_2.FIT_TO_SCREEN
    }

    override fun getLayoutId(): Int {
        return collection.beautiful.desktop.wallpapers.R.layout.fragment_draw
    }

    /**
     * Order matters: the controller must exist before loadImage, and setupPaintControls needs the
     * views bound.
     */
    override fun initViews() {
        super.initViews()
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_save).setOnClickListener {
            // Set before any permission or ad step so onAdFlowDone knows to save.
            pendingAction = 0

            val hasManager = d.c.a.j.d(requireContext(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            val hasWrite = d.c.a.j.d(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)

            // If either check passes, the dialog is skipped and the ad flow starts at once.
            if (hasManager || hasWrite) {
                showAdThenContinue()
            } else {
                // The confirm button requests MANAGE_EXTERNAL_STORAGE and continues only from
                // onGranted; cancelling just dismisses and leaves pendingAction at 0.
                QMUIDialog.a(getActivity())
                    .t("授权提醒：使用该功能需要以下权限：")
                    .A(
                        "存储权限/照片权限说明:" +
                                "用于在保存作品场景中读取和写入相册和文件内容"
                    )
                    .c("取消", DismissDialogListener)
                    .b(
                        0,
                        "授权",
                        QMUIDialogAction.ACTION_PROP_NEGATIVE
                    ) { dialog, index ->
                        PermissionHelper.requestPermission(
                            getActivity(),
                            object : PermissionHelper.Callback {
                                override fun onGranted() {
                                    showAdThenContinue()
                                }
                            },
                            Manifest.permission.MANAGE_EXTERNAL_STORAGE
                        )
                        dialog.dismiss()
                    }
                    .u()
            }
        }
        mRedoUndoController = RedoUndoController(this, requireView().findViewById<LinearLayout>(R.id.layout_redo_undo))

        val models = ThisUtils.getModel()
        // The first model entry is the starting image; an empty list would throw here.
        loadImage(models[0])

        requireView().findViewById<ImageViewTouch>(R.id.image_edit).setScaleEnabled(true)
        mRedoUndoController.setEnabled(true)

        setupPaintControls()

        // Toggles the color grid between VISIBLE and GONE on each tap.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_color).setOnClickListener {
            if (requireView().findViewById<RecyclerView>(R.id.recycler_graffiti_color).getVisibility() == View.GONE) {
                requireView().findViewById<RecyclerView>(R.id.recycler_graffiti_color).setVisibility(View.VISIBLE)
            } else {
                requireView().findViewById<RecyclerView>(R.id.recycler_graffiti_color).setVisibility(View.GONE)
            }
        }
        // Adding an image goes through the ad flow with no permission check.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_add_image).setOnClickListener {
            pendingAction = 1
            showAdThenContinue()
        }
    }

    override fun onDestroy() {
        mRedoUndoController.release()
        super.onDestroy()
    }

    override fun onAdFlowDone() {
        super.onAdFlowDone()
        // post defers the action to a later pass of the UI queue; pendingAction is read there, not
        // at tap time.
        requireView().findViewById<QMUITopBarLayout>(R.id.top_bar).post {
            when (pendingAction) {
                1 -> {
                    // The picked image comes back through addImageLauncher's callback.
                    addImageLauncher.launch(Intent(requireActivity(), AddImageActivity::class.java))
                }

                0 -> {
                    // The save runs once the capture is done, so updateBitmap has already
                    // replaced mBitmap with the merged image.
                    captureEditedBitmap {
                        // Permission is requested again just before writing, and the file is
                        // written only from onGranted.
                        PermissionHelper.requestPermission(requireActivity(), object : PermissionHelper.Callback {
                                override fun onGranted() {
                                    // Writes mBitmap, which at this point is the merged image, to
                                    // App.getContext().path.
                                    MediaUtils.saveBitmap(requireContext(), mBitmap, App.getContext().path)
                                    hideLoading()
                                    Toast.makeText(requireActivity(), "作品已保存", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                    }
                }
            }

            // Reset after either branch; any other value runs nothing.
            pendingAction = -1
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 更新图片
     */
    fun updateBitmap(bitmap: Bitmap?, addToHistory: Boolean) {
        // A null bitmap is ignored, which keeps captureEditedBitmap's nullable resultBitmap
        // harmless.
        if (bitmap == null) {
            return
        }

        // Passing the bitmap already shown does nothing: no history entry and no redraw of the
        // paint panel.
        if (mBitmap != bitmap) {
            if (addToHistory) {
                mRedoUndoController.push(bitmap)
            }

            showBitmap(bitmap)
            // invalidate after d() makes the paint panel redraw at once.
            requireView().findViewById<PaintView>(R.id.paint_panel).d()
            requireView().findViewById<PaintView>(R.id.paint_panel).invalidate()
        }
    }

    /**
     * A stateless cancel listener for the permission dialog, so a single object is shared.
     */
    private object DismissDialogListener :
        com.qmuiteam.qmui.widget.dialog.b.b_2 {
        override fun a(dialog: QMUIDialog, i: Int) {
            dialog.dismiss()
        }
    }


}
