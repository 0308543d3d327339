/*
 * Sets up the app's shared services once per process, before any screen runs.
 */
package net.sollelor.cleankit.global

import android.app.Application
import app.storage.KvStore
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV

class MainApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Set first, so anything started below can already reach the instance.
        instance = this
        Utils.init(this)
        MMKV.initialize(this)
        // Follows MMKV.initialize, because the default store is available only after it.
        KvStore.mmkv = MMKV.defaultMMKV()
        MyLifecycleObserver()
        // The open ad helper and the interstitial holder each start their first load here.
        net.sollelor.cleankit.ad.AdmobOpenAdHelper.init(this)
        net.sollelor.cleankit.ad.AdManagerHolder.init(this)
    }

    companion object {
        @JvmField
        var instance: MainApp? = null
    }
}
