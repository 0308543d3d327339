package functions

/** A no-argument function returning [T], as a type Java code can name. */
interface Action<T> : () -> T
