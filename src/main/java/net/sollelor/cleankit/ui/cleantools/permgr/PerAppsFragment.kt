/*
 * One permission-manager page. onCreate reads the page key from the arguments, and onCreateView
 * inflates the list and launches perAppsInitViewLambda on the fragment's coroutineScope. The
 * nested PerAppsAdapter renders a list of PerBean, and the same pageType decides per row whether
 * it shows one group's grant or all group titles.
 */
package net.sollelor.cleankit.ui.cleantools.permgr

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.base.BaseFragment
import permission.ui.PerBean

/**
 * One permission-manager page: the apps of [pageType] ("PAGE_TYPE_INSTALLED", "PAGE_TYPE_SYSTEM"
 * or a permission group key), loaded by perAppsInitViewLambda.
 */
class PerAppsFragment : BaseFragment() {

    lateinit var binding: Binding
    var pageType: String? = null
    /**
     * The list starts empty, so an adapter built before loading shows no rows.
     */
    var beans: List<PerBean> = ArrayList()
    var adapter: PerAppsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the argument is missing, and the adapter then looks up the null key.
        pageType = arguments?.getString("pageType")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.page_per_apps, container, false)
        // The list id must exist in page_per_apps, or the !! throws.
        binding = Binding(rootView, rootView.findViewById<RecyclerView>(R.id.permgr_apps_list)!!)
        // The loading coroutine is bound to the fragment's lifecycle, not the view's, so it can
        // outlive onDestroyView.
        coroutineScope.launch { perAppsInitViewLambda() }
        return rootView
    }

    /** Views of page_per_apps. */
    class Binding(val root: View, val recyclerView: View)

    /**
     * Rows of one page: app icon and name, then on a group page whether the group is granted,
     * on the installed and system pages the titles of the app's permission groups.
     */
    class PerAppsAdapter(val context: Context, val pageType: String?, val beans: List<PerBean>) :
        RecyclerView.Adapter<PerAppsAdapter.Holder>() {

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = view.findViewById(R.id.permgr_app_icon)!!
            val name: TextView = view.findViewById(R.id.permgr_app_name)!!
            val detail: TextView = view.findViewById(R.id.permgr_app_detail)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(context).inflate(R.layout.item_per_app, parent, false))

        override fun getItemCount(): Int = beans.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val bean = beans[position]
            holder.name.text = bean.appName
            // An unknown or uninstalled package makes getApplicationIcon throw, and runCatching
            // turns that into the placeholder icon.
            val icon = runCatching { context.packageManager.getApplicationIcon(bean.packageName) }.getOrNull()
            if (icon != null) holder.icon.setImageDrawable(icon) else holder.icon.setImageResource(R.drawable.permgr_icon_placeholder)
            // A map entry under pageType means a group page. Otherwise the non-null titles are
            // joined, so titles Camera and Location give "Camera, Location", and an app with no
            // groups shows an empty line.
            val perInfo = bean.perInfoMap[pageType]
            holder.detail.text = if (perInfo != null) {
                context.getString(if (perInfo.granted) R.string.permgr_allowed else R.string.permgr_not_allowed)
            } else {
                bean.perInfoMap.values.mapNotNull { it.title }.joinToString(", ")
            }
        }
    }
}
