package app.lazy

/** A value computed on first use; the lazies here and the stdlib's are all of this type. */
typealias LazyValue<T> = Lazy<T>
