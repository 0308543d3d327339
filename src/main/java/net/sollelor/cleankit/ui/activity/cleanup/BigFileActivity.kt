/*
 * Lists large files by day, with filters and deletion. startScan marks any old BigFileScanTask
 * cancelled, clears the list and runs MediaSearchTask on a new thread. Each found file and the
 * scan's end come back through runOnUiThread and are dropped unless [scanTask] is still that task,
 * so a restarted scan never mixes in old results. onCounts keeps [selectedCount] and [totalCount]
 * in step with the list, and DeleteCallback reads [totalCount] to decide on the empty page.
 */
package net.sollelor.cleankit.ui.activity.cleanup

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.PagerFrameBinding
import app.binding.FileGroupBinding
import app.callback.FileFoundListener
import app.scan.BigFileScanTask
import app.scan.MediaSearchTask
import app.ui.handlers.ClickHandler
import app.ui.handlers.IndexedClickListener
import com.lxj.xpopup.XPopup
import dispatch.MenuClickDispatcher
import filelist.adapter.FileGroupItem
import filelist.adapter.MediaInfoProvider
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseActivity
import net.sollelor.cleankit.ui.activity.cleanup.dialog.FileDetailsPopup
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView
import net.sollelor.cleankit.utils.CleanUtils

/**
 * Big files on external storage, grouped by day: filter by time and size, select, delete, stop
 * the scan.
 */
class BigFileActivity : BaseActivity() {

    companion object {
        const val TAG = "BigFileActivity"

        /** Run once a stopped scan has ended; the scan's own end updates the screen. */
        @JvmField
        val STOP_REASON: () -> Unit = {}

        /** The smallest sizes the filter offers, in bytes; [sizeFilter] indexes them. */
        @JvmField
        val SIZES = longArrayOf(10_000_000L, 50_000_000L, 100_000_000L, 500_000_000L)
    }

    lateinit var binding: FileGroupBinding
    var scanTask: BigFileScanTask? = null
    /**
     * The chosen time ranges, handed to each new BigFileScanTask; all four (0 to 3) at start.
     */
    var timeFilter: List<Int> = listOf(0, 1, 2, 3)
    /**
     * Index into SIZES: 0 picks 10_000_000 bytes and 3 picks 500_000_000, and a value outside 0..3
     * makes startScan throw.
     */
    var sizeFilter = 0
    var selectedCount = 0
    /**
     * Listed files, set by onCounts; 0 shows the empty page after a scan or a delete.
     */
    var totalCount = 0

    private val groupView get() = binding.fileGroupView as FileGroupView

    override fun getToolbar(): View = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        binding = FileGroupBinding.inflate(layoutInflater, 0)
        setContentView(binding.root)
        val toolbar = binding.toolbar as Toolbar
        toolbar.title = getString(R.string.filelist_big_files)
        toolbar.inflateMenu(R.menu.menu_big_file)
        toolbar.setOnMenuItemClickListener(MenuClickDispatcher(this, 2))
        val adapter = groupView.myAdapter
        adapter.addNodeProvider(MediaInfoProvider(adapter, 1))
        // Tapping a file opens its details popup; rows that are not a FileGroupItem do nothing.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItemOrNull(position)
            if (item is FileGroupItem) XPopup.Builder(this).asCustom(FileDetailsPopup(this, item)).show()
        }
        binding.frameLayout.setOnClickListener(ClickHandler(this, 1))
        binding.imageView2.setOnClickListener(IndexedClickListener(this, 2))
        startScan()
    }

    /** Empties the list and walks external storage again with the current filters. */
    fun startScan() {
        // Flags the old task so its thread can stop; its late callbacks are dropped anyway by the
        // identity checks below.
        scanTask?.cancelled = true
        groupView.clear()
        groupView.loadItems({}, ::onCounts)
        (binding.viewPager as PagerFrameBinding).root.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE
        binding.imageView2.visibility = View.VISIBLE
        val task = BigFileScanTask(SIZES[sizeFilter], timeFilter)
        scanTask = task
        // Runs on the scan thread: it builds the item there, with the meta keys turned to strings,
        // and adds it on the UI thread.
        val found: FileFoundListener = { _, path, size, time, meta ->
            val item = FileGroupItem(path, size, time, meta?.entries?.associate { it.key.toString() to it.value })
            runOnUiThread { if (scanTask === task) groupView.addItem(item) }
        }
        // Only the current task's end hides the progress; the end of a replaced scan does nothing.
        val done: () -> Unit = { runOnUiThread { if (scanTask === task) onScanEnd() } }
        val thread = Thread(MediaSearchTask(task, applicationContext, found, done, 0))
        task.thread = thread
        thread.start()
    }

    private fun onScanEnd() {
        binding.progressBar.visibility = View.GONE
        binding.imageView2.visibility = View.GONE
        // The first lambda reads [totalCount], which onCounts sets, so the empty page shows only
        // when nothing was listed.
        groupView.loadItems({
            if (totalCount == 0) (binding.viewPager as PagerFrameBinding).root.visibility = View.VISIBLE
        }, ::onCounts)
    }

    private fun onCounts(selected: Int, total: Int, selectedSize: Long, totalSize: Long) {
        selectedCount = selected
        totalCount = total
        // With 0 selected, the label is the plain delete text and the button is disabled; with 3
        // selected, the label carries 3 and their formatted total size.
        binding.textView2.text = if (selected == 0) getString(R.string.filelist_delete)
        else getString(R.string.filelist_delete_count, selected, CleanUtils.formatFileSize(selectedSize))
        binding.frameLayout.isEnabled = selected > 0
    }

    override fun onDestroy() {
        // Flags the running scan cancelled so its thread can stop once the screen is gone.
        scanTask?.cancelled = true
        super.onDestroy()
    }

    /** The delete's result: the deleted files leave the list. */
    class DeleteCallback(private val activity: BigFileActivity) : (List<FileGroupItem>) -> Unit {
        /**
         * Removes the deleted items first, so the following [totalCount] check sees the list after
         * the delete.
         */
        override fun invoke(deleted: List<FileGroupItem>) {
            activity.groupView.removeItems(deleted)
            if (activity.totalCount == 0) (activity.binding.viewPager as PagerFrameBinding).root.visibility = View.VISIBLE
            Toast.makeText(activity, activity.getString(R.string.filelist_deleted, deleted.size), Toast.LENGTH_SHORT).show()
        }
    }
}
