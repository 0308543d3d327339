/*
 * Click listener that dismisses its dialog for any button pressed and ignores a null dialog.
 */
package net.sollelor.cleankit.utils;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
