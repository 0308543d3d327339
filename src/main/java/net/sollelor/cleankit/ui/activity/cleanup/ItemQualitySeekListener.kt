/*
 * Writes a photo's chosen quality into its PhotoOption as the user drags that photo's slider.
 */
package net.sollelor.cleankit.ui.activity.cleanup

import android.widget.SeekBar
import app.cleanup.actions.PhotoOption

/** A photo's own quality slider. */
internal class ItemQualitySeekListener(
    private val holder: CompressPhotoOptionsActivity.PhotoOptionViewHolder,
    private val option: PhotoOption
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags are stored, so progress set from code does not overwrite the option.
        if (fromUser) option.quality = progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
