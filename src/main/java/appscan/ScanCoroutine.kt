/*
 * Runs as a coroutine body on the caller's context. The loading dialog is shown there, the
 * deletions run on the IO dispatcher, and the store write, toast and result follow back on the
 * caller's context. JunkCache.groups is the shared state, and it is pruned here before showResult
 * is called.
 */
package appscan

import app.dialog.LoadingDialog
import app.storage.KvStore
import com.blankj.utilcode.util.ToastUtils
import junk.JunkCache
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.cleantools.appcleaner.AppScanActivity
import net.sollelor.cleankit.utils.CleanUtils
import net.sollelor.cleankit.utils.FileSizer
import net.sollelor.cleankit.utils.StorageFileUtils

/**
 * The app scan's clean step: deletes the checked files of every group, drops them from the groups,
 * stores now as the app's "<package>_cleanTime" and shows what is left.
 */
class ScanCoroutine(
    private val activity: AppScanActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dialog = LoadingDialog(activity, activity.getString(R.string.app_scan_cleaning))
        dialog.show()
        val cleaned = withContext(Dispatchers.IO) {
            var cleaned = 0L
            val sizer = FileSizer()
            for (group in JunkCache.groups) {
                // The loop walks this copy, so removing from group.children afterwards never
                // changes a list that is being iterated.
                val checked = group.children.filter { it.checked }
                for (child in checked) {
                    StorageFileUtils.deletePath(activity, child.path, sizer)
                    cleaned += child.size
                }
                group.children.removeAll(checked)
            }
            cleaned
        }
        // Written after the IO block returns, so the stored time marks the end of the cleaning.
        KvStore.putLong(System.currentTimeMillis(), "${activity.appPackage}_cleanTime")
        dialog.dismiss()
        ToastUtils.showShort(activity.getString(R.string.clean_cleaned, CleanUtils.formatFileSize(cleaned)))
        activity.showResult()
    }
}
