/*
 * Tests AdmobOpenAdHelper against StandInAdServer. The load begun at app start yields an ad, and
 * the helper tracks the resumed activity. Showing the ad sets isShowingAd until the looper
 * delivers the close; the close runs the callback, clears the flag and loads a replacement. A
 * failing server leaves neither an ad nor a load in flight.
 */
package net.sollelor.cleankit.ads

import android.app.Activity
import android.os.Looper
import com.google.android.gms.ads.StandInAdServer
import net.sollelor.cleankit.ad.AdCallbackAdapter
import net.sollelor.cleankit.ad.AdmobOpenAdHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OpenAdTest {
    @After
    fun reset() {
        StandInAdServer.failLoads = false
    }

    @Test
    fun openAdShowsOverTheResumedScreenThenTheNextStepRuns() {
        // The open ad is loaded at app start.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AdmobOpenAdHelper.isAdLoaded())
        // The helper holds the resumed activity, and the ad is shown over it.
        assertSame(activity, AdmobOpenAdHelper.currentActivity)

        // What the splash screen does once the ad is loaded.
        var continued = 0
        val ad = AdmobOpenAdHelper.appOpenAd
        ad.setFullScreenContentCallback(AdCallbackAdapter { continued++ })
        ad.show(AdmobOpenAdHelper.currentActivity)
        assertTrue(AdmobOpenAdHelper.isShowingAd)
        // The callback waits for the looper: nothing has run straight after show.
        assertEquals(0, continued)

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, continued)
        assertFalse(AdmobOpenAdHelper.isShowingAd)
        // The used ad is dropped and the next one fetched.
        assertTrue(AdmobOpenAdHelper.isAdLoaded())
        assertNotSame(ad, AdmobOpenAdHelper.appOpenAd)
    }

    @Test
    fun failedLoadLeavesNoAdToWaitFor() {
        // The load started at app start is answered with no fill.
        StandInAdServer.failLoads = true
        // No activity is built here; idling alone lets the pending load finish, and it fails.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AdmobOpenAdHelper.isAdLoaded())
        assertFalse(AdmobOpenAdHelper.isLoadingAd)
    }
}
