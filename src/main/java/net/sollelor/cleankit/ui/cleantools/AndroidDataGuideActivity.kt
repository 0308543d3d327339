/*
 * A guide screen shown over the system folder picker: it only inflates activity_android_data_guide
 * and hands its OK button to a ClickHandler built with this activity and kind 16.
 */
package net.sollelor.cleankit.ui.cleantools

import android.os.Bundle
import android.view.View
import app.ui.handlers.ClickHandler
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseActivity

/** Shown over the folder picker: how to allow the Android/data folder. */
class AndroidDataGuideActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_android_data_guide)
        findViewById<View>(R.id.android_data_guide_ok).setOnClickListener(ClickHandler(this, 16))
    }
}
