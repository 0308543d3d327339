package app.ui.handlers

import android.view.View
import androidx.viewpager.widget.ViewPager
import net.sollelor.cleankit.ui.activity.GuideActivity

class GuidePageChangeListener(
    private val activity: GuideActivity
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    /**
     * On each selection the indicator moves to that page and startButton is shown; nothing here hides
     * it again.
     */
    override fun onPageSelected(position: Int) = activity.binding.run {
        indicator.setSelection(position)
        startButton.visibility = View.VISIBLE
    }
}
