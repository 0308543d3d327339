/*
 * Hosts the permission manager. onCreate binds the toolbar and the loading view. On a fresh start
 * only, it empties the shared page lists and then adds PerMgrFragment into permgr_container.
 */
package net.sollelor.cleankit.ui.cleantools.permgr

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseActivity
import permission.ui.PermissionPages

/**
 * Permission manager: a PerMgrFragment with one tab per page. The loading animation (loading)
 * shows until the installed-apps page has loaded.
 */
class PermissionMgrActivity : BaseActivity() {
    lateinit var binding: Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_permgr, null) as ConstraintLayout
        binding = Binding(root, root.findViewById(R.id.permgr_toolbar)!!, root.findViewById(R.id.permgr_loading)!!)
        setContentView(root)
        // After recreation the fragment manager restores PerMgrFragment and the lists are kept;
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // A new visit reads the packages again (PerAppsLoadLambda refills empty lists), so grants
            // changed and apps installed since the last visit show.
            synchronized(PermissionPages) {
                PermissionPages.run { listOf(allPages, installedPages, systemPages, calendarPages, callLogPages, cameraPages, contactsPages,
                    locationPages, microphonePages, phonePages, sensorPages, smsPages, storagePages, nearbyDevicesPages, notificationPages) }
                    .forEach { it.clear() }
            }
            supportFragmentManager.beginTransaction().add(R.id.permgr_container, PerMgrFragment()).commit()
        }
    }

    override fun getToolbar(): View = binding.toolbar

    /** Views of activity_permgr. */
    class Binding(val root: ConstraintLayout, val toolbar: Toolbar, val loading: View)
}
