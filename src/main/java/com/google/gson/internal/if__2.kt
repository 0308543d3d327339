package com.google.gson.internal

import app.task.TaskRunner
import java.util.concurrent.Executors
import kotlinx.coroutines.delay

/** App helpers kept under this name by their callers (not part of Gson). */
object if__2 {
    /** Runs the history records one after another, as each reads, changes and writes the whole list. */
    private val records = Executors.newSingleThreadExecutor()

    /** Suspends for [millis] ms. */
    @JvmStatic
    suspend fun for__4(millis: Long) = delay(millis)

    /** Adds [path] with the type [label] to the optimize history: app.task.TaskRunner case 4, run off the calling thread after the records before it. */
    @JvmStatic
    fun return__3(path: String, label: String) {
        records.execute(TaskRunner(4, path, label))
    }
}
