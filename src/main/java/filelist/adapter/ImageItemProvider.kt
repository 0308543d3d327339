/*
 * Binds a similar-image row: thumbnail, file name, formatted size, selection state and a score
 * read from the item's extra map. It always reports view type 101 and uses one fixed layout.
 */
package filelist.adapter

import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.io.File
import net.sollelor.cleankit.R
import thumbnail.ThumbnailLoader

class ImageItemProvider(adapter: FileGroupAdapter) : BaseNodeProvider() {

    override val layoutId: Int = R.layout.preview_similar_image_item

    override val itemViewType: Int = 101

    override fun convert(
        helper: BaseViewHolder,
        item: BaseNode
    ) {
        // Any node that is not a FileGroupItem throws here.
        val fileItem = item as FileGroupItem
        val ivThumbnail = helper.getView<ImageView>(R.id.ivThumbnail)
        ThumbnailLoader.loadThumbnail(context, fileItem.path, ivThumbnail)

        helper.setText(R.id.tvFileName, File(fileItem.path).name)
        helper.setText(R.id.tvFileSize, fileItem.formattedSize())
        val cbSelectItem = helper.getView<CheckBox>(R.id.cbSelect)
        cbSelectItem.isChecked = fileItem.isSelected
        // A null extra or a missing key prints "null", because the nullable value is interpolated
        // directly.
        helper.setText(R.id.tvAccuracy, "${fileItem.extra?.get("score")}")
    }


}
