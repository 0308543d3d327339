/*
 * Tests AutoReloadNativeAdObject against StandInAdServer. A filled load puts one inflated ad view,
 * carrying the ad's texts, into the container, and a failed load leaves the container empty. A
 * pause and resume reloads only once RELOAD_INTERVAL_MS has passed, destroying the ad it replaces.
 * Destroying the activity destroys the current ad.
 */
package net.sollelor.cleankit.ads

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.google.android.gms.ads.StandInAdServer
import java.time.Duration
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ad.AutoReloadNativeAdObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class NativeAdTest {
    @After
    fun reset() {
        StandInAdServer.failLoads = false
    }

    /**
     * Builds a resumed activity, a container not attached to it and the slot, then idles once so
     * the first load has answered.
     */
    private fun slot(): Pair<AutoReloadNativeAdObject, FrameLayout> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        val slot = AutoReloadNativeAdObject(activity, container, "native-unit", R.layout.layout_native_ad)
        shadowOf(Looper.getMainLooper()).idle()
        return slot to container
    }

    @Test
    fun loadedAdFillsTheContainer() {
        val (slot, container) = slot()
        val ad = slot.adHolder!!.nativeAd!!
        assertEquals(1, container.childCount)
        assertEquals(ad.headline, container.findViewById<TextView>(R.id.ad_title).text.toString())
        assertEquals(ad.callToAction, container.findViewById<TextView>(R.id.ad_call_to_action).text.toString())
        val advertiser = container.findViewById<TextView>(R.id.ad_advertiser)
        assertEquals(ad.advertiser, advertiser.text.toString())
        // The advertiser row is visible, not hidden, for this ad.
        assertEquals(View.VISIBLE, advertiser.visibility)
    }

    @Test
    fun failedLoadLeavesTheContainerEmpty() {
        StandInAdServer.failLoads = true
        val (slot, container) = slot()
        assertEquals(0, container.childCount)
        assertNull(slot.adHolder!!.nativeAd)
        // A failed load still sets lastLoadTime.
        assertTrue(slot.lastLoadTime > 0)
    }

    @Test
    fun resumeReloadsOnlyAfterTheInterval() {
        // Keeps the controller, unlike slot(), because this test drives pause, resume and destroy.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val container = FrameLayout(activity.get())
        val slot = AutoReloadNativeAdObject(activity.get(), container, "native-unit", R.layout.layout_native_ad)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val first = slot.adHolder!!.nativeAd!!
        activity.pause().resume()
        looper.idle()
        // Resuming within the interval keeps the same ad instance.
        assertSame(first, slot.adHolder!!.nativeAd)

        // Moving the looper clock by exactly RELOAD_INTERVAL_MS is enough for the next resume to
        // reload.
        looper.idleFor(Duration.ofMillis(AutoReloadNativeAdObject.RELOAD_INTERVAL_MS))
        activity.pause().resume()
        looper.idle()
        val second = slot.adHolder!!.nativeAd!!
        assertNotSame(first, second)
        assertTrue(first.isDestroyed)
        assertEquals(second.headline, container.findViewById<TextView>(R.id.ad_title).text.toString())

        activity.destroy()
        // Destroying the activity clears adHolder and destroys the ad it held.
        assertNull(slot.adHolder)
        assertTrue(second.isDestroyed)
    }
}
