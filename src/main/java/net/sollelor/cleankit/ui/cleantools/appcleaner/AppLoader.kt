/*
 * A suspend lambda object that the app cleaner runs in a coroutine. It swaps the installed apps
 * into the activity's shared apps list, builds the row adapter on that same list and hands it to
 * the list view.
 */
package net.sollelor.cleankit.ui.cleantools.appcleaner

import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.cleaning.InstalledAppScanner

/**
 * Fills the app cleaner's list: reads the installed apps off the main thread, then shows them and
 * hides the progress bar. A row click opens the scan of that app.
 */
class AppLoader(
    private val activity: AppCleanerActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only the scan leaves the caller's dispatcher and the rest resumes there, so this must be
        // launched where views may be touched.
        val found = withContext(Dispatchers.IO) { InstalledAppScanner.getInstalledApps(activity) }
        // Clearing first makes a rerun replace the list instead of appending duplicates.
        activity.apps.clear()
        activity.apps.addAll(found)
        val adapter = AppCleanerActivity.AppListAdapter(activity, activity.apps) { item ->
            activity.startActivity(Intent(activity, AppScanActivity::class.java).apply {
                putExtra(AppScanActivity.EXTRA_PACKAGE, item.subtitle)
                putExtra(AppScanActivity.EXTRA_TITLE, item.title)
            })
        }
        activity.adapter = adapter
        val list = activity.binding.countView as RecyclerView
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        (activity.binding.nameView as ProgressBar).visibility = View.GONE
    }
}
