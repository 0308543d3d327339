/*
 * Sends events through the Firebase Analytics instance of Utils' app context, so callers need no
 * context of their own, and loads list previews through ThumbnailLoader. The preview helpers
 * (logPreview, logAction and the top-level loadFileIcon) all end in loadPreview. loadPreview
 * decides from the extension whether a play-icon callback is attached.
 */
package net.sollelor.cleankit.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.google.firebase.analytics.FirebaseAnalytics
import net.sollelor.cleankit.R
import thumbnail.ThumbnailLoader

/**
 * Analytics events (to Firebase Analytics) and the file previews of the lists: a thumbnail, and a
 * play icon that shows once the preview of a file that is not an image has loaded.
 */
object AnalyticsLogger {
    /** Lower-case extensions (no dot) of the files shown as pictures, without a play icon. */
    val imageExtensions: Collection<String> = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif")

    fun logEvent(name: String) {
        FirebaseAnalytics.getInstance(Utils.getApp()).logEvent(name, null)
    }

    fun logEvent(name: String, key: String, value: String) {
        // The event carries a single string parameter.
        FirebaseAnalytics.getInstance(Utils.getApp()).logEvent(name, Bundle().apply { putString(key, value) })
    }

    fun logEventEnd() {
        logEvent("event_end")
    }

    fun logScreenView() {
        logEvent(FirebaseAnalytics.Event.SCREEN_VIEW)
    }

    fun logShare() {
        logEvent(FirebaseAnalytics.Event.SHARE)
    }

    /** Logged like the app's other error events: "error" with the name of what failed. */
    fun logError(e: Throwable) {
        // Only the class name of the exception is sent, never its message or stack.
        logEvent("error", "name", e.javaClass.name)
    }

    fun loadPreview(context: Context, path: String, ext: String?, view: ImageView, playIcon: ImageView?) {
        // Stays null, so no icon callback is passed, when there is no icon view or the file is an
        // image.
        var listener: ImageVisibilityCallback? = null
        if (playIcon != null) {
            // Hidden first, so a view reused for another file does not keep an earlier file's
            // icon.
            playIcon.visibility = View.GONE
            // A null extension is not in the set, so a file without one is treated as a non-image
            // and gets the callback.
            if (ext?.lowercase() !in imageExtensions) listener = ImageVisibilityCallback(playIcon)
        }
        ThumbnailLoader.loadThumbnail(
            context, path, view, R.drawable.image_placeholder, R.drawable.file_source_icon, listener
        )
    }

    fun logPreview(activity: Activity, path: String, title: String, view: ImageView, playIcon: ImageView) {
        // The extension is taken from the path here, while loadFileIcon takes it from its caller.
        loadPreview(activity, path, FileUtils.getFileExtension(path), view, playIcon)
    }

    fun logAction(context: Context, type: Int, path: String, view: ImageView, playIcon: ImageView) {
        loadPreview(context, path, FileUtils.getFileExtension(path), view, playIcon)
    }
}

fun loadFileIcon(context: Context, path: String, ext: String?, view: ImageView, playIcon: ImageView) {
    AnalyticsLogger.loadPreview(context, path, ext, view, playIcon)
}
