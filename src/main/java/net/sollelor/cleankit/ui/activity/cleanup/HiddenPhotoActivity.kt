/*
 * Lists every image on the storage that is found by its content signature, whatever the file's
 * name or extension. startScan empties `found` and starts a FileSignatureScanner on a worker
 * thread through MediaScanTask. Each identified file comes back through FoundCallback to onFound
 * on the main thread, where it joins `found` and, if doFilter keeps it, the list. Because `found`
 * keeps every hit, reloadData can rebuild the list when the time filter changes without scanning
 * again. When the current scan ends, the list gets HiddenPhotoRefresh and HiddenPhotoStateUpdater,
 * and removeFound keeps `found` and the list in step after deletes.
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
import androidx.viewpager2.widget.EmptyStateBinding
import app.binding.MultiStateBinding
import app.cleanup.actions.ExportPopupLauncher
import app.cleanup.actions.FileSignatureScanner
import app.cleanup.actions.HiddenPhotoDoFilter
import app.cleanup.actions.HiddenPhotoRefresh
import app.cleanup.actions.HiddenPhotoStateUpdater
import app.cleanup.actions.MediaScanTask
import app.cleanup.actions.OpenHiddenItemAction
import app.ui.handlers.ClickHandler
import dispatch.MenuClickDispatcher
import filelist.adapter.FileGroupItem
import files.FileActionHelper
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Lambda
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseWithBackAdActivity
import net.sollelor.cleankit.ui.activity.cleanup.dialog.TimeFilterPopup
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView
import net.sollelor.cleankit.utils.CleanUtils

/**
 * Images stored under any name or extension: every file of the storage whose content is an image
 * (DROID signatures), by day and time filter; a tap shows one, its menu exports or loads it.
 */
class HiddenPhotoActivity : BaseWithBackAdActivity() {

    companion object {
        const val TAG = "HiddenPhotoActivity"

        /** The formats (signature names, signatures.xml) this screen keeps. */
        @JvmField
        val IMAGE_FORMATS = setOf("jpg", "png", "gif", "bmp", "webp")

        /** Whether [item]'s content is a kept image and its time lies in the activity's filter. */
        @JvmStatic
        fun doFilter(activity: HiddenPhotoActivity, item: FileGroupItem): Boolean =
            item.extras["ext"] in IMAGE_FORMATS && TimeFilterPopup.matches(activity.timeFilter, item.modifiedTime)

        /** Opens [item] as what its content is. */
        @JvmStatic
        fun openItem(activity: HiddenPhotoActivity, item: FileGroupItem) {
            // The extension passed is the one read from the file's content, not its name, so the
            // opener is told the content's type; a missing "ext" passes null.
            FileActionHelper.open(activity, item.path, item.extras["ext"] as String?)
        }
    }

    /** Run once a stopped scan has ended; the scan's own end updates the screen. */
    class ScanCallback : () -> Unit {
        companion object {
            @JvmField
            val instance = ScanCallback()
        }

        override fun invoke() {}
    }

    /** A file the scan identified, handed to the main thread. */
    class FoundCallback(private val activity: HiddenPhotoActivity) :
        Lambda<Unit>(5), (String, String, Long, Long, Map<String, Any?>) -> Unit {
        /**
         * Runs on the scanner's worker thread. The item is built here, off the main thread, and
         * only the list change is posted.
         */
        override fun invoke(name: String, path: String, size: Long, time: Long, extras: Map<String, Any?>) {
            val item = FileGroupItem(path, size, time, extras)
            // onFound touches `found` and the list view, so it has to run on the main thread;
            // runOnUiThread queues the calls in arrival order.
            activity.runOnUiThread { activity.onFound(item) }
        }
    }

    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MultiStateBinding
    private val listView get() = binding.fileGroupView as FileGroupView
    /**
     * The scan that is current. startScan replaces it, and the done callback compares against it
     * by identity, so a replaced scan's end is ignored.
     */
    var scanner: FileSignatureScanner? = null

    /** The time codes kept (TimeFilterPopup). */
    var timeFilter: List<*> = listOf(0, 1, 2, 3)

    /** Selected photos, listed photos and the selected size (HiddenPhotoStateUpdater). */
    var selectedPage = 0
    var pageState = 0
    var pageOffset = 0L

    /** Every image found so far, filtered or not (read by loads off the main thread). */
    private val found = CopyOnWriteArrayList<FileGroupItem>()

    /**
     * Reads pageState, the listed count that HiddenPhotoStateUpdater stores, so it is only as
     * fresh as the last state update the list reported.
     */
    val itemCount: Int get() = pageState

    override fun getToolbar(): View = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        // Inflated with a null parent, so the root's layout params are not resolved until
        // setContentView attaches it.
        val root = layoutInflater.inflate(R.layout.activity_hidden_files, null) as ConstraintLayout
        // The binding is built by hand from the view ids of activity_hidden_files; the empty-state
        // frame goes through PagerFrameBinding.bind.
        binding = MultiStateBinding(
            root, root.findViewById<FrameLayout>(R.id.hiddenAction),
            root.findViewById<FileGroupView>(R.id.hiddenList), root.findViewById<ImageView>(R.id.hiddenStop),
            PagerFrameBinding.bind(root.findViewById(R.id.hiddenEmpty)),
            root.findViewById<ProgressBar>(R.id.hiddenProgress), root.findViewById<Toolbar>(R.id.toolbar),
            root.findViewById<TextView>(R.id.hiddenActionText)
        )
        setContentView(root)
        val toolbar = binding.toolbar as Toolbar
        toolbar.title = getString(R.string.hidden_photo_title)
        toolbar.setNavigationOnClickListener { showBackAd() }
        toolbar.inflateMenu(R.menu.menu_hidden_photo)
        toolbar.setOnMenuItemClickListener(MenuClickDispatcher(this, 5))
        binding.imageView.setOnClickListener(ClickHandler(this, 5))
        binding.frameLayout.setOnClickListener {
            // Acts on the selection at click time. The deleted items go through removeFound, so
            // `found` loses them too and a later reloadData does not bring them back.
            FileActionHelper.execute(this, listView.getAllSelected()) { deleted -> removeFound(deleted) }
        }
        val adapter = listView.myAdapter
        val open = OpenHiddenItemAction(this)
        val menu = ExportPopupLauncher(this)
        // getItemOrNull together with the safe cast makes clicks on positions out of range, or on
        // rows that are not FileGroupItem, do nothing.
        adapter.setOnItemClickListener { _, _, position ->
            (adapter.getItemOrNull(position) as? FileGroupItem)?.let(open)
        }
        adapter.setOnItemLongClickListener { _, _, position ->
            val item = adapter.getItemOrNull(position) as? FileGroupItem
            item?.let(menu)
            // Returns true only when a file row was hit, which consumes the long press; on any
            // other row the press is not consumed.
            item != null
        }
        // Runs while selectedPage is still 0, so the action starts disabled and shows the plain
        // delete label.
        updateViews()
        startScan()
    }

    /** Walks the storage for images on a worker thread, from the start; its end shows what it kept. */
    fun startScan() {
        // `found` is emptied first and reloadData then clears the view, so a restart never shows
        // rows from the previous scan.
        found.clear()
        reloadData()
        (binding.viewPager as EmptyStateBinding).root.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE
        binding.imageView.visibility = View.VISIBLE
        val scan = FileSignatureScanner(applicationContext)
        // Stored before the thread starts, so when the done callback runs it can tell whether this
        // scan is still the current one.
        scanner = scan
        // The identity check drops the end of a scan that a later startScan replaced; only the
        // current scan's end loads the list's state handlers.
        val done = {
            runOnUiThread { if (scanner === scan) listView.loadItems(HiddenPhotoRefresh(this), HiddenPhotoStateUpdater(this)) }
        }
        // MediaScanTask runs `scan` on the new thread, reports each hit to FoundCallback and calls
        // `done` at the end.
        val thread = Thread(MediaScanTask(scan, applicationContext, FoundCallback(this), done, 1))
        scan.workerThread = thread
        thread.start()
    }

    fun onFound(item: FileGroupItem) {
        found.add(item)
        // `found` keeps every hit even when the filter drops it, so widening the time filter can
        // show that hit later without a rescan.
        if (doFilter(this, item)) listView.addItem(item)
    }

    /** Lists the found images again, as the time filter keeps them. */
    fun reloadData() {
        listView.clear()
        // filter walks a snapshot of the CopyOnWriteArrayList, so it cannot fail on a concurrent
        // change while it runs.
        found.filter(HiddenPhotoDoFilter(this)).forEach(listView::addItem)
    }

    /** The scan has ended: no progress or stop any more. */
    fun refreshList() {
        binding.progressBar.visibility = View.GONE
        binding.imageView.visibility = View.GONE
    }

    /** The list's bottom action works on a selection and tells its size. */
    fun updateViews() {
        // The action is enabled only with at least one selected photo. The label then passes that
        // count and CleanUtils' formatted pageOffset to filelist_delete_count; with 0 selected,
        // the plain delete text shows.
        binding.frameLayout.isEnabled = selectedPage > 0
        (binding.textView as TextView).text = if (selectedPage == 0) getString(R.string.filelist_delete)
        else getString(R.string.filelist_delete_count, selectedPage, CleanUtils.formatFileSize(pageOffset))
    }

    /** The extension the content of [path] has (its "ext"), if it was found. */
    fun extensionOf(path: String): String? = found.find { it.path == path }?.extras?.get("ext") as String?

    /** The file at [path] has left its place: its row goes. */
    fun removeItem(path: String) = removeFound(found.filter { it.path == path })

    /** [gone] leave the list; an emptied list shows the empty state. */
    private fun removeFound(gone: Collection<FileGroupItem>) {
        // removeAll matches by equals, so only items equal to entries of `found` leave it.
        found.removeAll(gone)
        listView.removeItems(gone)
        // The empty state is shown once the listed count reaches zero; here it is never hidden
        // again, only by startScan.
        if (itemCount == 0) (binding.viewPager as EmptyStateBinding).root.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        // This only flags the scanner for the worker to see; the worker thread is not joined here.
        scanner?.cancelled = true
        super.onDestroy()
    }
}
