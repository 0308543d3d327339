/*
 * Binds a file row with a size label, a preview loaded through AnalyticsLogger.loadPreview, the
 * name, the formatted size and a bound selection box. It uses the same layout and view type 101 as
 * ImageThumbProvider, but keeps the checkbox visible.
 */
package filelist.adapter

import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.io.File
import net.sollelor.cleankit.R
import net.sollelor.cleankit.utils.AnalyticsLogger

class PreviewItemProvider(adapter: FileGroupAdapter) : BaseNodeProvider() {

    override val layoutId: Int = R.layout.preview_image_thumb_file_item

    override val itemViewType: Int = 101

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val fileItem = item as FileGroupItem
        // Size text appears only for a nonzero Int width and height, for example "800 x 600".
        // Otherwise it is hidden, so a reused view shows no old value.
        if (fileItem.extra != null && fileItem.extra.containsKey("width") && fileItem.extra.containsKey(
                "height"
            )
        ) {
            val with = fileItem.extra["width"] as Int
            val height = fileItem.extra["height"] as Int
            if (with != 0 && height != 0) {
                helper.setVisible(R.id.tvImageSize, true)
                helper.setText(R.id.tvImageSize, "${with} x ${height}")
            } else {
                helper.setVisible(R.id.tvImageSize, false)
            }
        } else {
            helper.setVisible(R.id.tvImageSize, false)
        }

        val ivThumbnail = helper.getView<ImageView>(R.id.ivThumbnail)
        AnalyticsLogger.loadPreview(
            context, fileItem.path, fileItem.extension(),
            ivThumbnail, null
        )
        helper.setText(R.id.tvFileName, File(fileItem.path).name)
        helper.setText(R.id.tvFileSize, fileItem.formattedSize())
        val cbSelectItem = helper.getView<CheckBox>(R.id.cbSelect)
        // Set on every bind because recycled views carry the previous row's checked state.
        cbSelectItem.isChecked = fileItem.isSelected
    }

}
