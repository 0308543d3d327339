/*
 * Builds its view tree by hand. It inflates the layout, looks up every required view and fails on
 * the first missing ID, then wraps the views in a PanelBinding before setting the content. It then
 * fills both halves from the static lastResult, which must be set before onCreate runs for those
 * rows to be filled. Each half gets a path, info plus file size, a logged preview and a click
 * listener. Toolbar navigation and the detail button are wired whether or not a result is present.
 */
package net.sollelor.cleankit.ui.activity.cleanup

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.PanelBinding
import app.cleanup.actions.VideoResultItem
import coroutine.findViewByIdRecursive
import app.ui.handlers.ActionClickListener
import app.ui.handlers.ClickListener
import app.ui.handlers.IndexedClickListener
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseActivity
import net.sollelor.cleankit.utils.AnalyticsLogger
import net.sollelor.cleankit.utils.CleanUtils
import java.io.File

/**
 * Shows the original and the compressed video with their locations and sizes.
 */
class VideoCompressResultActivity : BaseActivity() {
    companion object {
        /**
         * Read once in onCreate. When null, the path, info and preview rows are left unset and
         * only the toolbar and button listeners are attached.
         */
        var lastResult: VideoResultItem? = null
    }

    /**
     * Assigned in onCreate before setContentView; every later view access goes through it.
     */
    lateinit var binding: PanelBinding

    override fun getToolbar(): View = binding.sixthView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent. The root is cast to ConstraintLayout below, so the layout's
        // root element has to be one.
        val rootView = layoutInflater.inflate(2131427405, null, false)
        // Fails on the first view the inflated layout does not contain.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        // Lookups run in this order, so the order decides which missing ID is reported.
        val oldImage = findViewByIdRecursive<ImageView>(R.id.iv_compression_old, rootView) ?: missingView(R.id.iv_compression_old)
        val oldFrame = findViewByIdRecursive<ConstraintLayout>(R.id.fl_compress_old_prev, rootView) ?: missingView(R.id.fl_compress_old_prev)
        val newImage = findViewByIdRecursive<ImageView>(R.id.iv_compression_new, rootView) ?: missingView(R.id.iv_compression_new)
        val newFrame = findViewByIdRecursive<ConstraintLayout>(R.id.fl_compress_new_prev, rootView) ?: missingView(R.id.fl_compress_new_prev)
        val oldPlay = findViewByIdRecursive<ImageView>(R.id.iv_play_1, rootView) ?: missingView(R.id.iv_play_1)
        val newPlay = findViewByIdRecursive<ImageView>(R.id.iv_play_2, rootView) ?: missingView(R.id.iv_play_2)
        val oldPath = findViewByIdRecursive<TextView>(R.id.tv_old_path, rootView) ?: missingView(R.id.tv_old_path)
        val oldInfo = findViewByIdRecursive<TextView>(R.id.tv_old_info, rootView) ?: missingView(R.id.tv_old_info)
        val detailButton = findViewByIdRecursive<AppCompatButton>(R.id.bt_show_video_detail, rootView) ?: missingView(R.id.bt_show_video_detail)
        val newPath = findViewByIdRecursive<TextView>(R.id.tv_new_path, rootView) ?: missingView(R.id.tv_new_path)
        val newInfo = findViewByIdRecursive<TextView>(R.id.tv_new_info, rootView) ?: missingView(R.id.tv_new_info)
        val toolbar = findViewByIdRecursive<Toolbar>(R.id.toolbar, rootView) ?: missingView(R.id.toolbar)
        val oldTitle = findViewByIdRecursive<TextView>(R.id.tv_old_title, rootView) ?: missingView(R.id.tv_old_title)
        // Only checked for presence; the view it finds is not passed to PanelBinding.
        findViewByIdRecursive<TextView>(R.id.tv_new_title, rootView) ?: missingView(R.id.tv_new_title)
        // Arguments are positional, so their order must match the PanelBinding constructor.
        binding = PanelBinding(rootView as ConstraintLayout, oldImage, oldFrame, newImage, newFrame, oldPlay, newPlay, oldPath, oldInfo, detailButton, newPath, newInfo, toolbar, oldTitle)
        // binding must be assigned before this point, because getToolbar() reads it and a lateinit
        // property throws if it is read while unset.
        setContentView(rootView)
        toolbar.setNavigationOnClickListener { finish() }
        // Copied to a local so the null check smart-casts the mutable companion property.
        val result = lastResult
        // The path rows get a fixed prefix. The info rows prefix info and a line break only when
        // info is non-empty. For example, info 1080p gives 1080p, then the formatted file size on
        // the next line; empty info gives the size alone. A file that does not exist has length 0.
        if (result != null) {
            (binding.scrollView as TextView).text = "Video location:  " + result.path
            (binding.fourthLayout as TextView).text = ((if (result.info.isEmpty()) "" else result.info) + if (result.info.isEmpty()) "" else "\n") + CleanUtils.formatFileSize(File(result.path).length())
            val firstView = binding.beforeVideo
            val videoTitle = result.label
            AnalyticsLogger.logPreview(this, result.path, videoTitle, firstView, binding.thirdIcon)
            // Both previews receive 2 and the same result item. The old one uses ClickListener
            // (opens the original) and the new one uses ActionClickListener (opens the new file).
            val itemClickListener = ClickListener(2, this, result)
            binding.beforeVideo.setOnClickListener(itemClickListener)
            (binding.fifthLayout as TextView).text = "New video location:  " + result.newPath
            // Same format as the original's info row, for the file at newPath.
            binding.newInfoText.text = (if (result.info.isEmpty()) "" else result.info) + (if (result.info.isEmpty()) "" else "\n") + CleanUtils.formatFileSize(File(result.newPath).length())
            val secondView = binding.afterVideo
            // Both previews use the original's label as their title.
            AnalyticsLogger.logPreview(this, result.newPath, videoTitle, secondView, binding.fourthIcon)
            binding.afterVideo.setOnClickListener(ActionClickListener(2, this, result))
        }
        // Attached even when lastResult is null.
        binding.fifthView.setOnClickListener(IndexedClickListener(this, 10))
        AnalyticsLogger.logScreenView()
    }
}
