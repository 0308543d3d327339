/*
 * Lists every video on external storage that is found by its content signature. startScan runs a
 * SignatureScanner on its own thread: setUp loads the signature file into a
 * BinarySignatureIdentifier, then each top-level entry of the storage root is scanned. Each hit is
 * posted to onFound on the main thread, which keeps only VIDEO_FORMATS and lists those inside the
 * time filter. `found` holds every video, so reloadData can re-filter without rescanning, and
 * scanner.useThread turns false once the scan has finished. The bottom action hides the selected
 * videos one by one through VideoHideTask, and each success removes that row.
 */
package net.sollelor.cleankit.ui.activity.cleanup

import android.os.Bundle
import android.os.Environment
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
import app.callback.FileFoundListener
import app.cleanup.actions.VideoHideTask
import app.scan.SignatureScanner
import app.ui.ActionListener
import app.ui.handlers.ClickHandler
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ToastUtils
import filelist.adapter.FileGroupItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseWithBackAdActivity
import net.sollelor.cleankit.ui.activity.cleanup.dialog.TimeFilterPopup
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView
import net.sollelor.cleankit.utils.AnalyticsLogger
import uk.gov.nationalarchives.droid.core.BinarySignatureIdentifier

/**
 * Videos stored under any name or extension: every file of the storage whose content is a video
 * (DROID signatures), by day and time filter; the selected ones are hidden (VideoHideTask).
 */
class HiddenVideoActivity : BaseWithBackAdActivity() {

    companion object {
        const val TAG = "HiddenVideoActivity"

        /** The formats (signature names, signatures.xml) this screen keeps. */
        @JvmField
        val VIDEO_FORMATS = setOf("mp4", "3gp", "mkv", "avi")
    }

    /** Run once a stopped scan has ended; the scan's own end updates the screen. */
    object ScanCallback {
        @JvmField
        val instance: () -> Unit = {}
    }

    lateinit var binding: MultiStateBinding
    private val viewGroup get() = binding.fileGroupView as FileGroupView
    /**
     * The scan that was started last; onDestroy cancels it and reloadData reads its useThread.
     */
    var scanner: SignatureScanner? = null

    /** The time codes kept (TimeFilterPopup). */
    var timeRange: List<*> = listOf(0, 1, 2, 3)

    /** The list's header mode: [defaultMode] while it groups by day (the "more" item toggles it). */
    val defaultMode = 0
    /**
     * Gives defaultMode (0) while the list shows its headers and 1 otherwise.
     */
    val mode: Int get() = if (viewGroup.showHeader) defaultMode else 1

    /** Every video found so far, filtered or not. */
    private val found = ArrayList<FileGroupItem>()
    /**
     * The selected row count, kept by the loadItems state callback.
     */
    private var selected = 0

    override fun getToolbar(): View = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        val root = layoutInflater.inflate(R.layout.activity_hidden_files, null) as ConstraintLayout
        binding = MultiStateBinding(
            root, root.findViewById<FrameLayout>(R.id.hiddenAction),
            root.findViewById<FileGroupView>(R.id.hiddenList), root.findViewById<ImageView>(R.id.hiddenStop),
            PagerFrameBinding.bind(root.findViewById(R.id.hiddenEmpty)),
            root.findViewById<ProgressBar>(R.id.hiddenProgress), root.findViewById<Toolbar>(R.id.toolbar),
            root.findViewById<TextView>(R.id.hiddenActionText)
        )
        setContentView(root)
        val toolbar = binding.toolbar as Toolbar
        toolbar.title = getString(R.string.hidden_video_title)
        toolbar.setNavigationOnClickListener { showBackAd() }
        toolbar.inflateMenu(R.menu.menu_hidden_video)
        toolbar.setOnMenuItemClickListener(ActionListener(this, 3))
        binding.imageView.setOnClickListener(ClickHandler(this, 6))
        binding.frameLayout.setOnClickListener { hideSelected() }
        // The first callback is empty. The state callback gets the selected count first, stores it
        // and enables the hide button only for a non-empty selection.
        viewGroup.loadItems({}) { count, _, _, _ ->
            selected = count
            binding.frameLayout.isEnabled = count > 0
        }
        // Starts disabled until the state callback reports a selection.
        binding.frameLayout.isEnabled = false
        (binding.textView as TextView).text = getString(R.string.hidden_video_hide)
        startScan()
    }

    /** Walks the storage for videos on a worker thread. */
    private fun startScan() {
        val scan = SignatureScanner(applicationContext)
        scanner = scan
        // Called on the scan thread. meta's keys are turned into strings so that extras can be
        // looked up by "ext"; a null meta passes null.
        val listener: FileFoundListener = { _, path, size, time, meta ->
            val item = FileGroupItem(path, size, time, meta?.entries?.associate { it.key.toString() to it.value })
            runOnUiThread { onFound(item) }
        }
        val thread = Thread {
            try {
                // The identifier has to be loaded before any file is scanned; if loading throws,
                // the scan is skipped and the error lands in the catch.
                setUp(scan)
                val root = Environment.getExternalStorageDirectory()
                // If storage is not mounted nothing is scanned, but the end steps below still run.
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    // listFiles returns null when the root cannot be read; orEmpty turns that into
                    // an empty loop.
                    for (child in root.listFiles().orEmpty()) {
                        // Cancellation is checked between top-level entries of the root.
                        if (scan.cancelled) break
                        scan.scanFiles(child, listener)
                    }
                }
            } catch (e: Throwable) {
                // Any Throwable is logged and the thread goes on to its end steps, so the progress
                // still stops.
                AnalyticsLogger.logError(e)
            }
            // useThread turns false before onScanEnd is posted, so a reloadData after this point
            // updates the empty state itself.
            scan.useThread = false
            runOnUiThread { onScanEnd() }
            scan.thread = null
        }
        scan.thread = thread
        thread.start()
    }

    /** Loads the signatures asset into [scan]'s identifier, as MediaScanTask does for photos. */
    private fun setUp(scan: SignatureScanner) {
        // signatures.xml is copied from the assets into filesDir/signsFolder only when no copy
        // exists yet; later scans reuse that copy.
        val folder = File(filesDir, "signsFolder")
        folder.mkdirs()
        val xml = File(folder, "signatures.xml")
        if (!xml.exists()) ResourceUtils.copyFileFromAssets("signatures.xml", xml.absolutePath)
        val identifier = BinarySignatureIdentifier()
        identifier.setSignatureFile(xml.absolutePath)
        identifier.init()
        scan.identifier = identifier
        scan.enabled = true
    }

    private fun onFound(item: FileGroupItem) {
        // Files whose content is not one of VIDEO_FORMATS are dropped entirely, including items
        // without "ext", so `found` holds only videos.
        if (item.extras["ext"] !in VIDEO_FORMATS) return
        found.add(item)
        if (TimeFilterPopup.matches(timeRange, item.modifiedTime)) viewGroup.addItem(item)
    }

    private fun onScanEnd() {
        binding.progressBar.visibility = View.GONE
        binding.imageView.visibility = View.GONE
        showEmpty()
    }

    private fun showEmpty() {
        // The empty state is visible only when the adapter holds no data at all.
        val none = viewGroup.myAdapter.data.isEmpty()
        (binding.viewPager as EmptyStateBinding).root.visibility = if (none) View.VISIBLE else View.INVISIBLE
    }

    /** Lists the found videos again, as the time filter keeps them. */
    fun reloadData() {
        viewGroup.clear()
        found.filter { TimeFilterPopup.matches(timeRange, it.modifiedTime) }.forEach(viewGroup::addItem)
        // While the scan still runs the empty state is left as it is, since more videos may
        // arrive, and onScanEnd sets it later; a null scanner counts as finished.
        if (scanner?.useThread != true) showEmpty()
    }

    /** Hides each selected video; a hidden one leaves the list. */
    private fun hideSelected() {
        // Each selected video gets its own Observable, so the hides run independently and one
        // failure does not stop the others.
        for (item in viewGroup.getAllSelected()) {
            // VideoHideTask runs on the io scheduler, and its result is handled on the main
            // thread.
            Observable.create(VideoHideTask(item.path, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // On success the item leaves `found` as well, so a later reloadData does not
                    // list it again.
                    found.remove(item)
                    viewGroup.removeItems(listOf(item))
                    showEmpty()
                }, { ToastUtils.showShort(it.message) })
        }
    }

    override fun onDestroy() {
        scanner?.cancelled = true
        super.onDestroy()
    }
}
