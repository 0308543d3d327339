package net.sollelor.cleankit.ui.activity.cleanup.dialog

import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.BasePopupView
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.activity.cleanup.SimilarPhotoActivity

/**
 * The similar-photo filter: the least likeness in percent and the time ranges (TimeFilterPopup
 * codes); [callback] gets both on confirm.
 */
class SimilarFilterPopup(
    activity: SimilarPhotoActivity,
    private val similarityFilter: Int,
    private val timeFilter: List<Int>,
    private val callback: (Int, List<Int>) -> Unit
) : BasePopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.popup_similar_filter

    override fun onCreate() {
        val boxes = TimeFilterPopup.CHECK_IDS.map { findViewById<CompoundButton>(it) }
        boxes.forEachIndexed { code, box -> box.isChecked = timeFilter.contains(code) }
        val level = findViewById<SeekBar>(R.id.similarProgress)
        val label = findViewById<TextView>(R.id.filterLevelText)
        level.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                label.text = context.getString(R.string.similar_filter_level, progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        level.progress = similarityFilter
        label.text = context.getString(R.string.similar_filter_level, similarityFilter)
        findViewById<View>(R.id.filterCancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.filterConfirm).setOnClickListener {
            val codes = boxes.indices.filter { boxes[it].isChecked }
            if (codes.isEmpty()) {
                ToastUtils.showShort(R.string.filelist_select_one)
            } else {
                callback(level.progress, codes)
                dismiss()
            }
        }
    }
}
