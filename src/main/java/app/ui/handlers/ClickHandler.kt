/*
 * Routes clicks from many screens through one listener class, with the integer kind picking both
 * the action and the type that target is cast to. A kind paired with a target of another type
 * throws ClassCastException when clicked, not when the listener is built. Depending on the kind, a
 * click starts the guide's ad countdown, passes selected files to FileActionHelper with a delete
 * callback, starts a scan or process when its state flag allows, dismisses a popup, finishes a
 * screen, opens a system settings page or opens the junk scan.
 */
package app.ui.handlers

import android.content.res.ColorStateList
import android.view.View
import app.dialog.ConfirmDialog
import files.FileActionHelper
import app.storage.KvStore
import com.blankj.utilcode.util.ActivityUtils
import kotlinx.coroutines.launch
import net.sollelor.cleankit.ui.activity.GuideActivity
import net.sollelor.cleankit.ui.activity.cleanup.BigFileActivity
import net.sollelor.cleankit.ui.activity.cleanup.BlurPhotoActivity
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoMainActivity
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoOptionsActivity
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoResultActivity
import net.sollelor.cleankit.ui.activity.cleanup.HiddenPhotoActivity
import net.sollelor.cleankit.ui.activity.cleanup.HiddenVideoActivity
import net.sollelor.cleankit.ui.activity.cleanup.OptimizeVideoActivity
import net.sollelor.cleankit.ui.activity.cleanup.ScreenshotPhotoActivity
import net.sollelor.cleankit.ui.activity.cleanup.SimilarPhotoActivity
import net.sollelor.cleankit.ui.activity.cleanup.VideoCompressActivity
import net.sollelor.cleankit.ui.activity.cleanup.dialog.BlurFilterPopup
import net.sollelor.cleankit.ui.activity.cleanup.dialog.FileDetailsPopup
import net.sollelor.cleankit.ui.activity.cleanup.dialog.FileExportPopup
import net.sollelor.cleankit.ui.activity.cleanup.dialog.OptimizeVideoPopup
import net.sollelor.cleankit.ui.activity.cleanup.dialog.TimeFilterPopup
import net.sollelor.cleankit.ui.cleantools.AndroidDataGuideActivity
import net.sollelor.cleankit.ui.cleantools.appcleaner.AppScanActivity
import net.sollelor.cleankit.ui.cleantools.mireria.JunkScanActivity
import net.sollelor.cleankit.ui.cleantools.permgr.SpecialAccessFragment
import net.sollelor.cleankit.ui.main.BoostFragment
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView
import net.sollelor.cleankit.ui.widget.similargroup.SimilarGroupView
import net.sollelor.cleankit.utils.ActivityFinisher
import net.sollelor.cleankit.utils.CleanUtils

// Shared click listener; [kind] selects which action runs on [target].
class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * The clicked view is ignored; behaviour depends only on kind and target, which are fixed when
     * the listener is built.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as GuideActivity
                val guideEnabled = activity.binding.startButton.isEnabled
                // Acting only while the button is enabled, and disabling it below, means repeated
                // taps cannot launch a second countdown coroutine.
                if (guideEnabled) {
                    // The flag is saved before the ad wait begins, so it stays stored even if the
                    // countdown never reaches its end.
                    KvStore.putBoolean("guide_show", true)
                    activity.binding.progress.setVisibility(View.VISIBLE)
                    activity.binding.startButton.setText(activity.getString(2131755360))
                    activity.binding.startButton.setEnabled(false)
                    activity.binding.startButton.setBackgroundTintList(ColorStateList.valueOf(-7829368))
                    val scope = activity.scope
                    // Without a scope the button stays disabled with the progress shown, and
                    // nothing further runs from this click.
                    if (scope != null) {
                        scope.launch { guideAdCountdownCoroutine(activity) }
                    }
                }
            }
            1 -> {
                val activity = target as BigFileActivity
                // Every currently selected file goes to FileActionHelper.execute; what happens to
                // them and when the callback runs is decided there.
                FileActionHelper.execute(activity, (activity.binding.fileGroupView as FileGroupView).getAllSelected(), BigFileActivity.DeleteCallback(activity))
            }
            2 -> {
                val activity = target as BlurPhotoActivity
                val ad = activity.nativeAd
                if (ad != null && ad.isActive()) {
                    activity.nativeAd!!.startOnce(BlurPhotoActivity.ProcessCallback.instance)
                }
            }
            3 -> {
                val activity = target as CompressPhotoMainActivity
                val selected = (activity.binding.fileGroupView as FileGroupView).getAllSelected()
                val empty = selected.size == 0
                // An empty selection does nothing. Otherwise the shared static list is cleared and
                // refilled before the options screen starts, so that screen reads only this
                // selection.
                if (!empty) {
                    val pool = CompressPhotoOptionsActivity.files
                    pool.clear()
                    pool.addAll(selected)
                    ActivityUtils.startActivity(CompressPhotoOptionsActivity::class.java)
                }
            }
            4 -> {
                val activity = target as CompressPhotoResultActivity
                // loadData runs on the UI thread before the background thread is started with
                // ResultScreenAction.
                activity.loadData()
                Thread(androidx.activity.ResultScreenAction(activity, 6)).start()
            }
            5 -> {
                val activity = target as HiddenPhotoActivity
                val scanner = activity.scanner
                // The scan starts only when a scanner exists and its ready flag is true; otherwise
                // the click is ignored.
                if (scanner != null && scanner.ready) {
                    activity.scanner!!.startScan(HiddenPhotoActivity.ScanCallback.instance)
                }
            }
            6 -> {
                val activity = target as HiddenVideoActivity
                val scanner = activity.scanner
                // Runs only when the scanner exists and its useThread flag is set.
                if (scanner != null && scanner.useThread) {
                    activity.scanner!!.runAsync(HiddenVideoActivity.ScanCallback.instance)
                }
            }
            7 -> {
                val activity = target as OptimizeVideoActivity
                val codec = activity.optimizeState
                // Starts only when optimizeState exists and its running flag is true.
                if (codec != null && codec.running) {
                    activity.optimizeState!!.start(OptimizeVideoActivity.ProcessCallback.instance)
                }
            }
            8 -> {
                val activity = target as ScreenshotPhotoActivity
                // Kinds 8 and 10 do the same thing: the back ad is shown first, then the enter
                // transition is applied to the same activity.
                activity.showBackAd()
                CleanUtils.setEnterTransition(activity)
            }
            9 -> {
                val activity = target as SimilarPhotoActivity
                FileActionHelper.execute(activity, (activity.binding.groupView as SimilarGroupView).getAllSelected(), SimilarPhotoActivity.DeleteCallback(activity))
            }
            10 -> {
                val activity = target as VideoCompressActivity
                activity.showBackAd()
                CleanUtils.setEnterTransition(activity)
            }
            11 -> {
                val popup = target as BlurFilterPopup
                // Popups 11, 12 and 15 only close; 13 and 14 first run their callback.
                popup.dismiss()
            }
            12 -> {
                val popup = target as FileDetailsPopup
                popup.dismiss()
            }
            13 -> {
                val popup = target as FileExportPopup
                // The export callback runs before dismiss.
                popup.onExport.invoke()
                popup.dismiss()
            }
            14 -> {
                val popup = target as OptimizeVideoPopup
                // The confirm callback runs before dismiss.
                popup.onConfirm.invoke()
                popup.dismiss()
            }
            15 -> {
                val popup = target as TimeFilterPopup
                popup.dismiss()
            }
            16 -> {
                val activity = target as AndroidDataGuideActivity
                // This kind finishes the activity directly, while kinds 17 and 18 finish through
                // ActivityFinisher.
                activity.finish()
            }
            17 -> {
                val activity = target as AppScanActivity
                ActivityFinisher.finish(activity)
            }
            18 -> {
                val activity = target as JunkScanActivity
                ActivityFinisher.finish(activity)
            }
            19 -> {
                val frag = target as SpecialAccessFragment
                // Uses the standard Android action for the screen where a user grants an app
                // permission to modify system settings.
                frag.startSettingsIntent("android.settings.action.MANAGE_WRITE_SETTINGS")
            }
            20 -> {
                val dialog = target as ConfirmDialog
                val listener = dialog.positiveListener
                // A missing positive listener makes the click do nothing, and the dialog is not
                // dismissed here either way.
                if (listener != null) {
                    listener.invoke(dialog)
                }
            }
            else -> {
                // Reached by every kind outside 0 to 20, including negative values.
                val frag = target as BoostFragment
                ActivityUtils.startActivity(JunkScanActivity::class.java)
                // requireActivity throws IllegalStateException if the fragment is not attached;
                // the exit transition is applied to the host after the junk scan screen is
                // started.
                val act = frag.requireActivity()
                CleanUtils.setExitTransition(act)
            }
        }
    }
}
