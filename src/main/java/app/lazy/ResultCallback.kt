package app.lazy

/** A result callback of any arity; the user casts it to the listener type it expects. */
typealias ResultCallback = Function<*>
