// Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served here): a view shown above the
// activity's content, centred on a dimmed background, until dismissed.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;

    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x99000000);
        setClickable(true);
    }

    /** The popup's own layout, inflated on the first show. */
    protected abstract int getImplLayoutId();

    /** Called once, after the layout is inflated. */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (getParent() != null) {
            return this;
        }
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return this;
        }
        if (!created) {
            created = true;
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            LayoutParams params = new LayoutParams(content.getLayoutParams());
            params.gravity = Gravity.CENTER;
            addView(content, params);
            onCreate();
        }
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        // Attached with no enter animation, unlike XPopup, which animates the content and dimmed
        // background in.
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    /**
     * Removes the view at once; XPopup's dismiss first plays the popup's exit animation.
     */
    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
