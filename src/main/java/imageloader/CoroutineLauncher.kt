package imageloader

import android.content.Context
import android.widget.ImageView

/** Loads an image file into a view; hands on to the app's one image loader. */
object CoroutineLauncher {
    fun loadImage(context: Context, path: String, view: ImageView) {
        thumbnail.CoroutineLauncher.loadThumbnail(context, path, view)
    }
}
