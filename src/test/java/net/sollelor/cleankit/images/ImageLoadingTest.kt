/*
 * Robolectric tests for AnalyticsLogger's thumbnail loading and its analytics events. loadPreview
 * and logAction hand a file to Glide for an ImageView. They set a separate play icon's visibility
 * from the file's type and the load's outcome. The tests pump the main looper until the decoded
 * bitmap appears. Native graphics mode gives bitmaps real pixels, the plain Application keeps the
 * app's own startup out, and Glide.tearDown after each test drops the shared Glide instance.
 */
package net.sollelor.cleankit.images

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import java.io.File
import java.io.IOException
import net.sollelor.cleankit.utils.AnalyticsLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class ImageLoadingTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = Glide.tearDown()

    private fun redPng(name: String): File {
        val file = File(context.cacheDir, name)
        // A 40 by 20 bitmap filled with red; its 2:1 shape is checked after loading.
        val bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * A laid-out 80 by 80 size lets Glide pick a target size instead of waiting for layout.
     */
    private fun thumbView() = ImageView(context).apply { layout(0, 0, 80, 80) }

    /** The red frame has replaced the placeholder, which is a bitmap too. */
    private fun showsRed(view: ImageView) = (view.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0) == Color.RED

    /** Glide decodes off the main thread and posts the result to it. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Stops at the ten-second mark and then asserts, so a load that never lands fails with the
        // message.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("load did not finish", done())
    }

    @Test
    fun imageFileThumbnailLandsWithoutPlayIcon() {
        val file = redPng("shot.PNG")
        val thumb = thumbView()
        val play = ImageView(context)

        AnalyticsLogger.loadPreview(context, file.path, "PNG", thumb, play)
        idleUntil { showsRed(thumb) }

        val bitmap = (thumb.drawable as BitmapDrawable).bitmap
        assertEquals(Color.RED, bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))
        // Integer division gives 40 / 20 = 2, so the 80 by 80 view did not square the picture.
        assertEquals(2, bitmap.width / bitmap.height)
        assertEquals(View.GONE, play.visibility)
    }

    @Test
    fun videoPreviewShowsPlayIconOnlyWhenItLoads() {
        // The file is PNG data with an .mp4 name; the test expects a frame from it and the play
        // icon shown.
        val frame = redPng("clip.mp4")
        val thumb = thumbView()
        val play = ImageView(context)
        AnalyticsLogger.logAction(context, 102, frame.path, thumb, play)
        idleUntil { showsRed(thumb) }
        assertEquals(View.VISIBLE, play.visibility)

        val broken = File(context.cacheDir, "broken.mp4").apply { writeText("not a video") }
        val failed = thumbView()
        val failedPlay = ImageView(context)
        AnalyticsLogger.logAction(context, 102, broken.path, failed, failedPlay)
        // A failed video load sets the icon to INVISIBLE rather than GONE.
        idleUntil { failedPlay.visibility == View.INVISIBLE }
        // the error image is file_source_icon, not the image_placeholder shown while loading
        val icon = (failed.drawable as BitmapDrawable).bitmap
        assertEquals(0xFF757575.toInt(), icon.getPixel(icon.width / 2, icon.height / 2))
    }

    @Test
    fun analyticsCallsReachTheSdkUnderTheirEventNames() {
        AnalyticsLogger.logError(IOException("disk"))
        AnalyticsLogger.logShare()
        // Only info-level messages under the "FA" tag count, in the order they were logged.
        val logged = ShadowLog.getLogsForTag("FA").filter { it.type == Log.INFO }.map { it.msg }
        assertEquals(2, logged.size)
        // The error event carries the exception's class name as a parameter.
        assertTrue(logged[0], logged[0].startsWith("Logging event: name=error,") && "name=java.io.IOException" in logged[0])
        assertTrue(logged[1], logged[1].startsWith("Logging event: name=share,"))
    }
}
