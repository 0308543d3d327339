package net.sollelor.cleankit.ui.activity.cleanup.dialog

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.BasePopupView
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.activity.cleanup.BigFileActivity

/**
 * The big-file filter: time ranges (TimeFilterPopup codes) and the smallest size
 * (BigFileActivity.SIZES index); [callback] gets both on confirm.
 */
class BigFileFilterPopup(
    activity: BigFileActivity,
    private val timeFilter: List<Int>,
    private val sizeFilter: Int,
    private val callback: (List<Int>, Int) -> Unit
) : BasePopupView(activity) {

    private val sizeIds = intArrayOf(R.id.size10, R.id.size50, R.id.size100, R.id.size500)

    override fun getImplLayoutId(): Int = R.layout.popup_big_file_filter

    override fun onCreate() {
        val boxes = TimeFilterPopup.CHECK_IDS.map { findViewById<CompoundButton>(it) }
        boxes.forEachIndexed { code, box -> box.isChecked = timeFilter.contains(code) }
        val sizes = findViewById<RadioGroup>(R.id.sizeGroup)
        sizes.check(sizeIds[sizeFilter])
        findViewById<View>(R.id.filterCancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.filterConfirm).setOnClickListener {
            val codes = boxes.indices.filter { boxes[it].isChecked }
            if (codes.isEmpty()) {
                ToastUtils.showShort(R.string.filelist_select_one)
            } else {
                callback(codes, sizeIds.indexOf(sizes.checkedRadioButtonId))
                dismiss()
            }
        }
    }
}
