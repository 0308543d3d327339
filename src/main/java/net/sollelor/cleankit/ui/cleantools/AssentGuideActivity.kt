/*
 * A guide screen shown over the all-files access settings: it only inflates activity_assent_guide
 * and gives its OK button to an IndexedClickListener built with this activity and kind 16.
 */
package net.sollelor.cleankit.ui.cleantools

import android.os.Bundle
import android.view.View
import app.ui.handlers.IndexedClickListener
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseActivity

/** Shown over the all-files access settings: which switch to turn on. */
class AssentGuideActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_assent_guide)
        findViewById<View>(R.id.assent_guide_ok).setOnClickListener(IndexedClickListener(this, 16))
    }
}
