/*
 * Builds a confirmation dialog from an inflated layout. onCreate looks up the message, title,
 * negative and positive text views in that order, and throws a NullPointerException naming the
 * first one not found. Otherwise it fills the views from the constructor values, wires both
 * buttons to click handlers that receive this dialog, and applies the cancelable flag. The window
 * background is made transparent so only the inflated layout is drawn.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import views.ViewLookup as Utils
import app.ui.handlers.ClickHandler
import app.ui.handlers.IndexedClickListener
import com.blankj.utilcode.R

/**
 * 确认弹窗。
 *
 * @constructor
 *
 * @param context 上下文。
 * @param message 提示信息。
 * @param positiveText 肯定文本。
 */
class ConfirmDialog(
    context: Context,
    val message: String?,
    val positiveText: String?,
    val negativeText: String? = null,
    val positiveListener: ((Dialog) -> Unit)? = null,
    val negativeListener: ((Dialog) -> Unit)? = null,
    val cancelable: Boolean = false
) :
    Dialog(context) {

    companion object {

        /**
         * 默认标志。
         */
        const val DEFAULT_FLAG = 0

    }

    val title: String? = null

    /**
     * The id variable is updated just before each lookup, so when the chain of null checks falls
     * through to the throw, the message names the resource of the view that was missing.
     * setContentView and all text setup run only once all four views exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //获取视图
        val view = layoutInflater.inflate(2131427495, null, false)
        var id = R.id.message
        val messageView = Utils.findChildViewById(R.id.message, view) as TextView?
        if (messageView != null) {
            id = R.id.title
            val titleView = Utils.findChildViewById(R.id.title, view) as TextView?
            if (titleView != null) {
                id = 2131231595
                val negativeView = Utils.findChildViewById(2131231595, view) as TextView?
                if (negativeView != null) {
                    id = 2131231634
                    val positiveView = Utils.findChildViewById(2131231634, view) as TextView?
                    if (positiveView != null) {
                        //设置容器
                        setContentView(view as RelativeLayout)
                        //设置标题
                        if (!title.isNullOrEmpty()) {
                            titleView.text = title
                            titleView.visibility = View.VISIBLE
                        }
                        //设置消息
                        messageView.text = message
                        //设置取消
                        if (negativeText.isNullOrEmpty()) {
                            // With negativeText null or empty, the negative view is made INVISIBLE
                            // rather than GONE, so it keeps its space in the RelativeLayout and
                            // views placed relative to it keep their positions; it still gets its
                            // click listener below.
                            negativeView.visibility = View.INVISIBLE
                        } else {
                            negativeView.text = negativeText
                        }
                        //设置确定
                        positiveView.text = positiveText
                        //设置监听
                        positiveView.setOnClickListener(ClickHandler(this, 20))
                        negativeView.setOnClickListener(IndexedClickListener(this, 19))
                        //设置可取消
                        setCancelable(cancelable)
                        setCanceledOnTouchOutside(cancelable)
                        //设置背景
                        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        return
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

}
