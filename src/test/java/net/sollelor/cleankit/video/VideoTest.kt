/*
 * Robolectric tests run the video cleanup screens end to end: listing videos, stopping the scan,
 * filtering by time, compressing a chosen video and showing both files on the result screen. setUp
 * registers MediaStoreTable as the provider behind the media store, so the rows that video()
 * inserts are what the app's scan reads. It also registers pass-through AVC codecs so that a
 * compression can finish. startOptimize waits for the scan thread and then runs the main looper,
 * because results appear on the main thread only after the worker has read them. Screens pass
 * items and results through static fields, which tearDown clears, and next() takes started intents
 * one at a time, in order.
 */
package net.sollelor.cleankit.video

import android.content.ContentProvider
import android.content.ContentValues
import android.content.ContentUris
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.media.MediaFormat
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import filelist.adapter.FileGroupItem
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.activity.cleanup.OptimizeVideoActivity
import net.sollelor.cleankit.ui.activity.cleanup.VideoCompressActivity
import net.sollelor.cleankit.ui.activity.cleanup.VideoCompressResultActivity
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView
import org.junit.After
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
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VideoTest {
    /** The media store's video table, answering the app's queries with real SQL. */
    class MediaStoreTable : ContentProvider() {
        private lateinit var db: SQLiteDatabase
        override fun onCreate(): Boolean {
            // A null path gives an in-memory database, so each test starts from an empty table.
            db = SQLiteDatabase.create(null)
            // Only _id has a type; as INTEGER PRIMARY KEY it is the row id that insert returns and
            // appends to the uri.
            db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data, mime_type, _size, width, height, date_added, date_modified, _display_name)")
            return true
        }
        /** When set, a query waits for it (a slow media store). */
        @Volatile
        var gate: CountDownLatch? = null

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            // The test thread sets gate while the scan's thread reads it here, hence @Volatile;
            // after 10 s the query goes on instead of hanging, and the await result is ignored.
            gate?.await(10, TimeUnit.SECONDS)
            // The uri is not examined: every query runs against the video table with the caller's
            // columns, filter and order.
            return db.query("video", projection, selection, args, null, null, order)
        }
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("video", null, values))
        override fun shutdown() = db.close()
        override fun getType(uri: Uri): String? = null
        /**
         * Delete and update change nothing and report zero rows.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds one instance per test, so each test measures ages from its own now.
     */
    private val now = System.currentTimeMillis()
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private val day = 24 * 60 * 60 * 1000L
    private lateinit var movies: File
    private lateinit var store: MediaStoreTable

    @Before
    fun setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).apply { mkdirs() }
        // "media" is the authority of MediaStore.Video.Media.EXTERNAL_CONTENT_URI, so the app's
        // queries and video()'s inserts both reach this table.
        store = Robolectric.buildContentProvider(MediaStoreTable::class.java).create("media").get()
        // A codec that hands its input on as it is stands for the device's decoder and encoder.
        val copy = ShadowMediaCodec.CodecConfig(1024, 1024) { input, output -> output.put(input) }
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, copy)
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, copy)
    }

    @After
    fun tearDown() {
        store.shutdown()
        // These fields are static and outlive a test's activities, so they are cleared to keep a
        // leftover item or result out of the next test.
        VideoCompressActivity.pending = null
        VideoCompressResultActivity.lastResult = null
    }

    /**
     * Runs the main-looper tasks that fall due within the given time; with the default of zero,
     * only the tasks already due run.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * The file holds bytes 0, 1, 2 and so on, repeating every 256. Dates are in seconds, so with
     * age = day they are (now − 86,400,000) / 1000. The file is returned so that a test can
     * compare paths or delete it, which leaves a row with no file.
     */
    private fun video(name: String, mime: String, age: Long, bytes: Int = 4000): File {
        val file = File(movies, name).apply { writeBytes(ByteArray(bytes) { it.toByte() }) }
        app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put("_data", file.path); put("mime_type", mime); put("_size", file.length()); put("width", 320)
            put("height", 240); put("date_added", (now - age) / 1000); put("date_modified", (now - age) / 1000)
            put("_display_name", name)
        })
        return file
    }

    private fun startOptimize(): Pair<OptimizeVideoActivity, FileGroupView> {
        val activity = Robolectric.buildActivity(OptimizeVideoActivity::class.java).setup().get()
        // Waits up to 10 s for the scan thread; a null thread is skipped, and a null optimizeState
        // throws.
        activity.optimizeState!!.thread?.join(10_000)
        idle()
        return activity to activity.binding.fileGroupView as FileGroupView
    }

    /**
     * Adapter entries that are not FileGroupItem are dropped before paths are compared.
     */
    private fun paths(view: FileGroupView) = view.myAdapter.data.filterIsInstance<FileGroupItem>().map { it.path }

    /**
     * Robolectric removes each intent it returns, so calls must follow the order in which
     * activities were started.
     */
    private fun next(): Intent = shadowOf(app).nextStartedActivity

    /** The file a viewer was asked to open (through the chooser). */
    private fun opened(): Uri = next().let { it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: it }.data!!

    @Test
    fun insertedVideosAreListedNewestFirst() {
        val a = video("a.mp4", "video/mp4", day)
        val b = video("b.3gp", "video/3gpp", 0)
        video("c.mkv", "video/x-matroska", 0)
        video("gone.mp4", "video/mp4", 0).delete()
        val (activity, view) = startOptimize()
        assertEquals(listOf(b.path, a.path), paths(view))
        // Element 0 is b; its extra maps the row's width and height.
        assertEquals(mapOf("width" to 320, "height" to 240), view.myAdapter.data.filterIsInstance<FileGroupItem>()[0].extra)
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
    }

    @Test
    fun stopEndsTheScanBeforeItLists() {
        video("a.mp4", "video/mp4", 0)
        val gate = CountDownLatch(1)
        // The gate is set before the activity is built, so the very first query blocks and the
        // stop click lands mid-scan.
        store.gate = gate
        val activity = Robolectric.buildActivity(OptimizeVideoActivity::class.java).setup().get()
        val state = activity.optimizeState!!
        val worker = state.thread!!
        // performClick returns true only if the view has a click listener.
        assertTrue(activity.binding.imageView2.performClick())
        assertTrue(state.cancelled)
        // After this release the query completes, and the asserts below require the scan to list
        // nothing.
        gate.countDown()
        worker.join(10_000)
        idle()
        assertEquals(emptyList<String>(), paths(activity.binding.fileGroupView as FileGroupView))
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
        assertFalse(state.running)
    }

    @Test
    fun theTimeFilterKeepsTheChosenRanges() {
        video("new.mp4", "video/mp4", 0)
        // This video is 60 × 86,400,000 = 5,184,000,000 ms old, while new.mp4 is 0.
        val old = video("old.mp4", "video/mp4", 60 * day)
        val (activity, view) = startOptimize()
        assertTrue((activity.binding.toolbar as Toolbar).menu.performIdentifierAction(R.id.menu_item_clean_filter, 0))
        val decor = activity.window.decorView
        decor.findViewById<View>(R.id.mCancelCheck).performClick()
        decor.findViewById<View>(R.id.filterConfirm).performClick()
        // Confirming the filter starts a new scan, so the test joins it and runs the looper again.
        activity.optimizeState!!.thread?.join(10_000)
        idle()
        // With mCancelCheck unchecked, timeRange is [1, 2, 3] and only old.mp4 passes.
        assertEquals(listOf(1, 2, 3), activity.timeRange)
        assertEquals(listOf(old.path), paths(view))
    }

    @Test
    fun confirmingAVideoCompressesItAndShowsBothPaths() {
        val source = video("clip.mp4", "video/mp4", 0)
        // The extractor shadow serves this path as one 320 × 240 AVC track with 3000 sample bytes,
        // which the codecs copy through.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(source.path),
            MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), ByteArray(3000) { 7 })
        val (optimize, view) = startOptimize()
        val list = view.getChildAt(0) as RecyclerView
        // Without a measure and layout there are no view holders, and
        // findViewHolderForAdapterPosition gives null.
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        val row = view.myAdapter.data.indexOfFirst { it is FileGroupItem }
        val tap = { list.findViewHolderForAdapterPosition(row)!!.itemView.performClick() }
        tap()
        optimize.window.decorView.findViewById<View>(R.id.optimize_video_play).performClick()
        // This consumes the viewer's intent, so the next() below gets the compress screen's.
        assertEquals(source.name, opened().lastPathSegment)
        tap()
        optimize.window.decorView.findViewById<View>(R.id.optimize_video_compress).performClick()
        assertEquals(source.path, VideoCompressActivity.pending!!.path)
        val compress = Robolectric.buildActivity(VideoCompressActivity::class.java, next()).setup().get()
        // the preview plays the source
        compress.findViewById<View>(R.id.video_compress_preview).performClick()
        assertEquals(source.name, opened().lastPathSegment)
        // Polls for up to 100 × 50 ms = 5 s, running the main looper after each sleep so that a
        // posted result is applied.
        repeat(100) { if (compress.compressResult == null) { Thread.sleep(50); idle() } }
        val result = compress.compressResult!!
        val newFile = File(result.newPath)
        assertTrue(newFile.exists() && newFile.length() > 0 && newFile.path != source.path)
        idle(2) // the finished title, then the interstitial, which closes on the next turn
        idle()
        assertTrue(compress.isFinishing)
        // The viewer intents were consumed earlier, so this next() yields the result screen's
        // intent.
        val screen = Robolectric.buildActivity(VideoCompressResultActivity::class.java, next()).setup().get()
        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
        assertTrue(text(R.id.tv_old_path).endsWith(source.path))
        assertTrue(text(R.id.tv_new_path).endsWith(newFile.path))
        assertTrue(text(R.id.tv_old_info).startsWith("320 x 240\n"))
        assertTrue(text(R.id.tv_new_info).startsWith("320 x 240\n"))
        // the new video's title and the button sit below each preview's texts
        idle()
        fun view(id: Int) = screen.findViewById<View>(id)
        assertTrue(view(R.id.tv_new_title).top >= view(R.id.tv_old_info).bottom)
        assertTrue(view(R.id.bt_show_video_detail).top >= view(R.id.tv_new_info).bottom)
        // the after preview opens the new file, the before one the original
        screen.findViewById<View>(R.id.iv_compression_new).performClick()
        assertEquals(newFile.name, opened().lastPathSegment)
        screen.findViewById<View>(R.id.iv_compression_old).performClick()
        assertEquals(source.name, opened().lastPathSegment)
        screen.findViewById<View>(R.id.bt_show_video_detail).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aFailedCompressionLeavesNoFileAndClosesTheScreen() {
        val source = File(movies, "broken.mp4").apply { writeBytes(ByteArray(10)) }
        // pending is set by hand, which skips the optimize screen, and the compress activity is
        // built with no intent.
        VideoCompressActivity.pending = FileGroupItem(source.path, 10, now, null)
        val compress = Robolectric.buildActivity(VideoCompressActivity::class.java).setup().get()
        repeat(100) { if (!compress.isFinishing) { Thread.sleep(50); idle() } }
        assertTrue(compress.isFinishing)
        // The folder must hold only the source, so no partial output is left behind.
        assertEquals(listOf(source.name), movies.list()!!.toList())
        assertFalse(compress.compressResult != null)
    }
}
