/*
 * Builds the guide screen by hand: a three-page pager of plain text views with a page indicator, a
 * language list fragment, a privacy row and a start button. Page changes and clicks go to small
 * handler classes that receive this activity, and finishGuide closes the guide.
 */
package net.sollelor.cleankit.ui.activity

import app.ui.handlers.ClickHandler
import app.ui.handlers.IndexedClickListener
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.handlers.GuidePageChangeListener
import com.rd.PageIndicatorView
import kotlinx.coroutines.CoroutineScope
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseActivity
import net.sollelor.cleankit.utils.CleanUtils

/**
 * The first-run guide, over the main screen: language pick, intro pages, privacy link. Its start
 * button waits for the interstitial, shows it, then closes the guide.
 */
class GuideActivity : BaseActivity() {

    /**
     * The guide screen's views, looked up once in onCreate.
     */
    class Binding(
        val root: LinearLayout,
        val pager: ViewPager,
        val indicator: PageIndicatorView,
        val startButton: TextView,
        val progress: ProgressBar,
    )

    companion object {
        /**
         * One string id per page; the pager and the indicator both take their count from this
         * array.
         */
        private val PAGES = intArrayOf(R.string.guide_page_junk, R.string.guide_page_files, R.string.guide_page_apps)

        /** Leaves the guide for the main screen under it. */
        @JvmStatic
        fun finishGuide(activity: GuideActivity) {
            activity.finish()
            CleanUtils.setEnterTransition(activity)
        }
    }

    lateinit var binding: Binding

    val scope: CoroutineScope?
        get() = activityScope

    /** The longest wait for the interstitial after the start button, in ms. */
    val maxWaitMillis = 8000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        val root = layoutInflater.inflate(R.layout.activity_guide, null) as LinearLayout
        binding = Binding(
            root, root.findViewById(R.id.guide_pager), root.findViewById(R.id.guide_indicator),
            root.findViewById(R.id.guide_start), root.findViewById(R.id.guide_progress)
        )
        setContentView(root)
        binding.pager.adapter = object : PagerAdapter() {
            override fun getCount() = PAGES.size
            // Each page's key object is its own view, so an identity check is enough.
            override fun isViewFromObject(view: View, item: Any) = view === item
            // Creates the page view, adds it to the container and returns it as the key that
            // destroyItem gets back.
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                TextView(this@GuideActivity).apply {
                    setText(PAGES[position])
                    // Kotlin's textSize setter takes sp, so pages use 22sp text.
                    textSize = 22f
                    gravity = android.view.Gravity.CENTER
                    container.addView(this)
                }
            // Removes the view that instantiateItem added.
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        // Kept equal to the page count, so the dots match the pages.
        binding.indicator.count = PAGES.size
        binding.pager.addOnPageChangeListener(GuidePageChangeListener(this))
        // The privacy row uses index 0 of IndexedClickListener; the settings screen uses index 1.
        root.findViewById<View>(R.id.guide_privacy)
            .setOnClickListener(IndexedClickListener(this, 0))
        // The start button goes to ClickHandler with index 0.
        binding.startButton.setOnClickListener(ClickHandler(this, 0))
        // Added only on first creation. After recreation the fragment manager restores the
        // fragment, and adding it again would stack a second list.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.guide_language, GuideLanguageFragment()).commit()
        }
    }
}
