/*
 * Walks the photo compression screens under Robolectric with native graphics, so the JPEG files
 * the tests draw are really encoded, decoded and resized. The list screen reads its photos through
 * the Photos provider registered for the "media" authority. The screens pass picks and choices to
 * each other through static fields (CompressPhotoOptionsActivity.files,
 * CompressPhotoResultActivity.options and commonOption), so each test fills or clears them before
 * building a screen. Scans and compression post their results to the main thread, so waitFor polls
 * a condition while idling the main looper. Optimize history lives in KvStore and is emptied
 * before each test, so only the save in the last test adds to it.
 */
package net.sollelor.cleankit.compress

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.binding.FormBinding
import app.cleanup.actions.PhotoOption
import app.cleanup.actions.TimeFilterCallback
import app.storage.KvStore
import filelist.adapter.FileGroupItem
import java.io.File
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoMainActivity
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoOptionsActivity
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoResultActivity
import net.sollelor.cleankit.ui.activity.cleanup.OptimizeHistoryActivity
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem

/** The photo compression screens as a user goes through them: pick, options, result, history. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CompressScreensTest {
    /**
     * The application context: photos are written to its files directory, and started activities
     * are read back from its shadow.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** The media store's photo table, as the list screen queries it. */
    class Photos : ContentProvider() {
        // Static because Robolectric creates the provider itself, so tests fill rows before
        // setupContentProvider and setUp clears them between tests. Each array is one cursor row,
        // and its length must equal the number of projection columns or MatrixCursor.addRow
        // throws.
        companion object {
            val rows = ArrayList<Array<Any?>>()
        }

        override fun onCreate() = true
        // The uri, selection, arguments and sort order are all ignored, so every query gets every
        // row in the order added, and a filter put into the selection has no effect here.
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { rows.forEach { addRow(it) } }
        // The remaining operations change nothing: they report no type, no new row and zero rows
        // touched.
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Both stores are reset: the cached history entry is dropped and the backing mmkv value is set
     * to an empty string, so a list saved by one test is never read by another; mmkv!! throws if
     * KvStore was not set up.
     */
    @Before
    fun setUp() {
        Photos.rows.clear()
        KvStore.cache.remove("SP_KEY_OPTIMIZE_HISTORY_LIST")
        KvStore.mmkv!!.putString("SP_KEY_OPTIMIZE_HISTORY_LIST", "")
    }

    /**
     * Colours only every fourth pixel in each direction, so a 40 by 30 photo gets 10 by 8 = 80 set
     * pixels, which gives the JPEG encoder some detail; the result is saved at quality 95 under
     * the files directory with the given name.
     */
    private fun photo(name: String, width: Int, height: Int): File {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        for (y in 0 until height step 4) for (x in 0 until width step 4) bitmap.setPixel(x, y, Color.rgb(x % 256, y % 256, (x + y) % 256))
        val file = File(app.filesDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file
    }

    /**
     * Gives up after 20 seconds. done is checked once more in the assertion, so a timeout fails
     * with the message what, and a condition that turns true on the last idle still passes.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(what, done())
    }

    @Test
    fun listPicksPhotosByTimeAndNextHandsThemToTheOptions() {
        val now = System.currentTimeMillis()
        val recent = photo("recent.jpg", 40, 30)
        val old = photo("old.jpg", 40, 30)
        // Row values in order: path, byte length, width, height, a time in seconds (one minute ago
        // here) and the display name; MatrixCursor takes them by position.
        Photos.rows.add(arrayOf(recent.absolutePath, recent.length(), 40, 30, now / 1000 - 60, "recent.jpg"))
        // 400 days back is 400 × 86,400 = 34,560,000 seconds, well outside a one-week filter; a
        // width and height of 0 leave this photo unindexed.
        Photos.rows.add(arrayOf(old.absolutePath, old.length(), 0, 0, now / 1000 - 400L * 24 * 3600, "old.jpg"))
        Robolectric.setupContentProvider(Photos::class.java, "media")

        val activity = Robolectric.buildActivity(CompressPhotoMainActivity::class.java).setup().get()
        // setup() runs create, start and resume; the hidden progress bar marks the end of the
        // scan.
        waitFor("scan ends") { activity.binding.progressBar.visibility == View.GONE }
        assertEquals(2, activity.totalCount)

        // Select all from the menu, then next.
        (activity.binding.toolbar as Toolbar).menu.performIdentifierAction(R.id.action_select_all, 0)
        assertEquals(2, activity.selectedCount)
        // frameLayout acts as the next button on this screen.
        activity.binding.frameLayout.performClick()
        assertEquals(CompressPhotoOptionsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The picked photos travel through the static files list, not through the started intent.
        val picked = CompressPhotoOptionsActivity.files.map { it.path }.toSet()
        assertEquals(setOf(recent.absolutePath, old.absolutePath), picked)
        // The unindexed photo takes its size from the file.
        assertEquals(40, CompressPhotoOptionsActivity.files.first { it.path == old.absolutePath }.extra!!["width"])

        // Only the last week: the old photo leaves the list.
        TimeFilterCallback(activity).invoke(listOf(0))
        // Both conditions are needed. The bar may still be hidden from the first scan when polling
        // begins, and only the count of 1 shows that the rescan has run.
        waitFor("rescan ends") { activity.binding.progressBar.visibility == View.GONE && activity.totalCount == 1 }
        // A rescan leaves nothing selected.
        assertEquals(0, activity.selectedCount)
    }

    @Test
    fun optionsStartOpensTheResultWithTheCommonChoices() {
        val file = photo("pick.jpg", 200, 150)
        // files is static and the first test leaves photos in it, so it is cleared before this
        // screen reads it.
        CompressPhotoOptionsActivity.files.clear()
        // The extra map gives the photo's width and height, 200 by 150, which the size fields
        // scale from.
        CompressPhotoOptionsActivity.files.add(FileGroupItem(file.absolutePath, file.length(), file.lastModified(), mapOf("width" to 200, "height" to 150)))
        // A turn of the screen makes it anew with the same photos.
        val activity = Robolectric.buildActivity(CompressPhotoOptionsActivity::class.java).setup().recreate().get()
        assertEquals(1, activity.items.size)

        // Each photo on its own, with lower quality and a size limit.
        activity.binding.radioButton2.isChecked = true
        // Choosing the per-photo mode does not start anything.
        assertFalse(activity.state.isRunning)
        activity.binding.checkBox1.isChecked = true
        activity.binding.checkBox2.isChecked = true
        // The photo takes its own settings; with the ratio kept, a width of 100 gives a height of 75.
        val list = activity.binding.recyclerView
        // Measure and layout make the RecyclerView create and bind its holders; without them
        // findViewHolderForAdapterPosition returns null. The row is fetched afresh each time
        // because an edit may rebind it to another holder.
        fun row(): FormBinding {
            list.measure(0, 0)
            list.layout(0, 0, 1000, 2000)
            return (list.findViewHolderForAdapterPosition(0) as CompressPhotoOptionsActivity.PhotoOptionViewHolder).binding
        }
        // This choice clears the photo's selected flag.
        row().femaleRadio.performClick()
        assertFalse(activity.items[0].selected)
        row().checkBox.isChecked = true
        row().emailEdit.setText("100")
        assertEquals("75", row().nameEdit.text.toString())
        assertEquals(100, activity.items[0].maxWidthValue)
        assertEquals(75, activity.items[0].maxHeightValue)
        // textView3 is the start button.
        activity.binding.textView3.performClick()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CompressPhotoResultActivity::class.java.name, started.intent.component!!.className)
        assertEquals(100, started.requestCode)
        // Global choices go in the static commonOption, and per-photo ones go in the static
        // options list, one PhotoOption per photo.
        assertFalse(CompressPhotoResultActivity.commonOption.useOriginal)
        assertTrue(CompressPhotoResultActivity.commonOption.useWidth)
        assertEquals(listOf(file.absolutePath), CompressPhotoResultActivity.options.map { it.item!!.path })
    }

    @Test
    fun typingOnePhotosSizeLeavesTheOtherPhotosAsTheyAre() {
        // Cleared because earlier tests leave photos in the static list.
        CompressPhotoOptionsActivity.files.clear()
        for (name in listOf("one.jpg", "two.jpg")) {
            val file = photo(name, 200, 150)
            CompressPhotoOptionsActivity.files.add(FileGroupItem(file.absolutePath, file.length(), file.lastModified(), mapOf("width" to 200, "height" to 150)))
        }
        val activity = Robolectric.buildActivity(CompressPhotoOptionsActivity::class.java).setup().get()
        val list = activity.binding.recyclerView
        fun row(at: Int): FormBinding {
            list.measure(0, 0)
            list.layout(0, 0, 1000, 2000)
            return (list.findViewHolderForAdapterPosition(at) as CompressPhotoOptionsActivity.PhotoOptionViewHolder).binding
        }
        activity.binding.radioButton2.isChecked = true
        activity.binding.checkBox2.isChecked = true
        // Both photos take their own settings; a changed row is drawn anew, and a row's old views
        // may then show the other photo.
        row(0).femaleRadio.performClick()
        // Fetching the row again lays the list out, so the rebind happens before the looper is
        // advanced.
        row(0)
        // Moves the main looper clock on by two seconds, so delayed work posted by the rebind runs
        // before the next row is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        row(1).femaleRadio.performClick()
        row(1)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        row(1).emailEdit.setText("100")
        assertEquals(100, activity.items[1].maxWidthValue)
        // The first photo keeps the width of 200 taken from its own extra map.
        assertEquals(200, activity.items[0].maxWidthValue)
    }

    @Test
    fun aPhotoThatDoesNotDecodeIsMarkedFailedAndNothingIsSaved() {
        // A text file, so any bitmap decode of it fails.
        val file = File(app.filesDir, "broken.jpg").apply { writeText("not a photo") }
        CompressPhotoResultActivity.options.clear()
        CompressPhotoResultActivity.options.add(PhotoOption(FileGroupItem(file.absolutePath, file.length(), 0, null), true, 10, 10, 10, 10))
        val result = Robolectric.buildActivity(CompressPhotoResultActivity::class.java).setup().get()
        // The button text switches to compress_save once compression ends, whether it worked or
        // not.
        waitFor("compression ends") { result.button.text == app.getString(R.string.compress_save) }
        // A compressed size of 0 marks the photo as failed.
        assertEquals(0L, result.items.single().size)
        // With nothing compressed, the save button stays off.
        assertFalse(result.button.isEnabled)
    }

    @Test
    fun resultCompressesSavesAndTheHistoryOpensIt() {
        val file = photo("trip.jpg", 2000, 1500)
        val before = file.length()
        val option = PhotoOption(FileGroupItem(file.absolutePath, before, file.lastModified(), null), false, 1000, 750, 2000, 1500)
        option.quality = 50
        CompressPhotoResultActivity.options.clear()
        CompressPhotoResultActivity.options.add(option)
        CompressPhotoResultActivity.commonOption.useOriginal = false
        CompressPhotoResultActivity.commonOption.useWidth = true

        val controller = Robolectric.buildActivity(CompressPhotoResultActivity::class.java).setup()
        val result = controller.get()
        // The save button turning on marks a successful compression.
        waitFor("compression ends") { result.button.isEnabled }
        val item = result.items.single()
        // The compressed output is non-empty and strictly smaller than the source.
        assertTrue(item.size in 1 until before)
        assertEquals(1000, item.width)
        assertEquals(750, item.height)

        result.button.performClick()
        // Saving ends by finishing the screen with result code 1.
        waitFor("saved") { result.isFinishing }
        assertEquals(1, shadowOf(result).resultCode)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // Only the bounds are decoded. The file at the original path now holds the 1000-pixel-wide
        // result, so saving overwrote the photo.
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        assertEquals(1000, bounds.outWidth)

        // The saved photo was recorded in the history, which setUp had emptied.
        val history = Robolectric.buildActivity(OptimizeHistoryActivity::class.java).setup().get()
        val list = history.binding.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(file.absolutePath, row.findViewById<android.widget.TextView>(R.id.summary_title).text.toString())
        row.performClick()
        // Tapping a history row opens a chooser that wraps a view intent of type image/jpeg
        // carrying the photo's URI.
        val opened: Intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, opened.action)
        val view = opened.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/jpeg", view.type)
        assertNotNull(view.data)
    }
}
