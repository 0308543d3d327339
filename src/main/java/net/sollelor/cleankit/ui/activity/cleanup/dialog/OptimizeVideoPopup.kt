package net.sollelor.cleankit.ui.activity.cleanup.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.handlers.ClickHandler
import app.ui.handlers.IndexedClickListener
import com.lxj.xpopup.core.BasePopupView
import filelist.adapter.FileGroupItem
import java.io.File
import net.sollelor.cleankit.R

/**
 * A video of the optimize screen: its name and size. One button runs [onConfirm]
 * (plays it); the other opens the compress screen for [item].
 */
class OptimizeVideoPopup(context: Context, val item: Any?, val onConfirm: () -> Unit) : BasePopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_optimize_video

    override fun onCreate() {
        if (item is FileGroupItem) {
            findViewById<TextView>(R.id.optimize_video_name).text = File(item.path).name
            findViewById<TextView>(R.id.optimize_video_info).text = item.formattedSize()
        }
        findViewById<View>(R.id.optimize_video_play).setOnClickListener(ClickHandler(this, 14))
        findViewById<View>(R.id.optimize_video_compress).setOnClickListener(IndexedClickListener(this, 14))
    }
}
