/*
 * Wraps a no-argument callback as a dialog handler, ignoring the dialog.
 */
package mireria

import android.app.Dialog

internal class DialogClickInvoker(
    private val onDismiss: () -> Unit,
) : (Dialog) -> Unit {

    override fun invoke(dialog: Dialog) {
        onDismiss()
    }
}
