/*
 * Stores whether the first radio button is now checked in the shared state's isRunning, then asks
 * the activity to toggle all rows to match.
 */
package app.cleanup.actions

import android.widget.RadioGroup
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoOptionsActivity

/** The first radio button sets every photo alike; the second lets each photo take its own settings. */
class CompressAllCheckListener(private val activity: CompressPhotoOptionsActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        activity.state.isRunning = checkedId == activity.binding.radioButton1.id
        activity.toggleAll()
    }
}
