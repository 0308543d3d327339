/*
 * Linear layout manager whose vertical scrolling also requires scrollEnabled; the constructor
 * fixes that flag at true, so it scrolls like its parent.
 */
package net.sollelor.cleankit.ui.widget.filegroup;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class MyLinearLayoutManager extends LinearLayoutManager {
    public final boolean scrollEnabled;

    public MyLinearLayoutManager(Context context) {
        super(context);
        this.scrollEnabled = true;
    }

    @Override
    public final boolean canScrollVertically() {
        return this.scrollEnabled && super.canScrollVertically();
    }
}
