/*
 * Queues history-record tasks on a single background thread, so they run one at a time in the
 * order they were submitted. addHistoryRecord returns at once and does not wait for the record to
 * be written.
 */
package com.google.gson.internal

import app.task.TaskRunner
import java.util.concurrent.Executors

/** App helpers (not part of Gson). */
object AppHelpers {
    /** Runs the history records one after another, as each reads, changes and writes the whole list. */
    private val records = Executors.newSingleThreadExecutor()

    /** Adds [path] with the type [label] to the optimize history: app.task.TaskRunner case 4, run off the calling thread after the records before it. */
    @JvmStatic
    fun addHistoryRecord(path: String, label: String) {
        records.execute(TaskRunner(4, path, label))
    }
}
