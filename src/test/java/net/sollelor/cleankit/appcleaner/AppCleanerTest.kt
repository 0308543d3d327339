/*
 * Drives the app cleaner end to end under Robolectric. Two packages are installed and files are
 * written into one package's media folder. The tests open the cleaner list from the home screen,
 * run the per-app scan and open detail screens by group type. Results are read from activity
 * fields, from JunkCache.groups and from KvStore, whose clean-time keys take the form
 * <package>_cleanTime. Background work is awaited by polling the main looper against wall-clock
 * time.
 */
package net.sollelor.cleankit.appcleaner

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.storage.KvStore
import junk.JunkCache
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.cleantools.appcleaner.AppCleanerActivity
import net.sollelor.cleankit.ui.cleantools.appcleaner.AppJunkDetailActivity
import net.sollelor.cleankit.ui.cleantools.appcleaner.AppScanActivity
import net.sollelor.cleankit.ui.main.MainActivity
import net.sollelor.cleankit.utils.CleanUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppCleanerTest {
    /**
     * Read on each use, since each test runs with its own application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Only this package gets files; the notes package gives the list a second row.
     */
    private val pkg = "com.example.chat"

    @Before
    fun setUp() {
        // Cleared so that clean times stored by an earlier test never show here.
        KvStore.cache.clear()
        for ((name, label) in listOf(pkg to "Chat", "com.example.notes" to "Notes")) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                applicationInfo = ApplicationInfo().apply {
                    packageName = name
                    // nonLocalizedLabel gives the label, such as Chat, that the list row shows as
                    // Chat Cleaner.
                    nonLocalizedLabel = label
                }
            })
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the main looper run until [done] holds; background work gets up to 10 s. */
    private fun waitFor(done: () -> Boolean) {
        // Polls every 20 ms: each round idles the looper so posted results run, then checks done,
        // and fails after 10,000 ms of real time.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (done()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /**
     * Creates <external storage>/Android/media/com.example.chat/<name>, with parent folders such
     * as sub/, holding exactly that many bytes so its length equals bytes.
     */
    private fun appFile(name: String, bytes: Int): File =
        File(Environment.getExternalStorageDirectory(), "Android/media/$pkg/$name").apply {
            parentFile!!.mkdirs()
            writeBytes(ByteArray(bytes))
        }

    private fun RecyclerView.rowText(position: Int, id: Int): String {
        // Measuring and laying out at 1080 by 1920 binds the visible rows; a position off screen
        // has no holder and fails the !!.
        measure(0, 0); layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
    }

    private fun RecyclerView.clickBox(position: Int, id: Int) {
        measure(0, 0); layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id)!!.performClick()
    }

    private lateinit var cleanerController: ActivityController<AppCleanerActivity>

    /** Opens the app cleaner from its home tile, as a user does. */
    private fun startCleaner(): Pair<AppCleanerActivity, RecyclerView> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // performClick returns true only when the tile has a click listener.
        assertTrue(main.findViewById<View>(R.id.home_app_cleaner).performClick())
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(AppCleanerActivity::class.java.name, opened.component!!.className)
        cleanerController = Robolectric.buildActivity(AppCleanerActivity::class.java, opened).setup()
        val activity = cleanerController.get()
        val list: RecyclerView = activity.findViewById(2131230840)
        // The adapter is set only after background work, so the looper is polled until it appears.
        waitFor { list.adapter != null }
        assertEquals(View.GONE, activity.findViewById<View>(2131231443).visibility)
        return activity to list
    }

    private lateinit var scanController: ActivityController<AppScanActivity>

    private fun startScan(): AppScanActivity {
        // Starts the scan straight from an intent with the package extra, so each test can write
        // its files first.
        val intent = Intent(app, AppScanActivity::class.java).putExtra(AppScanActivity.EXTRA_PACKAGE, pkg)
        scanController = Robolectric.buildActivity(AppScanActivity::class.java, intent).setup()
        val scan = scanController.get()
        // The scan counts as finished once the latest dialog is no longer showing.
        waitFor { !ShadowDialog.getLatestDialog().isShowing }
        return scan
    }

    @Test
    fun listShowsInstalledAppsWithTheirCleanTime() {
        // Stores a time 150,000 ms ago, that is 2.5 minutes, which the row is expected to show as
        // 2 min.ago.
        KvStore.putLong(System.currentTimeMillis() - 150_000, "com.example.notes_cleanTime")
        val (activity, list) = startCleaner()
        // Maps each subtitle, which is the package name, to its row position, since the test does
        // not fix the list order.
        val byPackage = activity.apps.withIndex().associate { it.value.subtitle to it.index }
        assertEquals(setOf(pkg, "com.example.notes"), byPackage.keys)
        val chat = byPackage.getValue(pkg)
        val notes = byPackage.getValue("com.example.notes")
        assertEquals("Chat Cleaner", list.rowText(chat, 2131230839))
        // Chat has no stored time, so its row shows the never string.
        assertEquals(app.getString(R.string.app_cleaner_never), list.rowText(chat, 2131231606))
        assertEquals("Last cleaned: 2 min.ago", list.rowText(notes, 2131231606))
    }

    @Test
    fun rowClickOpensTheScanThatGroupsTheAppFilesByType() {
        val (activity, list) = startCleaner()
        val row = activity.apps.indexOfFirst { it.subtitle == pkg }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertTrue(list.findViewHolderForAdapterPosition(row)!!.itemView.performClick())
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(AppScanActivity::class.java.name, opened.component!!.className)
        assertEquals(pkg, opened.getStringExtra(AppScanActivity.EXTRA_PACKAGE))

        // The files are 300, 200, 1000 and 50 bytes; sub/b.PNG sits one folder down with an
        // upper-case extension and still joins the jpg.
        appFile("a.jpg", 300); appFile("sub/b.PNG", 200); appFile("c.mp4", 1000); appFile("d.txt", 50)
        val scan = startScan()
        // Sorted sizes per group type: 101 gets the jpg and png, 102 the mp4, 104 the txt, and 103
        // none.
        val sizes = JunkCache.groups.associate { it.type to it.children.map { c -> c.size }.sorted() }
        assertEquals(listOf(200L, 300L), sizes[101])
        assertEquals(listOf(1000L), sizes[102])
        assertEquals(emptyList<Long>(), sizes[103])
        assertEquals(listOf(50L), sizes[104])
        // 300 + 200 + 1000 + 50 = 1550.
        assertEquals(1550L, scan.totalSize)
        assertTrue(scan.binding.pagerView.actionButton.isEnabled)
        // Three rows, as many as the groups that have files.
        assertEquals(3, scan.binding.pagerView.listView.adapter!!.itemCount)
    }

    @Test
    fun scanWithNoFilesCannotClean() {
        val scan = startScan()
        assertEquals(0L, scan.totalSize)
        assertFalse(scan.binding.pagerView.actionButton.isEnabled)
        assertEquals(View.VISIBLE, scan.binding.pagerView.emptyView.visibility)
    }

    @Test
    fun cleanDeletesTheCheckedFilesAndStoresTheCleanTime() {
        val (cleaner, list) = startCleaner()
        val row = cleaner.apps.indexOfFirst { it.subtitle == pkg }
        // keep.txt, 10 bytes, is unchecked below, so only a.jpg and b.txt, 320 bytes in all,
        // should go.
        val kept = appFile("keep.txt", 10)
        val gone = listOf(appFile("a.jpg", 300), appFile("b.txt", 20))
        val scan = startScan()
        // Unchecks the item directly in JunkCache rather than through a row.
        JunkCache.groups.flatMap { it.children }.first { it.path == kept.path }.checked = false
        // Taken before the click, so the stored clean time must be at least this.
        val before = System.currentTimeMillis()
        assertTrue(scan.binding.pagerView.actionButton.performClick())
        // Done once both files are gone and the latest dialog has closed; a null dialog keeps the
        // wait going.
        waitFor { gone.none { it.exists() } && ShadowDialog.getLatestDialog()?.isShowing == false }
        assertTrue(kept.exists())
        assertTrue(KvStore.getLong("${pkg}_cleanTime", 0) >= before)
        assertEquals(0L, scan.totalSize)
        // Only keep.txt remains, and since it is unchecked the total falls to 0.
        assertEquals(listOf(kept.path), JunkCache.groups.flatMap { it.children }.map { it.path })

        // Back on the cleaner list, the row shows the new clean time.
        cleanerController.pause().stop().restart().start().resume()
        val time = list.rowText(row, 2131231606)
        // The time was stored moments ago, so the row reads Just or some seconds, depending on how
        // long the test ran.
        assertTrue(time, time == "Last cleaned: Just" || Regex("Last cleaned: \\d+ sec.ago").matches(time))
    }

    private fun startDetail(type: Int): AppJunkDetailActivity {
        // Launched with no intent: the group to show is set beforehand through the static
        // groupType.
        AppJunkDetailActivity.groupType = type
        return Robolectric.buildActivity(AppJunkDetailActivity::class.java).setup().get().also { idle() }
    }

    @Test
    fun detailSelectAllAndCleanRemoveExactlyTheCheckedFiles() {
        val files = listOf(appFile("x.txt", 40), appFile("y.log", 30), appFile("z.bin", 20))
        val scan = startScan()
        val detail = startDetail(104)
        val list = detail.findViewById<RecyclerView>(2131231408)
        val all = detail.findViewById<AppCompatCheckBox>(2131231462)
        val clean = detail.findViewById<AppCompatButton>(2131231348)
        assertTrue(all.isChecked)
        // 40 + 30 + 20 = 90, with every file checked on entry.
        assertEquals(90L, detail.totalSize)

        // Unticking select-all clears every file and the group's own check.
        all.performClick()
        assertTrue(detail.junkList.none { it.checked })
        assertEquals(0L, detail.totalSize)
        assertFalse(detail.junkGroup.checked)

        // Rows are sorted largest first: x (40), y (30), z (20). Check x and z.
        list.clickBox(0, 2131231461)
        list.clickBox(2, 2131231461)
        // 40 for x plus 20 for z gives 60.
        assertEquals(60L, detail.totalSize)
        assertFalse(all.isChecked)
        // The button text is app_junk_clean_size filled with CleanUtils' form of 60 bytes.
        assertEquals(app.getString(R.string.app_junk_clean_size, CleanUtils.formatFileSize(60)), clean.text.toString())

        // Checking the last one ticks select-all; unticking it again leaves the other two checked.
        list.clickBox(1, 2131231461)
        assertTrue(all.isChecked)
        list.clickBox(1, 2131231461)
        assertFalse(all.isChecked)
        assertEquals(listOf(true, false, true), detail.junkList.map { it.checked })

        clean.performClick()
        // The detail screen finishes itself after the background clean.
        waitFor { detail.isFinishing }
        // x and z are deleted, and y is kept.
        assertEquals(listOf(false, true, false), files.map { it.exists() })
        scanController.pause().stop().restart().start().resume()
        // Back on the scan: the group keeps only y, which is unchecked, so nothing is left to clean.
        assertEquals(listOf(files[1].path), JunkCache.groups.single { it.type == 104 }.children.map { it.path })
        assertEquals(0L, scan.totalSize)
        assertFalse(scan.binding.pagerView.actionButton.isEnabled)
    }

    @Test
    fun picturesShowInTheGridAndOpenOnClick() {
        val pic = appFile("p1.jpg", 10); appFile("p2.png", 20)
        startScan()
        val detail = startDetail(101)
        // A picture group opens in grid mode.
        assertTrue(detail.gridMode)
        val list = detail.findViewById<RecyclerView>(2131231408)
        // Largest first: p2 (20), then p1 (10); unchecking p2 leaves p1's 10 bytes.
        list.clickBox(0, R.id.checkbox)
        assertEquals(10L, detail.totalSize)
        // Clicking row 1, which is p1, starts a chooser that wraps an ACTION_VIEW intent for that
        // file.
        assertTrue(list.findViewHolderForAdapterPosition(1)!!.itemView.performClick())
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The data URI's last segment is p1.jpg.
        assertEquals(pic.name, view.data!!.lastPathSegment)
    }

    @Test
    fun reusedRowsKeepEachFileCheck() {
        // Thirty files of 100 to 129 bytes; sorted largest first, f29 is row 0.
        for (i in 0 until 30) appFile("f$i.dat", 100 + i)
        startScan()
        val detail = startDetail(104)
        val list = detail.findViewById<RecyclerView>(2131231408)
        // A 300-pixel-high list binds only the top rows, so scrolling 100,000 pixels down and back
        // rebinds rows to other files.
        list.measure(0, 0); list.layout(0, 0, 1080, 300)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(2131231461).performClick()
        // Scrolling down and back binds reused rows to other files.
        list.scrollBy(0, 100_000)
        list.scrollBy(0, -100_000)
        // The first file alone is unchecked, and the other 29 keep their checks through row reuse.
        assertEquals(listOf(false) + List(29) { true }, detail.junkList.map { it.checked })
    }
}
