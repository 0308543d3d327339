/*
 * Robolectric tests for the hidden-photo, hidden-video and photo EXIF screens. Each test writes
 * files under the emulated external storage and builds the activity. It then pumps the main looper
 * until the activity's scanner clears its worker-thread field. After that it drives the
 * FileGroupView list, the long-press and filter popups and the frameLayout action, and checks the
 * listed paths, the files on disk and whether the empty state shows. The helpers follow that
 * pattern: file writes a fixture, paths reads the adapter's file rows, row lays the recycler out
 * to reach a row's view, and popup takes the window's newest child.
 */
package net.sollelor.cleankit.hidden

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.EmptyStateBinding
import app.cleanup.actions.VideoHideTask
import app.storage.KvStore
import io.reactivex.rxjava3.core.Observable
import filelist.adapter.FileGroupItem
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.activity.cleanup.HiddenPhotoActivity
import net.sollelor.cleankit.ui.activity.cleanup.HiddenVideoActivity
import net.sollelor.cleankit.ui.activity.cleanup.PhotoExifActivity
import net.sollelor.cleankit.ui.activity.cleanup.dialog.TimeFilterPopup
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class HiddenExifTest {
    /**
     * A getter, so each use reads the storage directory of the running test's environment.
     */
    private val root get() = Environment.getExternalStorageDirectory()
    /**
     * 32 bytes: eight fixed leading bytes, then 24 bytes of 7; export and load are checked byte
     * for byte against this array.
     */
    private val png = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A) + ByteArray(24) { 7 }

    @Before
    fun mounted() {
        // Runs before each test so the screens find external storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the main looper run until [done] holds (worker threads post to it). */
    private fun waitFor(done: () -> Boolean) {
        // Twenty-second cap: the assertion fails with "timed out" instead of letting the loop spin
        // forever.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle()
            // The pause gives worker threads time to post their results between looper passes.
            Thread.sleep(20)
        }
        // One more pass runs anything posted in the same step that made done true.
        idle()
    }

    private fun file(path: String, bytes: ByteArray) = File(root, path).apply { parentFile!!.mkdirs(); writeBytes(bytes) }

    /**
     * Skips rows that are not FileGroupItem, such as day headers, so only file paths are compared.
     */
    private fun FileGroupView.paths() = myAdapter.data.filterIsInstance<FileGroupItem>().map { it.path }

    /** The row view of [path] in [list], laid out as on a screen. */
    private fun row(list: FileGroupView, path: String): View {
        // Takes the RecyclerView to be the list's first child.
        val recycler = list.getChildAt(0) as RecyclerView
        // Holders exist only after measure and layout. A path whose row falls outside the 1080 by
        // 1920 area, or is missing (index -1), gives null, and the !! throws.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        val at = list.myAdapter.data.indexOfFirst { it is FileGroupItem && it.path == path }
        return recycler.findViewHolderForAdapterPosition(at)!!.itemView
    }

    private fun popup(activity: android.app.Activity): View =
        (activity.window.decorView as android.view.ViewGroup).let { it.getChildAt(it.childCount - 1) }

    @Test
    fun hiddenPhotoFindsAPngUnderAnyNameThenExportsAndLoadsItAsPng() {
        val hidden = file("Misc/holiday.dat", png)
        val text = file("Misc/notes.txt", "just some words\n".toByteArray())
        val activity = Robolectric.buildActivity(HiddenPhotoActivity::class.java).setup().get()
        // The scanner is set by setup; the scan is over once it clears workerThread.
        waitFor { activity.scanner!!.workerThread == null }
        val list = activity.binding.fileGroupView as FileGroupView
        // Only the file with the matching leading bytes is listed, whatever its .dat name; the
        // text file is not.
        assertEquals(listOf(hidden.absolutePath), list.paths())
        assertFalse(text.absolutePath in list.paths())
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
        // performLongClick returns true only when a listener handled it; here that opens the row's
        // popup.
        assertTrue(row(list, hidden.absolutePath).performLongClick())
        assertTrue(popup(activity).findViewById<View>(R.id.exportButton).performClick())
        // Export writes a copy into Downloads, named from the hidden file's base name plus .png,
        // and leaves the hidden file where it was.
        val exported = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "holiday.png")
        assertTrue(exported.readBytes().contentEquals(png))
        assertTrue(hidden.exists())
        // Load: the photo moves into the gallery's folder under its real extension and leaves the list.
        assertTrue(row(list, hidden.absolutePath).performLongClick())
        assertTrue(popup(activity).findViewById<View>(R.id.exportLoad).performClick())
        // Load works off the main thread, so the test waits until the list is empty.
        waitFor { list.paths().isEmpty() }
        assertFalse(hidden.exists())
        val loaded = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "holiday.png")
        assertTrue(loaded.readBytes().contentEquals(png))
        // The viewPager binding is the empty-state layout; its root shows once no rows are left.
        assertEquals(View.VISIBLE, (activity.binding.viewPager as EmptyStateBinding).root.visibility)
    }

    @Test
    fun hiddenPhotoFindsBmpAndWebpThenDeletingTheLastShowsTheEmptyState() {
        // Only the leading bytes matter to the scan; the rest of each fixture is filler.
        val bmp = file("Misc/scan.dat", "BM".toByteArray() + ByteArray(4) { 9 } + ByteArray(26))
        // The WebP fixture is real encoder output from a 4 by 4 bitmap.
        val webp = file("Misc/sticker.dat", ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.WEBP, 80, it)
        }.toByteArray())
        val activity = Robolectric.buildActivity(HiddenPhotoActivity::class.java).setup().get()
        waitFor { activity.scanner!!.workerThread == null }
        val list = activity.binding.fileGroupView as FileGroupView
        assertEquals(setOf(bmp.absolutePath, webp.absolutePath), list.paths().toSet())
        list.setAllSelected(true)
        // Deleting the selected rows completes within the click: the files and rows are checked
        // straight after, without waiting.
        assertTrue(activity.binding.frameLayout.performClick())
        assertFalse(bmp.exists() || webp.exists())
        assertTrue(list.paths().isEmpty())
        assertEquals(View.VISIBLE, (activity.binding.viewPager as EmptyStateBinding).root.visibility)
    }

    @Test
    fun hiddenPhotoTimeFilterHidesOlderPhotosAndShowsTheEmptyState() {
        val old = file("Old/scan.bin", png)
        // Dated 60 days back, which is older than both a week and a month.
        old.setLastModified(System.currentTimeMillis() - 60L * 24 * 3600 * 1000)
        val activity = Robolectric.buildActivity(HiddenPhotoActivity::class.java).setup().get()
        waitFor { activity.scanner!!.workerThread == null }
        assertEquals(listOf(old.absolutePath), (activity.binding.fileGroupView as FileGroupView).paths())
        assertTrue((activity.binding.toolbar as Toolbar).menu.performIdentifierAction(R.id.action_filter, 0))
        val filter = popup(activity)
        // Keep only the last week and the last month.
        filter.findViewById<CompoundButton>(TimeFilterPopup.CHECK_IDS[2]).isChecked = false
        filter.findViewById<CompoundButton>(TimeFilterPopup.CHECK_IDS[3]).isChecked = false
        assertTrue(filter.findViewById<View>(R.id.filterConfirm).performClick())
        // Runs the list update that the confirm click posted.
        idle()
        // Unchecking indices 2 and 3 leaves [0, 1] as the activity's filter, so the 60-day-old
        // photo drops out.
        assertEquals(listOf(0, 1), activity.timeFilter)
        assertTrue((activity.binding.fileGroupView as FileGroupView).paths().isEmpty())
        assertEquals(View.VISIBLE, (activity.binding.viewPager as EmptyStateBinding).root.visibility)
    }

    @Test
    fun hiddenPhotoTimeFilterDuringTheScanScansAgain() {
        val hidden = file("Misc/beach.dat", png)
        val activity = Robolectric.buildActivity(HiddenPhotoActivity::class.java).setup().get()
        waitFor { activity.scanner!!.workerThread == null }
        val first = activity.scanner!!
        // As while the walk still runs: a photo it has not reached yet, and the scanner still busy.
        val later = file("Misc/later.dat", png)
        // Marking the finished scanner busy makes confirm treat the scan as still running. Confirm
        // then replaces the scanner, and the wait below detects that by identity.
        first.ready = true
        assertTrue((activity.binding.toolbar as Toolbar).menu.performIdentifierAction(R.id.action_filter, 0))
        assertTrue(popup(activity).findViewById<View>(R.id.filterConfirm).performClick())
        // The scan stopped for the new filter starts again and ends with what it found.
        waitFor { activity.scanner !== first && activity.scanner!!.workerThread == null }
        // The new scan also picks up later.dat, which was written after the first scan ended.
        assertEquals(setOf(hidden.absolutePath, later.absolutePath), (activity.binding.fileGroupView as FileGroupView).paths().toSet())
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
    }

    @Test
    fun hiddenVideoIsFoundThenHiddenAndRecorded() {
        // Each video fixture is a fixed header followed by zero filler.
        val video = file("Camera/clip.bin", byteArrayOf(0, 0, 0, 0x18) + "ftypmp42".toByteArray() + ByteArray(20))
        val avi = file("Camera/talk.bin", "RIFF".toByteArray() + ByteArray(4) + "AVI LIST".toByteArray() + ByteArray(20))
        val activity = Robolectric.buildActivity(HiddenVideoActivity::class.java).setup().get()
        // The video scanner signals its end by clearing thread, not workerThread.
        waitFor { activity.scanner!!.thread == null }
        val list = activity.binding.fileGroupView as FileGroupView
        assertEquals(setOf(video.absolutePath, avi.absolutePath), list.paths().toSet())
        list.setAllSelected(true)
        assertTrue(activity.binding.frameLayout.performClick())
        // Hiding runs off the main thread; rows leave the list as it completes.
        waitFor { list.paths().isEmpty() }
        assertFalse(video.exists())
        // The hidden clip.bin reappears in Movies under the .mp4 name.
        val moved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "clip.mp4")
        assertTrue(moved.exists())
        // Both hidden together are recorded.
        waitFor { KvStore.getString("SP_KEY_OPTIMIZE_HISTORY_LIST", "").let { it.contains("clip.mp4") && it.contains("talk.mp4") } }
        assertTrue(KvStore.getString("SP_KEY_OPTIMIZE_HISTORY_LIST", "").contains(activity.getString(R.string.hidden_video_label)))
        // A video gone before its hide ends the hide with an error.
        Observable.create(VideoHideTask(video.absolutePath, activity)).test()
            .assertError { it.message == activity.getString(R.string.history_file_missing) }
    }

    @Test
    fun hiddenVideoMenuTogglesDayHeadersAndFiltersByTime() {
        val old = file("Old/film.dat", byteArrayOf(0x1A, 0x45, 0xDF.toByte(), 0xA3.toByte()) + ByteArray(28))
        old.setLastModified(System.currentTimeMillis() - 400L * 24 * 3600 * 1000)
        val activity = Robolectric.buildActivity(HiddenVideoActivity::class.java).setup().get()
        waitFor { activity.scanner!!.thread == null }
        val list = activity.binding.fileGroupView as FileGroupView
        val menu = (activity.binding.toolbar as Toolbar).menu
        // The default mode groups by day, so the first row is a header rather than a file.
        assertTrue(list.myAdapter.data.first() !is FileGroupItem)
        menu.performIdentifierAction(R.id.menu_item_clean_more, 0)
        // In the other mode every row is a FileGroupItem; the cast would throw on a header.
        assertEquals(listOf<Any>(old.absolutePath), list.myAdapter.data.map { (it as FileGroupItem).path })
        menu.performIdentifierAction(R.id.menu_item_clean_more, 0)
        assertEquals(activity.defaultMode, activity.mode)
        assertTrue(menu.performIdentifierAction(R.id.menu_item_clean_filter, 0))
        val filter = popup(activity)
        // Unchecking index 3 alone is enough to drop the 400-day-old video from the list.
        filter.findViewById<CompoundButton>(TimeFilterPopup.CHECK_IDS[3]).isChecked = false
        assertTrue(filter.findViewById<View>(R.id.filterConfirm).performClick())
        idle()
        assertTrue(list.paths().isEmpty())
        assertEquals(View.VISIBLE, (activity.binding.viewPager as EmptyStateBinding).root.visibility)
    }

    /** The media store's image table, with one row for [ImagesProvider.path]. */
    class ImagesProvider : ContentProvider() {
        companion object {
            /**
             * Set before the provider is registered; query reads it on every call.
             */
            var path = ""
        }

        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            // The row's seven values must match the projection the screen asks for, in count and
            // order, since MatrixCursor rejects a row of another length. Dates are in seconds,
            // hence the division by 1000.
            val cursor = MatrixCursor(projection)
            val file = File(path)
            cursor.addRow(arrayOf(path, "image/jpeg", file.length(), System.currentTimeMillis() / 1000, file.lastModified() / 1000, file.name, 1L))
            return cursor
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun exifTagsOfAJpegAreShownThenClearedFromTheFile() {
        val jpeg = File(root, "DCIM/photo.jpg").apply { parentFile!!.mkdirs() }
        // An 8 by 8 JPEG is written first and the two tags are added afterwards, so the EXIF data
        // sits in a real image file.
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg)
        ExifInterface(jpeg.absolutePath).apply {
            setAttribute(ExifInterface.TAG_MAKE, "TestCam")
            setAttribute(ExifInterface.TAG_ARTIST, "Somebody")
            saveAttributes()
        }
        ImagesProvider.path = jpeg.absolutePath
        // Registering under MediaStore.AUTHORITY routes the screen's media store queries to
        // ImagesProvider.
        Robolectric.setupContentProvider(ImagesProvider::class.java, MediaStore.AUTHORITY)
        val activity = Robolectric.buildActivity(PhotoExifActivity::class.java).setup().get()
        // This screen's scanner is scanController, with the same end signal.
        waitFor { activity.scanController!!.workerThread == null }
        val list = activity.binding.groupView
        assertEquals(listOf(jpeg.absolutePath), list.paths())
        // A plain click on the row opens the details popup that lists the tags.
        assertTrue(row(list, jpeg.absolutePath).performClick())
        val details = popup(activity)
        val tags = details.findViewById<TextView>(R.id.exifTags).text.toString()
        assertTrue(tags, "TestCam" in tags && "Somebody" in tags)
        assertTrue(details.findViewById<View>(R.id.exifClear).performClick())
        val exif = ExifInterface(jpeg.absolutePath)
        assertNull(exif.getAttribute(ExifInterface.TAG_MAKE))
        assertNull(exif.getAttribute(ExifInterface.TAG_ARTIST))
        // The width still reads 8 after the clear, so the tags are gone but the image itself stays
        // readable.
        assertEquals(8, exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0))
    }
}
