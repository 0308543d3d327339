/*
 * Gathers leftover app folders into a JunkGroup and then sets the group's sizes. scan first adds
 * top-level directories under the external root and its android/data that look like package names
 * but match no installed app. It then queries the residue_junk table in the database at
 * ScanEnvironment.databasePath for paths matching installed package names, and adds the non-empty
 * subdirectories of those that exist. Every entry goes into task.children as type 6, selected, and
 * task.totalSize and task.size are set from their sum at the end.
 */
package mireria

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import b8.IconItem
import b8.JunkGroup
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import scanenv.ScanEnvironment
import scanenv.junkRootPath
import net.sollelor.cleankit.entity.JunkChild
import net.sollelor.cleankit.utils.CleanUtils
import ui.cleaning.InstalledAppScanner
import java.io.File

class UninstallResidueScan(
    private val context: Context,
    private val task: JunkGroup,
    private val scanner: ResidueScanner
) {

    suspend fun scan() {
        val installedApps = InstalledAppScanner.getInstalledApps(context)

        // Scan residue directories
        scanDirectories(installedApps, scanner, context, task, PathUtils.getRootPathExternalFirst() + "/android/data")
        scanDirectories(installedApps, scanner, context, task, PathUtils.getRootPathExternalFirst())

        // Entries with a null or empty subtitle are dropped; if none remain, only the directory
        // results are totalled and the database step is skipped.
        val installedAppPackageNames = InstalledAppScanner.getInstalledApps(context)
            .mapNotNull { it.subtitle.takeIf { pkg -> !pkg.isNullOrEmpty() } }

        if (installedAppPackageNames.isEmpty()) {
            task.totalSize = CleanUtils.sumJunkSizes(task.children)
            task.size = task.totalSize
            return
        }

        ScanEnvironment.prepare()

        var cursor: Cursor? = null
        var db: SQLiteDatabase? = null
        val installedPackages = mutableListOf<String>()

        try {
            db = SQLiteDatabase.openOrCreateDatabase(ScanEnvironment.databasePath, null, null)

            // Build the query
            val queryBuilder = StringBuilder("SELECT path FROM residue_junk WHERE ")
            // Each package becomes a substring LIKE clause joined by OR, with single quotes
            // doubled to stay inside the literal; packages a.b and c'd give "packageName like
            // '%a.b%' OR packageName like '%c''d%' ".
            installedAppPackageNames.forEachIndexed { index, packageName ->
                queryBuilder.append("packageName like '%${packageName.replace("'", "''")}%' ")
                if (index != installedAppPackageNames.size - 1) {
                    queryBuilder.append("OR ")
                }
            }

            // Execute the query
            cursor = db?.rawQuery(queryBuilder.toString(), null)

            // Stored paths are relative to junkRootPath; only non-empty ones whose full path
            // exists are kept.
            if (cursor != null && cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val path = cursor.getString(cursor.getColumnIndexOrThrow("path"))
                    val fullPath = "$junkRootPath/$path"
                    if (!path.isNullOrEmpty() && FileUtils.isFileExists(fullPath)) {
                        installedPackages.add(fullPath)
                    }
                }
            }
        } catch (e: Throwable) {
            // Ignore
        } finally {
            // Errors from opening, querying or reading are ignored, so installedPackages keeps
            // whatever was collected before the failure, and both handles are closed either way.
            cursor?.close()
            db?.close()
        }

        // Scan the final residue paths
        for (appPath in installedPackages) {
            scanDirectoryChildren(scanner, context, task, appPath)
        }

        // Update sizes
        task.totalSize = CleanUtils.sumJunkSizes(task.children)
        task.size = task.totalSize
    }

    // Adds non-hidden directories named like a package (at least three dot-separated parts)
    // that belong to no installed app.
    private suspend fun scanDirectories(
        installedPackages: List<IconItem>,
        scanner: ResidueScanner,
        context: Context,
        task: JunkGroup,
        rootPath: String
    ) {
        val rootDir = File(rootPath)
        // A missing or unreadable root makes listFiles return null and adds nothing.
        val children = rootDir.listFiles() ?: return

        children.forEach { file ->
            if (file.isDirectory &&
                installedPackages.none { it.subtitle == file.name } &&
                !file.name.startsWith(".")) {
                val packageParts = file.name.split(".")
                // "com.example.app" splits into three parts and qualifies; "my.folder" gives two
                // and is skipped.
                if (packageParts.size >= 3) {
                    // Unlike scanDirectoryChildren, a directory measuring zero is still added
                    // here.
                    val size = scanner.fileSizer.sizeOf(context, file.path)
                    task.children.add(JunkChild().apply {
                        name = file.name
                        path = file.path
                        this.size = size
                        sizeOnDisk = size
                        type = 6
                        selected = true
                    })
                }
            }
        }
    }

    /**
     * Adds each immediate subdirectory of path whose measured size is non-zero; files directly
     * inside path are ignored.
     */
    private suspend fun scanDirectoryChildren(
        scanner: ResidueScanner,
        context: Context,
        task: JunkGroup,
        path: String
    ) {
        val rootDir = File(path)
        rootDir.listFiles()?.forEach { child ->
            if (child.isDirectory) {
                val size = scanner.fileSizer.sizeOf(context, child.path)
                if (size != 0L) {
                    task.children.add(JunkChild().apply {
                        name = child.name
                        this.path = child.path
                        this.size = size
                        sizeOnDisk = size
                        type = 6
                        selected = true
                    })
                }
            }
        }
    }
}
