/*
 * A click listener for three media entries on the home fragment; the constructor's code selects
 * the screen, and the clicked view is not used.
 */
package app.ui.home

import android.view.View
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoMainActivity
import net.sollelor.cleankit.ui.activity.cleanup.OptimizeVideoActivity
import net.sollelor.cleankit.ui.activity.cleanup.ScreenshotPhotoActivity
import net.sollelor.cleankit.ui.main.HomeFragment

class HomeMediaClickListener(val fragment: HomeFragment, val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> {
                fragment.openActivity(ScreenshotPhotoActivity::class.java)
            }
            1 -> {
                fragment.openActivity(CompressPhotoMainActivity::class.java)
            }
            else -> {
                fragment.openActivity(OptimizeVideoActivity::class.java)
            }
        }

    }
}
