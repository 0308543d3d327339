package callbacks

/** A completion run after a worker thread has been joined. */
typealias Action = () -> Any?
