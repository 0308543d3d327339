package functions

/** A one-argument function from [A] to [R], as a type Java code can name. */
interface Callback<A, R> : (A) -> R
