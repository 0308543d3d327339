package app.file

import android.content.Context
import files.DeleteListener
import filelist.adapter.FileGroupItem

/** The delete action under the name the screens' click handlers use; files.FileActionHelper does it. */
object FileActionHelper {
    fun execute(context: Context, selected: List<FileGroupItem>, callback: DeleteListener?) =
        files.FileActionHelper.execute(context, selected, callback)
}
