/*
 * Forwards each query and delete to the wrapped DocumentFile. listFiles wraps every child in a new
 * DocumentNode, so a folder tree is walked one level per call.
 */
package document

import androidx.documentfile.provider.DocumentFile

/** A file or folder reached through the storage access framework (a thin [DocumentFile] wrapper). */
class DocumentNode(val file: DocumentFile) {
    val isFile: Boolean
        get() = file.isFile

    fun exists(): Boolean = file.exists()

    fun length(): Long = file.length()

    fun name(): String? = file.name

    fun listFiles(): List<DocumentNode> = file.listFiles().map { DocumentNode(it) }

    fun delete(): Boolean = file.delete()
}
