/*
 * Per-app scan screen. onCreate reads the package extra, shows a LoadingDialog, walks the app's
 * folders on the IO dispatcher and stores four typed groups in the shared JunkCache. showResult
 * builds the visible groups, their sizes and the checked total from that cache after the scan and
 * again on every onRestart. That way, changes AppJunkDetailActivity makes through the cache appear
 * on return, and the detail screen learns its group from the static
 * AppJunkDetailActivity.groupType.
 */
package net.sollelor.cleankit.ui.cleantools.appcleaner

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListBinding2
import app.dialog.LoadingDialog
import app.ui.handlers.ClickHandler
import app.ui.handlers.IndexedClickListener
import b8.JunkGroup
import document.DocumentNode
import java.io.File
import junk.JunkCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.sollelor.cleankit.R
import net.sollelor.cleankit.entity.JunkChild
import net.sollelor.cleankit.ui.BaseActivity
import net.sollelor.cleankit.utils.ActivityFinisher
import net.sollelor.cleankit.utils.AnalyticsLogger
import net.sollelor.cleankit.utils.CleanUtils
import net.sollelor.cleankit.utils.FileSizer

/**
 * Scans one app's files on shared storage (its Android/data and Android/media folders) into junk
 * groups by file type, kept in JunkCache. The clean button (IndexedClickListener 17) deletes the
 * checked files; a group row opens AppJunkDetailActivity.
 */
class AppScanActivity : BaseActivity() {

    class AppScanBinding(val root: ConstraintLayout, val toolbar: Toolbar, val pagerView: ListBinding2)

    lateinit var binding: AppScanBinding

    /** Package name of the app being scanned. */
    var appPackage: String = ""

    /** Sum of the checked children of all groups. */
    var totalSize = 0L

    /** Scope the clean step runs on. */
    var job: CoroutineScope? = null

    /**
     * Holds the same JunkGroup objects as JunkCache.groups, minus empty ones, so the sizes
     * showResult writes change the cached groups too; GroupAdapter reads this list directly.
     */
    val groups = ArrayList<JunkGroup>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        // A missing extra gives an empty package, for which scanAppFiles returns the four groups
        // without walking any folder.
        appPackage = intent.getStringExtra(EXTRA_PACKAGE).orEmpty()
        val view = layoutInflater.inflate(R.layout.activity_app_scan, null, false) as ConstraintLayout
        binding = AppScanBinding(
            view,
            view.findViewById(R.id.app_scan_toolbar),
            ListBinding2(
                view.findViewById(R.id.app_scan_panel),
                view.findViewById(R.id.app_scan_total),
                view.findViewById(R.id.app_scan_clean),
                view.findViewById(R.id.app_scan_subtitle),
                view.findViewById(R.id.app_scan_empty),
                view.findViewById(R.id.app_scan_list)
            )
        )
        setContentView(view)
        // Without a title extra the toolbar shows the package name.
        binding.toolbar.title = intent.getStringExtra(EXTRA_TITLE) ?: appPackage
        binding.toolbar.setNavigationOnClickListener(ClickHandler(this, 17))
        binding.pagerView.listView.layoutManager = LinearLayoutManager(this)
        // The adapter reads groups live, so showResult only needs to notify it after refilling.
        binding.pagerView.listView.adapter = GroupAdapter(this)
        binding.pagerView.actionButton.setOnClickListener(IndexedClickListener(this, 17))
        // The button stays disabled until showResult finds a positive checked total.
        binding.pagerView.actionButton.isEnabled = false
        job = activityScope

        val dialog = LoadingDialog(this, getString(R.string.app_scan_scanning))
        dialog.show()
        activityScope?.launch {
            // The file walk runs on IO; the lines after it resume on the scope's own dispatcher.
            val found = withContext(Dispatchers.IO) { scanAppFiles(this@AppScanActivity, appPackage) }
            // The cache is replaced as a whole, so groups of a previously scanned app are not
            // mixed in.
            JunkCache.groups = found
            dialog.dismiss()
            showResult()
        }
    }

    override fun getToolbar(): View = binding.toolbar

    /** The detail screen may have changed checks or deleted files. */
    override fun onRestart() {
        // This runs when the detail screen closes over this stopped activity, so the totals are
        // rebuilt from the cache then.
        super.onRestart()
        showResult()
    }

    /** Shows the groups of JunkCache that still have children, and the checked total. */
    fun showResult() {
        groups.clear()
        // Groups left with no children drop out, so a group emptied by a clean disappears from the
        // list.
        groups.addAll(JunkCache.groups.filter { it.children.isNotEmpty() })
        totalSize = 0L
        // Totals are recomputed from scratch on each call. Example: pictures with a checked 3 MB
        // file and an unchecked 2 MB file, plus audio with one checked 1 MB file, give totalSize 4
        // MB and an enabled button.
        for (group in groups) {
            group.size = CleanUtils.sumJunkSizes(group.children)
            for (child in group.children) {
                if (child.checked) totalSize += child.size
            }
        }
        binding.pagerView.titleView.text = CleanUtils.formatFileSize(totalSize)
        // The file count includes the unchecked children of every shown group.
        binding.pagerView.subtitleView.text = getString(R.string.app_scan_files, groups.sumOf { it.children.size })
        binding.pagerView.emptyView.visibility = if (groups.isEmpty()) View.VISIBLE else View.GONE
        binding.pagerView.actionButton.isEnabled = totalSize > 0L
        binding.pagerView.listView.adapter?.notifyDataSetChanged()
    }

    /** One row per group: its title and size; a click opens the group's detail. */
    class GroupAdapter(val activity: AppScanActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = activity.groups.size

        /**
         * The holders carry no fields, so each bind looks its views up by id again.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(2131427469, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val group = activity.groups[position]
            // Only types 101 to 103 get their own icons; 104 and any other type use the generic
            // one.
            holder.itemView.findViewById<ImageView>(2131230836).setImageResource(
                when (group.type) {
                    101 -> R.drawable.file_picture_icon
                    102 -> R.drawable.file_video_icon
                    103 -> R.drawable.file_music_icon
                    else -> R.drawable.file_others_icon
                }
            )
            holder.itemView.findViewById<TextView>(2131230839).text = group.title
            holder.itemView.findViewById<TextView>(2131231606).text = CleanUtils.formatFileSize(group.size)
            holder.itemView.setOnClickListener {
                // The group is handed over through this static field, not an intent extra, so it
                // must be set before startActivity and holds only the last clicked type.
                AppJunkDetailActivity.groupType = group.type
                activity.startActivity(Intent(activity, AppJunkDetailActivity::class.java))
            }
        }
    }

    companion object {
        const val EXTRA_PACKAGE = "package_name"
        const val EXTRA_TITLE = "app_title"

        /** Child and group types: 101 pictures, 102 videos (both shown in the detail grid), 103 audio, 104 other files. */
        val videoExtensions = setOf("mp4", "3gp", "mkv", "webm", "avi", "mov", "m4v", "ts", "flv", "wmv")
        val audioExtensions = setOf("mp3", "m4a", "aac", "wav", "ogg", "amr", "flac", "opus")

        /**
         * The text after the last dot, lowercased, picks the type: images are tested first, then
         * video, then audio, and everything else is 104. For example, "Clip.MP4" gives "mp4", and
         * "notes" has no dot, so it gives an empty extension.
         */
        fun typeOf(name: String): Int {
            val ext = name.substringAfterLast('.', "").lowercase()
            return when (ext) {
                in AnalyticsLogger.imageExtensions -> 101
                in videoExtensions -> 102
                in audioExtensions -> 103
                else -> 104
            }
        }

        /**
         * Every file under the app's Android/data and Android/media folders, grouped by type, all
         * checked. Android/data goes through the granted document tree where the system needs it.
         */
        fun scanAppFiles(context: Context, pkg: String): List<JunkGroup> {
            // All four groups are always returned in this order, empty or not, and every type
            // typeOf yields has one of them.
            val groups = listOf(
                JunkGroup().apply { type = 101; title = context.getString(R.string.app_junk_pictures) },
                JunkGroup().apply { type = 102; title = context.getString(R.string.app_junk_videos) },
                JunkGroup().apply { type = 103; title = context.getString(R.string.app_junk_audio) },
                JunkGroup().apply { type = 104; title = context.getString(R.string.app_junk_files) },
            )
            // Without this check the paths would end at Android/data/ and Android/media/
            // themselves and walk every app's files.
            if (pkg.isEmpty()) return groups
            val root = Environment.getExternalStorageDirectory().path
            val found = ArrayList<Pair<String, Long>>()
            for (path in listOf("$root/Android/data/$pkg", "$root/Android/media/$pkg")) {
                // Each folder is read either through the granted document tree or as plain files.
                // On the document path, a folder FileSizer cannot find is skipped; on the plain
                // path, a missing folder yields no files.
                if (ActivityFinisher.usesDocumentTree(context, path)) {
                    FileSizer().findDocument(context, path)?.let { walkDocument(it, path, found) }
                } else {
                    File(path).walkTopDown().filter { it.isFile }.forEach { found.add(it.path to it.length()) }
                }
            }
            for ((path, size) in found) {
                val type = typeOf(path)
                // first never throws here, since typeOf returns only 101 to 104 and each has a
                // group above.
                groups.first { it.type == type }.children.add(JunkChild().apply {
                    this.path = path
                    name = path.substringAfterLast('/')
                    this.size = size
                    sizeOnDisk = size
                    this.type = type
                    checked = true
                })
            }
            for (group in groups) {
                group.size = CleanUtils.sumJunkSizes(group.children)
                // A group starts checked only when it has files.
                group.checked = group.children.isNotEmpty()
            }
            return groups
        }

        /**
         * Recursion goes one level per folder and builds each path by appending the child's name
         * to the parent's, so document-tree results carry paths in the same form as the plain
         * walk; empty folders add nothing.
         */
        private fun walkDocument(node: DocumentNode, path: String, found: ArrayList<Pair<String, Long>>) {
            if (node.isFile) {
                found.add(path to node.length())
            } else {
                for (child in node.listFiles()) walkDocument(child, path + "/" + child.name(), found)
            }
        }
    }
}
