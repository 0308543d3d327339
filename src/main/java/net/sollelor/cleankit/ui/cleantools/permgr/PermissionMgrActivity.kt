package net.sollelor.cleankit.ui.cleantools.permgr

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import net.sollelor.cleankit.R

/**
 * Permission manager: a PerMgrFragment with one tab per page. The loading animation (try__4)
 * shows until the installed-apps page has loaded.
 */
class PermissionMgrActivity : AppCompatActivity() {
    lateinit var binding: Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_permgr, null) as ConstraintLayout
        binding = Binding(root, root.findViewById(R.id.permgr_toolbar)!!, root.findViewById(R.id.permgr_loading)!!)
        setContentView(root)
    }

    /** Views of activity_permgr. */
    class Binding(val root: ConstraintLayout, val toolbar: Toolbar, val try__4: View)
}
