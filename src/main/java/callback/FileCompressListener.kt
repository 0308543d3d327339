/*
 * Three callbacks for compressing one file: a start, a failure, and a success that carries a
 * possibly null result file.
 */
package callback

import java.io.File

/** Told how the compression of one file went. */
interface FileCompressListener {
    fun onStart()

    fun onFailure()

    fun onSuccess(result: File?)
}
