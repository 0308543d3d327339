package view.state;

import android.view.View;

public final class ViewState {
    public final View view;
    public boolean enabled = false;
    public int index = 0;

    /**
     * Throws ClassCastException when the flaggable is not an android View.
     */
    public ViewState(Flaggable p_flaggable) {
        // The flaggable is expected to be the view itself
        view = (View) p_flaggable;
    }
}
