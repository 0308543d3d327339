/*
 * Fills junk groups from two scans. One measures each installed app's cache folder through the
 * scanner's sizer; the other walks shared storage and sorts APK files apart from log and temp
 * files. Each find becomes a preselected entry built by junkChild, and each group's size is
 * recomputed from its children at the end.
 */
package mireria

import android.content.Context
import androidx.core.content.ContextCompat
import b8.IconItem
import b8.JunkGroup
import java.io.File
import net.sollelor.cleankit.R
import net.sollelor.cleankit.entity.JunkChild
import net.sollelor.cleankit.utils.ActivityFinisher
import net.sollelor.cleankit.utils.CleanUtils
import scanenv.junkRootPath
import ui.cleaning.InstalledAppScanner

/** Group 1: each installed app's cache folder under Android/data. */
internal suspend fun scanAppCaches(context: Context, group: JunkGroup, scanner: ResidueScanner) {
    for (app in InstalledAppScanner.getInstalledApps(context)) {
        // The folder name under Android/data is taken from the app item's subtitle.
        val path = "${ActivityFinisher.androidDataPath}/${app.subtitle}/cache"
        val size = scanner.fileSizer.sizeOf(context, path)
        // Folders that measure 0 are left out. The scan gives each entry type 3 and uses the app
        // item as its icon.
        if (size > 0) group.children.add(junkChild(path, app.title, size, 3, app))
    }
    group.size = CleanUtils.sumJunkSizes(group.children)
}

/** Group 2: APK files on shared storage; group 3: log and temp files. Android/data and obb are left out. */
internal fun scanStorageFiles(context: Context, apkGroup: JunkGroup, tempGroup: JunkGroup) {
    // These paths are compared case-insensitively with each directory's path. When onEnter returns
    // false, that directory and everything below it are skipped.
    val skipped = listOf(ActivityFinisher.androidDataPath, "$junkRootPath/Android/obb")
    // Extensions are matched in lowercase, so "APK" or "Log" count too; all other files are
    // ignored.
    File(junkRootPath).walkTopDown()
        .onEnter { dir -> skipped.none { it.equals(dir.path, ignoreCase = true) } }
        .filter { it.isFile }
        .forEach { file ->
            when (file.extension.lowercase()) {
                "apk" -> apkGroup.children.add(junkChild(file.path, file.name, file.length(), 11, apkIcon(context, file)))
                "log", "tmp" -> tempGroup.children.add(junkChild(file.path, file.name, file.length(), 5, null))
            }
        }
    // Sizes are summed after the walk, so each group's total covers exactly the children added.
    apkGroup.size = CleanUtils.sumJunkSizes(apkGroup.children)
    tempGroup.size = CleanUtils.sumJunkSizes(tempGroup.children)
}

/**
 * Every entry starts checked, so all found junk is selected for deletion until the user clears it.
 */
private fun junkChild(path: String, title: String?, size: Long, type: Int, icon: IconItem?) = JunkChild().apply {
    this.path = path
    this.title = title
    this.size = size
    // The on-disk size is set to the same byte count as size.
    sizeOnDisk = size
    this.type = type
    iconItem = icon
    checked = true
}

/** Label and icon of the package inside an APK file, or its file name and a plain icon. */
private fun apkIcon(context: Context, file: File): IconItem {
    val pm = context.packageManager
    // The source paths point the app info at the archive file, so its label and icon can be loaded
    // from it. A file the package manager cannot parse gives null.
    val info = pm.getPackageArchiveInfo(file.path, 0)?.applicationInfo?.apply {
        sourceDir = file.path
        publicSourceDir = file.path
    }
    return IconItem().apply {
        // Without package info the title falls back to the file name, the package name stays null
        // and the icon is the plain junk file icon.
        title = info?.loadLabel(pm)?.toString() ?: file.name
        subtitle = info?.packageName
        icon = info?.loadIcon(pm) ?: ContextCompat.getDrawable(context, R.drawable.ic_junk_file)
    }
}
