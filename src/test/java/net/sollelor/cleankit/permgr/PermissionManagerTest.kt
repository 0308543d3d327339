/*
 * Drives the permission manager screen under Robolectric with fake installed packages and reads
 * what its pager pages show. install registers a PackageInfo with the shadow package manager, and
 * it must run before the activity is built so the screen's load sees the package. rows switches
 * the pager to a page and polls the main looper until that page's fragment has an adapter. It then
 * lays out the RecyclerView by hand and flattens each row's TextViews into one "name - detail"
 * string. The tests compare these strings: installed apps on page 0, system apps on page 1, camera
 * grants on page 2, and the settings screens opened from the special-access rows on the last page.
 */
package net.sollelor.cleankit.permgr

import android.Manifest
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import net.sollelor.cleankit.ui.cleantools.permgr.PerAppsFragment
import net.sollelor.cleankit.ui.cleantools.permgr.PerMgrFragment
import net.sollelor.cleankit.ui.cleantools.permgr.PermissionMgrActivity
import net.sollelor.cleankit.ui.cleantools.permgr.SpecialAccessFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionManagerTest {

    /**
     * perms and flags are parallel arrays, so flags[i] carries the grant bit for perms[i]. The
     * camera test installs the same package name a second time to change a grant.
     */
    private fun install(pkg: String, label: String, system: Boolean, perms: Array<String>, flags: IntArray) {
        val info = PackageInfo()
        info.packageName = pkg
        info.requestedPermissions = perms
        info.requestedPermissionsFlags = flags
        info.applicationInfo = ApplicationInfo().apply {
            packageName = pkg
            // Setting nonLocalizedLabel lets the row show "Cam" without a string resource.
            nonLocalizedLabel = label
            // With FLAG_SYSTEM the app is expected only on the system page, never among the
            // installed apps.
            if (system) this.flags = ApplicationInfo.FLAG_SYSTEM
        }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(info)
    }

    /** Lets the main looper run until [done] holds (the pages load on the IO dispatcher). */
    private fun idleUntil(done: () -> Boolean) {
        // Ten-second wall-clock cap: if done never holds, the loop ends and the caller's lateinit
        // access or assertion fails instead of the test hanging.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Idling runs main-thread work already posted, and the sleep gives the IO loader time
            // to post its result.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One last idle, so work posted after done first held, such as the first bind of the
        // adapter, has run before views are read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The rows (name - detail) of the page at [position], once it has its adapter. */
    private fun rows(activity: PermissionMgrActivity, position: Int): List<String> {
        val perMgr = activity.supportFragmentManager.fragments.first { it is PerMgrFragment } as PerMgrFragment
        (perMgr.binding.viewPager2 as ViewPager2).setCurrentItem(position, false)
        lateinit var page: PerAppsFragment
        idleUntil {
            // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id,
            // which by default is the position, so page 2 is tag "f2".
            val f = perMgr.childFragmentManager.findFragmentByTag("f$position") as PerAppsFragment?
            if (f != null) page = f
            // The wait is on the adapter, not the fragment, because the fragment exists before its
            // data has loaded.
            f?.adapter != null
        }
        val list = page.binding.recyclerView as RecyclerView
        // RecyclerView only creates child views for rows inside its laid-out height, so the
        // 4000-pixel height lets every row of these short lists become a child that childCount can
        // reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i) as ViewGroup
            val texts = ArrayList<String>()
            // A depth-first walk keeps texts in view-tree order, so the name comes before the
            // detail, as in "Cam - Camera, Location".
            fun collect(v: View) { if (v is TextView) texts.add(v.text.toString()) else if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) } }
            collect(row)
            texts.joinToString(" - ")
        }
    }

    @Test
    fun pagesListAppsByKindAndCameraGrant() {
        // Camera is granted and fine location is not; the expected detail keeps each app's request
        // order, so Cam reads "Camera, Location" and Maps reads "Location, Camera".
        install("com.example.camera", "Cam", false, arrayOf(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION),
            intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED, 0))
        install("com.example.maps", "Maps", false, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA),
            intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED, 0))
        install("com.example.sys", "Sys", true, arrayOf(Manifest.permission.READ_SMS), intArrayOf(0))

        val activity = Robolectric.buildActivity(PermissionMgrActivity::class.java).setup().get()
        val installed = rows(activity, 0)
        assertEquals(View.GONE, activity.binding.loading.visibility)
        assertTrue(installed.toString(), installed.contains("Cam - Camera, Location") && installed.contains("Maps - Location, Camera"))
        assertTrue(installed.toString(), installed.none { it.startsWith("Sys") })

        assertEquals(listOf("Sys - SMS"), rows(activity, 1))
        // Tab 2 is the first group PermissionPages sorts into: camera.
        assertEquals(listOf("Cam - Allowed", "Maps - Not allowed"), rows(activity, 2).sorted())

        // A grant changed in the settings shows on the next visit.
        activity.finish()
        // Both of Maps' permissions are now granted, and a new activity is built so the grant is
        // read by a fresh load.
        install("com.example.maps", "Maps", false, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA),
            intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED, PackageInfo.REQUESTED_PERMISSION_GRANTED))
        val again = Robolectric.buildActivity(PermissionMgrActivity::class.java).setup().get()
        assertEquals(listOf("Cam - Allowed", "Maps - Allowed"), rows(again, 2).sorted())
    }

    @Test
    fun specialAccessRowsOpenTheirSettings() {
        val activity = Robolectric.buildActivity(PermissionMgrActivity::class.java).setup().get()
        val perMgr = activity.supportFragmentManager.fragments.first { it is PerMgrFragment } as PerMgrFragment
        val pager = perMgr.binding.viewPager2 as ViewPager2
        // The special-access page is the last item of the pager, so it is found from itemCount
        // rather than a fixed index.
        pager.setCurrentItem(pager.adapter!!.itemCount - 1, false)
        lateinit var page: SpecialAccessFragment
        // This page is found by type among the child fragments rather than by its "f" tag.
        idleUntil { perMgr.childFragmentManager.fragments.filterIsInstance<SpecialAccessFragment>().firstOrNull()?.also { page = it } != null }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // nextStartedActivity pops the oldest unread started intent, so pairing each click with
        // one pop keeps the list in row order; a row that starts nothing yields null and the
        // equality fails.
        val actions = page.binding.run { listOf(topLayout, secondLayout, thirdLayout, fourthLayout, fifthLayout, sixthLayout, seventhLayout) }
            .map { it.performClick(); app.nextStartedActivity?.action }
        // In row order, the screens the row titles name (all files, battery, system settings, usage, on top, DND, notifications).
        assertEquals(listOf(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS,
            Settings.ACTION_MANAGE_WRITE_SETTINGS, Settings.ACTION_USAGE_ACCESS_SETTINGS, Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), actions)
    }
}
