/*
 * A click listener with two behaviours chosen by code: 0 closes the fragment's host activity,
 * while other codes open a photo screen through the fragment.
 */
package app.ui.home

import android.view.View
import net.sollelor.cleankit.ui.activity.cleanup.BlurPhotoActivity
import net.sollelor.cleankit.ui.activity.cleanup.HiddenPhotoActivity
import net.sollelor.cleankit.ui.main.HomeFragment
import net.sollelor.cleankit.utils.setEnterTransition

class HomePrivacyClickListener(val fragment: HomeFragment, val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> {
                // Finish is requested before setEnterTransition is called on the same host
                // activity, and requireActivity throws if the fragment is detached.
                fragment.requireActivity().finish()
                fragment.requireActivity().setEnterTransition()

            }
            1 -> {
                fragment.openActivity(HiddenPhotoActivity::class.java)
            }
            else -> {
                fragment.openActivity(BlurPhotoActivity::class.java)
            }
        }

    }
}
