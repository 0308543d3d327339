/*
 * Checks similar-photo grouping on PNGs written into the shadow Pictures folder. photo paints a
 * dark region on light with a small three-level ripple and an optional uniform shift, so two
 * photos of one shape differ only in brightness while a photo with another dark region is expected
 * to stay out of the group. start and waitScan wait until activity.task is neither started nor
 * holding a thread, then drain the main looper. The tests read SimilarGroup entries from the
 * SimilarGroupView adapter, change the filter or the selection, and wait again after each new
 * search. One test builds its own SimilarPhotoTask and runs a MediaSearchTask on the test thread,
 * so the order of the stop and the work is fixed.
 */
package net.sollelor.cleankit.similar

import android.os.Environment
import app.callback.ImageFoundListener
import app.scan.MediaSearchTask
import app.scan.SimilarPhotoTask
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.Toolbar
import com.lxj.xpopup.core.BasePopupView
import filelist.adapter.FileGroupItem
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.activity.cleanup.SimilarPhotoActivity
import net.sollelor.cleankit.ui.widget.similargroup.SimilarGroupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import similargroup.SimilarGroup

@RunWith(RobolectricTestRunner::class)
class SimilarPhotoTest {

    /** A 128x128 photo: dark where [dark] says so, light elsewhere, shifted by [shift] grey levels. */
    private fun photo(name: String, shift: Int = 0, dark: (Int, Int) -> Boolean): File {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        dir.mkdirs()
        val image = BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 128) for (x in 0 until 128) {
            // (x + y) % 3 adds 0, 1 or 2; a dark pixel at (1,1) with shift 12 gets 30 + 12 + 2 =
            // 44.
            val grey = (if (dark(x, y)) 30 else 220) + shift + (x + y) % 3
            image.setRGB(x, y, grey * 0x010101)
        }
        val file = File(dir, name)
        ImageIO.write(image, "png", file)
        return file
    }

    private fun start(): SimilarPhotoActivity {
        val activity = Robolectric.buildActivity(SimilarPhotoActivity::class.java).setup().get()
        waitScan(activity)
        return activity
    }

    private fun waitScan(activity: SimilarPhotoActivity) {
        val end = System.currentTimeMillis() + 10_000
        // Both conditions are checked because the search can hold a thread while not yet or no
        // longer started; the ten-second cap keeps a stuck search from hanging the test.
        while ((activity.task?.isStarted() == true || activity.task?.thread != null) && System.currentTimeMillis() < end) Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("search did not end", activity.task!!.isStarted())
    }

    private fun groups(activity: SimilarPhotoActivity): List<SimilarGroup> =
        (activity.binding.groupView as SimilarGroupView).myAdapter.data.filterIsInstance<SimilarGroup>()

    /**
     * Items are cast to FileGroupItem and their names sorted, so the group's internal order does
     * not matter.
     */
    private fun names(group: SimilarGroup) = group.items.map { File((it as FileGroupItem).path).name }.sorted()

    private fun menu(activity: SimilarPhotoActivity, id: Int) =
        assertTrue((activity.binding.toolbar as Toolbar).menu.performIdentifierAction(id, 0))

    /**
     * single() throws when the popup is missing or more than one is open.
     */
    private fun popup(activity: SimilarPhotoActivity): BasePopupView =
        (activity.window.decorView as android.view.ViewGroup).let { decor ->
            (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<BasePopupView>().single()
        }

    @Test
    fun twoNearIdenticalPhotosMakeOneGroupOfTwo() {
        photo("a.png") { x, _ -> x < 64 }
        // a2 has a's shape at 12 grey levels brighter, while b is dark in its top half instead of
        // its left half.
        photo("a2.png", shift = 12) { x, _ -> x < 64 }
        photo("b.png") { _, y -> y < 64 }
        val activity = start()
        val found = groups(activity)
        assertEquals(1, found.size)
        assertEquals(listOf("a.png", "a2.png"), names(found[0]))
        // The second item's score is expected to read "100%" despite the 12-level shift.
        assertEquals("100%", (found[0].items[1] as FileGroupItem).extras["score"])
        assertEquals(View.GONE, activity.binding.iconView.visibility)
        // A click in the folded group's row unfolds it: its two photos follow the header.
        val view = activity.binding.groupView as SimilarGroupView
        // Measuring and laying out gives the RecyclerView its first view holder; without layout
        // findViewHolderForAdapterPosition returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 800)
        val list = view.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_item_expand).performClick()
        // One header plus its two photos makes three entries.
        assertEquals(3, view.myAdapter.data.size)
    }

    @Test
    fun filterNarrowsByLikenessAndTime() {
        photo("a.png") { x, _ -> x < 64 }
        // a2 adds a dark strip 16 rows high over x 64 to 79, so 256 pixels differ from a.
        photo("a2.png") { x, y -> x < 64 || (y < 16 && x < 80) }
        // c is the same image as a, dated 400 days back.
        photo("c.png") { x, _ -> x < 64 }.setLastModified(System.currentTimeMillis() - 400L * 24 * 3600 * 1000)
        val activity = start()
        assertEquals(listOf("a.png", "a2.png", "c.png"), names(groups(activity).single()))

        // Photos older than six months are left out: the group keeps the two recent ones.
        menu(activity, R.id.action_filter)
        // Only this one box is unchecked; each confirm starts a new search from the files, hence
        // waitScan before reading groups.
        popup(activity).findViewById<CompoundButton>(R.id.mAudioCheck).isChecked = false
        popup(activity).findViewById<View>(R.id.filterConfirm).performClick()
        waitScan(activity)
        assertEquals(listOf("a.png", "a2.png"), names(groups(activity).single()))

        // All alike: a2 differs from a in a few blocks, so no group is left.
        menu(activity, R.id.action_filter)
        popup(activity).findViewById<android.widget.SeekBar>(R.id.similarProgress).progress = 100
        popup(activity).findViewById<View>(R.id.filterConfirm).performClick()
        waitScan(activity)
        assertEquals(0, groups(activity).size)
        // With no group left, the empty-state view is shown.
        assertEquals(View.VISIBLE, (activity.binding.pagerView as androidx.viewpager2.widget.PagerFrameBinding).root.visibility)
    }

    @Test
    fun stopEndsTheSearchBeforeItGroups() {
        val activity = start()
        // These photos are written after the first search has ended, so only the search built
        // below can see them.
        photo("a.png") { x, _ -> x < 64 }
        photo("a2.png") { x, _ -> x < 64 }
        // a search whose worker has not hashed yet: the stop button, then the worker runs
        val search = SimilarPhotoTask(80, listOf(0, 1, 2, 3))
        var groups = 0
        var done = 0
        // The listener counts reported groups and the last lambda counts how often the search
        // ends.
        val listener: ImageFoundListener = { groups++ }
        // The thread is never started; it is set as search.thread only so the activity sees a
        // running search.
        val worker = Thread(MediaSearchTask(search, activity, listener, { done++ }, 3))
        search.thread = worker
        activity.task = search
        assertTrue(activity.binding.iconView.performClick())
        // run() executes the task on the test thread after the stop click, so the stop is already
        // set when the work begins.
        worker.run()
        // No group is reported, yet the end callback still runs exactly once.
        assertEquals(0 to 1, groups to done)
        assertFalse(search.isStarted())
    }

    @Test
    fun deleteRemovesOnlyTheSelectedPhotos() {
        val a = photo("a.png") { x, _ -> x < 64 }
        val a2 = photo("a2.png", shift = 5) { x, _ -> x < 64 }
        val a3 = photo("a3.png", shift = 10) { x, _ -> x < 64 }
        val activity = start()
        // Select all, then all again clears; then one photo alone.
        menu(activity, R.id.action_select_all)
        assertEquals(3, activity.selectedCount)
        menu(activity, R.id.action_select_all)
        assertEquals(0, activity.selectedCount)
        val group = groups(activity).single()
        (group.items.first { File((it as FileGroupItem).path).name == "a2.png" } as FileGroupItem).isSelected = true
        // The container click deletes only selected photos; the idle lets the list and counts
        // update.
        activity.binding.containerView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(a.exists())
        assertFalse(a2.exists())
        assertTrue(a3.exists())
        assertEquals(listOf("a.png", "a3.png"), names(groups(activity).single()))
        // totalCount follows the files that are left, three minus one deleted.
        assertEquals(2, activity.totalCount)
    }
}
