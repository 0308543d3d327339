package net.sollelor.cleankit.ui.activity.cleanup.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.handlers.ClickHandler
import app.ui.handlers.IndexedClickListener
import com.lxj.xpopup.core.BasePopupView
import filelist.adapter.FileGroupItem
import files.FileActionHelper
import java.io.File
import java.text.DateFormat
import java.util.Date
import net.sollelor.cleankit.R
import net.sollelor.cleankit.utils.CleanUtils

/** A file's name, folder, size and time; its action opens the file. */
class FileDetailsPopup(context: Context, private val item: FileGroupItem) : BasePopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_file_details

    override fun onCreate() {
        val file = File(item.path)
        findViewById<TextView>(R.id.detailsName).text = file.name
        findViewById<TextView>(R.id.detailsPath).text = file.parent
        findViewById<TextView>(R.id.detailsSize).text = CleanUtils.formatFileSize(item.size)
        findViewById<TextView>(R.id.detailsTime).text = DateFormat.getDateTimeInstance().format(Date(item.modifiedTime))
        findViewById<View>(R.id.filterCancel).setOnClickListener(ClickHandler(this, 12))
        findViewById<View>(R.id.filterConfirm).setOnClickListener(IndexedClickListener(this, 12))
    }

    fun onAction() {
        FileActionHelper.open(context, item.path, item.extension())
    }
}
