/*
 * Sets where the residue database file lives and makes sure its table exists, so that prepare sets
 * up the file and table before any query on residue_junk.
 */
package scanenv

import android.database.sqlite.SQLiteDatabase
import android.os.Environment
import com.blankj.utilcode.util.Utils
import java.io.File

/** Root that the paths of the residue_junk table are relative to. */
val junkRootPath: String
    get() = Environment.getExternalStorageDirectory().path

/** The residue database: table residue_junk(packageName, path), path relative to [junkRootPath]. */
object ScanEnvironment {
    val databasePath: String
        get() = Utils.getApp().getDatabasePath("residue_junk.db").path

    /** Creates the database and its table when they are missing. */
    fun prepare() {
        File(databasePath).parentFile?.mkdirs()
        // use closes the handle afterwards, and IF NOT EXISTS lets prepare run again without
        // touching an existing table or its rows.
        SQLiteDatabase.openOrCreateDatabase(databasePath, null).use {
            it.execSQL("CREATE TABLE IF NOT EXISTS residue_junk (packageName TEXT NOT NULL, path TEXT NOT NULL)")
        }
    }
}
