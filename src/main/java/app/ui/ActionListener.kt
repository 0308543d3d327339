/*
 * Routes several UI and analytics callbacks through one class, choosing behaviour by the kind
 * number given at construction. run either invokes an activity's back action or hands a
 * compression result to the result screen. onMenuItemClick opens filter popups or toggles
 * file-group headers for three cleanup screens. accept logs a personalization assignment to
 * analytics only when the chosen id for an arm key changes. Each branch casts target to the type
 * it expects, so kind and target must be paired correctly.
 */
package app.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.cleanup.actions.BlurFilterAction
import app.cleanup.actions.HiddenTimeAction
import app.cleanup.actions.OptimizeTimeAction
import app.config.ChoiceResult
import com.lxj.xpopup.core.PopupInfo
import app.provider.ValueProvider
import com.blankj.utilcode.util.ActivityUtils
import com.flurry.sdk.PersonalizationState
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.analytics.connector.AnalyticsConnector
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseWithBackAdActivity
import net.sollelor.cleankit.ui.activity.cleanup.BlurPhotoActivity
import net.sollelor.cleankit.ui.activity.cleanup.HiddenVideoActivity
import net.sollelor.cleankit.ui.activity.cleanup.OptimizeVideoActivity
import net.sollelor.cleankit.ui.activity.cleanup.VideoCompressActivity
import net.sollelor.cleankit.ui.activity.cleanup.VideoCompressResultActivity
import net.sollelor.cleankit.ui.activity.cleanup.dialog.BlurFilterPopup
import net.sollelor.cleankit.ui.activity.cleanup.dialog.TimeFilterPopup
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView
import net.sollelor.cleankit.utils.CleanUtils
import org.json.JSONObject

/**
 * Each callback casts target according to kind, so a mismatched pair throws ClassCastException
 * when the callback fires.
 */
class ActionListener(@JvmField val target: Any, @JvmField val kind: Int) : Runnable, Toolbar.OnMenuItemClickListener,
    BiConsumer<String, ChoiceResult> {
    override fun run() {
        when (kind) {
            1 -> {
                val activity = target as BaseWithBackAdActivity
                activity.onBackAction?.invoke()
            }
            else -> {
                // Every kind other than 1 is treated as the compression screen in run.
                val activity = target as VideoCompressActivity
                // 把压缩结果交给结果页
                VideoCompressResultActivity.lastResult = activity.compressResult
                // The static result is set before the result screen starts so that screen can read
                // it. The exit transition is applied before the compression screen finishes.
                ActivityUtils.startActivity(VideoCompressResultActivity::class.java)
                CleanUtils.setExitTransition(activity)
                activity.finishCompression()
            }
        }
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when(kind) {
            2 -> {
                val activity = target as BlurPhotoActivity
                when(menuItem.itemId) {
                    R.id.menu_item_clean_filter -> {
                        // When the activity is already finishing, no popup is built or shown.
                        if (!activity.isFinishing) {
                            val popup = BlurFilterPopup(activity, activity.blurLevel,
                                    activity.blurRange, BlurFilterAction(activity));
                            popup.popupInfo = PopupInfo()
                            popup.show()
                        }
                    }
                    R.id.menu_item_clean_more -> {
                        // Headers are hidden in the default mode and shown in any other mode.
                        if (activity.mode == activity.defaultMode) {
                            (activity.binding.groupView as FileGroupView).setShowHeader(false)
                        } else {
                            (activity.binding.groupView as FileGroupView).setShowHeader(true)
                        }
                    }
                }
            }
            3 -> {
                val activity = target as HiddenVideoActivity
                when (menuItem.itemId) {
                    R.id.menu_item_clean_filter -> {
                        val popup = TimeFilterPopup(activity, activity.timeRange, HiddenTimeAction(activity));
                        popup.popupInfo = PopupInfo()
                        popup.show()
                    }
                    R.id.menu_item_clean_more -> {
                        if (activity.mode == activity.defaultMode) {
                            (activity.binding.fileGroupView as FileGroupView).setShowHeader(false)
                        } else {
                            (activity.binding.fileGroupView as FileGroupView).setShowHeader(true)
                        }
                    }
                }
            }
            else -> {
                // Every kind other than 2 and 3 lands here, and only the filter item has an
                // effect.
                val activity = target as OptimizeVideoActivity
                if (menuItem.itemId == R.id.menu_item_clean_filter) {
                    val popup = TimeFilterPopup(activity, activity.timeRange, OptimizeTimeAction(activity));
                    popup.popupInfo = PopupInfo()
                    popup.show()
                }
            }
        }
        // True is returned for every item, handled or not, so each click is reported as consumed.
        return true
    }

    override fun accept(armKey: String, armValue: ChoiceResult) {
        val holder = target as PersonalizationState
        val provider = holder.analyticsConnectorProvider as ValueProvider<*>
        // Without a connector nothing is logged and the choice id is not recorded.
        val connector = provider.get() as AnalyticsConnector? ?: return
        val choices: JSONObject = armValue!!.choices
        if (choices.length() < 1) {
            // If we have no personalization choices, there's nothing to log to Analytics.
            return
        }
        val arms: JSONObject = armValue.arms
        if (arms.length() < 1) {
            // If we have no personalization Arms to log, there's nothing to log to Analytics.
            return
        }
        // Returns when the choices hold no entry for this arm key or when the entry has no
        // choiceId.
        val arm = choices.optJSONObject(armKey) ?: return
        val choiceId: String = arm.optString("choiceId")
        if (choiceId.isEmpty()) {
            return
        }
        val assignments = holder.loggedChoiceIds
        // The check and the store run under one lock. If two calls arrive with the same key and
        // choice "c1", only the first records it and logs, and the second returns here.
        synchronized(assignments) {
            if (choiceId == assignments[armKey]) {
                // Ignore updates that are for the already-known assignment.
                return
            }
            assignments[armKey] = choiceId
        }
        val personalizationEvent = Bundle()
        personalizationEvent.putString("arm_key", armKey)
        personalizationEvent.putString("arm_value", arms.optString(armKey))
        personalizationEvent.putString(
            "personalization_id", arm.optString("personalizationId")
        )
        // When armIndex is absent, the event carries -1.
        personalizationEvent.putInt("arm_index", arm.optInt("armIndex", -1))
        personalizationEvent.putString("group", arm.optString("group"))
        connector.logEvent(
            "fp",
            "personalization_assignment",
            personalizationEvent
        )

        // additionally, update our fpid on change
        val fpidEvent = Bundle()
        // This second event is sent only after the assignment event, and only when the choice id
        // has changed for this key.
        fpidEvent.putString("_fpid", choiceId)
        connector.logEvent("fp", "_fpc", fpidEvent)
    }

}
