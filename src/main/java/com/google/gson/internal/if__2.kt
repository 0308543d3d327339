package com.google.gson.internal

import kotlinx.coroutines.delay

/** App helpers kept under this name by their callers (not part of Gson). */
object if__2 {
    /** Suspends for [millis] ms. */
    @JvmStatic
    suspend fun for__4(millis: Long) = delay(millis)

    /**
     * Adds [path] with the type [label] to the optimize history: app.task.TaskRunner case 4, run
     * off the calling thread. TaskRunner is named by its class name so this holder does not wait
     * for the classes TaskRunner's other cases use; once they all compile this may call it directly.
     */
    @JvmStatic
    fun return__3(path: String, label: String) {
        val task = Class.forName("app.task.TaskRunner")
            .getConstructor(Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
            .newInstance(4, path, label) as Runnable
        Thread(task).start()
    }
}
