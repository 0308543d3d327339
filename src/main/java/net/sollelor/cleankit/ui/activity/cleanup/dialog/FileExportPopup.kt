package net.sollelor.cleankit.ui.activity.cleanup.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.handlers.ClickHandler
import com.lxj.xpopup.core.BasePopupView
import filelist.adapter.FileGroupItem
import java.io.File
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.activity.cleanup.HiddenPhotoActivity
import net.sollelor.cleankit.utils.AnalyticsLogger

/**
 * A hidden photo's menu: its preview and name, export (a copy with the extension its content has)
 * and load (into the gallery).
 */
class FileExportPopup(
    private val activity: HiddenPhotoActivity,
    private val item: FileGroupItem,
    private val logger: AnalyticsLogger,
    val onExport: () -> Unit,
    val onLoad: () -> Unit
) : BasePopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.popup_file_export

    override fun onCreate() {
        val ext = item.extras["ext"] as String?
        findViewById<TextView>(R.id.exportName).text = File(item.path).name
        logger.loadPreview(activity, item.path, ext, findViewById<ImageView>(R.id.exportPreview), null)
        findViewById<View>(R.id.exportButton).setOnClickListener(ClickHandler(this, 13))
        findViewById<View>(R.id.exportLoad).setOnClickListener {
            onLoad.invoke()
            dismiss()
        }
    }
}
