/*
 * Runs one of several queued jobs picked by caseId, casting the two captured values to the types
 * that job expects; a pair of the wrong types throws ClassCastException. The jobs broadcast
 * arguments to observers, pass an event to a handler, wait for a background thread and then run a
 * callback, show file details on a view, append a cleanup record to a key-value store, run an
 * action and then wake a waiter, or add an item to a view. No state is shared between jobs beyond
 * the objects passed in.
 */
package app.task

import app.cleanup.actions.CleanHistoryBean
import app.cleanup.actions.ScanController
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import events.Event
import events.EventHandler
import filelist.adapter.FileGroupItem
import net.sollelor.cleankit.ui.activity.cleanup.OldScreenshotPhotoActivity
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView
import app.scan.SignatureScanner
import app.storage.KvStore
import java.io.File
import java.util.ArrayList

// Runs one of several posted tasks, chosen by caseId, on the two captured values.
class TaskRunner(private val caseId: Int, private val first: Any?, private val second: Any?) : Runnable {
    override fun run() {
        // Any caseId outside 0 to 6, including negatives, falls to the else branch.
        when (caseId) {
            0 -> {
                val target = first as TrackerOwner
                val args = second as Array<String>
                val ownerField = target.tracker
                // One copy is made so every observer gets the same array, unaffected by later
                // changes to the caller's array.
                val list = args.copyOf()
                // Holding the observers lock keeps the collection from changing during the loop;
                // pairs whose first part is an ObserverAdapter are skipped.
                synchronized(ownerField.observers) {
                    for ((observerFirst, observerSecond) in ownerField.observers) {
                        if (observerFirst !is ObserverAdapter) {
                            observerSecond.dispatch(list)
                        }
                    }
                }
            }
            1 -> {
                val target = first as Map.Entry<*, *>
                val event = second as Event
                val handler = target.key as EventHandler
                handler.handle(event)
            }
            2 -> {
                val target = first as ScanController
                val completion = second as () -> Any?
                val threadField = target.workerThread
                // Joining first means the callback runs only after the worker ends; clearing the
                // field lets a repeat of this job skip the join.
                if (threadField != null) {
                    threadField.join()
                    target.workerThread = null
                }
                completion.invoke()
            }
            3 -> {
                val target = first as OldScreenshotPhotoActivity
                val file = second as File
                val bindingField = target.binding
                val sizeView: FileGroupView = bindingField.sizeView as FileGroupView
                val path = file.absolutePath
                val name = file.name
                // For a missing file, File gives 0 for both length and lastModified, so the view
                // shows zeros.
                val length = file.length()
                val lastModified = file.lastModified()
                sizeView.setFileInfo(name, path, length, lastModified)
            }
            4 -> {
                val path = first as String
                val type = second as String
                var history = ArrayList<CleanHistoryBean>()
                val json = KvStore.getString("SP_KEY_OPTIMIZE_HISTORY_LIST", "")
                // An empty stored string means no history yet, so the list starts empty instead of
                // being parsed.
                if (json.length > 0) {
                    val itemType = GsonUtils.getListType(CleanHistoryBean::class.java)
                    history = GsonUtils.fromJson(json, itemType)
                }
                val size = FileUtils.getFileLength(path)
                val timestamp = System.currentTimeMillis()
                // Each run appends one record with the current file size and time, so a 2048-byte
                // file is recorded with size 2048.
                history.add(CleanHistoryBean(size, path, type, timestamp))
                val text = GsonUtils.toJson(history)
                val mmkvField = KvStore.mmkv
                // With no store handle, neither the store nor the cache is written, and the new
                // record is lost.
                if (mmkvField != null) {
                    mmkvField.putString("SP_KEY_OPTIMIZE_HISTORY_LIST", text)
                    KvStore.cache.put("SP_KEY_OPTIMIZE_HISTORY_LIST", text)
                }
            }
            5 -> {
                val target = first as SignatureScanner
                val completion = second as () -> Any?
                val threadField = target.thread
                // Same wait-then-clear order as the ScanController job, for this scanner's thread.
                if (threadField != null) {
                    threadField.join()
                    target.thread = null
                }
                completion.invoke()
            }
            6 -> {
                val action = first as Runnable
                val lock = second as Object
                // The action finishes on this thread before the notify, so the woken thread
                // resumes after it.
                action.run()
                // Wake the thread waiting on the lock once the action has run.
                synchronized(lock) {
                    lock.notify()
                }
            }
            else -> {
                // The item goes to the view exactly as passed in.
                val target = first as FileGroupView
                val binder = second as FileGroupItem
                target.addItem(binder)
            }
        }
    }
}
