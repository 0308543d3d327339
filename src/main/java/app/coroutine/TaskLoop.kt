package app.coroutine

import kotlinx.coroutines.internal.ArrayQueue

abstract class TaskLoop : EventLoopBase() {
    /**
     * Tasks queued on this loop, kept in a ring buffer.
     */
    @JvmField
    var queue: ArrayQueue<QueuedTask<*>>? = null

    @JvmField
    var shutdownRequested = false

    /**
     * Takes the next queued task and runs it; returns `false` when the queue is empty.
     */
    fun runQueuedTask(): Boolean {
        val queue = this.queue ?: return false
        // Indices wrap with a mask, so the array length must stay a power of two.
        val head = queue.head
        val tail = queue.tail
        var element: Any? = null
        if (head != tail) {
            val elements = queue.elements
            element = elements[head]
            // The slot is cleared so the queue no longer holds the task once it is taken.
            elements[head] = null
            queue.head = (head + 1) and (elements.size - 1)
            if (element == null) {
                throw NullPointerException("null cannot be cast to non-null type T of kotlinx.coroutines.internal.ArrayQueue")
            }
        }
        // head == tail means empty: element stays null and false is returned.
        val task = element as QueuedTask<*>? ?: return false
        task.run()
        return true
    }

    /**
     * Returns `0` when a queued task was run, [Long.MAX_VALUE] otherwise.
     */
    open fun nextTaskTime(): Long {
        if (!runQueuedTask()) {
            return Long.MAX_VALUE
        }
        return 0L
    }

    open fun shutdown() {}

    /**
     * Holds the plain count in the low 32 bits and the count of [unpark] users above them.
     */
    @JvmField
    var refCount: Long = 0L

    fun incrementRefCount(unpark: Boolean) {
        refCount += if (unpark) 1L shl 32 else 1L
        if (!unpark) {
            shutdownRequested = true
        }
    }

    fun decrementRefCount(unpark: Boolean) {
        refCount -= if (unpark) 1L shl 32 else 1L
        // shutdown runs only when both counts are back at zero and a plain user was added at some
        // point.
        if (refCount > 0L) return
        if (shutdownRequested) shutdown()
    }

    fun isUnparkCountActive(): Boolean = refCount >= 1L shl 32

    fun enqueue(task: QueuedTask<*>) {
        val queue = queue ?: ArrayQueue<QueuedTask<*>>().also { this.queue = it }
        val elements = queue.elements
        val tail = queue.tail
        // The task is stored first, so fullness is seen only after the last free slot is used.
        elements[tail] = task
        val newTail = (elements.size - 1) and (tail + 1)
        queue.tail = newTail
        val head = queue.head
        // the ring buffer is full: double it and unwrap the elements to start at index 0
        if (newTail == head) {
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            // Copies head..end first, then 0..head, keeping order: size 4 with head 2 becomes [2,
            // 3, 0, 1], and tail becomes size.
            elements.copyInto(newElements, startIndex = head)
            val current = queue.elements
            val currentHead = queue.head
            current.copyInto(newElements, destinationOffset = current.size - currentHead, endIndex = currentHead)
            queue.elements = newElements
            queue.head = 0
            queue.tail = size
        }
    }

    companion object {
        @JvmField
        val INITIAL_COUNT = 0
    }
}
