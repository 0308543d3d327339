/*
 * Lists screenshots whose time is older than OLD_AGE so they can be selected and deleted. onCreate
 * starts a MediaSearchTask on a worker thread, and each hit older than the cutoff is posted to the
 * main thread as a TaskRunner with its File. The end of the search hides the progress and calls
 * showList, which hands loadItems an empty-state check and onCounts. onCounts keeps the counts and
 * the delete button's label and enabled state, and a delete removes the rows through
 * DeleteCallback and then loads again.
 */
package net.sollelor.cleankit.ui.activity.cleanup

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.PagerFrameBinding
import app.binding.FileGroupBinding2
import app.callback.FileFoundListener
import app.scan.MediaSearchTask
import app.scan.OneShotTask
import app.task.TaskRunner
import app.ui.handlers.IndexedClickListener
import dispatch.MenuClickDispatcher
import filelist.adapter.FileGroupItem
import files.FileActionHelper
import java.io.File
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseActivity
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView
import net.sollelor.cleankit.utils.CleanUtils

/** Screenshots last changed more than [OLD_AGE] ago, grouped by day: select, delete. */
class OldScreenshotPhotoActivity : BaseActivity() {

    companion object {
        const val TAG = "OldScreenshotPhotoActivity"

        /** How old a screenshot must be to be listed: 30 days. */
        const val OLD_AGE = 30 * 24 * 60 * 60 * 1000L
    }

    lateinit var binding: FileGroupBinding2
    var selectedCount = 0
    var totalCount = 0

    private val groupView get() = binding.sizeView as FileGroupView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        binding = FileGroupBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = binding.progressView as Toolbar
        toolbar.title = getString(R.string.filelist_old_screenshots)
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener(IndexedClickListener(this, 5))
        toolbar.inflateMenu(R.menu.menu_old_screenshot)
        toolbar.setOnMenuItemClickListener(MenuClickDispatcher(this, 6))
        binding.iconView.visibility = View.GONE
        binding.titleView.setOnClickListener {
            FileActionHelper.execute(this, groupView.getAllSelected(), DeleteCallback(this))
        }
        // Sets the plain label and a disabled delete before anything is listed.
        onCounts(0, 0, 0L, 0L)
        val search = OneShotTask()
        // The cutoff is fixed when the screen opens. OLD_AGE is 2,592,000,000 ms, so a screenshot
        // changed 31 days earlier is kept and one changed 29 days earlier is skipped.
        val oldest = System.currentTimeMillis() - OLD_AGE
        // Runs on the search thread. Times are in milliseconds, and a time equal to the cutoff is
        // not old enough.
        val found: FileFoundListener = { _, path, _, time, _ ->
            if (time < oldest) runOnUiThread(TaskRunner(3, this, File(path)))
        }
        // Hides the progress view first, then loads the list's state.
        val done: () -> Unit = { runOnUiThread { binding.nameView.visibility = View.GONE; showList() } }
        val thread = Thread(MediaSearchTask(search, applicationContext, found, done, 2))
        search.thread = thread
        thread.start()
    }

    private fun showList() {
        // The empty-state check reads totalCount, which onCounts sets, so it follows the last
        // total the list reported.
        groupView.loadItems({
            (binding.percentView as PagerFrameBinding).root.visibility = if (totalCount == 0) View.VISIBLE else View.INVISIBLE
        }, ::onCounts)
    }

    /**
     * Called by the list with its selection and totals. For example, 2 selected files show through
     * filelist_delete_count as 2 together with their formatted selectedSize.
     */
    private fun onCounts(selected: Int, total: Int, selectedSize: Long, totalSize: Long) {
        selectedCount = selected
        totalCount = total
        (binding.countView as TextView).text = if (selected == 0) getString(R.string.filelist_delete)
        else getString(R.string.filelist_delete_count, selected, CleanUtils.formatFileSize(selectedSize))
        binding.titleView.isEnabled = selected > 0
    }

    /** The delete's result: the deleted screenshots leave the list. */
    class DeleteCallback(private val activity: OldScreenshotPhotoActivity) : (List<FileGroupItem>) -> Unit {
        override fun invoke(deleted: List<FileGroupItem>) {
            // The rows leave first; showList then registers the callbacks again, so the counts and
            // the empty state follow the smaller list.
            activity.groupView.removeItems(deleted)
            activity.showList()
        }
    }
}
