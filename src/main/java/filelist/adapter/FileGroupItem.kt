/*
 * A selectable file row built from a path, size, modification time and optional scan extras. It is
 * a leaf with no child nodes, and it derives its File, extension and size text anew on each call.
 */
package filelist.adapter

import com.chad.library.adapter.base.entity.node.BaseNode
import java.io.File
import net.sollelor.cleankit.utils.formatFileSize

/**
 * One file row of a FileGroupView, a child of its DateNode. [extra] holds what the scan found
 * beside the file ("width", "height", "score", "mime", "ext", ...).
 */
open class FileGroupItem(
    val path: String,
    val size: Long,
    val modifiedTime: Long,
    val extra: Map<String, Any?>?
) : BaseNode() {
    /**
     * Starts false; nothing in this class changes it.
     */
    var isSelected = false

    override val childNode: MutableList<BaseNode>? = null

    /**
     * Reads null extras as an empty map, so lookups never need a null check.
     */
    val extras: Map<String, Any?> get() = extra ?: emptyMap()

    /**
     * Creates a new File on every access; no file system call happens here.
     */
    val file: File get() = File(path)

    /** The name's extension without the dot, "" when it has none. */
    fun extension(): String = file.extension

    fun formattedSize(): String = formatFileSize(size)
}
