package app.callback

import filelist.adapter.FileGroupItem

/** Told of each group of photos that look alike; each item's extra holds its "score" (percent). */
typealias ImageFoundListener = (List<FileGroupItem>) -> Unit
