package app.ui.handlers

import android.view.View
import app.dialog.RatingDialog
import net.sollelor.cleankit.ui.cleantools.appcleaner.AppJunkDetailActivity
import net.sollelor.cleankit.ui.cleantools.appcleaner.cleanCheckedChildren

/** Shared click listener; [kind] selects which action runs on [target]. */
class ClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Rating dialog: the close icon.
            16 -> (target as RatingDialog).dismiss()
            // Junk detail: the clean button deletes the checked files of the group.
            14 -> cleanCheckedChildren(target as AppJunkDetailActivity)
        }
    }
}
