package app.callback

/** A no-argument function returning [T]. */
typealias Action<T> = () -> T
