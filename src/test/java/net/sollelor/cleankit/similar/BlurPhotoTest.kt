/*
 * Exercises the blurred-photo screen on real PNG files written into the shadow DCIM folder. photo
 * paints a 128x128 grey image from a function. sharp draws a checkerboard of hard edges and
 * blurred a smooth horizontal ramp over the same grey range, so at the default level only the ramp
 * is expected in the list. start builds the activity, and waitScan waits until the ScanController
 * held in nativeAd has dropped its worker thread, then drains the main looper so the results reach
 * the list. The tests then drive the toolbar menu, the filter popup found on the window's decor
 * view and the delete button, and read the FileGroupView adapter.
 */
package net.sollelor.cleankit.similar

import android.os.Environment
import app.cleanup.actions.ScanController
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.appcompat.widget.Toolbar
import com.lxj.xpopup.core.BasePopupView
import filelist.adapter.DateNode
import filelist.adapter.FileGroupItem
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.activity.cleanup.BlurPhotoActivity
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BlurPhotoTest {

    private fun photo(name: String, grey: (Int, Int) -> Int): File {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        dir.mkdirs()
        val image = BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB)
        // Multiplying by 0x010101 copies the grey level into the red, green and blue bytes, so 20
        // becomes 0x141414.
        for (y in 0 until 128) for (x in 0 until 128) image.setRGB(x, y, grey(x, y) * 0x010101)
        val file = File(dir, name)
        ImageIO.write(image, "png", file)
        return file
    }

    /** Squares of 8 pixels: edges everywhere. */
    private fun sharp(name: String) = photo(name) { x, y -> if ((x / 8 + y / 8) % 2 == 0) 20 else 230 }

    /** The same light and dark, smeared into a slow ramp. */
    private fun blurred(name: String) = photo(name) { x, _ -> 20 + x * 210 / 127 }

    private fun start(): BlurPhotoActivity {
        val activity = Robolectric.buildActivity(BlurPhotoActivity::class.java).setup().get()
        waitScan(activity)
        return activity
    }

    private fun waitScan(activity: BlurPhotoActivity) {
        val end = System.currentTimeMillis() + 10_000
        // The loop ends when the worker is gone or after ten seconds; the isActive check after the
        // final idle turns a scan that outlived the wait into a "scan did not end" failure.
        while (activity.nativeAd?.workerThread != null && System.currentTimeMillis() < end) Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("scan did not end", activity.nativeAd!!.isActive())
    }

    /**
     * Only FileGroupItem entries count, so DateNode headers are skipped, and sorting makes the
     * result independent of list order.
     */
    private fun listed(activity: BlurPhotoActivity): List<String> =
        (activity.binding.groupView as FileGroupView).myAdapter.data.filterIsInstance<FileGroupItem>()
            .map { File(it.path).name }.sorted()

    /**
     * performIdentifierAction returns false for an item that was not handled, so a missing menu id
     * fails here.
     */
    private fun menu(activity: BlurPhotoActivity, id: Int) =
        assertTrue((activity.binding.toolbar as Toolbar).menu.performIdentifierAction(id, 0))

    /**
     * The filter popup is a BasePopupView added to the decor view; singleOrNull gives null once it
     * is dismissed.
     */
    private fun popup(activity: BlurPhotoActivity): BasePopupView? =
        (activity.window.decorView as ViewGroup).let { decor ->
            (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<BasePopupView>().singleOrNull()
        }

    @Test
    fun stopCancelsTheRunningScan() {
        val activity = start()
        // a scan whose worker is still on its photos
        val scan = ScanController()
        // The controller is given an empty thread that is never started, so it has a worker when
        // the stop button is pressed; the test only checks that the click sets cancelled.
        scan.workerThread = Thread {}
        activity.nativeAd = scan
        assertTrue(activity.binding.iconView.performClick())
        assertTrue(scan.cancelled)
    }

    @Test
    fun onlyTheBlurredPhotoIsListedUntilTheLevelIsLowered() {
        sharp("sharp.png")
        blurred("soft.png")
        val activity = start()
        assertEquals(listOf("soft.png"), listed(activity))
        assertEquals(1, activity.pageState)

        menu(activity, R.id.menu_item_clean_filter)
        // Level 0 lets the checkerboard pass too; confirm starts a new scan, which is why waitScan
        // runs again before the list is read.
        popup(activity)!!.findViewById<SeekBar>(R.id.mBlurProgress).progress = 0
        popup(activity)!!.findViewById<View>(R.id.filterConfirm).performClick()
        waitScan(activity)
        assertEquals(listOf("sharp.png", "soft.png"), listed(activity))
    }

    @Test
    fun theFilterNeedsOneTimeRangeAndNothingBlurryShowsTheEmptyState() {
        sharp("sharp.png")
        val activity = start()
        assertEquals(emptyList<String>(), listed(activity))
        val empty = (activity.binding.pagerView as androidx.viewpager2.widget.PagerFrameBinding).root
        // With no blurry photo, the empty-state view is shown.
        assertEquals(View.VISIBLE, empty.visibility)

        menu(activity, R.id.menu_item_clean_filter)
        val filter = popup(activity)!!
        // With all four boxes unchecked, confirm is refused: the toast asks for at least one range
        // and the popup stays open.
        for (id in intArrayOf(R.id.mCancelCheck, R.id.mMemeCheck, R.id.mQRCheck, R.id.mAudioCheck)) {
            filter.findViewById<CompoundButton>(id).isChecked = false
        }
        filter.findViewById<View>(R.id.filterConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The toast's text is read from the android.R.id.message TextView inside its view.
        val toast = ShadowToast.getLatestToast()!!.view!!.findViewById<android.widget.TextView>(android.R.id.message)
        assertEquals(activity.getString(R.string.filelist_select_one), toast.text.toString())
        assertNotNull(popup(activity))
        // Cancel dismisses the popup without starting a scan.
        filter.findViewById<View>(R.id.filterCancel).performClick()
        assertEquals(null, popup(activity))
    }

    @Test
    fun deleteRemovesTheSelectedPhotoAndMoreTogglesTheDayHeaders() {
        val soft = blurred("soft.png")
        // A vertical ramp from 40 to 167 has no hard edges, so soft2 is listed next to soft.
        val soft2 = photo("soft2.png") { _, y -> 40 + y }
        val activity = start()
        val view = activity.binding.groupView as FileGroupView
        // The list opens with a day header; the more item hides all headers, and a second press
        // brings them back.
        assertTrue(view.myAdapter.data.first() is DateNode)
        menu(activity, R.id.menu_item_clean_more)
        assertTrue(view.myAdapter.data.none { it is DateNode })
        menu(activity, R.id.menu_item_clean_more)
        assertTrue(view.myAdapter.data.first() is DateNode)

        // Selection is set on the adapter item directly, and the container click deletes only the
        // selected files; the idle lets the updated list reach the adapter.
        view.myAdapter.data.filterIsInstance<FileGroupItem>().first { it.path == soft2.path }.isSelected = true
        activity.binding.containerView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(soft2.exists())
        assertTrue(soft.exists())
        assertEquals(listOf("soft.png"), listed(activity))
    }
}
