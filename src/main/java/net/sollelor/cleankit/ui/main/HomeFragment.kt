package net.sollelor.cleankit.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.Named
import net.sollelor.cleankit.ui.base.BaseFragment
import net.sollelor.cleankit.ui.cleantools.permgr.PermissionMgrActivity
import net.sollelor.cleankit.utils.setExitTransition

/** The home tab: a tile per tool; the toolbar menu holds history, refresh and settings. */
class HomeFragment : BaseFragment() {

    companion object {
        const val TAG = "HomeFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = view.findViewById<Toolbar>(R.id.home_toolbar)
        toolbar.inflateMenu(R.menu.menu_home)
        toolbar.setOnMenuItemClickListener(Named.menu("dispatch.MenuClickDispatcher", this, 0))
        fun tile(id: Int, listener: String, code: Int) =
            view.findViewById<View>(id).setOnClickListener(Named.click("app.ui.home.$listener", this, code))
        tile(R.id.home_app_cleaner, "HomeCleanToolsClickListener", 0)
        tile(R.id.home_hidden_videos, "HomeCleanToolsClickListener", 1)
        tile(R.id.home_big_files, "HomeCleanToolsClickListener", 2)
        tile(R.id.home_similar, "HomeExifClickListener", 0)
        tile(R.id.home_exif, "HomeExifClickListener", 1)
        tile(R.id.home_screenshots, "HomeMediaClickListener", 0)
        tile(R.id.home_compress, "HomeMediaClickListener", 1)
        tile(R.id.home_optimize_video, "HomeMediaClickListener", 2)
        tile(R.id.home_hidden_photos, "HomePrivacyClickListener", 1)
        tile(R.id.home_blur, "HomePrivacyClickListener", 2)
        view.findViewById<View>(R.id.home_permissions).setOnClickListener { openActivity(PermissionMgrActivity::class.java) }
        // Named by its class name: the screen comes with the file-list area.
        view.findViewById<View>(R.id.home_cleanup).setOnClickListener {
            open(Intent().setClassName(requireContext(), "net.sollelor.cleankit.ui.activity.cleanup.CleanupToolsActivity"))
        }
    }

    fun openActivity(cls: Class<*>) = open(Intent(requireContext(), cls))

    private fun open(intent: Intent) {
        startActivity(intent)
        requireActivity().setExitTransition()
    }
}
