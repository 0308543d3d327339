/*
 * Routes back presses through the shared interstitial before leaving.
 */
package net.sollelor.cleankit.ui

/** A screen that shows an ad on the way back, then runs [onBackAction]. */
open class BaseWithBackAdActivity : BaseActivity() {

    /** Run when the back ad has closed; closes the screen unless a screen sets another. */
    var onBackAction: (() -> Unit)? = { finish() }

    fun showBackAd() {
        // With no ad loaded, the back action runs at once.
        net.sollelor.cleankit.ad.AdManagerHolder.adManager.show(this, Runnable { onBackAction?.invoke() }, null)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super is not called, so the screen closes only through onBackAction, and a null action
        // leaves it open.
        showBackAd()
    }
}
