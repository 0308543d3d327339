package net.sollelor.cleankit.ui.activity.cleanup.dialog

import android.content.Context
import android.view.View
import app.ui.handlers.IndexedClickListener
import com.lxj.xpopup.core.BasePopupView
import net.sollelor.cleankit.R

/** Tells that only photos are listed; its one button closes it. */
class NonPhotoFilterPopup(context: Context) : BasePopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_non_photo_filter

    override fun onCreate() {
        findViewById<View>(R.id.filterConfirm).setOnClickListener(IndexedClickListener(this, 13))
    }
}
