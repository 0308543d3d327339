/*
 * Wraps the activity's startScan call as a no-argument function value.
 */
package mireria

import net.sollelor.cleankit.ui.cleantools.mireria.JunkScanActivity

internal class JunkScanStartAction(
    private val activity: JunkScanActivity,
) : () -> Unit {

    override fun invoke() {
        activity.startScan()
    }
}
