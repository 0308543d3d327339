package CountOverflowHelper

object ListUtils {
    /** An immutable list holding just [element]. */
    @JvmStatic
    fun listOf(element: Any?): List<Any?> = java.util.Collections.singletonList(element)
}
