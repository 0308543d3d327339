package app.util

/** A lazy value's initializer. */
typealias Action<T> = () -> T
