/*
 * Binds one of two row kinds chosen by type. Type 0 draws a file row with a thumbnail, pixel size,
 * play icon and selection box; any other type draws a DateNode header with its expand icon and
 * label. layoutId and itemViewType follow the same switch, so a type-0 instance claims view type
 * 101 and others claim 100, matching FileGroupAdapter.getItemType. convert defers to bindItem,
 * which switches on type again.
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
import thumbnail.ThumbnailLoader

class FileItemProvider(adapter: FileGroupAdapter, val type: Int) :
    BaseNodeProvider() {

    override val layoutId: Int
        get() = when (type) {
            0 -> {
                R.layout.preview_image_file_item
            }
            else -> {
                R.layout.preview_file_header_item
            }
        }

    override val itemViewType: Int
        get() = when (type) {
            0 -> {
                101
            }
            else -> {
                100
            }
        }

    /**
     * Both branches call bindItem, so the per-type choice is made there.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        when (type) {
            0 -> {
                bindItem(helper, item)
            }
            else -> {
                bindItem(helper, item)
            }
        }
    }

    fun bindItem(helper: BaseViewHolder, item: BaseNode) {
        when (type) {
            0 -> {
                val fileItem = item as FileGroupItem
                // Dimensions show only when extra holds both keys and both values are nonzero; for
                // example, width 1920 and height 1080 shows "1920 x 1080". Otherwise the label is
                // hidden, so a recycled row never keeps an old size. The values are cast to Int,
                // so any other number type throws.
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
                // The play icon shows unless the lowercased extension is in
                // AnalyticsLogger.imageExtensions.
                helper.setVisible(
                    R.id.ivPlay,
                    !AnalyticsLogger.imageExtensions.contains(fileItem.extension().lowercase())
                )
                val ivThumbnail = helper.getView<ImageView>(R.id.ivThumbnail)
                ThumbnailLoader.loadThumbnail(
                    context, fileItem.path, ivThumbnail, R.drawable.image_placeholder,
                    R.drawable.file_source_icon
                )
                helper.setText(R.id.tvFileName, File(fileItem.path).name)
                helper.setText(R.id.tvFileSize, fileItem.formattedSize())
                val cbSelectItem = helper.getView<CheckBox>(R.id.cbSelect)
                cbSelectItem.isChecked = fileItem.isSelected
            }
            else -> {
                // Header binding errors, including a non-DateNode item, are logged and swallowed,
                // which can leave the row partly bound.
                try {
                    val dateNode = item as DateNode
                    // Expanded nodes get ic_checkbox_false and collapsed ones get
                    // ic_checkbox_true.
                    if (dateNode.isExpanded) {
                        helper.setImageResource(R.id.iv_item_expand, R.drawable.ic_checkbox_false)
                    } else {
                        helper.setImageResource(R.id.iv_item_expand, R.drawable.ic_checkbox_true)
                    }

                    helper.setText(R.id.tv_file_name, dateNode.formatDate)
                    val cbSelect = helper.getView<CheckBox>(R.id.cb_group_select)
                    // The group checkbox is hidden here, whereas GroupHeaderProvider type 1 binds
                    // it to DateNode.checked.
                    cbSelect.visibility = View.GONE

                } catch (e: Throwable) {
                    AnalyticsLogger.logError(e)
                }
            }
        }
    }

}
