/*
 * Backs document ids of the form "primary:<path>" with real files under the external storage
 * directory, so code that walks and deletes documents can run against a test folder. Both query
 * and call turn an id into a file through the same prefix-stripping helper. query returns one row
 * for the document itself, or one row per entry when the URI ends in "children". register installs
 * the provider under the external storage documents authority.
 */
package net.sollelor.cleankit.junk

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import org.robolectric.Robolectric
import java.io.File

/**
 * The external storage documents provider over the test's storage folder (ids "primary:<path>"):
 * documents, children and deletes, as DocumentFile asks for them.
 */
class StorageDocuments : ContentProvider() {
    /**
     * "primary:Download/a.txt" maps to <external storage>/Download/a.txt; an id without the prefix
     * is used unchanged as a relative path.
     */
    private fun file(id: String) = File(Environment.getExternalStorageDirectory(), id.removePrefix("primary:"))

    private fun MatrixCursor.row(id: String) = file(id).let {
        val values = mapOf(Document.COLUMN_DOCUMENT_ID to id, Document.COLUMN_DISPLAY_NAME to it.name,
            Document.COLUMN_MIME_TYPE to if (it.isDirectory) Document.MIME_TYPE_DIR else "application/octet-stream",
            Document.COLUMN_SIZE to it.length(), Document.COLUMN_FLAGS to Document.FLAG_SUPPORTS_DELETE)
        // A missing file adds no row, so querying a deleted document gives an empty cursor; cells
        // follow the cursor's column order, and columns absent from the map are null.
        if (it.exists()) addRow(columnNames.map { name -> values[name] })
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) =
        MatrixCursor(projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID)).apply {
            val id = DocumentsContract.getDocumentId(uri)
            // Child ids are the parent id plus "/name", so they keep the prefix; list() is null
            // for a plain file, which leaves the cursor empty.
            if (uri.lastPathSegment == "children") file(id).list()?.forEach { row("$id/$it") } else row(id)
        }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        check(method == "android:deleteDocument")
        // Directories go with their contents; the outcome of the delete is not checked, and an
        // empty Bundle is returned either way.
        file(DocumentsContract.getDocumentId(extras!!.getParcelable("uri", Uri::class.java)!!)).deleteRecursively()
        return Bundle()
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        fun register() {
            Robolectric.setupContentProvider(StorageDocuments::class.java, "com.android.externalstorage.documents")
        }
    }
}
