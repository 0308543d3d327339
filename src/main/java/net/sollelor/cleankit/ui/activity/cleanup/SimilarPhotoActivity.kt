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
import app.callback.ImageFoundListener
import app.scan.MediaSearchTask
import app.scan.SimilarPhotoTask
import app.ui.handlers.ClickHandler
import app.ui.handlers.IndexedClickListener
import dispatch.MenuClickDispatcher
import filelist.adapter.FileGroupItem
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseWithBackAdActivity
import net.sollelor.cleankit.ui.widget.similargroup.SimilarGroupView
import net.sollelor.cleankit.utils.CleanUtils

/** Photos that look alike, in groups: filter by likeness and time, select, delete, stop the search. */
class SimilarPhotoActivity : BaseWithBackAdActivity() {

    companion object {
        const val TAG = "SimilarPhotoActivity"

        /** Run once a stopped search has ended; the search's own end updates the screen. */
        @JvmField
        val STOP_REASON: () -> Unit = {}
    }

    lateinit var binding: SimilarGroupBinding
    var task: SimilarPhotoTask? = null

    /** The least likeness (percent) of a group's photos to its first one. */
    var similarityFilter = 80
    var timeFilter: List<Int> = listOf(0, 1, 2, 3)
    var selectedCount = 0
    var totalCount = 0

    private val groupView get() = binding.groupView as SimilarGroupView

    override fun getToolbar(): View = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        val root = layoutInflater.inflate(R.layout.activity_similar_photo, null) as ConstraintLayout
        binding = SimilarGroupBinding(
            root, root.findViewById<FrameLayout>(R.id.closeButton), root.findViewById<ImageView>(R.id.imageView),
            PagerFrameBinding.bind(root.findViewById(R.id.pagerFrameLayout)),
            root.findViewById<ProgressBar>(R.id.pagerSelectView), root.findViewById<SimilarGroupView>(R.id.containerLayout),
            root.findViewById<Toolbar>(R.id.toolbar), root.findViewById<TextView>(R.id.titleTextView),
            root.findViewById<TextView>(R.id.photoCountView), root.findViewById<TextView>(R.id.photoSizeView)
        )
        setContentView(root)
        val toolbar = binding.toolbar as Toolbar
        toolbar.title = getString(R.string.similar_title)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.inflateMenu(R.menu.menu_similar_photo)
        toolbar.setOnMenuItemClickListener(MenuClickDispatcher(this, 7))
        binding.containerView.setOnClickListener(ClickHandler(this, 9))
        binding.iconView.setOnClickListener(IndexedClickListener(this, 8))
        groupView.onCounts = ::onCounts
        startScan()
    }

    /** Empties the list and searches again with the current filters. */
    fun startScan() {
        task?.cancelled = true
        groupView.clear()
        (binding.pagerView as PagerFrameBinding).root.visibility = View.INVISIBLE
        binding.headerView.visibility = View.VISIBLE
        binding.iconView.visibility = View.VISIBLE
        val search = SimilarPhotoTask(similarityFilter, timeFilter)
        task = search
        val found: ImageFoundListener = { items -> runOnUiThread { if (task === search) groupView.addGroup(items) } }
        val done: () -> Unit = { runOnUiThread { if (task === search) onScanEnd() } }
        val thread = Thread(MediaSearchTask(search, applicationContext, found, done, 3))
        search.thread = thread
        thread.start()
    }

    private fun onScanEnd() {
        binding.headerView.visibility = View.GONE
        binding.iconView.visibility = View.GONE
        if (totalCount == 0) (binding.pagerView as PagerFrameBinding).root.visibility = View.VISIBLE
    }

    private fun onCounts(selected: Int, total: Int, selectedSize: Long, totalSize: Long) {
        selectedCount = selected
        totalCount = total
        binding.titleView.text = if (selected == 0) getString(R.string.filelist_delete)
        else getString(R.string.filelist_delete_count, selected, CleanUtils.formatFileSize(selectedSize))
        binding.countView.text = getString(R.string.similar_found, total)
        binding.sizeView.text = CleanUtils.formatFileSize(totalSize)
        binding.containerView.isEnabled = selected > 0
    }

    override fun onDestroy() {
        task?.cancelled = true
        super.onDestroy()
    }

    /** The delete's result: the deleted photos leave their groups. */
    class DeleteCallback(private val activity: SimilarPhotoActivity) : (List<FileGroupItem>) -> Unit {
        override fun invoke(deleted: List<FileGroupItem>) {
            activity.groupView.removeItems(deleted)
            if (activity.totalCount == 0) (activity.binding.pagerView as PagerFrameBinding).root.visibility = View.VISIBLE
            Toast.makeText(activity, activity.getString(R.string.filelist_deleted, deleted.size), Toast.LENGTH_SHORT).show()
        }
    }
}
