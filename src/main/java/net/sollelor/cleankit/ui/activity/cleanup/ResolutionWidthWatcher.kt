/*
 * Updates a PhotoOption from the second resolution field, but only while the adapter's
 * ignoreTextChanges is true. The typed number always becomes maxHeightValue. With the check box
 * ticked, the number times aspectRatio becomes maxWidthValue and is written into emailEdit through
 * setTextSilently.
 */
package net.sollelor.cleankit.ui.activity.cleanup

import android.text.Editable
import android.text.TextWatcher
import app.cleanup.actions.PhotoOption

/**
 * Watches the height field; with the check box ticked it fills in the width from the aspect ratio.
 */
internal class ResolutionWidthWatcher(
    private val session: CompressPhotoOptionsActivity.PhotoOptionsAdapter,
    private val itemView: CompressPhotoOptionsActivity.PhotoOptionViewHolder,
    private val aspectRatio: Float,
    private val actionState: PhotoOption
) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence?, start: Int, count: Int, after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?, start: Int, before: Int, count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Empty or non-numeric text counts as 1.
        val widthValue = s.toString().toIntOrNull() ?: 1
        if (!session.ignoreTextChanges) return
        if (session.ignoreTextChanges) {
            if (itemView.binding.checkBox.isChecked) {
                // Multiplies by aspectRatio: 200 with ratio 1.5 gives 300. A product that
                // truncates to 0 becomes 1.
                val heightValue = ((widthValue * aspectRatio).toInt()).takeIf { it != 0 } ?: 1
                actionState.maxWidthValue = heightValue
                actionState.maxHeightValue = widthValue
                session.setTextSilently(itemView.binding.emailEdit, heightValue.toString())
                return
            }
        }
        actionState.maxHeightValue = widthValue
    }
}
