package net.sollelor.cleankit.ui.activity.cleanup.dialog

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import app.ui.handlers.ClickHandler
import app.ui.handlers.IndexedClickListener
import com.lxj.xpopup.core.BasePopupView
import net.sollelor.cleankit.R

/**
 * Picks the time ranges a list keeps, as codes 0..3 ([matches]); starts from [timeFilter] and
 * hands the confirmed codes to [callback].
 */
class TimeFilterPopup(
    context: Context,
    private val timeFilter: List<*>,
    private val callback: (List<Int>) -> Unit
) : BasePopupView(context) {

    companion object {
        private const val DAY = 24 * 60 * 60 * 1000L

        /** The time check boxes, in code order. */
        @JvmField
        val CHECK_IDS = intArrayOf(R.id.mCancelCheck, R.id.mMemeCheck, R.id.mQRCheck, R.id.mAudioCheck)

        /**
         * Whether [time] lies in a range that [codes] keeps: 0 the last week, 1 one week to one
         * month ago, 2 one to six months ago, 3 older.
         */
        @JvmStatic
        fun matches(codes: List<*>, time: Long, now: Long = System.currentTimeMillis()): Boolean {
            val age = now - time
            val code = when {
                age < 7 * DAY -> 0
                age < 30 * DAY -> 1
                age < 182 * DAY -> 2
                else -> 3
            }
            return codes.contains(code)
        }
    }

    lateinit var contentView: View

    override fun getImplLayoutId(): Int = R.layout.popup_time_filter

    override fun onCreate() {
        contentView = getChildAt(0)
        CHECK_IDS.forEachIndexed { code, id -> contentView.findViewById<CompoundButton>(id).isChecked = timeFilter.contains(code) }
        contentView.findViewById<View>(R.id.filterCancel).setOnClickListener(ClickHandler(this, 15))
        contentView.findViewById<View>(R.id.filterConfirm).setOnClickListener(IndexedClickListener(this, 15))
    }

    fun onConfirm(codes: MutableList<Int>) {
        callback(codes)
    }
}
