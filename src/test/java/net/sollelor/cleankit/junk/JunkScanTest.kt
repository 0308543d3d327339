/*
 * Robolectric tests of the junk scan flow. JunkScanActivity sorts files under the emulated storage
 * into JunkGroup lists by type and totals what is checked into the Clean button. It deletes the
 * checked entries and hands over to JunkCleaningActivity, which reports the cleaned size. The scan
 * may start at once, after a permission dialog, or after the Settings page, guide screens and a
 * document tree pick. Which path it takes depends on the all-files-access app op and a persisted
 * Android/data tree permission. Tests detect a finished scan by constraintLayout turning visible,
 * and read started activities through the Robolectric shadows.
 */
package net.sollelor.cleankit.junk

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import b8.JunkGroup
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.cleantools.AndroidDataGuideActivity
import net.sollelor.cleankit.ui.cleantools.AssentGuideActivity
import net.sollelor.cleankit.ui.cleantools.JunkCleaningActivity
import net.sollelor.cleankit.ui.cleantools.mireria.JunkScanActivity
import net.sollelor.cleankit.utils.FileSizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import scanenv.ScanEnvironment
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class JunkScanTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val root: File get() = Environment.getExternalStorageDirectory()

    /** Environment.isExternalStorageManager() reads the user's first external dir, which the host leaves unset. */
    @Before
    fun storage() {
        ShadowEnvironment.addExternalDir("storage")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    private fun file(path: String, bytes: Int) = File(root, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(bytes)) }

    /**
     * Denied is MODE_ERRORED; the op is keyed by this process's uid and package.
     */
    private fun allFilesAccess(allowed: Boolean) = shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
        AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), app.packageName,
        if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED,
    )

    /** Runs the main looper, its clock included, until [done] holds (the scan works on the IO dispatcher). */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            // idleFor also moves the looper clock on by 100 ms, so delayed posts run too, which
            // plain idle would leave queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /**
     * An installed app's cache in Android/data (650 B, through the granted document tree), APK 1000 B,
     * log and temp 300 + 200 B, a folder of an app no longer installed (a 500 B log, counted there only), and the residue_junk
     * folder of an installed app (its subfolder, 250 B); scanned with all-files access.
     */
    private fun scanned(): JunkScanActivity {
        // Expected sums: the Android/data cache is 650 (files/f.bin is not counted) and the APK is
        // 1000 (the obb one is not counted). Log and temp give 300 + 200 = 500, and residue gives
        // 500 + 250 = 750, for a total of 2900. The two 400 B x.bin files count nowhere.
        file("Download/old.apk", 1000)
        file("Android/obb/skip.apk", 50)
        file("logs/a.log", 300)
        file("tmp/b.tmp", 200)
        file("com.gone.app/files/data.log", 500)
        file("com.two/x.bin", 400)
        file("com.kept.app/x.bin", 400)
        file("kept/cache/thumbs/1.bin", 250)
        file("Android/data/com.kept.app/cache/c.bin", 650)
        file("Android/data/com.kept.app/files/f.bin", 100)
        StorageDocuments.register()
        // Flag value 3 is read plus write; this persists access to FileSizer.ANDROID_DATA_TREE, so
        // the cache under Android/data is scanned.
        app.contentResolver.takePersistableUriPermission(Uri.parse(FileSizer.ANDROID_DATA_TREE), 3)
        // Only com.kept.app is installed. The scan titles its cache "Kept", and the residue holds
        // com.gone.app but not com.kept.app or com.two.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.kept.app"
            applicationInfo = ApplicationInfo().apply { packageName = "com.kept.app"; nonLocalizedLabel = "Kept" }
        })
        // prepare sets up the scan database before the residue_junk row is written to it.
        ScanEnvironment.prepare()
        SQLiteDatabase.openOrCreateDatabase(ScanEnvironment.databasePath, null).use {
            // The rule ties the installed package to the relative folder kept/cache; the scan
            // reports its subfolder thumbs at 250 B.
            it.execSQL("INSERT INTO residue_junk (packageName, path) VALUES (?, ?)", arrayOf("com.kept.app", "kept/cache"))
        }
        allFilesAccess(true)
        val activity = Robolectric.buildActivity(JunkScanActivity::class.java).setup().get()
        // The layout turning visible marks the end of the scan.
        idleUntil { activity.binding.constraintLayout.visibility == View.VISIBLE }
        return activity
    }

    /**
     * single throws if the type is absent or repeated.
     */
    private fun JunkScanActivity.group(type: Int): JunkGroup = junkGroups.single { it.type == type }

    private fun JunkScanActivity.rows(): RecyclerView = binding.id.also { it.measure(1080, 1920); it.layout(0, 0, 1080, 1920) }

    private fun JunkScanActivity.checkBoxAt(position: Int): CheckBox =
        rows().findViewHolderForAdapterPosition(position)!!.itemView.let { it.findViewById(0x7f0801b7) ?: it.findViewById(0x7f0801d8) }

    @Test
    fun scanFillsGroupsWithSizes() {
        val activity = scanned()
        assertNull(activity.permissionDialog)
        assertEquals(listOf(1, 2, 3, 6), activity.junkGroups.map { it.type })
        assertEquals(listOf("Kept" to 650L), activity.group(1).children.map { it.iconItem!!.title to it.size })
        assertEquals(1000L, activity.group(2).size)
        assertEquals(500L, activity.group(3).size)
        val residue = activity.group(6).children.associate { File(it.path!!).name to it.size }
        assertEquals(mapOf("com.gone.app" to 500L, "thumbs" to 250L), residue)
        assertEquals(750L, activity.group(6).size)
        // After a scan every group has checkState 2 with all children checked; the next test shows
        // 1 for a partly checked group and 0 for none.
        assertTrue(activity.junkGroups.all { it.checkState == 2 && it.children.all { c -> c.checked } })
        assertEquals(2900L, activity.junkSize)
        // 2900 bytes shows as 2.9KB.
        assertEquals("Clean 2.9KB", activity.binding.button.text.toString())
        // Groups start collapsed: four rows, one per group.
        assertEquals(4, activity.rows().adapter!!.itemCount)
    }

    @Test
    fun checkingChildUpdatesGroupAndTotals() {
        val activity = scanned()
        // Row 2 is the third group, type 3. Clicking it expands it, giving 4 + 2 = 6 rows, with
        // its children starting at row 3.
        activity.rows().findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(6, activity.rows().adapter!!.itemCount)
        val temp = activity.group(3)
        val logRow = 3 + temp.children.indexOfFirst { it.path!!.endsWith("a.log") }
        activity.checkBoxAt(logRow).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, temp.checkState)
        // 2900 - 300 for the unchecked log = 2600.
        assertEquals(2600L, activity.junkSize)
        assertEquals("Clean 2.6KB", activity.binding.button.text.toString())
        assertFalse(activity.checkBoxAt(2).isChecked)

        // Clicking a partly checked group checks all its children, back to 2900; a second click
        // clears them, giving 2900 - 500 = 2400.
        activity.checkBoxAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, temp.checkState)
        assertEquals(2900L, activity.junkSize)
        activity.checkBoxAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, temp.checkState)
        assertTrue(temp.children.none { it.checked })
        assertEquals(2400L, activity.junkSize)
        assertEquals("Clean 2.4KB", activity.binding.button.text.toString())
    }

    @Test
    fun cleanDeletesCheckedOnlyAndShowsCleanedSize() {
        val activity = scanned()
        // Row 1 is the APK group. Unchecking it keeps old.apk, and the cleaned total is 2900 -
        // 1000 = 1900, shown later as 1.9KB.
        activity.checkBoxAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.button.performClick()
        // The button stops taking clicks as soon as cleaning starts.
        assertFalse(activity.binding.button.isClickable)
        idleUntil { activity.isFinishing }
        assertTrue(File(root, "Download/old.apk").exists())
        assertFalse(File(root, "logs/a.log").exists())
        assertFalse(File(root, "tmp/b.tmp").exists())
        // The gone app's folder is emptied but the folder itself stays.
        assertTrue(File(root, "com.gone.app").list()!!.isEmpty())
        assertFalse(File(root, "kept/cache/thumbs/1.bin").exists())
        assertTrue(File(root, "com.two/x.bin").exists())
        assertTrue(File(root, "Android/obb/skip.apk").exists())
        assertFalse(File(root, "Android/data/com.kept.app/cache/c.bin").exists())
        // Only the cache under Android/data is removed; files/f.bin stays.
        assertTrue(File(root, "Android/data/com.kept.app/files/f.bin").exists())

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(JunkCleaningActivity::class.java.name, intent.component!!.className)
        val cleaning = Robolectric.buildActivity(JunkCleaningActivity::class.java, intent).setup().get()
        // The host leaves the window hidden, and Lottie plays only in a visible window: show it.
        ReflectionHelpers.callInstanceMethod<Any>(cleaning.window.decorView.parent, "dispatchAppVisibility",
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        idleUntil { cleaning.switchBinding!!.root.visibility == View.VISIBLE }
        assertEquals("1.9KB cleaned", cleaning.switchBinding!!.titleView.text.toString())
        assertEquals(View.GONE, cleaning.loadingView!!.visibility)
        // The done animation ends, the interstitial shows and closes, and the screen leaves.
        idleUntil { cleaning.isFinishing }
    }

    @Test
    fun withoutAccessAsksFirst() {
        file("logs/a.log", 300)
        allFilesAccess(false)
        val controller = Robolectric.buildActivity(JunkScanActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        // Without access the dialog is shown and no scan has run yet.
        val dialog = activity.permissionDialog!!
        assertTrue(dialog.isShowing)
        assertTrue(activity.junkGroups.isEmpty())

        // This dialog button closes the dialog and sets permissionHandled; the other id, used in
        // skippingAccessScansWithoutIt, skips access instead.
        dialog.findViewById<View>(0x7f080392).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertFalse(dialog.isShowing)
        assertTrue(activity.permissionHandled)

        // Back from Settings without granting: the scan runs with the access there is.
        controller.pause().resume()
        idleUntil { activity.binding.constraintLayout.visibility == View.VISIBLE }
        assertEquals(300L, activity.group(3).size)
    }

    /** Started intents, oldest first. */
    private fun started(): List<Intent> =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList().reversed()

    @Test
    fun grantingAccessGoesOnToTheAndroidDataFolder() {
        allFilesAccess(false)
        val activity = Robolectric.buildActivity(JunkScanActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.permissionDialog!!.findViewById<View>(0x7f080392).performClick()
        val sent = ArrayList<Intent>()
        // started() drains on every pass, so the results are gathered into sent across passes.
        idleUntil { sent.addAll(started()); sent.any { it.component?.className == AssentGuideActivity::class.java.name } }
        // The first intent sent is the all-files Settings page.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, sent[0].action)
        val guide = sent.single { it.component?.className == AssentGuideActivity::class.java.name }
        Robolectric.buildActivity(AssentGuideActivity::class.java, guide).setup().get().run {
            findViewById<View>(R.id.assent_guide_ok).performClick()
            assertTrue(isFinishing)
        }

        // Once access is granted, the activity moves on to the Android/data guide and the folder
        // picker.
        allFilesAccess(true)
        val asked = ArrayList<Intent>()
        idleUntil { asked.addAll(started()); asked.any { it.component?.className == AndroidDataGuideActivity::class.java.name } }
        Robolectric.buildActivity(AndroidDataGuideActivity::class.java, asked.last()).setup().get().run {
            findViewById<View>(R.id.android_data_guide_ok).performClick()
            assertTrue(isFinishing)
        }
        val pick = asked.single { it.action == Intent.ACTION_OPEN_DOCUMENT_TREE }
        // Returning the tree URI from the picker grants Android/data access, and the scan then
        // runs.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse(FileSizer.ANDROID_DATA_TREE)))
        assertTrue(FileSizer.hasAndroidDataAccess(activity))
        idleUntil { activity.binding.constraintLayout.visibility == View.VISIBLE }
    }

    @Test
    fun allFilesAccessWithoutTheAndroidDataFolderAsksForTheFolderAgain() {
        // With all-files access but no tree grant, the dialog still shows and leads only to the
        // folder picker.
        allFilesAccess(true)
        val controller = Robolectric.buildActivity(JunkScanActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.permissionDialog!!.findViewById<View>(0x7f080392).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val sent = started()
        assertTrue(sent.none { it.action == Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION })
        // Backing out of the folder picker: the scan runs, and its close button asks again.
        shadowOf(activity).receiveResult(sent.single { it.action == Intent.ACTION_OPEN_DOCUMENT_TREE }, Activity.RESULT_CANCELED, null)
        controller.pause().resume()
        idleUntil { activity.binding.constraintLayout.visibility == View.VISIBLE }
        // textView4 is shown after a scan that ran without the Android/data grant.
        assertEquals(View.VISIBLE, activity.binding.textView4.visibility)
    }

    @Test
    fun skippingAccessScansWithoutIt() {
        allFilesAccess(false)
        val activity = Robolectric.buildActivity(JunkScanActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The other dialog button skips access: the dialog closes, a toast shows and the scan goes
        // ahead.
        activity.permissionDialog!!.findViewById<View>(0x7f08036b).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.permissionDialog!!.isShowing)
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals(app.getString(0x7f10000d), toast.text.toString())
        idleUntil { activity.binding.constraintLayout.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.binding.textView4.visibility)
        // Here clicking textView4 finishes the screen.
        activity.binding.textView4.performClick()
        assertTrue(activity.isFinishing)
    }
}
