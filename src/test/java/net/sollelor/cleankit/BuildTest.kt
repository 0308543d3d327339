/*
 * Under Robolectric, checks that the merged manifest's launcher entry resolves to the splash
 * activity and that app_name resolves to the expected label, so both reached the test host.
 */
package net.sollelor.cleankit

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuildTest {
    @Test
    fun manifestAndResourcesReachTheHost() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals("net.sollelor.cleankit.ui.activity.SplashActivity", launch.component!!.className)
        assertEquals("CleanKit", context.getString(R.string.app_name))
    }
}
