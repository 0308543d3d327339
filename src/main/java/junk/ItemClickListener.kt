/*
 * Turns a click on a junk detail item into opening its file. ItemClickListener takes the context
 * from the adapter and calls openJunkFile, which passes the path and its extension to
 * FileActionHelper.open.
 */
package junk

import android.content.Context
import android.view.View
import com.blankj.utilcode.util.FileUtils
import files.FileActionHelper
import net.sollelor.cleankit.entity.JunkChild
import net.sollelor.cleankit.ui.cleantools.appcleaner.AppJunkDetailActivity

/** A junk detail cell (kind 0) or row (kind 1): opens the child's file in a viewer the user picks. */
class ItemClickListener(
    private val adapter: AppJunkDetailActivity.JunkAdapter,
    private val child: JunkChild,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        openJunkFile(adapter.context, child)
    }
}

/** Opens [child]'s file through the chooser; the type comes from its extension. */
fun openJunkFile(context: Context, child: JunkChild) {
    // A null path returns without doing anything.
    val path = child.path ?: return
    // FileUtils.getFileExtension takes the part after the last dot, so "clip.mp4" gives "mp4".
    FileActionHelper.open(context, path, FileUtils.getFileExtension(path))
}
