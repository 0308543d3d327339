package net.sollelor.cleankit.ui.activity

import app.ui.handlers.IndexedClickListener
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.ui.handlers.SettingsNavClickListener
import app.ui.handlers.SettingsShareClickListener
import app.ui.handlers.SettingsWebClickListener
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseActivity

/** Settings: feedback, share, language, privacy policy, rating, terms of use. */
class SettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        setContentView(R.layout.activity_setting)
        findViewById<Toolbar>(R.id.setting_toolbar).setNavigationOnClickListener(SettingsNavClickListener(this, 0))
        fun row(id: Int, listener: View.OnClickListener) = findViewById<View>(id).setOnClickListener(listener)
        row(R.id.setting_feedback, SettingsNavClickListener(this, 1))
        row(R.id.setting_share, SettingsShareClickListener(this, 0))
        row(R.id.setting_language, SettingsShareClickListener(this, 1))
        row(R.id.setting_privacy, SettingsWebClickListener(this, 0))
        row(R.id.setting_rate, SettingsWebClickListener(this, 1))
        row(R.id.setting_terms, IndexedClickListener(this, 1))
    }
}
