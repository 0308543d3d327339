/*
 * Routes a click to one of five actions picked by actionId, casting target and extra to the types
 * that action expects. onClick is the only entry point, and each branch hands the cast values to a
 * private dispatch method. Because the casts run at click time, a listener built with an actionId
 * that does not match its target and extra fails with ClassCastException only when the view is
 * tapped. The branches touch shared state: a stored locale preference, a global last-click
 * timestamp and a guide activity's coroutine scope.
 */
package app.ui.handlers

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.flurry.sdk.SharedStatics
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.cleanup.actions.CleanHistoryBean
import app.cleanup.actions.VideoResultItem
import files.FileActionHelper
import b8.IconItem
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import net.sollelor.cleankit.ui.activity.GuideActivity
import net.sollelor.cleankit.ui.activity.GuideLanguageFragment
import net.sollelor.cleankit.ui.activity.cleanup.OptimizeHistoryActivity
import net.sollelor.cleankit.ui.activity.cleanup.VideoCompressResultActivity
import net.sollelor.cleankit.ui.cleantools.appcleaner.AppCleanerActivity
import net.sollelor.cleankit.ui.main.MainActivity

/**
 * Click listener that runs the action selected by [actionId] on [target], using [extra].
 */
class ActionClickListener (
    @JvmField val actionId: Int,
    @JvmField val target: Any,
    @JvmField val extra: Any,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Values 0 to 3 select their own branch, and any other value falls to else, where the
        // roles are swapped: extra is the MainActivity and target is the dialog.
        when (actionId)
        {
            0 -> dispatch0(target as GuideLanguageFragment, extra as Ref.ObjectRef<Locale>)
            1 -> dispatch1(target as CleanHistoryBean, extra as OptimizeHistoryActivity.HistoryAdapter)
            2 -> dispatch2(target as VideoCompressResultActivity, extra as VideoResultItem)
            3 -> dispatch3(target as AppCleanerActivity.AppListAdapter, extra as IconItem)
            else -> dispatch4(extra as MainActivity, target as BottomSheetDialog)
        }
    }

    private fun dispatch0(fragment: GuideLanguageFragment, ref: Ref.ObjectRef<Locale>) {
        // Saves the locale as language, a dollar sign, then country, so Locale("en", "US") is
        // stored as "en$US"; the true flag asks SPUtils to commit synchronously, before the app
        // context language changes.
        SPUtils.getInstance("Utils")
            .put("KEY_LOCALE", ref.element.language + "\$" + ref.element.country, true)
        LanguageUtils.updateAppContextLanguage(ref.element, null)
        val activity = fragment.activity
        if (activity is GuideActivity) {
            // Locking on the activity keeps the alive check and the launch together against other
            // code that synchronizes on the same activity; a null scope launches nothing.
            synchronized(activity) {
                if (ActivityUtils.isActivityAlive(activity)) {
                    activity.scope?.launch(block = LocaleCoroutine(0L, activity, null))
                }
            }
        }
    }

    private fun dispatch1(holder: CleanHistoryBean, activity: OptimizeHistoryActivity.HistoryAdapter) {
        val path = holder.path
        // ignore a click that comes within a second of the previous one
        val now = System.currentTimeMillis()
        // Worked case: clicks at 5000 and 5800 ms differ by 800, so the second is dropped and the
        // stored time stays 5000; a click at 6000 passes. Only accepted clicks move the timestamp.
        val ok = now - SharedStatics.lastClickTime >= 1000L
        if (ok) SharedStatics.lastClickTime = now
        if (!ok) return
        // When the file is missing, a toast is shown and neither the adapter callback nor the open
        // runs.
        if (!FileUtils.isFileExists(path)) {
            ToastUtils.showShort(2131755224)
            return
        }
        activity.onItemClicked(holder)
        FileActionHelper.open(activity.context, path, FileUtils.getFileExtension(path))
    }

    private fun dispatch2(activity: VideoCompressResultActivity, item: VideoResultItem) {
        FileActionHelper.open(activity, item.newPath, null)
    }

    private fun dispatch3(model: AppCleanerActivity.AppListAdapter, view: IconItem) {
        model.onItemClick(view)
    }

    /**
     * Dismisses the sheet before finishing the activity that hosts it.
     */
    private fun dispatch4(activity: MainActivity, dialog: BottomSheetDialog) {
        dialog.dismiss()
        activity.finish()
    }

}
