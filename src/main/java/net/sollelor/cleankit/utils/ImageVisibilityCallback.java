/*
 * Load listener that shows a view when its drawable loads and hides it when loading fails, without
 * using the drawable itself.
 */
package net.sollelor.cleankit.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import image.LoadListener;

public final class ImageVisibilityCallback implements LoadListener<Drawable> {
   public final View view;

    public ImageVisibilityCallback(ImageView view) {
        this.view = view;
    }

    @Override
    public final void onSuccess(Drawable drawable) {
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onError() {
        // INVISIBLE rather than GONE keeps the view's space in the layout.
        this.view.setVisibility(View.INVISIBLE);
    }
}
