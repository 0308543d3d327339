/*
 * Lists media-store images within a time filter so their EXIF tags can be shown and cleared.
 * startScan cancels the previous ScanController, rebuilds the list from `found` and starts a
 * MediaScanTask on a worker thread, whose hits reach onFound on the main thread through
 * FoundCallback. `found` keeps every image, so resetState can re-filter when the filter changes
 * itemList, and replaceItem swaps a row after its tags change. When the current scan ends, the
 * progress goes and the list's loadItems gets ExifLoadSuccess and ExifLoadError; a scan replaced
 * meanwhile is ignored.
 */
package net.sollelor.cleankit.ui.activity.cleanup

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.PagerFrameBinding
import app.binding.FileGroupHeaderBinding
import app.cleanup.actions.ExifLoadError
import app.cleanup.actions.ExifLoadSuccess
import app.cleanup.actions.MediaScanTask
import app.cleanup.actions.PhotoExifListUpdate
import app.cleanup.actions.PhotoExifPopupAction
import app.cleanup.actions.ScanController
import app.ui.handlers.IndexedClickListener
import filelist.adapter.FileGroupItem
import kotlin.jvm.internal.Lambda
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseWithBackAdActivity
import net.sollelor.cleankit.ui.activity.cleanup.dialog.TimeFilterPopup
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView

/**
 * The images of the media store with their EXIF tags, by day and time filter; a tap shows an
 * image's tags and clears them from the file.
 */
class PhotoExifActivity : BaseWithBackAdActivity() {

    /** An image row of the media store, handed to the main thread. */
    class FoundCallback(private val activity: PhotoExifActivity) :
        Lambda<Unit>(6), (String, String, Long, Long, Map<String, Any>, Long) -> Unit {
        /**
         * Runs on the scan thread. The item is built from path, size, time and extras, and only
         * the list update is posted to the main thread.
         */
        override fun invoke(name: String, path: String, size: Long, time: Long, extras: Map<String, Any>, id: Long) {
            val item = FileGroupItem(path, size, time, extras)
            activity.runOnUiThread { activity.onFound(item) }
        }
    }

    lateinit var binding: FileGroupHeaderBinding
    /**
     * The scan that is current, compared by identity when a scan ends.
     */
    var scanController: ScanController? = null

    /** Whether the list is being loaded for the first time, and the time codes kept. */
    var isFirstLoad = true
    /**
     * The time codes the filter keeps. onCreate passes them to PhotoExifListUpdate with true, and
     * the filter popup's result goes there with false.
     */
    var itemList: List<*> = listOf(0, 1, 2, 3)

    /** Selected images, listed images and the selected size (ExifLoadError). */
    var selectedCount = 0
    /**
     * The setter's JVM name is setListedCount; updateViews shows this value as the listed count.
     */
    @set:JvmName("setListedCount")
    var progress = 0
    var elapsedMillis = 0L

    /** Every image found so far, filtered or not. */
    private val found = ArrayList<FileGroupItem>()

    override fun getToolbar(): View = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        val root = layoutInflater.inflate(R.layout.activity_photo_exif, null) as ConstraintLayout
        binding = FileGroupHeaderBinding(
            root, root.findViewById<FrameLayout>(R.id.exifAction), root.findViewById<FileGroupView>(R.id.exifList),
            root.findViewById<ImageView>(R.id.exifStop), PagerFrameBinding.bind(root.findViewById(R.id.exifEmpty)),
            root.findViewById<ProgressBar>(R.id.exifProgress), root.findViewById<Toolbar>(R.id.toolbar),
            root.findViewById<TextView>(R.id.exifActionText), root.findViewById<TextView>(R.id.exifCount)
        )
        setContentView(root)
        binding.toolbar.title = getString(R.string.exif_title)
        binding.toolbar.setNavigationOnClickListener(IndexedClickListener(this, 6))
        binding.toolbar.inflateMenu(R.menu.menu_photo_exif)
        binding.toolbar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.menu_item_clean_filter) {
                TimeFilterPopup(this, itemList) { PhotoExifListUpdate(this)(false, it) }.show()
            }
            // Every menu click is reported as handled, whichever item it was.
            true
        }
        // Calls startOnce on the current controller with an empty block; with no controller the
        // click does nothing.
        binding.iconView.setOnClickListener { scanController?.startOnce {} }
        binding.containerView.visibility = View.GONE
        val adapter = binding.groupView.myAdapter
        val details = PhotoExifPopupAction(this)
        adapter.setOnItemClickListener { _, _, position ->
            (adapter.getItemOrNull(position) as? FileGroupItem)?.let(details)
        }
        // Applies the initial filter before the first scan starts.
        PhotoExifListUpdate(this)(true, itemList)
        startScan()
    }

    /** Empties the list and lists the media store's images again. */
    fun startScan() {
        scanController?.cancelled = true
        // `found` is emptied before resetState, so the list comes back empty.
        found.clear()
        resetState()
        binding.pagerView.root.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE
        binding.iconView.visibility = View.VISIBLE
        val controller = ScanController()
        scanController = controller
        val done = {
            runOnUiThread {
                // The identity check makes the end of a scan that a later startScan replaced
                // change nothing.
                if (scanController === controller) {
                    binding.progressBar.visibility = View.GONE
                    binding.iconView.visibility = View.GONE
                    binding.groupView.loadItems(ExifLoadSuccess(this), ExifLoadError(this))
                }
            }
        }
        // MediaScanTask runs the controller on the new thread, calls FoundCallback for each image
        // and calls `done` at the end.
        val thread = Thread(MediaScanTask(controller, applicationContext, FoundCallback(this), done, 0))
        controller.workerThread = thread
        thread.start()
    }

    fun onFound(item: FileGroupItem) {
        found.add(item)
        // Every image stays in `found` even when the filter drops it, so a wider filter can list
        // it later without a rescan.
        if (TimeFilterPopup.matches(itemList, item.modifiedTime)) binding.groupView.addItem(item)
    }

    /** Lists the found images again, as the time filter keeps them. */
    fun resetState() {
        binding.groupView.clear()
        found.filter { TimeFilterPopup.matches(itemList, it.modifiedTime) }.forEach(binding.groupView::addItem)
    }

    /** The count of listed images. */
    fun updateViews() {
        // Shows `progress`, the listed count, through exif_count.
        binding.countView.text = getString(R.string.exif_count, progress)
    }

    /** [old]'s row now shows [item]. */
    fun replaceItem(old: FileGroupItem, item: FileGroupItem) {
        // If `old` is not in `found`, only the row changes. The row is removed and `item` added,
        // so the list places it anew rather than keeping `old`'s spot.
        val at = found.indexOf(old)
        if (at >= 0) found[at] = item
        binding.groupView.removeItems(listOf(old))
        binding.groupView.addItem(item)
    }

    /** Leaving: the scan stops, the found images are let go, and the back ad leads out. */
    fun clearCache() {
        // Stops the scan and empties `found` before the back ad is shown.
        scanController?.cancelled = true
        found.clear()
        showBackAd()
    }

    override fun onDestroy() {
        scanController?.cancelled = true
        super.onDestroy()
    }
}
