/*
 * Loads icons into ImageViews by passing a drawable or a resource id to
 * ThumbnailLoader.loadThumbnail, with both trailing ints set to 0. loadIconResource makes exactly
 * the same call as loadResource.
 */
package common

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import thumbnail.ThumbnailLoader

/** Icon loads for list rows; they hand on to the app's one image loader. */
fun loadDrawable(context: Context, drawable: Drawable, view: ImageView) {
    ThumbnailLoader.loadThumbnail(context, drawable, view, 0, 0)
}

fun loadResource(context: Context, resId: Int, view: ImageView) {
    ThumbnailLoader.loadThumbnail(context, resId, view, 0, 0)
}

fun loadIconResource(context: Context, resId: Int, view: ImageView) {
    loadResource(context, resId, view)
}
