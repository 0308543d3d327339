package callback

/** A one-argument function from [P] to [R]. */
typealias Callback<P, R> = (P) -> R
