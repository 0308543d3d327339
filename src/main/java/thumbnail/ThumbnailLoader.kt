/*
 * Builds one Glide request per call. Glide.with scopes the request to the context, and the request
 * gets its placeholder and error resources. If a listener is given, it is bridged to Glide's
 * RequestListener, and the request then starts by binding to the ImageView.
 */
package thumbnail

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import image.LoadListener

/** The app's image loader: every thumbnail and icon load goes through Glide here. */
object ThumbnailLoader {

    /**
     * Shorthand for a path load with no placeholder, no error image and no listener.
     */
    fun loadThumbnail(context: Context, path: String, view: ImageView) {
        loadThumbnail(context, path, view, 0, 0)
    }

    /**
     * Loads [model] (a file path, a Drawable or a drawable resource id) into [view]. A resource id
     * of 0 means no placeholder or error image; [listener] hears how the load ended.
     */
    fun loadThumbnail(
        context: Context, model: Any, view: ImageView, placeholderRes: Int, errorRes: Int,
        listener: LoadListener<Drawable>? = null,
    ) {
        val manager = Glide.with(context)
        // Glide's typed loads: a Drawable is not cached on disk, a resource id is keyed by its resource.
        var request = when (model) {
            is Drawable -> manager.load(model)
            is Int -> manager.load(model)
            else -> manager.load(model)
        }.placeholder(placeholderRes).error(errorRes)
        if (listener != null) {
            request = request.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean,
                ): Boolean {
                    listener.onError()
                    // Returning false keeps Glide's own handling, so the error drawable is still
                    // set on the view; the listener only observes.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    listener.onSuccess(resource)
                    // False again, so Glide still puts the drawable into the view after the
                    // listener hears of it.
                    return false
                }
            })
        }
        // into also clears any earlier request on this view, so a recycled view shows only the
        // latest model.
        request.into(view)
    }
}
