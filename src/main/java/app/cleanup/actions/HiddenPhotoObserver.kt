/*
 * The observer paired with FileLoadSubscriber. A success removes that path's row and confirms with
 * a toast. An error shows its message, or the generic move-failure text when the message is null.
 */
package app.cleanup.actions

import com.blankj.utilcode.util.ToastUtils
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.activity.cleanup.HiddenPhotoActivity

/** The result of a load (FileLoadSubscriber), on the main thread: the loaded photo leaves the list. */
class HiddenPhotoObserver(private val activity: HiddenPhotoActivity) : Observer<String> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(path: String) {
        activity.removeItem(path)
        ToastUtils.showShort(R.string.hidden_loaded)
    }

    override fun onError(e: Throwable) {
        ToastUtils.showShort(e.message ?: activity.getString(R.string.hidden_move_failed))
    }

    override fun onComplete() {}
}
