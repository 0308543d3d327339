/*
 * Global junk scan. startScan either scans at once or first shows an access dialog. restartScan
 * then fills four typed groups in sequence on the IO dispatcher and raises the progress bar
 * between steps. At the end it sets each group's check state, sums the checked size into junkSize
 * and hands over to the result view.
 */
package net.sollelor.cleankit.ui.cleantools.mireria

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.activity.ResultScreenAction
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.GlobalScanBinding
import app.dialog.ConfirmDialog
import b8.JunkGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mireria.DialogClickInvoker
import mireria.JunkScanStartAction
import mireria.ManageStoragePermissionAction
import mireria.MireRiaAdapter
import mireria.ResidueScanner
import mireria.StoragePermissionDialogAction
import mireria.UninstallResidueScan
import mireria.postView
import mireria.scanAppCaches
import mireria.scanStorageFiles
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseActivity
import net.sollelor.cleankit.utils.CleanUtils
import net.sollelor.cleankit.utils.hasStoragePermission

/** Scans for junk by group, lists it, and cleans what is checked. */
class JunkScanActivity : BaseActivity() {
    lateinit var binding: GlobalScanBinding
    internal var adapter: MireRiaAdapter? = null
    val junkGroups = ArrayList<JunkGroup>()
    var permissionDialog: Dialog? = null
    /**
     * Once this is true, startScan scans without asking, and onResume starts a scan if none has
     * been launched.
     */
    var permissionHandled = false

    /** Size of the checked children, what a clean removes. */
    var junkSize = 0L
    /**
     * Never reset to null once a scan is launched, so onResume only ever starts the first scan.
     */
    private var scanJob: Job? = null

    val scope: CoroutineScope?
        get() = activityScope
    val job: CoroutineScope?
        get() = activityScope

    override fun getToolbar(): View? = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_junk_scan, null) as ConstraintLayout
        binding = GlobalScanBinding(
            root, root.findViewById(R.id.junk_scan_title), root.findViewById(R.id.junk_scan_clean),
            root.findViewById(R.id.junk_scan_list), root.findViewById(R.id.junk_scan_content),
            root.findViewById(R.id.junk_scan_status), root.findViewById(R.id.junk_scan_progress),
            root.findViewById(R.id.junk_scan_found), root.findViewById(R.id.junk_scan_close),
            root.findViewById(R.id.junk_scan_toolbar),
        )
        setContentView(root)
        startScan()
    }

    /** Back from an access request, granted or not: scan with the access there is now. */
    override fun onResume() {
        super.onResume()
        if (permissionHandled && scanJob == null) restartScan()
    }

    /** Asks for storage access first when it is missing and has not been asked for yet. */
    fun startScan() {
        // Existing access or an earlier answer goes straight to the scan.
        if (hasStoragePermission(this) || permissionHandled) {
            restartScan()
            return
        }
        // The grant button goes through ManageStoragePermissionAction, which is given
        // JunkScanStartAction for the follow-up; the other button goes to
        // StoragePermissionDialogAction.
        permissionDialog = ConfirmDialog(
            this,
            getString(R.string.junk_access_message),
            getString(R.string.junk_access_grant),
            getString(R.string.junk_access_skip),
            DialogClickInvoker(ManageStoragePermissionAction(this, JunkScanStartAction(this))),
            StoragePermissionDialogAction(this),
        ).also { it.show() }
    }

    fun restartScan() {
        // Any earlier scan is cancelled before the groups are cleared and rebuilt.
        scanJob?.cancel()
        junkGroups.clear()
        binding.globalScanView.progress = 0
        binding.globalScanView.visibility = View.VISIBLE
        binding.constraintLayout.visibility = View.GONE
        // The group types are 1, 2, 3 and 6, and this list order is their order in junkGroups.
        val cache = group(1, R.string.junk_group_cache)
        val apk = group(2, R.string.junk_group_apk)
        val temp = group(3, R.string.junk_group_temp)
        val residue = group(6, R.string.junk_group_residue)
        junkGroups.addAll(listOf(cache, apk, temp, residue))
        val context = applicationContext
        scanJob = activityScope?.launch {
            val scanner = ResidueScanner()
            // One ResidueScanner is shared by the cache step and the residue step.
            withContext(Dispatchers.IO) { scanAppCaches(context, cache, scanner) }
            // The progress moves to 34, 67 and 99 after each step.
            found(34)
            withContext(Dispatchers.IO) { scanStorageFiles(context, apk, temp) }
            found(67)
            withContext(Dispatchers.IO) { UninstallResidueScan(context, residue, scanner).scan() }
            // A file inside a residue folder counts once, with the folder that the clean empties.
            for (files in listOf(apk, temp)) {
                // Example: with a residue folder /sdcard/foo, the temp file /sdcard/foo/a.tmp is
                // dropped but /sdcard/foobar/a.tmp stays, because the match needs the folder path
                // plus a slash.
                files.children.removeAll { child -> residue.children.any { child.path!!.startsWith(it.path + "/") } }
                // The size is recomputed so the dropped files leave the group total.
                files.size = CleanUtils.sumJunkSizes(files.children)
            }
            found(99)
            // Groups with children start at state 2, and empty ones at 0.
            for (group in junkGroups) group.checkState = if (group.children.isEmpty()) 0 else 2
            refreshTotals(this@JunkScanActivity)
            postView(this@JunkScanActivity)
            ResultScreenAction(this@JunkScanActivity, 11).run()
        }
    }

    private fun group(type: Int, title: Int) = JunkGroup().also {
        it.type = type
        it.title = getString(title)
    }

    private fun found(progress: Int) {
        binding.globalScanView.progress = progress
        // This shows the sum of all group sizes found so far, checked or not, unlike junkSize.
        binding.textView3.text = CleanUtils.formatFileSize(junkGroups.sumOf { it.size })
    }

    companion object {
        /** Sums the checked children of all groups into junkSize. */
        @JvmStatic
        fun refreshTotals(activity: JunkScanActivity) {
            // Example: a cache group with a checked 5 MB and an unchecked 2 MB child, plus an apk
            // group with a checked 1 MB file, give junkSize 6 MB; empty groups add 0.
            activity.junkSize = activity.junkGroups.sumOf { group ->
                group.children.filter { it.checked }.sumOf { it.size }
            }
        }
    }
}
