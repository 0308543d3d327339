package com.google.gson.internal

import app.task.TaskRunner
import kotlinx.coroutines.delay

/** App helpers kept under this name by their callers (not part of Gson). */
object if__2 {
    /** Suspends for [millis] ms. */
    @JvmStatic
    suspend fun for__4(millis: Long) = delay(millis)

    /** Adds [path] with the type [label] to the optimize history: app.task.TaskRunner case 4, run off the calling thread. */
    @JvmStatic
    fun return__3(path: String, label: String) {
        Thread(TaskRunner(4, path, label)).start()
    }
}
