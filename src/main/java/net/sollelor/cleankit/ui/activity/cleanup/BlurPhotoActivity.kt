/*
 * Scans images for blurry photos and lists them by day for deletion. startScan starts a thread
 * that walks SimilarPhotoTask.listImages and keeps each file that BlurPhotoFilter accepts.
 * Accepted files are posted to the list, and the end of the walk reloads the list through
 * BlurVisibilityAction. The running ScanController sits in [nativeAd]: a new scan or onDestroy
 * flags the old one cancelled, and every UI post checks that it is still current. onCounts feeds
 * the labels and [pageState], which DeleteCallback reads to show the empty page.
 */
package net.sollelor.cleankit.ui.activity.cleanup

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.PagerFrameBinding
import app.binding.SimilarGroupBinding
import app.cleanup.actions.BlurPhotoFilter
import app.cleanup.actions.BlurVisibilityAction
import app.cleanup.actions.ScanController
import app.scan.SimilarPhotoTask
import app.ui.ActionListener
import app.ui.handlers.ClickHandler
import filelist.adapter.FileGroupItem
import files.FileActionHelper
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseWithBackAdActivity
import net.sollelor.cleankit.ui.activity.cleanup.dialog.TimeFilterPopup
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView
import net.sollelor.cleankit.utils.AnalyticsLogger
import net.sollelor.cleankit.utils.CleanUtils

/**
 * Blurry photos of Pictures and DCIM, grouped by day: filter by blur level and time, select,
 * delete, stop the scan.
 */
class BlurPhotoActivity : BaseWithBackAdActivity() {

    companion object {
        const val TAG = "BlurPhotoActivity"

        /**
         * Whether [item] is listed: its time lies in the chosen ranges and its blur (percent, from
         * [blurOf]) reaches the activity's blur level.
         */
        @JvmStatic
        fun doFilter(activity: BlurPhotoActivity, item: FileGroupItem): Boolean {
            // The time check comes first, so photos outside [blurRange] are never decoded.
            if (!TimeFilterPopup.matches(activity.blurRange, item.modifiedTime)) return false
            // A photo that cannot be decoded or is too small is never listed.
            val blur = blurOf(item.path) ?: return false
            // With the default level 90, a photo scoring 92 is listed and one scoring 85 is not.
            return blur >= activity.blurLevel
        }

        /**
         * How blurry the photo at [path] is, 0 (sharp) to 100 (flat): 100 less the standard
         * deviation of the Laplacian of its grey levels (SimilarPhotoTask.greyPixels); null when it
         * cannot be decoded.
         */
        @JvmStatic
        fun blurOf(path: String): Int? {
            // w and h are the grey image's width and height, and grey holds its pixels row by row,
            // as the indexing below reads them.
            val (w, h, grey) = SimilarPhotoTask.greyPixels(path) ?: return null
            // Under 3 pixels on a side there is no inner pixel with four neighbours, and n below
            // would be 0 or less.
            if (w < 3 || h < 3) return null
            var sum = 0.0
            var squares = 0.0
            // Edge rows and columns are skipped, so i - 1, i + 1, i - w and i + w always stay
            // inside the array.
            for (y in 1 until h - 1) {
                for (x in 1 until w - 1) {
                    val i = y * w + x
                    // Four-neighbour Laplacian: a centre of 100 with neighbours 200, 0, 100 and
                    // 100 gives 400 - 400 = 0, while a centre of 0 beside one 255 neighbour gives
                    // 255.
                    val laplacian = (grey[i - 1] + grey[i + 1] + grey[i - w] + grey[i + w] - 4 * grey[i]).toDouble()
                    sum += laplacian
                    squares += laplacian * laplacian
                }
            }
            // Inner pixel count: a 100 × 80 image gives 98 × 78 = 7644.
            val n = ((w - 2) * (h - 2)).toDouble()
            // Variance as the mean of squares less the square of the mean; the max with 0 keeps
            // rounding from making it negative before the root.
            val deviation = Math.sqrt(Math.max(0.0, squares / n - (sum / n) * (sum / n)))
            // The deviation is capped at 100 and subtracted: a flat image (deviation 0) scores
            // 100, 37.6 truncates to 37 and scores 63, and anything from 100 up scores 0.
            return 100 - Math.min(100, deviation.toInt())
        }
    }

    /** Run once a stopped scan has ended; the scan's own end updates the screen. */
    class ProcessCallback : () -> Unit {
        companion object {
            @JvmField
            val instance = ProcessCallback()
        }

        override fun invoke() {}
    }

    lateinit var binding: SimilarGroupBinding

    /** The running scan: stopped through startOnce (ClickHandler 2). */
    var nativeAd: ScanController? = null

    /** The least blur (percent) a listed photo has. */
    var blurLevel = 90
    /**
     * The chosen time ranges that doFilter tests; all four, 0 to 3, by default.
     */
    var blurRange: List<Int> = listOf(0, 1, 2, 3)

    /** Files grouped by day (the default) or listed plain. */
    val defaultMode = 0
    /**
     * 0 while the list shows day headers, 1 when it does not.
     */
    val mode: Int get() = if (groupView.showHeader) defaultMode else 1

    /** Selected photos, listed photos. */
    var selectedCount = 0
    /**
     * Count of listed photos (onCounts' total); 0 lets DeleteCallback show the empty page.
     */
    var pageState = 0

    private val groupView get() = binding.groupView as FileGroupView

    override fun getToolbar(): View = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        val root = layoutInflater.inflate(R.layout.activity_blur_photo, null) as ConstraintLayout
        binding = SimilarGroupBinding(
            root, root.findViewById<FrameLayout>(R.id.closeButton), root.findViewById<FileGroupView>(R.id.containerLayout),
            root.findViewById<ImageView>(R.id.imageView), PagerFrameBinding.bind(root.findViewById(R.id.pagerFrameLayout)),
            root.findViewById<ProgressBar>(R.id.pagerSelectView), root.findViewById<Toolbar>(R.id.toolbar),
            root.findViewById<TextView>(R.id.titleTextView), root.findViewById<TextView>(R.id.photoCountView),
            root.findViewById<TextView>(R.id.photoSizeView)
        )
        setContentView(root)
        val toolbar = binding.toolbar as Toolbar
        toolbar.title = getString(R.string.blur_title)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.inflateMenu(R.menu.menu_blur_photo)
        toolbar.setOnMenuItemClickListener(ActionListener(this, 2))
        binding.iconView.setOnClickListener(ClickHandler(this, 2))
        // Deletes every selected photo through FileActionHelper; DeleteCallback receives the
        // photos reported deleted.
        binding.containerView.setOnClickListener {
            FileActionHelper.execute(this, groupView.getAllSelected(), DeleteCallback(this))
        }
        startScan()
    }

    /** Empties the list and scans again with the current filter. */
    fun startScan() {
        // Flags the previous scan so its loop stops; its pending posts fail the [nativeAd]
        // identity check.
        nativeAd?.cancelled = true
        groupView.clear()
        groupView.loadItems({}, ::onCounts)
        (binding.pagerView as PagerFrameBinding).root.visibility = View.INVISIBLE
        binding.headerView.visibility = View.VISIBLE
        binding.iconView.visibility = View.VISIBLE
        val scan = ScanController()
        nativeAd = scan
        val filter = BlurPhotoFilter(this)
        // The blur test decodes each photo, so it runs here off the UI thread, and only accepted
        // items are posted.
        val thread = Thread {
            try {
                for (file in SimilarPhotoTask.listImages()) {
                    // Checked once per file, so a stop takes effect after the current photo's
                    // filter has finished.
                    if (scan.cancelled) break
                    val item = FileGroupItem(file.path, file.length(), file.lastModified(), null)
                    if (filter(item)) runOnUiThread { if (nativeAd === scan) groupView.addItem(item) }
                }
            } catch (e: Throwable) {
                // A failure ends the walk early but still reaches the end steps below, so the list
                // reloads with what was found.
                AnalyticsLogger.logError(e)
            }
            scan.active = false
            runOnUiThread { if (nativeAd === scan) groupView.loadItems(BlurVisibilityAction(this), ::onCounts) }
            scan.workerThread = null
        }
        scan.workerThread = thread
        thread.start()
    }

    /** The scan has ended: no more progress, and the empty state waits for the count. */
    fun updatePages() {
        binding.headerView.visibility = View.GONE
        binding.iconView.visibility = View.GONE
        (binding.pagerView as PagerFrameBinding).root.visibility = View.INVISIBLE
    }

    private fun onCounts(selected: Int, total: Int, selectedSize: Long, totalSize: Long) {
        selectedCount = selected
        pageState = total
        // With 0 selected, the label is the plain delete text and the button is disabled;
        // otherwise it carries the count and formatted size.
        binding.titleView.text = if (selected == 0) getString(R.string.filelist_delete)
        else getString(R.string.filelist_delete_count, selected, CleanUtils.formatFileSize(selectedSize))
        binding.countView.text = getString(R.string.similar_found, total)
        binding.sizeView.text = CleanUtils.formatFileSize(totalSize)
        binding.containerView.isEnabled = selected > 0
    }

    override fun onDestroy() {
        // Flags the scan so its thread leaves the loop at the next file.
        nativeAd?.cancelled = true
        super.onDestroy()
    }

    /** The delete's result: the deleted photos leave the list. */
    class DeleteCallback(private val activity: BlurPhotoActivity) : (List<FileGroupItem>) -> Unit {
        override fun invoke(deleted: List<FileGroupItem>) {
            activity.groupView.removeItems(deleted)
            // Shows the empty page when [pageState], the listed count, is 0.
            if (activity.pageState == 0) (activity.binding.pagerView as PagerFrameBinding).root.visibility = View.VISIBLE
            Toast.makeText(activity, activity.getString(R.string.filelist_deleted, deleted.size), Toast.LENGTH_SHORT).show()
        }
    }
}
