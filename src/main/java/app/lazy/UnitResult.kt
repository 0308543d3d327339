package app.lazy

/** The result type of a function run only for its effect. */
typealias UnitResult = Unit
