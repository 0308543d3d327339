/*
 * One click handler class serves several buttons, which are told apart by the number given at
 * construction.
 */
package listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import app.dialog.RatingDialog

/** Shared click listener; [kind] selects which action runs on [target]. */
class CloseClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Rating dialog: the rate button. Four or five stars open the app's store page.
            21 -> {
                val dialog = target as RatingDialog
                // Below four stars, for example 3.5, the store is not opened; the dialog closes
                // either way.
                if (dialog.binding.ratingView.rating >= 4) {
                    val context = dialog.context
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
                    // The new-task flag lets the start succeed even where the dialog's context is
                    // not an activity.
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                dialog.dismiss()
            }
        }
    }
}
