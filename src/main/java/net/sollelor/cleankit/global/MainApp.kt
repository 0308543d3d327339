package net.sollelor.cleankit.global

import android.app.Application
import com.blankj.utilcode.util.Utils

class MainApp : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        Utils.init(this)
        MyLifecycleObserver()
    }

    companion object {
        @JvmField
        var instance: MainApp? = null
    }
}
