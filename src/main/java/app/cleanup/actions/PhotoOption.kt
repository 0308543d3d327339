/*
 * Mutable per-photo settings built from a file item. The constructor's limits seed maxWidthValue
 * and maxHeightValue, which may be changed afterwards, and quality starts at DEFAULT_QUALITY.
 */
package app.cleanup.actions

import filelist.adapter.FileGroupItem

/**
 * The compression settings of one photo: [selected] means it follows the screen's common
 * settings; otherwise its own [quality] and size limit [maxWidthValue] x [maxHeightValue] apply.
 * [width] x [height] is its original size.
 */
class PhotoOption(
    var item: FileGroupItem?,
    var selected: Boolean,
    maxWidth: Int = 0,
    maxHeight: Int = 0,
    var width: Int = 0,
    var height: Int = 0
) {
    var quality = DEFAULT_QUALITY
    var maxWidthValue = maxWidth
    var maxHeightValue = maxHeight

    companion object {
        /** The JPEG quality a photo gets until the user picks another. */
        const val DEFAULT_QUALITY = 80
    }
}
