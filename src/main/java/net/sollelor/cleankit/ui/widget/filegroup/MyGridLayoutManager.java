/*
 * A vertical GridLayoutManager whose span count is always four; callers pass only a context.
 */
package net.sollelor.cleankit.ui.widget.filegroup;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** Four columns; the cells size themselves to a quarter of the screen width. */
public final class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context) {
        super(context, 4);
    }
}
