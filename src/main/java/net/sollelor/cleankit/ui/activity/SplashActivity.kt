/*
 * Shows the splash layout and hands the progress to SplashProgressTask. onCreate inflates the
 * screen and wraps its bar and skip text in [Binding]. It then posts the task on the main-thread
 * [handler] with this activity. The task can read and change the activity's public fields:
 * [binding], [progress], [remainingTicks], [intervalMillis] and [scope].
 */
package net.sollelor.cleankit.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.handlers.SplashProgressTask
import kotlinx.coroutines.CoroutineScope
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseActivity

/** The launcher: a progress bar while the open ad loads, then the main screen. */
class SplashActivity : BaseActivity() {

    /**
     * Public, so code handed this activity can reach the bar and skip text without looking them up
     * again.
     */
    class Binding(val root: FrameLayout, val progressBar: ProgressBar, val skipView: TextView)

    lateinit var binding: Binding

    /** Bar position, 0 to the bar's max. */
    var progress = 0f

    /** Runs of SplashProgressTask left before it goes on whatever the bar shows. */
    var remainingTicks = 200.0

    val handler = Handler(Looper.getMainLooper())

    val intervalMillis = 30

    val scope: CoroutineScope?
        get() = activityScope

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        val root = layoutInflater.inflate(R.layout.activity_splash, null) as FrameLayout
        binding = Binding(root, root.findViewById(R.id.splash_progress), root.findViewById(R.id.splash_skip))
        setContentView(root)
        // Posted rather than run, so the first run comes after onCreate returns and the content
        // view is in place.
        handler.post(SplashProgressTask(this))
    }
}
