/*
 * Picks quality and target size from the shared commonOption and the item's own option, then runs
 * the compression on the IO dispatcher. It stores the output path, byte length and pixel size in
 * the item and refreshes its row on the UI thread.
 */
package net.sollelor.cleankit.ui.activity.cleanup

import android.graphics.BitmapFactory
import actions.PhotoResultItem
import app.compress.ImageCompressLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.sollelor.cleankit.utils.AnalyticsLogger
import java.io.File

/**
 * Compresses one photo on the IO dispatcher, stores the result in its item and refreshes its row.
 */
internal suspend fun compressPhotoItem(actionState: PhotoResultItem, screen: CompressPhotoResultActivity, slot: Int) {
        try {
            val imageOption = CompressPhotoResultActivity.commonOption
            // With useOriginal set, quality is fixed at 100 whatever the item's option says.
            val quality = if (!imageOption.useOriginal) actionState.option.quality else 100
            // useWidth selects the item's max values; otherwise its own width and height are used.
            val targetWidth = if (imageOption.useWidth) actionState.option.maxWidthValue else actionState.option.width
            val targetHeight = if (imageOption.useWidth) actionState.option.maxHeightValue else actionState.option.height
            val inputPath = File(actionState.source.path)
            val routine = CompressOptionsBlock(quality, targetWidth, targetHeight)
            val resultPath = withContext(Dispatchers.IO, ImageCompressLambda(routine, screen, inputPath, null)) as File

            actionState.newPath = resultPath.absolutePath
            actionState.size = resultPath.length()

            // If decoding returns null, reading width throws and the catch only logs it, after
            // newPath and size are already set.
            val bmp = BitmapFactory.decodeFile(resultPath.absolutePath)
            actionState.width = bmp.width
            actionState.height = bmp.height
            bmp.recycle()

            screen.runOnUiThread {
                screen.refreshItem(slot)
            }
        } catch (e: Throwable) {
            AnalyticsLogger.logError(e)
        }
    }
