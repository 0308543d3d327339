/*
 * Handles twenty-one click actions for activities, popups, a confirm dialog and a fragment,
 * picking one by actionId and casting target to match. Most actions fall into a few groups:
 * opening WebActivity with a title and URL, stopping a task that is still running, launching a
 * coroutine on an activity's job, finishing with a transition, and turning filter checkboxes into
 * category codes for a popup's onConfirm. dispatch14 and dispatch9 share the static
 * VideoCompressActivity.pending field. dispatch14 writes it before starting that activity, and
 * dispatch9 later reads its path to open the file.
 */
package app.ui.handlers

import android.content.Intent
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatCheckBox
import app.cleanup.actions.CompressResultCoroutine
import app.dialog.ConfirmDialog
import app.ui.home.BoostCleanAction
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.BasePopupView
import filelist.adapter.FileGroupItem
import java.util.ArrayList
import kotlinx.coroutines.launch
import mireria.JunkScanCoroutine
import files.FileActionHelper
import appscan.ScanCoroutine
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.activity.GuideActivity
import net.sollelor.cleankit.ui.activity.SettingActivity
import net.sollelor.cleankit.ui.activity.WebActivity
import net.sollelor.cleankit.ui.activity.cleanup.BigFileActivity
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoMainActivity
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoResultActivity
import net.sollelor.cleankit.ui.activity.cleanup.OldScreenshotPhotoActivity
import net.sollelor.cleankit.ui.activity.cleanup.PhotoExifActivity
import net.sollelor.cleankit.ui.activity.cleanup.ScreenshotPhotoActivity
import net.sollelor.cleankit.ui.activity.cleanup.SimilarPhotoActivity
import net.sollelor.cleankit.ui.activity.cleanup.VideoCompressActivity
import net.sollelor.cleankit.ui.activity.cleanup.VideoCompressResultActivity
import net.sollelor.cleankit.ui.activity.cleanup.dialog.BlurFilterPopup
import net.sollelor.cleankit.ui.activity.cleanup.dialog.FileDetailsPopup
import net.sollelor.cleankit.ui.activity.cleanup.dialog.NonPhotoFilterPopup
import net.sollelor.cleankit.ui.activity.cleanup.dialog.OptimizeVideoPopup
import net.sollelor.cleankit.ui.activity.cleanup.dialog.TimeFilterPopup
import net.sollelor.cleankit.ui.cleantools.AssentGuideActivity
import net.sollelor.cleankit.ui.cleantools.appcleaner.AppScanActivity
import net.sollelor.cleankit.ui.cleantools.mireria.JunkScanActivity
import net.sollelor.cleankit.ui.main.BoostFragment
import net.sollelor.cleankit.utils.CleanUtils
import net.sollelor.cleankit.utils.ContextUtils

/**
 * Click listener that runs the action selected by [actionId] on [target].
 */
class IndexedClickListener (
    @JvmField val target: Any,
    @JvmField val actionId: Int
) : View.OnClickListener {

    /**
     * Each branch returns the Unit result of its dispatch method; a target of the wrong type
     * throws ClassCastException here, and any actionId outside 0 to 19 goes to dispatch20.
     */
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> return dispatch0(target as GuideActivity)
            1 -> return dispatch1(target as SettingActivity)
            2 -> return dispatch2(target as BigFileActivity)
            3 -> return dispatch3(target as CompressPhotoMainActivity)
            4 -> return dispatch4(target as CompressPhotoResultActivity)
            5 -> return dispatch5(target as OldScreenshotPhotoActivity)
            6 -> return dispatch6(target as PhotoExifActivity)
            7 -> return dispatch7(target as ScreenshotPhotoActivity)
            8 -> return dispatch8(target as SimilarPhotoActivity)
            9 -> return dispatch9(target as VideoCompressActivity)
            10 -> return dispatch10(target as VideoCompressResultActivity)
            11 -> return dispatch11(target as BlurFilterPopup)
            12 -> return dispatch12(target as FileDetailsPopup)
            13 -> return dispatch13(target as NonPhotoFilterPopup)
            14 -> return dispatch14(target as OptimizeVideoPopup)
            15 -> return dispatch15(target as TimeFilterPopup)
            16 -> return dispatch16(target as AssentGuideActivity)
            17 -> return dispatch17(target as AppScanActivity)
            18 -> return dispatch18(target as JunkScanActivity)
            19 -> return dispatch19(target as ConfirmDialog)
            else -> return dispatch20(target as BoostFragment)
        }
    }

    /**
     * The URL and title are read from string resources on each click and sent under the same two
     * extra keys that dispatch1 uses.
     */
    private fun dispatch0(activity: GuideActivity) {
        val url = activity.getString(2131755543)
        val title = activity.getString(2131755542)
        activity.startActivity(Intent(activity, WebActivity::class.java).apply {
            putExtra("web_title", title)
            putExtra("web_url", url)
        })
    }

    private fun dispatch1(activity: SettingActivity) {
        val url = activity.getString(2131755035)
        val title = activity.getString(2131755034)
        activity.startActivity(Intent(activity, WebActivity::class.java).apply {
            putExtra("web_title", title)
            putExtra("web_url", url)
        })
    }

    private fun dispatch2(ui: BigFileActivity) {
        // A null task does nothing, and a stop is sent only while pending is true.
        ui.scanTask?.apply {
            if (pending) runOnce(BigFileActivity.STOP_REASON)
        }
    }

    private fun dispatch3(activity: CompressPhotoMainActivity) {
        activity.compressTask?.apply {
            if (isRunning) cancel(CompressPhotoMainActivity.STOP_REASON)
        }
    }

    private fun dispatch4(activity: CompressPhotoResultActivity) {
        // The coroutine starts only when the activity's job is non-null.
        activity.job?.apply {
            launch(block = CompressResultCoroutine(activity, null))
        }
    }

    private fun dispatch5(activity: OldScreenshotPhotoActivity) {
        // The transition call is made after finish() on the same activity.
        activity.finish()
        CleanUtils.setEnterTransition(activity)
    }

    private fun dispatch6(ui: PhotoExifActivity) {
        ui.clearCache()
        CleanUtils.setEnterTransition(ui)
    }

    private fun dispatch7(activity: ScreenshotPhotoActivity) {
        activity.task?.apply {
            // the running flag is read under the task's lock
            val running = synchronized(this) { pending }
            if (running) runOnce(ScreenshotPhotoActivity.STOP_REASON)
        }
    }

    private fun dispatch8(activity: SimilarPhotoActivity) {
        activity.task?.apply {
            if (isStarted()) cancel(SimilarPhotoActivity.STOP_REASON)
        }
    }

    private fun dispatch9(ui: VideoCompressActivity) {
        // Both the shared pending item and its path must be non-null; otherwise the click does
        // nothing.
        VideoCompressActivity.pending?.let { it.path?.let { p -> FileActionHelper.open(ui, p, null) } }
    }

    private fun dispatch10(activity: VideoCompressResultActivity) {
        activity.finish()
        CleanUtils.setEnterTransition(activity)
    }

    private fun dispatch11(ui: BlurFilterPopup) {
        // The seek bar position is read even if validation below rejects the click.
        val blurProgress = ui.findViewById<SeekBar>(R.id.mBlurProgress).progress
        // Each checked box adds a fixed code in this order: cancel 0, meme 1, QR 2, audio 3; with
        // meme and audio checked the list is [1, 3].
        val categoryList = ArrayList<Int>()
        if (ui.findViewById<AppCompatCheckBox>(R.id.mCancelCheck).isChecked) {
            categoryList.add(0)
        }
        val memeCheck = ui.findViewById<View>(R.id.mMemeCheck) as AppCompatCheckBox
        if (memeCheck.isChecked) {
            categoryList.add(1)
        }
        val qrCheck = ui.findViewById<View>(R.id.mQRCheck) as AppCompatCheckBox
        if (qrCheck.isChecked) {
            categoryList.add(2)
        }
        val audioCheck = ui.findViewById<View>(R.id.mAudioCheck) as AppCompatCheckBox
        if (audioCheck.isChecked) {
            categoryList.add(3)
        }
        // If no box is checked, a toast is shown and the popup stays open without calling
        // onConfirm.
        if (categoryList.size == 0) {
            ToastUtils.showShort(2131755626)
            return
        } else {
            ui.onConfirm(blurProgress, categoryList)
            ui.dismiss()
        }
    }

    private fun dispatch12(ui: FileDetailsPopup) {
        ui.onAction()
        ui.dismiss()
    }

    /**
     * The parameter is the BasePopupView supertype; onClick has already cast to
     * NonPhotoFilterPopup, and only dismiss is used.
     */
    private fun dispatch13(popup: BasePopupView) {
        popup.dismiss()
    }

    private fun dispatch14(ui: OptimizeVideoPopup) {
        val item = ui.item
        // An item that is not a FileGroupItem leaves the popup open and starts nothing.
        if (item is FileGroupItem) {
            ui.dismiss()
            // pending is set before the activity starts, so the new VideoCompressActivity can read
            // it through the static field.
            VideoCompressActivity.pending = item
            ActivityUtils.startActivity(VideoCompressActivity::class.java)
        }
    }

    private fun dispatch15(ui: TimeFilterPopup) {
        // Uses the same 0 to 3 code mapping and empty check as dispatch11, but sends no progress
        // value and looks the views up through contentView.
        val cancelCheck = mutableListOf<Int>()
        if (ui.contentView.findViewById<AppCompatCheckBox>(R.id.mCancelCheck).isChecked) {
            cancelCheck.add(0)
        }
        val tempCorner = ui.contentView.findViewById<AppCompatCheckBox>(R.id.mMemeCheck)
        if (tempCorner.isChecked) {
            cancelCheck.add(1)
        }
        val qrCodeCheck = ui.contentView.findViewById<AppCompatCheckBox>(R.id.mQRCheck)
        if (qrCodeCheck.isChecked) {
            cancelCheck.add(2)
        }
        val translucentCheck = ui.contentView.findViewById<AppCompatCheckBox>(R.id.mAudioCheck)
        if (translucentCheck.isChecked) {
            cancelCheck.add(3)
        }
        if (cancelCheck.size == 0) {
            ToastUtils.showShort(2131755626)
        } else {
            ui.onConfirm(cancelCheck)
            ui.dismiss()
        }
    }

    private fun dispatch16(activity: AssentGuideActivity) {
        activity.finish()
    }

    private fun dispatch17(activity: AppScanActivity) {
        // The scan is launched only when there is a positive total size; the action button is
        // disabled first so repeated taps cannot start it again, and nothing here re-enables it.
        if (activity.totalSize > 0L) {
            activity.binding.pagerView.actionButton.isEnabled = false
            activity.job?.apply {
                launch(block = ScanCoroutine(activity, null))
            }
        }
    }

    private fun dispatch18(activity: JunkScanActivity) {
        // Follows the same guard as dispatch17, keyed on junkSize, and blocks repeats by clearing
        // isClickable instead of isEnabled.
        if (activity.junkSize > 0L) {
            activity.binding.button.isClickable = false
            activity.job?.apply {
                launch(block = JunkScanCoroutine(activity, null))
            }
        }
    }

    private fun dispatch19(dialog: ConfirmDialog) {
        // A null negative listener makes the click do nothing, and the dialog is not dismissed
        // here.
        dialog.negativeListener?.invoke(dialog)
    }

    private fun dispatch20(fragment: BoostFragment) {
        // requireContext throws if the fragment is not attached; the BoostCleanAction wraps the
        // fragment so splitSizeParts can call back into it.
        ContextUtils.splitSizeParts(fragment.requireContext(), BoostCleanAction(fragment))
    }

}
