/*
 * Lists the screenshots found by a MediaSearchTask so they can be selected and deleted. onCreate
 * starts the search on a worker thread, and each hit is posted to the main thread as a TaskRunner
 * carrying the list and a new FileGroupItem. The search's end hands the list
 * ScreenshotVisibilityAction and ScreenshotStateUpdater, which fill selectedPage, pageState and
 * pageOffset. notifyPageChanged and updateViews keep the delete button's label and state in step
 * with those fields, and a delete removes the rows and registers the handlers again.
 */
package net.sollelor.cleankit.ui.activity.cleanup

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.PagerFrameBinding
import app.binding.FileGroupBinding2
import app.callback.FileFoundListener
import app.cleanup.actions.ScreenshotStateUpdater
import app.cleanup.actions.ScreenshotVisibilityAction
import app.scan.MediaSearchTask
import app.scan.OneShotTask
import app.task.TaskRunner
import app.ui.handlers.ClickHandler
import app.ui.handlers.IndexedClickListener
import filelist.adapter.FileGroupItem
import files.FileActionHelper
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseWithBackAdActivity
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView
import net.sollelor.cleankit.utils.CleanUtils

/** The screenshots of Pictures/Screenshots and DCIM/Screenshots, grouped by day: select, delete. */
class ScreenshotPhotoActivity : BaseWithBackAdActivity() {

    companion object {
        const val TAG = "ScreenshotPhotoActivity"

        /** Run once a stopped search has ended; the search's own end updates the screen. */
        @JvmField
        val STOP_REASON: () -> Unit = {}
    }

    lateinit var binding: FileGroupBinding2
    /**
     * The running search, kept after onCreate starts it.
     */
    var task: OneShotTask? = null

    /** Selected screenshots, listed screenshots and the selected size (ScreenshotStateUpdater). */
    var selectedPage = 0
    var pageState = 0
    var pageOffset = 0L

    private val groupView get() = binding.sizeView as FileGroupView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        binding = FileGroupBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = binding.progressView as Toolbar
        toolbar.title = getString(R.string.filelist_screenshots)
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener(ClickHandler(this, 8))
        binding.iconView.setOnClickListener(IndexedClickListener(this, 7))
        binding.titleView.setOnClickListener {
            FileActionHelper.execute(this, groupView.getAllSelected(), DeleteCallback(this))
        }
        // Runs while selectedPage is 0, so delete starts disabled.
        updateViews()
        val search = OneShotTask()
        task = search
        // Runs on the search thread. No extras are passed, so each row carries only path, size and
        // time.
        val found: FileFoundListener = { _, path, size, time, _ ->
            runOnUiThread(TaskRunner(7, groupView, FileGroupItem(path, size, time, null)))
        }
        // The state handlers are registered only after the search has ended.
        val done: () -> Unit = {
            runOnUiThread { groupView.loadItems(ScreenshotVisibilityAction(this), ScreenshotStateUpdater(this)) }
        }
        // Unlike OldScreenshotPhotoActivity, every hit is listed here, with no age check.
        val thread = Thread(MediaSearchTask(search, applicationContext, found, done, 2))
        search.thread = thread
        thread.start()
    }

    /** The delete button tells the selection. */
    fun notifyPageChanged() {
        (binding.countView as TextView).text = if (selectedPage == 0) getString(R.string.filelist_delete)
        else getString(R.string.filelist_delete_count, selectedPage, CleanUtils.formatFileSize(pageOffset))
    }

    /** Delete works only on a selection. */
    fun updateViews() {
        // Enabled only when at least one screenshot is selected.
        binding.titleView.isEnabled = selectedPage > 0
    }

    /** The search has ended: no more progress, and the empty state waits for the count. */
    fun updatePages() {
        binding.nameView.visibility = View.GONE
        binding.iconView.visibility = View.GONE
        (binding.percentView as PagerFrameBinding).root.visibility = View.INVISIBLE
    }

    /** The delete's result: the deleted screenshots leave the list. */
    class DeleteCallback(private val activity: ScreenshotPhotoActivity) : (List<FileGroupItem>) -> Unit {
        override fun invoke(deleted: List<FileGroupItem>) {
            activity.groupView.removeItems(deleted)
            // loadItems runs again, so the handlers recount the smaller list and the delete label
            // and empty state follow.
            activity.groupView.loadItems(ScreenshotVisibilityAction(activity), ScreenshotStateUpdater(activity))
        }
    }
}
