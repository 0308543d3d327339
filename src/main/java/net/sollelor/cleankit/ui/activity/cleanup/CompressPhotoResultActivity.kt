/*
 * Shows one row per photo being compressed and, at the end, a save button. The options screen
 * fills the shared [options] list and [commonOption] before opening this one. onCreate sets up the
 * list and fires ClickHandler 4 on the button, which starts the work in [job]. loadData builds
 * [items] from [options] and locks the button, and each PhotoResultItem's size tells its row which
 * state to show. onCompressFinished turns the button into save through IndexedClickListener 4.
 */
package net.sollelor.cleankit.ui.activity.cleanup

import actions.PhotoResultItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cleanup.actions.PhotoOption
import app.ui.handlers.ClickHandler
import app.ui.handlers.IndexedClickListener
import thumbnail.ThumbnailLoader
import java.io.File
import kotlinx.coroutines.CoroutineScope
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseActivity
import net.sollelor.cleankit.utils.CleanUtils

/**
 * Compresses the photos the options screen hands on ([options], with [commonOption]) and shows
 * each one's new size; saving puts the results in place of the photos and records them in the
 * optimize history.
 */
class CompressPhotoResultActivity : BaseActivity() {

    /** The options screen's common choices: [useOriginal] keeps the quality, [useWidth] applies the size limits. */
    class CommonOption {
        /**
         * Held in a static, so both screens see the same instance and the values stay set until
         * changed.
         */
        var useOriginal = false
        var useWidth = false
    }

    companion object {
        /**
         * Both statics outlive this screen and keep their contents from one opening to the next.
         */
        @JvmField
        val commonOption = CommonOption()

        /** The photos to compress; the options screen fills it before it opens this screen. */
        @JvmField
        val options = ArrayList<PhotoOption>()
    }

    lateinit var toolbar: Toolbar
    lateinit var recyclerView: RecyclerView
    lateinit var button: Button
    /**
     * Rows shown by [adapter], built by loadData with one row per option that has an item.
     */
    val items = ArrayList<PhotoResultItem>()
    /**
     * An inner adapter that reads [items] straight from this activity.
     */
    val adapter = ResultAdapter()

    /** Compressing and saving run here; it ends with the screen. */
    val job: CoroutineScope? get() = activityScope

    override fun getToolbar(): View = toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        val root = LayoutInflater.from(this).inflate(R.layout.activity_compress_photo_result, null)
        toolbar = root.findViewById(R.id.compress_result_toolbar)
        recyclerView = root.findViewById(R.id.compress_result_list)
        button = root.findViewById(R.id.compress_result_button)
        setContentView(root)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        // Opening this screen starts the compression.
        ClickHandler(this, 4).onClick(button)
    }

    /** Lists the photos to compress, none done yet. */
    fun loadData() {
        // Options with no item are skipped, so a row's position need not equal its option's index
        // in [options].
        items.clear()
        for (option in options) {
            val item = option.item ?: continue
            items.add(PhotoResultItem(item, option))
        }
        adapter.notifyDataSetChanged()
        // Disabled and without a listener until onCompressFinished sets the save click.
        button.isEnabled = false
        button.text = getString(R.string.compress_working)
        button.setOnClickListener(null)
    }

    /** Every photo is done: the button saves the results. */
    fun onCompressFinished() {
        // Save is offered only if at least one photo got a size above 0; if all failed, the button
        // stays disabled.
        button.isEnabled = items.any { it.size > 0 }
        button.text = getString(R.string.compress_save)
        button.setOnClickListener(IndexedClickListener(this, 4))
    }

    fun refreshItem(position: Int) {
        adapter.notifyItemChanged(position)
    }

    /** The photo at [position] could not be compressed (its size is 0). */
    fun notifyItemFailed(position: Int) {
        adapter.notifyItemChanged(position)
    }

    inner class ResultAdapter : RecyclerView.Adapter<ResultAdapter.ResultHolder>() {

        inner class ResultHolder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById(R.id.compress_item_image)
            val name: TextView = view.findViewById(R.id.compress_item_name)
            val info: TextView = view.findViewById(R.id.compress_item_info)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ResultHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_compress_result, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ResultHolder, position: Int) {
            val item = items[position]
            // A finished photo (size above 0) shows its new file, while pending or failed ones
            // show the original.
            val path = if (item.size > 0) item.newPath else item.source.path
            ThumbnailLoader.loadThumbnail(this@CompressPhotoResultActivity, path, holder.image)
            holder.name.text = File(item.source.path).name
            val before = CleanUtils.formatFileSize(item.source.size)
            // size is below 0 while pending, 0 on failure and the new byte count otherwise; for
            // example, a 4 MB photo done at 1.2 MB shows both sizes with its width and height.
            holder.info.text = when {
                item.size < 0 -> getString(R.string.compress_item_pending, before)
                item.size == 0L -> getString(R.string.compress_item_failed, before)
                else -> getString(
                    R.string.compress_item_done, before, CleanUtils.formatFileSize(item.size), item.width, item.height
                )
            }
        }
    }
}
