package net.sollelor.cleankit.ui.activity.cleanup.dialog

import android.view.View
import android.widget.TextView
import app.cleanup.actions.ExifDetailsCallback
import com.lxj.xpopup.core.BasePopupView
import exif.ExifMetadata
import filelist.adapter.FileGroupItem
import java.io.File
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.activity.cleanup.PhotoExifActivity

/** An image's EXIF tags; its action clears them from the file and tells [callback] the result. */
class ExifDetailsPopup(
    activity: PhotoExifActivity,
    private val item: FileGroupItem,
    private val callback: ExifDetailsCallback
) : BasePopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.popup_exif_details

    override fun onCreate() {
        val exif = item.extras["exif"] as? ExifMetadata ?: ExifMetadata(item.path)
        findViewById<TextView>(R.id.exifName).text = File(item.path).name
        findViewById<TextView>(R.id.exifTags).text =
            if (exif.tags.isEmpty()) context.getString(R.string.exif_none)
            else exif.tags.entries.joinToString("\n") { "${it.key}: ${it.value}" }
        findViewById<View>(R.id.exifClear).isEnabled = exif.tags.isNotEmpty()
        findViewById<View>(R.id.exifClear).setOnClickListener {
            dismiss()
            callback.invoke(ExifMetadata(item.path).clear())
        }
        findViewById<View>(R.id.exifClose).setOnClickListener { dismiss() }
    }
}
