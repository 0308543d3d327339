package net.sollelor.cleankit.ui.activity.cleanup.dialog

import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import app.ui.handlers.ClickHandler
import app.ui.handlers.IndexedClickListener
import com.lxj.xpopup.core.BasePopupView
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.activity.cleanup.BlurPhotoActivity

/**
 * The blur filter: how blurry a photo must be (mBlurProgress, percent) and the time ranges
 * (TimeFilterPopup codes); [callback] gets both on confirm.
 */
class BlurFilterPopup(
    activity: BlurPhotoActivity,
    private val blurLevel: Int,
    private val blurRange: List<Int>,
    private val callback: (Int, List<Int>) -> Unit
) : BasePopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.popup_blur_filter

    override fun onCreate() {
        TimeFilterPopup.CHECK_IDS.forEachIndexed { code, id -> findViewById<CompoundButton>(id).isChecked = blurRange.contains(code) }
        val level = findViewById<SeekBar>(R.id.mBlurProgress)
        val label = findViewById<TextView>(R.id.filterLevelText)
        level.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                label.text = context.getString(R.string.blur_filter_level, progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        level.progress = blurLevel
        label.text = context.getString(R.string.blur_filter_level, blurLevel)
        findViewById<View>(R.id.filterCancel).setOnClickListener(ClickHandler(this, 11))
        findViewById<View>(R.id.filterConfirm).setOnClickListener(IndexedClickListener(this, 11))
    }

    fun onConfirm(level: Int, codes: ArrayList<Int>) {
        callback(level, codes)
    }
}
