package net.sollelor.cleankit.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The scan progress of the junk scan screen. */
class GlobalScanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal,
) : ProgressBar(context, attrs, defStyleAttr)
