/*
 * Sets up the app list screen for a PerAppsFragment. It runs the load step on the IO dispatcher
 * and waits for it, then builds the adapter from pageType and beans and attaches it to the
 * RecyclerView with a linear layout.
 */
package net.sollelor.cleankit.ui.cleantools.permgr

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import permission.PerAppsLoadLambda

suspend fun PerAppsFragment.perAppsInitViewLambda() {
    withContext(Dispatchers.IO, PerAppsLoadLambda(this, null))
    adapter = PerAppsFragment.PerAppsAdapter(requireContext(), this.pageType, this.beans)

    (binding.recyclerView as RecyclerView).let { recyclerView ->
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = this.adapter
    }

    // Only the installed page hides the host's loading animation, and only when the host activity
    // is a PermissionMgrActivity.
    if (this.pageType == "PAGE_TYPE_INSTALLED") {
        val activity = requireActivity()
        if (activity is PermissionMgrActivity) {
            (activity.binding.loading as LottieAnimationView).apply {
                visibility = View.GONE
                clearAnimation()
            }
        }
    }
}
