package app.ui.handlers

import android.view.View
import app.dialog.RatingDialog

/** Shared click listener; [kind] selects which action runs on [target]. */
class ClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Rating dialog: the close icon.
            16 -> (target as RatingDialog).dismiss()
        }
    }
}
