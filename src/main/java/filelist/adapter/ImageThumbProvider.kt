/*
 * Binds a thumbnail row with no selection: a size label, a preview, the name and the formatted
 * size, with the checkbox hidden. It reports view type 101 and uses one fixed layout.
 */
package filelist.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.io.File
import net.sollelor.cleankit.R
import net.sollelor.cleankit.utils.AnalyticsLogger

class ImageThumbProvider(adapter: FileGroupAdapter) : BaseNodeProvider() {

    override val layoutId: Int = R.layout.preview_image_thumb_file_item

    override val itemViewType: Int = 101

    override fun convert(
        helper: BaseViewHolder,
        item: BaseNode
    ) {
        val fileItem = item as FileGroupItem
        // Size text shows only when extra has both keys with nonzero Int values; for example, 640
        // and 480 gives "640 x 480". A zero, a missing key or a null extra hides the label, which
        // clears any value left from a recycled row.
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
        // The preview loads through AnalyticsLogger.loadPreview, using the file extension and a
        // null last argument, not through ThumbnailLoader.
        AnalyticsLogger.loadPreview(
            context, fileItem.path, fileItem.extension(),
            ivThumbnail, null
        )
        helper.setText(R.id.tvFileName, File(fileItem.path).name)
        helper.setText(R.id.tvFileSize, fileItem.formattedSize())
        val cbSelectItem = helper.getView<CheckBox>(R.id.cbSelect)
        // The checkbox is hidden rather than bound, so isSelected is not shown in this layout.
        cbSelectItem.visibility = View.GONE
    }

}
