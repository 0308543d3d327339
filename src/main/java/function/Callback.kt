package function

/** A one-argument function from [A] to [R]. */
typealias Callback<A, R> = (A) -> R
