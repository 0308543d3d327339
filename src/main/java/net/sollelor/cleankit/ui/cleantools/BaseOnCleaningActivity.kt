/*
 * Base for cleaning screens: each one owns an AdManager that is created and starts loading during
 * onCreate, and onCleanFinished closes the screen.
 */
package net.sollelor.cleankit.ui.cleantools

import android.os.Bundle
import net.sollelor.cleankit.ad.AdManager
import net.sollelor.cleankit.ui.BaseActivity

/** A cleaning screen: loads an interstitial to show when the cleaning ends, then leaves. */
open class BaseOnCleaningActivity : BaseActivity() {
    /**
     * Null before onCreate runs, so a subclass that reads it earlier gets null.
     */
    var adManager: AdManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adManager = AdManager("ca-app-pub-0000000000000000/0000000000").also { it.loadAd(this) }
    }

    /** After the cleaning (and its ad): back to where the cleaning was started from. */
    open fun onCleanFinished() {
        finish()
    }
}
