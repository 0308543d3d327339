/*
 * Only the user's drags count; programmatic progress changes leave the state and the photos
 * untouched. Each drag sets the common progress and copies it into every photo that follows the
 * common settings. Photos with their own settings keep theirs.
 */
package app.cleanup.actions

import android.widget.SeekBar
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoOptionsActivity

/** The common quality slider: the photos that follow the common settings take its value. */
class QualitySeekListener(private val activity: CompressPhotoOptionsActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        activity.state.sliderProgress = progress
        activity.items.filter { it.selected }.forEach { it.quality = progress }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
