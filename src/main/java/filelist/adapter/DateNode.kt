/*
 * Wraps a DateValue as an expandable tree node that groups file nodes under one date heading.
 * formatDate turns the value into header text, and equality compares those rendered strings, so
 * two nodes whose dates format alike count as equal.
 */
package filelist.adapter

import com.flurry.sdk.SharedStatics
import java.util.Locale
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class DateNode(
    val date: DateValue
) : BaseExpandNode() {
    /**
     * Group-level selection flag, which GroupHeaderProvider type 1 binds to the group checkbox.
     */
    var checked = false

    override val childNode = ArrayList<BaseNode>()

    /**
     * The year is zero-padded to four digits and the month and day to two. Locale.ENGLISH keeps
     * ASCII digits whatever the device locale is.
     */
    val formatDate: String
        get() {
            return when (date) {
                is YmdDate -> String.format(
                    Locale.ENGLISH,
                    "%04d-%02d-%02d",
                    date.year,
                    date.month,
                    date.day
                )
                is YearMonthDate -> String.format(
                    Locale.ENGLISH,
                    "%04d-%02d",
                    date.year,
                    date.month
                )
                is TimestampDate -> "${date.timestamp}"
                is InvalidDate -> "Invalid Date"
                is BeforeDate -> {
                    "Before ${date.date}"
                }
            }
        }

    override fun equals(other: Any?): Boolean =
        if (other is DateNode) {
            formatDate == other.formatDate
        } else {
            false
        }

    override fun hashCode(): Int = SharedStatics.hashOf(date)

}
