/*
 * A click listener whose code, fixed at construction, chooses which of two photo screens the
 * fragment opens.
 */
package app.ui.home

import android.view.View
import net.sollelor.cleankit.ui.activity.cleanup.PhotoExifActivity
import net.sollelor.cleankit.ui.activity.cleanup.SimilarPhotoActivity
import net.sollelor.cleankit.ui.main.HomeFragment

class HomeExifClickListener(val fragment: HomeFragment, val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> {
                fragment.openActivity(SimilarPhotoActivity::class.java)
            }
            else -> {
                fragment.openActivity(PhotoExifActivity::class.java)
            }

        }
    }
}
