/*
 * A mutable record per photo. newPath, width and height start as an empty path and zero, and size
 * is the field ResultScreenAction tests against -1.
 */
package actions

import app.cleanup.actions.PhotoOption
import filelist.adapter.FileGroupItem

/**
 * One photo of the compression result: [source] with the [option] it is compressed by. [size] is
 * the compressed file's length: -1 while not done, 0 when it failed.
 */
class PhotoResultItem(val source: FileGroupItem, val option: PhotoOption) {
    var size = -1L
    var newPath = ""
    var width = 0
    var height = 0
}
