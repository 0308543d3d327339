/*
 * Drives the big-file, screenshot and old-screenshot lists and the cleanup tools screen against
 * files created under Robolectric's external storage. Each list screen scans on its own thread and
 * posts what it finds to the main looper. Tests therefore join the scan thread and idle the looper
 * before reading the FileGroupView adapter, whose data holds DateNode day headers followed by the
 * FileGroupItem rows of expanded days. Sizes come from files grown with setLength, and ages from
 * last-modified times set back from now. Two tests run a hand-built BigFileScanTask and
 * MediaSearchTask on the test thread, to check that a failing or stopped scan still reports its
 * end.
 */
package net.sollelor.cleankit.filelist

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.callback.FileFoundListener
import app.scan.BigFileScanTask
import app.scan.MediaSearchTask
import filelist.adapter.DateNode
import filelist.adapter.FileGroupItem
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.activity.cleanup.BigFileActivity
import net.sollelor.cleankit.ui.activity.cleanup.CleanupToolsActivity
import net.sollelor.cleankit.ui.activity.cleanup.OldScreenshotPhotoActivity
import net.sollelor.cleankit.ui.activity.cleanup.ScreenshotPhotoActivity
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.io.RandomAccessFile

@RunWith(RobolectricTestRunner::class)
class FileListTest {
    /**
     * One day in milliseconds, 86,400,000.
     */
    private val day = 24 * 60 * 60 * 1000L
    /**
     * A decimal megabyte, so 20 * mb is 20,000,000 bytes.
     */
    private val mb = 1_000_000L
    /**
     * Taken once per test instance; every age is measured back from it.
     */
    private val now = System.currentTimeMillis()
    private lateinit var storage: File

    /**
     * Storage is reported as mounted before each test; the no-storage test switches it off after
     * creating its file.
     */
    @Before
    fun mounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        storage = Environment.getExternalStorageDirectory()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A sparse file of [size] bytes under external storage, last changed [age] ms ago. */
    private fun file(path: String, size: Long, age: Long): File {
        val f = File(storage, path)
        f.parentFile!!.mkdirs()
        RandomAccessFile(f, "rw").use { it.setLength(size) }
        f.setLastModified(now - age)
        return f
    }

    /** Waits for the screen's search thread to end, then runs what it posted. */
    private fun waitFor(thread: () -> Thread?) {
        thread()?.join(10_000)
        idle()
    }

    /**
     * Marks every day header expanded, then collects each header's children; the cast throws on
     * any child that is not a FileGroupItem.
     */
    private fun items(view: FileGroupView): List<FileGroupItem> {
        view.myAdapter.data.filterIsInstance<DateNode>().forEach { it.isExpanded = true }
        return view.myAdapter.data.filterIsInstance<DateNode>().flatMap { it.childNode }.map { it as FileGroupItem }
    }

    /** The row at [position] of the list, laid out. */
    private fun row(view: FileGroupView, position: Int): View {
        val list = view.getChildAt(0) as RecyclerView
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * The toolbar's navigation button is its first ImageButton child; first() throws when there is
     * none.
     */
    private fun back(toolbar: Toolbar) =
        assertTrue((0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick())

    /**
     * performIdentifierAction returns false when no item with that id handled it, which fails the
     * assertion.
     */
    private fun menu(toolbar: Toolbar, id: Int) = assertTrue(toolbar.menu.performIdentifierAction(id, 0))

    private fun startBigFiles(): Pair<BigFileActivity, FileGroupView> {
        val activity = Robolectric.buildActivity(BigFileActivity::class.java).setup().get()
        // The lambda reads scanTask only after setup, when the first scan has begun.
        waitFor { activity.scanTask!!.thread }
        return activity to activity.binding.fileGroupView as FileGroupView
    }

    @Test
    fun bigFilesListsOnlyFilesOverTheThresholdGroupedByDay() {
        // The 20 MB and 60 MB files must be listed; the 1000-byte and 9 MB files must not.
        val big = file("Movies/film.mp4", 20 * mb, 0)
        val older = file("Download/backup.zip", 60 * mb, 3 * day)
        file("Download/small.txt", 1000, 0)
        file("notes/medium.bin", 9 * mb, 0)
        val (activity, view) = startBigFiles()
        val nodes = view.myAdapter.data.filterIsInstance<DateNode>()
        // One header for today and one for three days ago.
        assertEquals(2, nodes.size)
        assertEquals(listOf(big.absolutePath), nodes[0].childNode.map { (it as FileGroupItem).path })
        assertEquals(listOf(older.absolutePath), nodes[1].childNode.map { (it as FileGroupItem).path })
        // Newer days come first.
        assertTrue(nodes[0].formatDate > nodes[1].formatDate)
        assertEquals(2, activity.totalCount)
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
        // a tap on a file shows its details; the popup's action opens it
        assertTrue(row(view, 1).performClick())
        val decor = activity.window.decorView
        assertEquals(big.name, decor.findViewById<TextView>(R.id.detailsName).text.toString())
        decor.findViewById<View>(R.id.filterConfirm).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The open intent may be wrapped in a chooser; either way, its URI ends with the file
        // name.
        assertEquals(big.name, (intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: intent).data!!.lastPathSegment)
        // Confirming closes the details popup.
        assertEquals(null, decor.findViewById<View>(R.id.detailsName))
    }

    @Test
    fun withoutStorageTheScanEndsOnTheEmptyState() {
        file("Movies/film.mp4", 20 * mb, 0)
        // Storage is unmounted only after the file exists, so the file is on disk but the scan
        // must not list it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED)
        val (activity, _) = startBigFiles()
        assertEquals(0, activity.totalCount)
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
        assertEquals(View.VISIBLE, (activity.binding.viewPager as androidx.viewpager2.widget.PagerFrameBinding).root.visibility)
    }

    @Test
    fun aScanThatFailsStillEnds() {
        file("a/big.bin", 20 * mb, 0)
        // A threshold of 10 MB, so the 20 MB file reaches the listener.
        val task = BigFileScanTask(10 * mb, listOf(0, 1, 2, 3))
        // Set to the test thread so the check below can show that the task clears it when it ends.
        task.thread = Thread.currentThread()
        var done = 0
        val failing: FileFoundListener = { _, _, _, _, _ -> throw IllegalStateException("full") }
        // run() is called directly, so the whole scan happens on this thread before the
        // assertions.
        MediaSearchTask(task, RuntimeEnvironment.getApplication(), failing, { done++ }, 0).run()
        // The done callback still runs exactly once after the listener throws, and pending and
        // thread are reset.
        assertEquals(1, done)
        assertFalse(task.pending)
        assertEquals(null, task.thread)
    }

    @Test
    fun aDayHeaderFoldsAndUnfoldsItsFiles() {
        file("a/one.bin", 20 * mb, 0)
        val (_, view) = startBigFiles()
        // One header and one file make 2 entries; collapsing removes the file from the data,
        // leaving 1, and expanding puts it back.
        assertEquals(2, view.myAdapter.data.size)
        row(view, 0).findViewById<View>(R.id.iv_item_expand).performClick()
        assertEquals(1, view.myAdapter.data.size)
        row(view, 0).findViewById<View>(R.id.iv_item_expand).performClick()
        assertEquals(2, view.myAdapter.data.size)
    }

    @Test
    fun stopEndsTheBigFileScanBeforeItLists() {
        // With no files yet, the first scan ends empty; the late file is made afterwards for the
        // hand-built scan.
        val (activity, _) = startBigFiles()
        file("a/late.bin", 20 * mb, 0)
        // a scan whose worker has not walked yet: the stop button, then the worker runs
        val task = BigFileScanTask(mb, listOf(0, 1, 2, 3))
        var found = 0
        var done = 0
        val listener: FileFoundListener = { _, _, _, _, _ -> found++ }
        // The thread is never started. Calling run() on it executes the task on the calling
        // thread, so the scan runs synchronously and only after the stop.
        val worker = Thread(MediaSearchTask(task, activity, listener, { done++ }, 0))
        task.thread = worker
        activity.scanTask = task
        // imageView2 is the stop button; it cancels the screen's current scanTask.
        assertTrue(activity.binding.imageView2.performClick())
        assertTrue(task.cancelled)
        worker.run()
        // The cancelled scan finds nothing but still reports done once.
        assertEquals(0 to 1, found to done)
    }

    @Test
    fun theFilterNarrowsBySizeAndTime() {
        // Files of 20 MB made today, 60 MB one day old and 60 MB forty days old.
        file("a/new20.bin", 20 * mb, 0)
        val new60 = file("a/new60.bin", 60 * mb, day)
        file("a/old60.bin", 60 * mb, 40 * day)
        val (activity, view) = startBigFiles()
        assertEquals(3, activity.totalCount)
        menu(activity.binding.toolbar as Toolbar, R.id.action_filter)
        val decor = activity.window.decorView
        // size50 sets sizeFilter to 1, and clearing the two checks leaves time choices 0 and 1.
        decor.findViewById<View>(R.id.size50).performClick()
        decor.findViewById<CompoundButton>(R.id.mQRCheck).isChecked = false
        decor.findViewById<CompoundButton>(R.id.mAudioCheck).isChecked = false
        decor.findViewById<View>(R.id.filterConfirm).performClick()
        assertEquals(listOf(0, 1), activity.timeFilter)
        assertEquals(1, activity.sizeFilter)
        // Confirming starts a new scan, which is awaited before the list is read.
        waitFor { activity.scanTask!!.thread }
        // new20 fails the size filter and old60 fails the time filter, leaving only new60.
        assertEquals(listOf(new60.absolutePath), items(view).map { it.path })
        assertEquals(null, decor.findViewById<View>(R.id.filterConfirm))
    }

    @Test
    fun selectAllThenDeleteRemovesExactlyTheListedFiles() {
        // Two files over the threshold on different days, plus one 10-byte file below it.
        val listed = listOf(file("x/one.bin", 15 * mb, 0), file("y/two.bin", 30 * mb, 2 * day))
        val kept = file("x/small.bin", 10, 0)
        val (activity, view) = startBigFiles()
        // The delete button is off while nothing is selected.
        assertFalse(activity.binding.frameLayout.isEnabled)
        menu(activity.binding.toolbar as Toolbar, R.id.action_select_all)
        assertEquals(2, activity.selectedCount)
        assertTrue(activity.binding.frameLayout.performClick())
        // Lets the deletion post its updates to the list.
        idle()
        listed.forEach { assertFalse(it.exists()) }
        assertTrue(kept.exists())
        assertEquals(0, activity.totalCount)
        // With both files gone, the empty view shows.
        assertEquals(View.VISIBLE, (activity.binding.viewPager as androidx.viewpager2.widget.PagerFrameBinding).root.visibility)
        // a second select-all on an empty list leaves nothing selected
        menu(activity.binding.toolbar as Toolbar, R.id.action_select_all)
        assertEquals(0, activity.selectedCount)
    }

    @Test
    fun screenshotsOfBothFoldersAreListedAndDeleted() {
        // The Screenshots subfolders of both Pictures and DCIM are scanned; c.png in Pictures
        // itself is not listed.
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val shots = listOf(File(pictures, "Screenshots/a.png"), File(dcim, "Screenshots/b.png"))
        shots.forEach { it.parentFile!!.mkdirs(); it.writeBytes(ByteArray(100)) }
        val other = File(pictures, "c.png").apply { writeBytes(ByteArray(100)) }
        val activity = Robolectric.buildActivity(ScreenshotPhotoActivity::class.java).setup().get()
        waitFor { activity.task!!.thread }
        val view = activity.binding.sizeView as FileGroupView
        assertEquals(shots.map { it.absolutePath }.sorted(), items(view).map { it.path }.sorted())
        // pageState is 2 here, and the delete button stays off until something is selected.
        assertEquals(2, activity.pageState)
        assertFalse(activity.binding.titleView.isEnabled)
        // a tap on a shot's thumbnail opens it
        assertTrue(row(view, 1).findViewById<View>(R.id.ivThumbnail).performClick())
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertTrue(opened.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.data!!.lastPathSegment in shots.map { it.name })
        // the user ticks the day's group box, then deletes
        row(view, 0).findViewById<View>(R.id.cb_group_select).performClick()
        // Ticking the group box selects both shots of the day.
        assertEquals(2, activity.selectedPage)
        assertTrue(activity.binding.titleView.performClick())
        idle()
        shots.forEach { assertFalse(it.exists()) }
        assertTrue(other.exists())
        // After deleting, pageState drops to 0.
        assertEquals(0, activity.pageState)
        // back shows the back ad, which closes on the next turn, then the screen
        back(activity.binding.progressView as Toolbar)
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun oldScreenshotsListsOnlyOldOnes() {
        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val old = File(dcim, "Screenshots/old.png").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(10)); setLastModified(now - 60 * day) }
        File(dcim, "Screenshots/new.png").writeBytes(ByteArray(10))
        val controller = Robolectric.buildActivity(OldScreenshotPhotoActivity::class.java).setup()
        val activity = controller.get()
        // This screen exposes no scan thread to join. The test sleeps, then polls up to 50 times
        // at 100 ms, idling the looper, until nameView is hidden.
        Thread.sleep(200)
        repeat(50) { if (activity.binding.nameView.visibility != View.GONE) { Thread.sleep(100); idle() } }
        val view = activity.binding.sizeView as FileGroupView
        // Only the 60-day-old shot is listed; the new one is left out.
        assertEquals(listOf(old.absolutePath), items(view).map { it.path })
        menu(activity.binding.progressView as Toolbar, R.id.action_select_all)
        assertTrue(activity.binding.titleView.performClick())
        idle()
        assertFalse(old.exists())
        // Deleting the one selected shot empties the list.
        assertEquals(0, activity.totalCount)
        back(activity.binding.progressView as Toolbar)
        // On this screen, back finishes without the looper being idled.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aToolTileOpensItsScreen() {
        val activity = Robolectric.buildActivity(CleanupToolsActivity::class.java).setup().get()
        // The tool1 tile opens the big-file screen.
        assertTrue(activity.findViewById<View>(R.id.tool1).performClick())
        val next: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BigFileActivity::class.java.name, next.component!!.className)
    }
}
