/*
 * Shows a progress dialog with its own theme resource. onCreate inflates a layout, requires a
 * progress bar, a linear layout and a title view, wraps them with the root in a PagerBinding2,
 * sets an optional message and blocks cancelling. A missing view ends in a NullPointerException
 * naming its resource.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.binding.PagerBinding2
import views.ViewLookup as Utils
import com.blankj.utilcode.R
import net.sollelor.cleankit.ui.cleantools.appcleaner.AppScanActivity

/**
 * 加载弹窗。
 *
 * @constructor
 *
 * @param context 活动。
 * @param message 信息。
 */
class LoadingDialog(context: AppScanActivity, val message: String?) :
    Dialog(context, 2131821259) {

    /**
     * Assigned only in onCreate after all three views are found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PagerBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131427434, null, false)
        //查找视图
        var id = 2131230804
        val progressBar = Utils.findChildViewById(2131230804, view) as ProgressBar?
        if (progressBar != null) {
            id = 2131230805
            val layout = Utils.findChildViewById(2131230805, view) as LinearLayout?
            if (layout != null) {
                id = R.id.title
                val titleView = Utils.findChildViewById(R.id.title, view) as TextView?
                if (titleView != null) {
                    val root = view as FrameLayout
                    binding = PagerBinding2(root, progressBar, layout, titleView, 2)
                    setContentView(root)
                    //设置信息
                    if (!message.isNullOrEmpty()) {
                        // A null or empty message skips this, leaving the text the layout already
                        // holds.
                        val textView = binding.frameView as TextView
                        textView.text = message
                    }
                    // Back presses and outside taps are both ignored, so the dialog closes only
                    // when code dismisses it.
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

}
