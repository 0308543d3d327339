/*
 * Loads the item's file off the main thread. A FileLoadSubscriber built from the File and its path
 * acts as the ObservableCreate source. A HiddenPhotoObserver then receives the emissions on the
 * Android main thread.
 */
package app.cleanup.actions

import filelist.adapter.FileGroupItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate
import io.reactivex.rxjava3.schedulers.Schedulers
import net.sollelor.cleankit.ui.activity.cleanup.HiddenPhotoActivity
import java.io.File

class LoadFileAction(
    private val activity: HiddenPhotoActivity,
    private val item: FileGroupItem
) : () -> Unit {
    override fun invoke() {
        val path = item.path
        val file = File(path)
        // Work runs on the io scheduler, results are delivered on the main thread
        ObservableCreate(FileLoadSubscriber(file, path, activity))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(HiddenPhotoObserver(activity))
    }
}
