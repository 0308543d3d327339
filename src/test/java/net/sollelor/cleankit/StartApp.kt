/*
 * Runs one launch under Robolectric to look at the first screen. The launcher comes from the
 * package manager and is built and resumed, then the main looper is advanced. At most one activity
 * it started is followed. That screen's visible texts are printed, and its drawing is saved to a
 * PNG whose path the start.png system property can set.
 */
package net.sollelor.cleankit

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The app's start in its host (Robolectric): not a test of the suite. Run with
 * `mvn test -Dtest=StartApp` (README). Starts the manifest's launcher activity, lets the main
 * looper run, prints the resumed activity and the texts of its window, and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("the manifest names no launcher activity")
        val name = launch.component!!.className
        // A launcher that the manifest names but the classpath lacks ends the run with a printed
        // message, not a failure.
        val launcher = try {
            Class.forName(name).asSubclass(android.app.Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("START: missing screen class $name"); return
        }
        val controller = Robolectric.buildActivity(launcher, launch).setup()
        // Twenty idles of 500 ms move the looper clock 10,000 ms in all, so delayed posts due
        // within that time get to run.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)) }
        val shown = shadowOf(context).nextStartedActivity
        // An intent with no component leaves the launcher as the shown activity; a started
        // activity is built fresh from its own intent.
        val activity = if (shown != null && shown.component != null) {
            Robolectric.buildActivity(Class.forName(shown.component!!.className)
                .asSubclass(android.app.Activity::class.java), shown).setup().get()
        } else controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        println("START: resumed activity ${activity.javaClass.name}")
        val root = activity.window.decorView
        texts(root).forEach { println("START: text \"$it\"") }
        // maxOf with 1 keeps createBitmap from getting a zero size when the decor view was never
        // laid out.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        val png = File(System.getProperty("start.png", "target/start.png")).absoluteFile
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("START: screenshot $png")
    }

    /**
     * Depth-first: a non-visible view drops its whole subtree, blank texts are skipped, and views
     * that are neither TextView nor ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
