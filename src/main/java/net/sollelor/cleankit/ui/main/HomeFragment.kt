/*
 * The home tab. onViewCreated inflates the toolbar menu and connects each tile. Most tiles go to
 * shared listener classes that tell them apart by an index, and two go straight to openActivity,
 * which starts a screen and then sets the host activity's exit transition.
 */
package net.sollelor.cleankit.ui.main

import dispatch.MenuClickDispatcher
import android.content.Intent
import app.ui.home.HomeCleanToolsClickListener
import app.ui.home.HomeExifClickListener
import app.ui.home.HomeMediaClickListener
import app.ui.home.HomePrivacyClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.base.BaseFragment
import net.sollelor.cleankit.ui.activity.cleanup.CleanupToolsActivity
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
        // All menu items share one MenuClickDispatcher.
        toolbar.setOnMenuItemClickListener(MenuClickDispatcher(this, 0))
        fun tile(id: Int, listener: View.OnClickListener) = view.findViewById<View>(id).setOnClickListener(listener)
        // Tiles that share a listener class differ only in the index passed; the privacy tiles use
        // 1 and 2.
        tile(R.id.home_app_cleaner, HomeCleanToolsClickListener(this, 0))
        tile(R.id.home_hidden_videos, HomeCleanToolsClickListener(this, 1))
        tile(R.id.home_big_files, HomeCleanToolsClickListener(this, 2))
        tile(R.id.home_similar, HomeExifClickListener(this, 0))
        tile(R.id.home_exif, HomeExifClickListener(this, 1))
        tile(R.id.home_screenshots, HomeMediaClickListener(this, 0))
        tile(R.id.home_compress, HomeMediaClickListener(this, 1))
        tile(R.id.home_optimize_video, HomeMediaClickListener(this, 2))
        tile(R.id.home_hidden_photos, HomePrivacyClickListener(this, 1))
        tile(R.id.home_blur, HomePrivacyClickListener(this, 2))
        // These two tiles open their screens through a lambda, without a listener class.
        tile(R.id.home_permissions) { openActivity(PermissionMgrActivity::class.java) }
        tile(R.id.home_cleanup) { openActivity(CleanupToolsActivity::class.java) }
    }

    /**
     * requireContext and requireActivity throw IllegalStateException when the fragment is
     * detached, so call this only while it is attached.
     */
    fun openActivity(cls: Class<*>) = open(Intent(requireContext(), cls))

    private fun open(intent: Intent) {
        startActivity(intent)
        // This runs after startActivity, on the hosting activity.
        requireActivity().setExitTransition()
    }
}
