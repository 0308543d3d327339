package app.io

import java.io.File

/** Copies files for the compressor. */
object FileCopier {
    /** Copies [src] to [dst], replacing it and creating its folders. */
    fun copy(src: File, dst: File) {
        src.copyTo(dst, true)
    }
}
