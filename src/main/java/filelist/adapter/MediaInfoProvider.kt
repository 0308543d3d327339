/*
 * Binds file rows in two styles picked by type. Type 0 is a media row with a size label, play icon
 * and placeholder-backed thumbnail; any other type is a list row with the modification time and an
 * icon chosen from the MIME type. Both styles report view type 101, so which one an adapter shows
 * depends on which instance it registers. convert sends both types to bindItem, which switches on
 * type again.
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
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import thumbnail.ThumbnailLoader

class MediaInfoProvider(adapter: FileGroupAdapter, val type: Int) :
    BaseNodeProvider() {

    /**
     * Type 0 shares its layout with FileItemProvider type 0.
     */
    override val layoutId: Int
        get() = when (type) {
            0 -> {
                R.layout.preview_image_file_item
            }
            else -> {
                R.layout.preview_file_item
            }
        }

    override val itemViewType: Int = 101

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
                // Dimensions show when both keys are present and nonzero; a missing or zero value
                // hides the label. The values must be Int or the cast throws.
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
                // The play icon is hidden for the listed extensions
                helper.setVisible(
                    R.id.ivPlay,
                    !AnalyticsLogger.imageExtensions.contains(fileItem.extension().lowercase())
                )

                val ivThumbnail = helper.getView<ImageView>(R.id.ivThumbnail)
                // Passes image_placeholder and file_source_icon as extra drawables, which
                // GroupHeaderProvider type 0 does not.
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
                // Any node that is not a FileGroupItem throws here, in either branch.
                val fileItem = item as FileGroupItem
                // modifiedTime goes to Joda DateTime, which reads a Long as epoch milliseconds in
                // the default zone, and is printed as year-month-day hour:minute.
                helper.setText(
                    R.id.tvFileCreateDate,
                    DateTimeFormat.forPattern("yyyy-MM-dd HH:mm").print(
                        DateTime(fileItem.modifiedTime)
                    )
                )
                helper.setText(R.id.tvFileName, File(fileItem.path).name)
                helper.setText(R.id.tvFileSize, fileItem.formattedSize())
                val cbSelectItem = helper.getView<CheckBox>(R.id.cbSelect)
                cbSelectItem.isChecked = fileItem.isSelected
                // A null extra or an absent mime key falls back to the localized unknown-category
                // text. A mime value that is not a String throws on the cast.
                val extItem =
                    fileItem.extra?.let { if (it["mime"] != null) it["mime"] as String else context.getString(R.string.text_unknown_category) }
                        ?: context.getString(R.string.text_unknown_category)
                // The checks run in order and match substrings: "image/png" gets the picture icon,
                // "audio/mpeg" the music icon and "application/pdf" the text icon. Anything
                // matching none of them gets file_others_icon.
                if (extItem.indexOf("image") >= 0) {
                    helper.setImageResource(R.id.ivIcon, R.drawable.file_picture_icon)
                } else if (extItem.indexOf("audio") >= 0) {
                    helper.setImageResource(R.id.ivIcon, R.drawable.file_music_icon)
                } else if (extItem.indexOf("video") >= 0) {
                    helper.setImageResource(R.id.ivIcon, R.drawable.file_video_icon)
                } else if (extItem.indexOf("text") >= 0) {
                    helper.setImageResource(R.id.ivIcon, R.drawable.file_txt_icon)
                } else if (extItem.indexOf("application") >= 0) {
                    helper.setImageResource(R.id.ivIcon, R.drawable.file_txt_icon)
                } else {
                    helper.setImageResource(R.id.ivIcon, R.drawable.file_others_icon)
                }
            }
        }
    }
}
