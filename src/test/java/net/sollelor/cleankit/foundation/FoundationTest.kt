/*
 * Robolectric tests for the app's base pieces. Values written through KvStore are read back after
 * its cache is cleared and its backing store is reopened. A toolbar's navigation button and a back
 * press each finish their screen. ContextUtils.splitSizeParts runs its callback only while the
 * all-files-access app op is allowed, and otherwise opens this app's Settings page. ToolbarScreen
 * and BackAdScreen are the smallest subclasses that let the base activities be built.
 */
package net.sollelor.cleankit.foundation

import android.app.AppOpsManager
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import app.storage.KvStore
import com.tencent.mmkv.MMKV
import net.sollelor.cleankit.ui.BaseActivity
import net.sollelor.cleankit.ui.BaseWithBackAdActivity
import net.sollelor.cleankit.utils.ContextUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** A screen with a toolbar, as the app's screens give it to the base (no real screen compiles yet). */
class ToolbarScreen : BaseActivity() {
    /**
     * Assigned in onCreate and returned by getToolbar, so reading it before onCreate throws.
     */
    lateinit var bar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bar = Toolbar(this)
        // Without a navigation icon the Toolbar creates no navigation ImageButton for the test to
        // find and click.
        bar.setNavigationIcon(android.R.drawable.ic_menu_revert)
        setContentView(bar)
    }

    override fun getToolbar() = bar
}

class BackAdScreen : BaseWithBackAdActivity()

@RunWith(RobolectricTestRunner::class)
class FoundationTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun kvStoreKeepsValuesAcrossARecreatedStore() {
        // MainApp has set KvStore.mmkv at start.
        KvStore.putBoolean("SP_KEY_CAN_SHOW_OPEN_AD", true)
        // putLong takes the value first and the key second, the reverse of putBoolean.
        KvStore.putLong(1234L, "pkg_cleanTime")
        KvStore.mmkv!!.putString("SP_KEY_OPTIMIZE_HISTORY_LIST", "[]")

        // A new process: empty cache, the store read again from its file.
        KvStore.cache.clear()
        MMKV.initialize(app)
        KvStore.mmkv = MMKV.defaultMMKV()

        assertTrue(KvStore.getBoolean("SP_KEY_CAN_SHOW_OPEN_AD", false))
        assertEquals(1234L, KvStore.getLong("pkg_cleanTime", 0L))
        assertEquals("[]", KvStore.getString("SP_KEY_OPTIMIZE_HISTORY_LIST", ""))
        // A key that was never written gives back the default passed in.
        assertEquals(7L, KvStore.getLong("never_set", 7L))
    }

    @Test
    fun toolbarNavigationAndBackAdCloseTheScreen() {
        val screen = Robolectric.buildActivity(ToolbarScreen::class.java).setup().get()
        // The navigation button has no id, so it is found as the first ImageButton child.
        val navButton = (0 until screen.bar.childCount).map { screen.bar.getChildAt(it) }
            .first { it is ImageButton }
        navButton.performClick()
        assertTrue(screen.isFinishing)

        val backAd = Robolectric.buildActivity(BackAdScreen::class.java).setup().get()
        @Suppress("DEPRECATION")
        backAd.onBackPressed()
        // Runs whatever the back press posted to the main looper before finishing is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(backAd.isFinishing)
    }

    @Test
    fun storageGateRunsOnlyWithAllFilesAccess() {
        // The platform looks up the shared storage volume and the app by its uid.
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        val op = AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE
        var ran = false

        appOps.setMode(op, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_IGNORED)
        ContextUtils.splitSizeParts(app) { ran = true }
        assertFalse(ran)
        // nextStartedActivity takes the recorded intent off the list, which is why the allowed
        // case below sees null.
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)

        appOps.setMode(op, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        ContextUtils.splitSizeParts(app) { ran = true }
        assertTrue(ran)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
