package app.callback

/** Told of each file a search finds: name, path, size, time, and what else it learnt (or null). */
typealias FileFoundListener = (String?, String, Long, Long, Map<*, *>?) -> Unit
