/*
 * Shows a list of past optimize records that are stored as one JSON string in a key-value store.
 * onCreate either shows an empty hint or parses the JSON into CleanHistoryBean objects, sorts them
 * newest first and hands them to the inner HistoryAdapter. The adapter fills one summary row per
 * record and marks rows whose file no longer exists. onRestart rebinds every row so that mark
 * stays current.
 */
package net.sollelor.cleankit.ui.activity.cleanup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils

import app.binding.PagerBinding
import app.binding.SummaryBinding2
import app.cleanup.actions.CleanHistoryBean
import app.storage.KvStore
import app.ui.handlers.ActionClickListener

import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseActivity
import net.sollelor.cleankit.utils.CleanUtils
import net.sollelor.cleankit.utils.loadFileIcon

class OptimizeHistoryActivity : BaseActivity() {

    val binding: PagerBinding by lazy { PagerBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        val cleanInfoStr = KvStore.getString("SP_KEY_OPTIMIZE_HISTORY_LIST", "")
        // An empty string shows the hint and hides the list, and the JSON is parsed only when the
        // string is not empty.
        if (cleanInfoStr.isEmpty()) {
            binding.viewPager.root.visibility = View.VISIBLE
            (binding.viewPager.emptyText as TextView).text = getString(R.string.empty_hint_browsing_list)
            binding.recyclerView.visibility = View.GONE
        } else {
            // Gson needs an explicit list type here because the element type of a generic list is
            // erased at runtime.
            val type = GsonUtils.getListType(CleanHistoryBean::class.java)
            val bean = GsonUtils.fromJson<ArrayList<CleanHistoryBean>>(cleanInfoStr, type)
            val tempList = ArrayList<CleanHistoryBean>()
            // Sorting by timeMillis puts the newest first, so times 100, 300, 200 become 300, 200,
            // 100. The result is copied into an ArrayList because the adapter takes that type.
            tempList.addAll(bean.sortedByDescending { it.timeMillis })
            binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            // ActionClickListener opens a row's file; this handler is told of the click and does nothing more.
            val adapter = HistoryAdapter(
                context = this,
                historyList = tempList,
                onItemClicked = {},
            )
            binding.recyclerView.adapter = adapter
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Rebinding runs the isFileExists check again, so a file deleted while this screen was
        // hidden gets its marker on return.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun getToolbar(): View = binding.toolbar

    /**
     * Positions index straight into historyList, so the order set in onCreate is the display
     * order.
     */
    inner class HistoryAdapter(
        val context: Context,
        val historyList: ArrayList<CleanHistoryBean>,
        val onItemClicked: (CleanHistoryBean) -> Unit,
    ) :
            RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = SummaryBinding2.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.summary_bean, parent, false)
            )
            return HistoryViewHolder(item)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder returns only HistoryViewHolder.
            val viewHolder = holder as HistoryViewHolder
            val historyBean = historyList[position]
            val filePath = historyBean.path
            val fileExtension = FileUtils.getFileExtension(filePath)
            loadFileIcon(context, filePath, fileExtension, viewHolder.binding.thumbView, viewHolder.binding.iconView)
            viewHolder.binding.titleView.text = historyBean.path
            viewHolder.binding.subtitleView.text = CleanUtils.formatFileSize(historyBean.fileSize)
            // The pattern pads the day but not the month, so March 5 at 9:07 shows as "/3/05
            // 09:07" after the year.
            viewHolder.binding.sizeView.text = TimeUtils.millis2String(historyBean.timeMillis, "yyyy/M/dd HH:mm")
            viewHolder.binding.countView.text = historyBean.count
            // timeView is shown only when the record's file is missing.
            viewHolder.binding.timeView.visibility = if (FileUtils.isFileExists(filePath)) View.GONE else View.VISIBLE
            // A fresh listener is set on every bind, so a recycled row acts on the record now at
            // its position.
            viewHolder.binding.root.setOnClickListener(ActionClickListener(1, historyBean, this))
        }

        override fun getItemCount(): Int {
            return historyList.size
        }

        inner class HistoryViewHolder(val binding: SummaryBinding2) : RecyclerView.ViewHolder(binding.root)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
