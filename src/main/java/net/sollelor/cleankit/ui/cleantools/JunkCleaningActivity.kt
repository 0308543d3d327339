/*
 * Runs the cleaning screen. The starter passes the freed size as a Long extra, and onCreate builds
 * two view sets by hand from one inflated layout: the cleaning animation views in binding and the
 * finished views in switchBinding. It then drives a ValueAnimator and the suspending
 * showCleaningAnim side by side, and neither waits for the other here.
 */
package net.sollelor.cleankit.ui.cleantools

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SwitchItemBinding
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.launch
import net.sollelor.cleankit.R
import ui.cleaning.CleaningProgressUpdater
import ui.cleaning.showCleaningAnim

/** Counts the cleaned size up while the cleaning animation runs, then shows the result. */
class JunkCleaningActivity : BaseOnCleaningActivity() {
    /**
     * The progress animator runs for this many milliseconds, so 2000 makes the count-up last two
     * seconds.
     */
    val delayMillis = 2000L
    var totalSize = 0L
    var loadingView: View? = null
    var switchBinding: SwitchItemBinding? = null
    lateinit var binding: Binding

    /** The "cleaned" line of the result. */
    var cleanSizeText: String = ""
        set(value) {
            field = value
            // Before onCreate builds switchBinding the value is only stored; later writes reach
            // the result title at once.
            switchBinding?.titleView?.text = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A starter that omits EXTRA_SIZE leaves totalSize at 0.
        totalSize = intent.getLongExtra(EXTRA_SIZE, 0L)
        val root = layoutInflater.inflate(R.layout.activity_junk_cleaning, null)
        binding = Binding(
            CleaningLayout(
                root.findViewById(R.id.junk_cleaning_lottie),
                root.findViewById(R.id.junk_cleaning_size),
                root.findViewById(R.id.junk_cleaning_unit),
            )
        )
        loadingView = root.findViewById(R.id.junk_cleaning_layout)
        switchBinding = SwitchItemBinding(
            root.findViewById<ConstraintLayout>(R.id.junk_done_root), root.findViewById<CardView>(R.id.junk_done_card),
            root.findViewById<ImageView>(R.id.junk_done_icon), root.findViewById<TextView>(R.id.junk_done_text),
            root.findViewById<TextView>(R.id.junk_done_subtitle), root.findViewById<ConstraintLayout>(R.id.junk_done_panel),
            root.findViewById<LottieAnimationView>(R.id.junk_done_lottie), root.findViewById<LinearLayout>(R.id.junk_done_body),
            root.findViewById<Toolbar>(R.id.junk_done_toolbar),
        )
        // The content is set only after both bindings hold their views, so the progress listener
        // and showCleaningAnim find them filled.
        setContentView(root)
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = delayMillis
            addUpdateListener(CleaningProgressUpdater(this@JunkCleaningActivity))
            start()
        }
        // When activityScope is null no coroutine starts and only the animator runs.
        activityScope?.launch { showCleaningAnim() }
    }

    class Binding(val cleaningLayout: CleaningLayout)

    class CleaningLayout(val lottieView: LottieAnimationView, val titleView: TextView, val subtitleView: TextView)

    companion object {
        const val EXTRA_SIZE = "clean_size"
    }
}
