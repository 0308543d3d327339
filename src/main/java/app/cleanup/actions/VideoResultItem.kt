package app.cleanup.actions

/** A finished compression: the original at [path], the new file at [newPath], both [info] (resolution), named [label]. */
class VideoResultItem(val path: String, val newPath: String, val info: String, val label: String)
