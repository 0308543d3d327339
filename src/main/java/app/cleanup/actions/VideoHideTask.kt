package app.cleanup.actions

import android.media.MediaScannerConnection
import android.provider.MediaStore
import com.blankj.utilcode.util.FileUtils
import files.FileActionHelper
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import net.sollelor.cleankit.ui.activity.cleanup.HiddenVideoActivity

class VideoHideTask(
    private val path: String,
    private val activity: HiddenVideoActivity
) : ObservableOnSubscribe<Boolean> {
    /**
     * Success emits true and then completes; a missing source file ends with an error.
     */
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        try {
            // A missing file ends the stream with a string-resource error message, and no move is
            // attempted.
            if (!FileUtils.isFileExists(path)) {
                emitter.onError(Throwable(activity.getString(2131755224)))
                return
            }

            val movedFile = FileActionHelper.moveFile(
                activity,
                path,
                "mp4",
                "video/*",
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.INTERNAL_CONTENT_URI
            )

            // A null result from moveFile counts as a failed move and is reported as an error.
            if (movedFile == null) {
                emitter.onError(Throwable(activity.getString(2131755208)))
            } else {
                emitter.onNext(true)
                emitter.onComplete()
                // The history record and media scan run after onComplete, so subscribers see
                // success before these side effects finish.
                com.google.gson.internal.AppHelpers.addHistoryRecord(
                    movedFile.absolutePath,
                    activity.getString(2131755623)
                )
                MediaScannerConnection.scanFile(activity, arrayOf(movedFile.absolutePath), null, null)
            }
        } catch (throwable: Throwable) {
            // A throwable raised during the existence check or the move reaches the subscriber as
            // an error instead of propagating out of subscribe.
            emitter.onError(throwable)
        }
    }
}
