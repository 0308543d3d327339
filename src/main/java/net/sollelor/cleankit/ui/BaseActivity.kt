package net.sollelor.cleankit.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/** Base of the app's screens. */
open class BaseActivity : AppCompatActivity() {

    /** Set by a screen once its onCreate has begun. */
    var initialized = false

    /** Coroutines started here end when the screen is destroyed. */
    val activityScope: CoroutineScope?
        get() = lifecycleScope

    /** The screen's toolbar: its navigation button goes back. Read when the content view is set. */
    open fun getToolbar(): View? = null

    override fun setContentView(view: View?) {
        super.setContentView(view)
        (getToolbar() as? Toolbar)?.setNavigationOnClickListener { onBackPressed() }
    }
}
