package app.scan


/**
 * One scan of the media store's videos for the optimize screen; MediaSearchTask case 1 runs it on
 * [thread] and clears [pending] when it ends.
 */
class OptimizeVideoState : StoppableScan() {
    /** The video types listed (mime_type in the media store). */
    val mimeTypes: Array<String> = arrayOf("video/mp4", "video/3gpp")

    /** Whether the scan is still going (the same flag as [pending]). */
    val running: Boolean get() = pending

    /** Stops the scan; [action] runs once, after the worker thread has ended. */
    fun start(action: () -> Unit) = stopThen(action)
}
