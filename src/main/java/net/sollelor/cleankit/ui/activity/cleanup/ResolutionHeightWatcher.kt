/*
 * Updates a PhotoOption from the first resolution field, but only while the adapter's
 * ignoreTextChanges is true. The typed number always becomes maxWidthValue. With the check box
 * ticked, a value derived from aspectRatio becomes maxHeightValue and is written into nameEdit
 * through setTextSilently.
 */
package net.sollelor.cleankit.ui.activity.cleanup

import android.text.Editable
import android.text.TextWatcher
import app.cleanup.actions.PhotoOption

/**
 * Watches the width field; with the check box ticked it fills in the height from the aspect ratio.
 */
internal class ResolutionHeightWatcher(
    private val ownerScreen: CompressPhotoOptionsActivity.PhotoOptionsAdapter,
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
        val chkHeight = s.toString().toIntOrNull() ?: 1
        if (!ownerScreen.ignoreTextChanges) return
        if (itemView.binding.checkBox.isChecked) {
            // Divides by aspectRatio: 300 with ratio 1.5 gives 200. A result that truncates to 0,
            // such as 1 with ratio 2, becomes 1.
            val newWidth = ((chkHeight / aspectRatio).toInt()).takeIf { it != 0 } ?: 1
            actionState.maxWidthValue = chkHeight
            actionState.maxHeightValue = newWidth
            ownerScreen.setTextSilently(itemView.binding.nameEdit, newWidth.toString())
        } else {
            actionState.maxWidthValue = chkHeight
        }
    }
}
