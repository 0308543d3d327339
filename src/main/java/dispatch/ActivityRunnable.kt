/*
 * Performs one of two actions chosen by mode: 0 recreates the given activity, and any other value
 * opens the data guide screen in a new task. Below API 28, recreation first tries a reflective
 * route through members held by ActivityRecreateSupport, registering lifecycle callbacks and
 * posting tasks on its handler around the relaunch. It falls back to a plain recreate whenever
 * that route is unavailable, meets a null value or throws. A finishing activity is left alone.
 */
package dispatch

import android.app.Activity
import android.content.Intent
import android.os.Build
import com.blankj.utilcode.util.ActivityUtils
import net.sollelor.cleankit.ui.cleantools.AndroidDataGuideActivity

/**
 * 活动执行器。
 * @see [ActivityRecreateSupport]
 *
 * @constructor
 *
 * @param activity 活动。
 * @param mode 模式。
 */
class ActivityRunnable(val activity: Activity, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            //重新创建。
            0 -> {
                if (!activity.isFinishing) {
                    var recreated = false
                    // From API 28 recreate is called directly; the reflective route is used only
                    // below that.
                    if (Build.VERSION.SDK_INT >= 28) {
                        //触发类初始化
                        ActivityRecreateSupport.reflectedClass
                        //重新创建
                        activity.recreate()
                        //标记为成功
                        recreated = true
                    } else {
                        //触发类初始化
                        ActivityRecreateSupport.reflectedClass
                        //获取版本
                        val version = Build.VERSION.SDK_INT
                        //标记为 26、27
                        val special = version == 26 || version == 27
                        //获取方法
                        val method = ActivityRecreateSupport.relaunchMethod
                        // Proceeds only if, on API 26 and 27, the relaunch method was found, and
                        // if at least one of activityField or hostField was found; other versions
                        // skip the method check. For example, on API 27 with relaunchMethod null
                        // the condition is false and the fallback below recreates the activity.
                        if ((special && method != null || !special) && (ActivityRecreateSupport.activityField != null || ActivityRecreateSupport.hostField != null)) {
                            // Any Throwable raised in this block is swallowed; if it comes before
                            // recreated is set, the fallback below recreates the activity the
                            // plain way.
                            try {
                                val token = ActivityRecreateSupport.tokenField[activity]
                                // A null token or record skips the reflective route and leaves
                                // recreated false.
                                if (token != null) {
                                    val record = ActivityRecreateSupport.recordField[activity]
                                    if (record != null) {
                                        val app = activity.application
                                        // The callbacks are registered on the application before
                                        // the relaunch, so they are in place for the lifecycle
                                        // events it causes; the posted ActivityCallbackTask runs
                                        // later on the handler, not inline.
                                        val callbacks = ActivityRecreateSupport.LifecycleCallbacks(activity)
                                        //注册回调
                                        app.registerActivityLifecycleCallbacks(callbacks)
                                        //执行任务
                                        ActivityRecreateSupport.handler.post(
                                            ActivityCallbackTask(
                                                callbacks, token
                                            )
                                        )
                                        // The finally block queues UnregisterCallbacksTask even if
                                        // invoke or recreate throws, and because it is posted to
                                        // the same handler after ActivityCallbackTask, it runs
                                        // after that task.
                                        try {
                                            if (special) {
                                                //重新启动
                                                method!!.invoke(
                                                    record,
                                                    token,
                                                    null,
                                                    null,
                                                    0,
                                                    false,
                                                    null,
                                                    null,
                                                    false,
                                                    false
                                                )
                                            } else {
                                                //重新创建
                                                activity.recreate()
                                            }
                                        } finally {
                                            //注销回调
                                            ActivityRecreateSupport.handler.post(
                                                UnregisterCallbacksTask(
                                                    app,
                                                    callbacks
                                                )
                                            )
                                        }
                                        //标记为成功
                                        recreated = true
                                    }
                                }
                            } catch (ignore: Throwable) {
                            }
                        }
                    }
                    if (!recreated) {
                        //重新创建
                        activity.recreate()
                    }
                }
            }
            //跳转到指南。
            else -> {
                // Failures to build or start the intent are swallowed; FLAG_ACTIVITY_NEW_TASK lets
                // the start go through even when it is made from a non-Activity context.
                try {
                    val intent = Intent(activity, AndroidDataGuideActivity::class.java)
                    //设置标志
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    //跳转到活动
                    ActivityUtils.startActivity(intent)
                } catch (ignore: Throwable) {
                }
            }
        }
    }

}
