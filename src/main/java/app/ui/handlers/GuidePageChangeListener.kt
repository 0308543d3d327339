package app.ui.handlers

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.rd.PageIndicatorView
import net.sollelor.cleankit.ui.activity.GuideActivity

class GuidePageChangeListener(
    private val activity: GuideActivity
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    /**
     * On each selection the indicator moves to that page and this__3 is shown; nothing here hides
     * it again.
     */
    override fun onPageSelected(position: Int) = activity.binding.run {
        (case__4 as PageIndicatorView).setSelection(position)
        (this__3 as TextView).visibility = View.VISIBLE
    }
}
