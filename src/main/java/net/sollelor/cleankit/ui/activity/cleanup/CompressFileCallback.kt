/*
 * Receives the outcome of one photo compression, writes it into a PhotoResultItem, then tells the
 * result screen on the UI thread which row to redraw. A failure or missing output file zeroes size
 * and calls notifyItemFailed. A decodable output stores its path, byte length and pixel size, then
 * calls refreshItem. An undecodable output zeroes size and only notifies the adapter. Each
 * callback touches only the row at targetIndex.
 */
package net.sollelor.cleankit.ui.activity.cleanup

import android.graphics.BitmapFactory
import callback.FileCompressListener
import actions.PhotoResultItem
import net.sollelor.cleankit.utils.AnalyticsLogger
import java.io.File

/**
 * Stores the compressed photo in its item and updates the result list.
 */
internal class CompressFileCallback(
    private val videoResultItem: PhotoResultItem,
    private val resultScreen: CompressPhotoResultActivity,
    private val targetIndex: Int
) : FileCompressListener {
    override fun onStart() {
    }

    override fun onFailure() {
        videoResultItem.size = 0L
        resultScreen.runOnUiThread {
            resultScreen.notifyItemFailed(targetIndex)
        }
    }

    override fun onSuccess(result: File?) {
        val slot = targetIndex
        val owner = resultScreen
        val state = videoResultItem
        val resultPath = result
        // A null result is handled like a missing file and falls to the else branch.
        if (resultPath != null && resultPath.exists()) {
            val bmp = BitmapFactory.decodeFile(resultPath.absolutePath)
            // An undecodable file zeroes size and notifies the adapter on the UI thread. newPath
            // keeps its earlier value.
            if (bmp == null) {
                AnalyticsLogger.logEvent("error", "name", "luban")
                state.size = 0L
                owner.runOnUiThread { owner.adapter.notifyItemChanged(slot) }
                return
            }
            state.newPath = resultPath.absolutePath
            state.size = resultPath.length()
            state.width = bmp.width
            state.height = bmp.height
            bmp.recycle()
            owner.runOnUiThread {
                owner.refreshItem(slot)
            }
        } else {
            state.size = 0L
            owner.runOnUiThread {
                owner.notifyItemFailed(slot)
            }
        }
    }
}
