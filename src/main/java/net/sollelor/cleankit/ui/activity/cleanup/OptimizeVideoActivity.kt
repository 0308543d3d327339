/*
 * Lists media-store videos within the time filter, grouped by day, with media info on each row; a
 * tap opens a popup whose callback opens the video. startScan cancels any running
 * OptimizeVideoState, clears the list and starts a MediaSearchTask on a worker thread. Each hit
 * inside timeRange is posted to the main thread as a RefreshImageGroupTask. onCounts keeps only
 * the listed total, which onScanEnd reads to decide on the empty state, and the end of a scan that
 * has since been replaced is ignored.
 */
package net.sollelor.cleankit.ui.activity.cleanup

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.PagerFrameBinding
import app.binding.FileGroupBinding
import app.callback.FileFoundListener
import app.cleanup.actions.RefreshImageGroupTask
import app.scan.MediaSearchTask
import app.scan.OptimizeVideoState
import app.ui.ActionListener
import app.ui.handlers.ClickHandler
import com.lxj.xpopup.XPopup
import filelist.adapter.FileGroupItem
import filelist.adapter.MediaInfoProvider
import files.FileActionHelper
import java.io.File
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseActivity
import net.sollelor.cleankit.ui.activity.cleanup.dialog.OptimizeVideoPopup
import net.sollelor.cleankit.ui.activity.cleanup.dialog.TimeFilterPopup
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView

/**
 * The videos of the media store, grouped by day and filtered by time; a tap offers to play or
 * compress one.
 */
class OptimizeVideoActivity : BaseActivity() {

    /** Run once a stopped scan has ended; the scan's own end updates the screen. */
    class ProcessCallback : () -> Unit {
        companion object {
            @JvmField
            val instance = ProcessCallback()
        }

        override fun invoke() {}
    }

    lateinit var binding: FileGroupBinding
    /**
     * The scan that is current, compared by identity when a scan ends.
     */
    var optimizeState: OptimizeVideoState? = null
    /**
     * The time codes kept; startScan reads them once per scan.
     */
    var timeRange: List<*> = listOf(0, 1, 2, 3)
    private var totalCount = 0

    private val groupView get() = binding.fileGroupView as FileGroupView

    override fun getToolbar(): View = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        binding = FileGroupBinding.inflate(layoutInflater, 1)
        setContentView(binding.root)
        val toolbar = binding.toolbar as Toolbar
        toolbar.title = getString(R.string.video_optimize_title)
        toolbar.inflateMenu(R.menu.menu_optimize_video)
        toolbar.setOnMenuItemClickListener(ActionListener(this, 4))
        val adapter = groupView.myAdapter
        adapter.addNodeProvider(MediaInfoProvider(adapter, 0))
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItemOrNull(position)
            if (item is FileGroupItem) {
                // The popup's callback opens the video with the extension the item reports.
                val popup = OptimizeVideoPopup(this, item) { FileActionHelper.open(this, item.path, item.extension()) }
                XPopup.Builder(this).asCustom(popup).show()
            }
        }
        // The list has no selection to act on, so the bottom bar stays hidden.
        binding.frameLayout.visibility = View.GONE
        binding.imageView2.setOnClickListener(ClickHandler(this, 7))
        startScan()
    }

    /** Empties the list and lists the media store's videos again, within [timeRange]. */
    fun startScan() {
        // Flags the previous scan to stop; its end is ignored by the identity check below.
        optimizeState?.cancelled = true
        groupView.clear()
        // onCounts is registered again before new rows arrive, so totalCount follows the new list.
        groupView.loadItems({}, ::onCounts)
        (binding.viewPager as PagerFrameBinding).root.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE
        binding.imageView2.visibility = View.VISIBLE
        val state = OptimizeVideoState()
        optimizeState = state
        // Copied once, so changing timeRange while this scan runs takes effect only on the next
        // startScan.
        val range = timeRange
        // Runs on the scan thread. A null name falls back to the last part of the path, e.g.
        // "/sdcard/DCIM/a.mp4" gives "a.mp4".
        val found: FileFoundListener = { name, path, size, time, meta ->
            if (TimeFilterPopup.matches(range, time)) {
                @Suppress("UNCHECKED_CAST")
                runOnUiThread(RefreshImageGroupTask(this, name ?: File(path).name, path, size, time, meta as Map<String, Any>?))
            }
        }
        // Only the current scan's end touches the screen; a replaced scan's end does nothing.
        val done: () -> Unit = { runOnUiThread { if (optimizeState === state) onScanEnd() } }
        val thread = Thread(MediaSearchTask(state, applicationContext, found, done, 1))
        state.thread = thread
        thread.start()
    }

    private fun onScanEnd() {
        binding.progressBar.visibility = View.GONE
        binding.imageView2.visibility = View.GONE
        // The empty state is shown only if the list reported zero rows; otherwise it stays hidden,
        // as startScan set it.
        if (totalCount == 0) (binding.viewPager as PagerFrameBinding).root.visibility = View.VISIBLE
    }

    private fun onCounts(selected: Int, total: Int, selectedSize: Long, totalSize: Long) {
        totalCount = total
    }

    override fun onDestroy() {
        optimizeState?.cancelled = true
        super.onDestroy()
    }
}
