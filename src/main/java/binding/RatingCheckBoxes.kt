package binding

import androidx.appcompat.widget.AppCompatCheckBox

/** One star of the rating row. */
class RatingCheckBoxes(@JvmField val checkBox: AppCompatCheckBox)
