package app.cleanup.actions

/** One optimized file of the history: stored as JSON under SP_KEY_OPTIMIZE_HISTORY_LIST. */
class CleanHistoryBean(
    val fileSize: Long,
    val path: String,
    val count: String,
    val timeMillis: Long
)
