/*
 * Runnable that pushes one file's name, path, size, modified time and optional extras into the
 * file group view of OptimizeVideoActivity when it runs.
 */
package app.cleanup.actions

import net.sollelor.cleankit.ui.activity.cleanup.OptimizeVideoActivity
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView

class RefreshImageGroupTask(
    private val activity: OptimizeVideoActivity,
    private val name: String,
    private val path: String,
    private val sizeBytes: Long,
    private val modifiedTime: Long,
    private val extras: Map<String, Any>?
) : Runnable {
    /**
     * The binding is read when the task executes, not when it is built, so the update goes to
     * whichever binding the activity holds at that moment.
     */
    override fun run() {
        val binding = activity.binding
        val imageGroup = binding.fileGroupView as FileGroupView
        imageGroup.update(
            name,
            path,
            sizeBytes,
            modifiedTime,
            extras
        )
    }
}
