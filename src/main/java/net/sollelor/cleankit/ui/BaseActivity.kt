/*
 * Common base for screens: provides a lifecycle-bound coroutine scope and wires a back button into
 * a toolbar that a subclass supplies.
 */
package net.sollelor.cleankit.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import net.sollelor.cleankit.R

/** Base of the app's screens. */
open class BaseActivity : AppCompatActivity() {

    /** Set by a screen once its onCreate has begun. */
    var initialized = false

    /** Coroutines started here end when the screen is destroyed. */
    val activityScope: CoroutineScope?
        get() = lifecycleScope

    /**
     * The screen's toolbar: its navigation button (the back arrow where the layout gives none) goes
     * back. Read when the content view is set.
     */
    open fun getToolbar(): View? = null

    /**
     * Only this overload of setContentView wires the toolbar, so a subclass must set its toolbar
     * field before calling it.
     */
    override fun setContentView(view: View?) {
        super.setContentView(view)
        // A screen with no toolbar, or with a view that is not a Toolbar, gets no wiring.
        val toolbar = getToolbar() as? Toolbar ?: return
        if (toolbar.navigationIcon == null) toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        // Goes through onBackPressed, so subclasses that override back keep their behavior.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }
}
