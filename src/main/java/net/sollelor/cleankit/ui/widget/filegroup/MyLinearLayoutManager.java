package net.sollelor.cleankit.ui.widget.filegroup;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class MyLinearLayoutManager extends LinearLayoutManager {
    public final boolean scrollEnabled;

    public MyLinearLayoutManager(Context context) {
        super(1);
        this.scrollEnabled = true;
    }

    /**
     * scrollEnabled is final and always set to true, so this returns exactly the inherited result.
     */
    @Override
    public final boolean throw__3() {
        return this.scrollEnabled && super.throw__3();
    }
}
