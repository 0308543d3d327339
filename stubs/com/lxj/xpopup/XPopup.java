// Stand-in for XPopup (com.lxj.xpopup, not served here): the builder entry the app calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;

public final class XPopup {
    private XPopup() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        /** Gives the popup a default config; the caller shows it. */
        public BasePopupView asCustom(BasePopupView popupView) {
            // Keeps a config the popup already has; XPopup's asCustom replaces it with the
            // builder's own.
            if (popupView.popupInfo == null) {
                popupView.popupInfo = new PopupInfo();
            }
            return popupView;
        }
    }
}
