/*
 * Lists photos from the media store by day so the user can pick some to compress. startScan
 * cancels any old CompressScanTask, clears the list and queries the store on a new thread, newest
 * first. Each photo within [timeFilter] that has known dimensions is added on the UI thread
 * through CompressGroupAddTask, but only while [compressTask] is still that task. When the query
 * ends, fails or is cancelled, the finally step marks the task done and runs CompressPhotoUiUpdate
 * if the task is current. onCounts keeps [selectedCount] and [totalCount] and enables the next
 * button.
 */
package net.sollelor.cleankit.ui.activity.cleanup

import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.PagerFrameBinding
import app.binding.FileGroupBinding
import app.cleanup.actions.CompressGroupAddTask
import app.cleanup.actions.CompressPhotoStartTask
import app.cleanup.actions.CompressPhotoUiUpdate
import app.scan.StoppableScan
import app.ui.handlers.ClickHandler
import app.ui.handlers.IndexedClickListener
import dispatch.MenuClickDispatcher
import filelist.adapter.FileGroupItem
import filelist.adapter.MediaInfoProvider
import java.io.File
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseActivity
import net.sollelor.cleankit.ui.activity.cleanup.dialog.TimeFilterPopup
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView
import net.sollelor.cleankit.utils.AnalyticsLogger
import net.sollelor.cleankit.utils.CleanUtils

/**
 * The media store's photos, grouped by day and filtered by time: pick some and go on to the
 * compression options.
 */
class CompressPhotoMainActivity : BaseActivity() {

    companion object {
        const val TAG = "CompressPhotoMainActivity"

        /** Run once a stopped scan has ended; the scan's own end updates the screen. */
        @JvmField
        val STOP_REASON: () -> Unit = {}
    }

    /** The photo scan: [cancel] stops it; [isRunning] while its thread works. */
    class CompressScanTask : StoppableScan() {
        /**
         * False once the scan thread's finally step has cleared pending.
         */
        val isRunning: Boolean get() = pending

        /** Stops the scan; [action] runs once, after the scan thread has ended. */
        fun cancel(action: () -> Unit) = stopThen(action)
    }

    lateinit var binding: FileGroupBinding
    var compressTask: CompressScanTask? = null
    /**
     * Time ranges checked with TimeFilterPopup.matches; read when a scan starts, so a change
     * applies at the next startScan.
     */
    var timeFilter: List<*> = listOf(0, 1, 2, 3)
    var selectedCount = 0
    var totalCount = 0

    private val groupView get() = binding.fileGroupView as FileGroupView

    override fun getToolbar(): View = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        binding = FileGroupBinding.inflate(layoutInflater, 0)
        setContentView(binding.root)
        val toolbar = binding.toolbar as Toolbar
        toolbar.title = getString(R.string.filelist_tool_compress)
        toolbar.inflateMenu(R.menu.menu_big_file)
        toolbar.setOnMenuItemClickListener(MenuClickDispatcher(this, 4))
        val adapter = groupView.myAdapter
        adapter.addNodeProvider(MediaInfoProvider(adapter, 0))
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItemOrNull(position)
            // Tapping a photo runs CompressPhotoStartTask for it; rows that are not a
            // FileGroupItem do nothing.
            if (item is FileGroupItem) CompressPhotoStartTask(this, item).invoke()
        }
        binding.frameLayout.setOnClickListener(ClickHandler(this, 3))
        binding.imageView2.setOnClickListener(IndexedClickListener(this, 3))
        startScan()
    }

    /** Empties the list and lists the media store's photos again, within [timeFilter]. */
    fun startScan() {
        // Flags the previous scan so its loop stops; its later posts fail the [compressTask]
        // identity check.
        compressTask?.cancelled = true
        groupView.clear()
        groupView.loadItems({}, ::onCounts)
        (binding.viewPager as PagerFrameBinding).root.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE
        binding.imageView2.visibility = View.VISIBLE
        val task = CompressScanTask()
        compressTask = task
        // Read once here, so the thread keeps the ranges the scan started with.
        val range = timeFilter
        val context = applicationContext
        val thread = Thread {
            try {
                // Columns by position: 0 path, 1 size, 2 width, 3 height, 4 date modified (s), 5 name.
                context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf("_data", "_size", "width", "height", "date_modified", "_display_name"),
                    null, null, "date_modified DESC"
                )?.use { cursor ->
                    while (cursor.moveToNext() && !task.cancelled) {
                        // The loop checks the cancel flag before each row, and a row with a null
                        // path is skipped.
                        val path = cursor.getString(0) ?: continue
                        val file = File(path)
                        // Rows whose file is gone or is not a plain file are skipped.
                        if (!file.isFile) continue
                        // date_modified is in seconds and matches is given milliseconds: 1_500 s
                        // becomes 1_500_000 ms.
                        val time = cursor.getLong(4) * 1000
                        if (!TimeFilterPopup.matches(range, time)) continue
                        var width = cursor.getInt(2)
                        var height = cursor.getInt(3)
                        // A zero or negative stored dimension falls back to decoding only the
                        // file's bounds, which reads its header without loading pixels.
                        if (width <= 0 || height <= 0) {
                            // Not indexed yet: the file's own bounds.
                            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                            BitmapFactory.decodeFile(path, options)
                            width = options.outWidth
                            height = options.outHeight
                        }
                        // With still no size, as when the file cannot be decoded and outWidth
                        // stays -1, the photo is skipped.
                        if (width <= 0 || height <= 0) continue
                        // A missing display name falls back to the file name.
                        val name = cursor.getString(5) ?: file.name
                        val size = cursor.getLong(1)
                        val meta = mapOf<String, Any>("width" to width, "height" to height)
                        runOnUiThread {
                            // Dropped if a newer scan has replaced this one before the post runs.
                            if (compressTask === task) CompressGroupAddTask(this, name, path, size, time, meta, time).run()
                        }
                    }
                }
            } catch (e: Throwable) {
                AnalyticsLogger.logError(e)
            } finally {
                // Runs on every exit from the thread, so the task never stays pending; the UI
                // update runs only for the current task.
                task.pending = false
                task.thread = null
                if (compressTask === task) CompressPhotoUiUpdate(this).invoke()
            }
        }
        task.thread = thread
        thread.start()
    }

    /** The scan has ended (or was stopped): the list shows what it found. */
    fun onScanEnd() {
        // Hides the progress and stop icon, then reloads; the empty page shows only when onCounts
        // leaves [totalCount] at 0.
        binding.progressBar.visibility = View.GONE
        binding.imageView2.visibility = View.GONE
        groupView.loadItems({
            if (totalCount == 0) (binding.viewPager as PagerFrameBinding).root.visibility = View.VISIBLE
        }, ::onCounts)
    }

    private fun onCounts(selected: Int, total: Int, selectedSize: Long, totalSize: Long) {
        selectedCount = selected
        totalCount = total
        // With 0 selected, the label is the plain next text and the button is disabled; otherwise
        // it carries the count and formatted size of the selection.
        binding.textView2.text = if (selected == 0) getString(R.string.compress_next)
        else getString(R.string.compress_next_count, selected, CleanUtils.formatFileSize(selectedSize))
        binding.frameLayout.isEnabled = selected > 0
    }

    override fun onDestroy() {
        // Flags the scan so its loop stops at the next row.
        compressTask?.cancelled = true
        super.onDestroy()
    }
}
