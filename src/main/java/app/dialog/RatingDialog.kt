/*
 * Shows a rating dialog on a card layout. onCreate inflates the layout, checks five child views in
 * a fixed order, keeps three of them with the card root in a RatingCardBinding, then sets a
 * transparent, titleless, non-cancelable window and attaches click handlers to the icon and title
 * views. If any lookup fails, a NullPointerException names that view's resource.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import app.binding.RatingCardBinding
import views.ViewLookup as Utils
import app.ui.handlers.ClickListener
import com.meetsl.scardview.SCardView
import listeners.CloseClickListener
import net.sollelor.cleankit.ui.widget.RatingView

/**
 * 评价弹窗。
 */
class RatingDialog(context: Activity) : Dialog(context) {

    companion object {

        /**
         * 默认标志。
         */
        const val DEFAULT_FLAG = 0

    }

    /**
     * Set only in onCreate when every lookup succeeds; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RatingCardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131427569, null, false)
        //查找视图
        var id = 2131230954
        val imageView = Utils.findChildViewById(2131230954, view) as ImageView?
        if (imageView != null) {
            id = 2131230998
            val ratingView = Utils.findChildViewById(2131230998, view) as RatingView?
            if (ratingView != null) {
                id = 2131231189
                // This view is only tested for presence and is not stored in the binding; the same
                // holds for the lookup two steps below.
                if ((Utils.findChildViewById(2131231189, view) as ImageView?) != null) {
                    id = 2131231520
                    val textView = Utils.findChildViewById(2131231520, view) as TextView?
                    if (textView != null) {
                        id = 2131231629
                        // After this last presence check the window is configured;
                        // requestWindowFeature precedes setContentView because Android throws if a
                        // feature is requested after content is set.
                        if ((Utils.findChildViewById(2131231629, view) as TextView?) != null) {
                            //获取视图绑定
                            binding = RatingCardBinding(view as SCardView, imageView, ratingView, textView)
                            //禁用标题
                            requestWindowFeature(Window.FEATURE_NO_TITLE)
                            //设置容器
                            setContentView(binding.cardView)
                            //不可取消
                            setCancelable(false)
                            setCanceledOnTouchOutside(false)
                            //设置背景
                            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            //图标监听
                            binding.iconView.setOnClickListener(ClickListener(this, 16))
                            //标题监听
                            binding.titleView.setOnClickListener(CloseClickListener(this, 21))
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

}
