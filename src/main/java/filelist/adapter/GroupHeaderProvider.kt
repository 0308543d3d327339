/*
 * Binds three row kinds chosen at construction. Type 0 is a plain file row, type 1 is a DateNode
 * header with a selected-count summary, and type 2, set by the SimilarGroupAdapter constructor, is
 * a SimilarGroup header showing total size and selected count. itemViewType reports 101 for type 0
 * and 100 otherwise, and layoutId picks one layout per type. convert routes every type to
 * bindItem, which switches on type again.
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
import net.sollelor.cleankit.utils.CleanUtils
import similargroup.SimilarGroup
import similargroup.SimilarGroupAdapter
import thumbnail.ThumbnailLoader

class GroupHeaderProvider : BaseNodeProvider {

    /**
     * Types 1 and 2 both report 100, the header view type.
     */
    override val itemViewType: Int
        get() = when (type) {
            0 -> {
                101
            }
            else -> {
                100
            }
        }

    override val layoutId: Int
        get() = when (type) {
            0 -> R.layout.preview_image_simple_item
            1 -> R.layout.preview_file_header_item
            else -> R.layout.similar_file_header_item
        }

    /**
     * Set once by a constructor, it drives the layout, the view type and the binding.
     */
    val type: Int

    constructor(adapter: FileGroupAdapter, type: Int) : super() {
        this.type = type
    }

    /**
     * Similar-group adapters always get type 2.
     */
    constructor(adapter: SimilarGroupAdapter) : super() {
        this.type = 2
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        when (type) {
            0 -> {
                bindItem(helper, item)
            }
            1 -> {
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
                val ivThumbnail = helper.getView<ImageView>(R.id.ivThumbnail)
                // Loads the thumbnail without the placeholder and fallback drawables that
                // FileItemProvider type 0 passes.
                ThumbnailLoader.loadThumbnail(context, fileItem.path, ivThumbnail)
                helper.setText(R.id.tvFileName, File(fileItem.path).name)
                helper.setText(R.id.tvFileSize, fileItem.formattedSize())
                val cbSelectItem = helper.getView<CheckBox>(R.id.cbSelect)
                cbSelectItem.isChecked = fileItem.isSelected
            }
            1 -> {
                try {
                    // Items that are not a DateNode are skipped silently. Errors inside, such as a
                    // child that is not a FileGroupItem, are logged and swallowed.
                    if (item is DateNode) {
                        val dateNode = item
                        if (dateNode.isExpanded) {
                            helper.setImageResource(R.id.iv_item_expand, R.drawable.ic_checkbox_false)
                        } else {
                            helper.setImageResource(R.id.iv_item_expand, R.drawable.ic_checkbox_true)
                        }

                        helper.setText(R.id.tv_file_name, dateNode.formatDate)
                        // Counts the selected children; for 3 children with 2 selected, the size
                        // label reads "(2/3)".
                        var checkedCnt = 0
                        if (dateNode.childNode.isNotEmpty()) {
                            for (data in dateNode.childNode) {
                                val it = data as FileGroupItem
                                if (it.isSelected) {
                                    // Inside also, it is the incremented count, not the item, so
                                    // this stores checkedCnt + 1 and throws if the Int wrapped to
                                    // a negative value.
                                    if (checkedCnt.plus(1).also { checkedCnt = it } < 0) {
                                        throw ArithmeticException(
                                            "Count overflow has happened."
                                        )
                                    }
                                }
                            }
                        }
                        helper.setText(
                            R.id.tv_file_size,
                            "($checkedCnt/${dateNode.childNode.size})"
                        )
                        val cbSelect = helper.getView<CheckBox>(R.id.cb_group_select)
                        // The group checkbox reflects DateNode.checked, not whether every child is
                        // selected.
                        cbSelect.isChecked = dateNode.checked
                    }
                } catch (e: Throwable) {
                    AnalyticsLogger.logError(e)
                }
            }
            else -> {
                // Type 2 has no try/catch. A non-SimilarGroup item, or a member that is not a
                // FileGroupItem, throws out of binding.
                val similarItem = item as SimilarGroup
                // Expanded groups show ic_checkbox_false and collapsed ones show ic_checkbox_true,
                // as in type 1.
                if (similarItem.isExpanded) {
                    helper.setImageResource(R.id.iv_item_expand, R.drawable.ic_checkbox_false)
                } else {
                    helper.setImageResource(R.id.iv_item_expand, R.drawable.ic_checkbox_true)
                }
                // Sums the child sizes as a Long, and the total is formatted into the name label
                // through text_file_selected.
                var fileSize: Long = 0
                for (item in similarItem.items) {
                    fileSize += (item as FileGroupItem).size
                }

                helper.setText(
                    R.id.tv_file_name,
                    context.getString(R.string.text_file_selected, CleanUtils.formatFileSize(fileSize))
                )
                // Counting works as in type 1: 4 items with 1 selected gives "(1/4)".
                var checkedCnt = 0
                if (similarItem.items.isNotEmpty()) {
                    for (data in similarItem.items) {
                        val it = data as FileGroupItem
                        if (it.isSelected) {
                            if (checkedCnt.plus(1).also { checkedCnt = it } < 0) {
                                throw ArithmeticException(
                                    "Count overflow has happened."
                                )
                            }
                        }
                    }
                }
                helper.setText(
                    R.id.tv_file_size,
                    "($checkedCnt/${similarItem.items.size})"
                )
                val cbSelect = helper.getView<CheckBox>(R.id.cb_group_select)
                // Checkbox state comes from SimilarGroup.checked, independent of the count.
                cbSelect.isChecked = similarItem.checked
            }
        }
    }

}
