/*
 * Builds the tabs of the permission manager in one fixed order. Two app lists come first, then one
 * page for each group in GROUP_PERMISSIONS that yields a key, then special access. pageTypes and
 * titles grow together, so an index into one also fits the other, and titles has one more entry at
 * the end. The adapter turns that extra last index into SpecialAccessFragment and every other
 * index into a PerAppsFragment for its pageType.
 */
package permission

import android.Manifest
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.cleantools.permgr.PerAppsFragment
import net.sollelor.cleankit.ui.cleantools.permgr.PerInfo
import net.sollelor.cleankit.ui.cleantools.permgr.PerMgrFragment
import net.sollelor.cleankit.ui.cleantools.permgr.PermissionMgrActivity
import net.sollelor.cleankit.ui.cleantools.permgr.SpecialAccessFragment
import permission.ui.PermissionPages

/**
 * Sets up the permission-manager tabs: installed apps, system apps, one page per permission group
 * PermissionPages knows on this Android version, then special access. The fragment's pageType, when given, is the tab
 * it opens on.
 */
class PerMgrInitViewLambda(val fragment: PerMgrFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val activity = fragment.requireActivity() as PermissionMgrActivity
        val pageTypes = arrayListOf("PAGE_TYPE_INSTALLED", "PAGE_TYPE_SYSTEM")
        val titles = arrayListOf(activity.getString(R.string.permgr_installed_apps), activity.getString(R.string.permgr_system_apps))
        // One permission of each group gives the group's key and title.
        for (per in GROUP_PERMISSIONS) {
            val perInfo = PerInfo()
            PermissionPages.applyPermissionInfo(activity, per, perInfo, false)
            // A group with no key is skipped in both lists, so they stay aligned.
            if (perInfo.key.isNotEmpty()) {
                pageTypes.add(perInfo.key)
                // With no title, the key is shown instead.
                titles.add(perInfo.title ?: perInfo.key)
            }
        }

        // Special access has no pageType, so titles.size is pageTypes.size + 1. Example: with all
        // 12 groups, pageTypes has 14 entries and titles 15.
        titles.add(activity.getString(R.string.permgr_special_access))

        val viewPager2 = fragment.binding.viewPager2
        // Takes the fragment, so the tab pages are child fragments tied to its lifecycle.
        viewPager2.adapter = object : FragmentStateAdapter(fragment) {
            override fun getItemCount(): Int = titles.size

            override fun createFragment(position: Int): Fragment {
                // Only the last position equals pageTypes.size; in the example above, position 14
                // gives SpecialAccessFragment.
                if (position == pageTypes.size) return SpecialAccessFragment()
                // The tab's pageType goes into the arguments under "pageType".
                return PerAppsFragment().apply { arguments = Bundle().apply { putString("pageType", pageTypes[position]) } }
            }
        }
        // Attached after the adapter is set, and the tab texts come from titles by position.
        TabLayoutMediator(fragment.binding.tabLayout, viewPager2) { tab, position -> tab.text = titles[position] }.attach()
        // An unknown pageType gives index -1, which is raised to 0, so the installed-apps tab
        // opens instead. The switch is made without animation.
        fragment.pageType?.let { viewPager2.setCurrentItem(pageTypes.indexOf(it).coerceAtLeast(0), false) }
    }

    companion object {
        /**
         * The array's order is the order of the group tabs.
         */
        val GROUP_PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA, Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CALL_LOG, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.BODY_SENSORS, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS
        )
    }
}
