/*
 * Dispatches each click on the kind code fixed at construction and casts target and extra to the
 * types that kind needs. A mismatched target or extra throws on click, and kinds other than 16, 2
 * and 14 do nothing.
 */
package app.ui.handlers

import android.content.Context
import android.view.View
import app.cleanup.actions.VideoResultItem
import app.dialog.RatingDialog
import files.FileActionHelper
import net.sollelor.cleankit.ui.cleantools.appcleaner.AppJunkDetailActivity
import net.sollelor.cleankit.ui.cleantools.appcleaner.cleanCheckedChildren

/** Shared click listener; [kind] selects which action runs on [target]. */
class ClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    /**
     * Set only by the three-argument constructor and read only by kind 2, so kind 2 needs that
     * constructor.
     */
    private var extra: Any? = null

    /** The (kind, target, extra) form. */
    constructor(kind: Int, target: Any, extra: Any?) : this(target, kind) {
        this.extra = extra
    }

    override fun onClick(view: View) {
        when (kind) {
            // Rating dialog: the close icon.
            16 -> (target as RatingDialog).dismiss()
            // Video result (VideoCompressResultActivity): the original video's preview opens the original.
            2 -> FileActionHelper.open(target as Context, (extra as VideoResultItem).path, null)
            // Junk detail: the clean button deletes the checked files of the group.
            14 -> cleanCheckedChildren(target as AppJunkDetailActivity)
        }
    }
}
