/*
 * Wraps a fallback as a function object that runs the given callback when there is one, and
 * otherwise shows a short toast with the permission-request-failed string.
 */
package net.sollelor.cleankit.utils

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import net.sollelor.cleankit.R

class ToastFallbackLambda: () -> Unit {
    private val context: Context
    private val callback: (() -> Unit)?

    constructor(context: Context, callback: (() -> Unit)?) {
        this.context = context
        this.callback = callback
    }

    override fun invoke() {
        if (callback != null) callback.invoke()
        else ToastUtils.showShort(context.getString(R.string.permission_request_fail))

    }
}
