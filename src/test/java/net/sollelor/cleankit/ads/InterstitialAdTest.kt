/*
 * Tests the interstitial path against StandInAdServer. With loads succeeding, the app-wide ad
 * shown from BaseWithBackAdActivity runs the back action only once the looper runs, and a new ad
 * replaces it. With loads failing, show runs the next step at once.
 */
package net.sollelor.cleankit.ads

import android.app.Activity
import android.os.Looper
import com.google.android.gms.ads.StandInAdServer
import net.sollelor.cleankit.ad.AdManager
import net.sollelor.cleankit.ad.AdManagerHolder
import net.sollelor.cleankit.ui.BaseWithBackAdActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InterstitialAdTest {
    @After
    fun reset() {
        // failLoads is a shared static, so each test restores successful loads for the next one.
        StandInAdServer.failLoads = false
    }

    @Test
    fun backAdRunsTheBackActionOnceTheAdCloses() {
        // The app-wide interstitial is loaded at app start.
        val activity = Robolectric.buildActivity(BaseWithBackAdActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val ad = AdManagerHolder.adManager.interstitial
        assertNotNull(ad)

        var runs = 0
        activity.onBackAction = { runs++ }
        activity.showBackAd()
        // Nothing has run during showBackAd; the idle below delivers the close, and with it the
        // single run.
        assertEquals(0, runs)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, runs)
        // The shown ad is used up; the next one is loaded for the next step.
        assertNotNull(AdManagerHolder.adManager.interstitial)
        assertNotSame(ad, AdManagerHolder.adManager.interstitial)
    }

    @Test
    fun withNoAdTheAfterAdStepRunsAtOnce() {
        StandInAdServer.failLoads = true
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A separate manager, not the app-wide one, so the failing load is seen on its own.
        val manager = AdManager("interstitial-unit")
        manager.loadAd(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(manager.interstitial)
        assertFalse(manager.isLoading)

        var runs = 0
        manager.show(activity, Runnable { runs++ }, null)
        // The step runs inside show itself, with no idle in between.
        assertEquals(1, runs)
    }
}
