package app.collections

import java.io.File

/** The given files as an Iterable, in order. */
fun fileList(files: Array<File?>): Iterable<File?> = files.asList()
