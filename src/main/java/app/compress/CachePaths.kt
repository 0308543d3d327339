package app.compress

import java.io.File

/** Path pieces of the compressor's cache folder. */
object CachePaths {
    val separator: String = File.separator
}
