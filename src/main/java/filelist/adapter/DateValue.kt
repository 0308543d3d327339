/*
 * A closed set of date keys, so a when over DateValue can cover every kind without an else branch.
 * The data classes compare by their fields, so equal dates fall into the same group.
 */
package filelist.adapter

/** The key a DateNode groups its files under; DateNode.formatDate prints each kind. */
sealed class DateValue

data class YmdDate(val year: Int, val month: Int, val day: Int) : DateValue()

data class YearMonthDate(val year: Int, val month: Int) : DateValue()

data class TimestampDate(val timestamp: Long) : DateValue()

/** A file without a usable date. */
object InvalidDate : DateValue()

data class BeforeDate(val date: String) : DateValue()
