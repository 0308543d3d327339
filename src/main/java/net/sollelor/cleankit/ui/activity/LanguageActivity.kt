/*
 * Hosts the language list fragment under a toolbar whose back button comes from BaseActivity.
 */
package net.sollelor.cleankit.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseActivity

/** The language screen from settings: the guide's language list. */
class LanguageActivity : BaseActivity() {

    private lateinit var toolbar: Toolbar

    override fun getToolbar(): View = toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        val root = layoutInflater.inflate(R.layout.activity_language, null)
        // Assigned before setContentView, which reads getToolbar.
        toolbar = root.findViewById(R.id.language_toolbar)
        setContentView(root)
        // Added only on first creation; a recreated screen gets its fragment back from the
        // fragment manager.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.language_container, GuideLanguageFragment()).commit()
        }
    }
}
