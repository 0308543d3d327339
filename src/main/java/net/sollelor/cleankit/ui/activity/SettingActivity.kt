/*
 * Builds the settings screen by hand and gives each row and the toolbar a click handler. The
 * handlers come in pairs of one class, told apart by index 0 or 1.
 */
package net.sollelor.cleankit.ui.activity

import app.ui.handlers.IndexedClickListener
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import app.binding.MultiStateBinding
import app.ui.handlers.SettingsNavClickListener
import app.ui.handlers.SettingsShareClickListener
import app.ui.handlers.SettingsWebClickListener
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseActivity

/** Settings: feedback, share, language, privacy policy, rating, terms of use. */
class SettingActivity : BaseActivity() {

    /** Variant 1: the six rows in screen order, then the toolbar. */
    lateinit var binding: MultiStateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        val root = layoutInflater.inflate(R.layout.activity_setting, null) as LinearLayout
        // Views are passed in screen order, followed by the toolbar; the constructor decides which
        // field holds each.
        binding = MultiStateBinding(
            root, root.findViewById(R.id.setting_feedback), root.findViewById(R.id.setting_share),
            root.findViewById(R.id.setting_language), root.findViewById(R.id.setting_privacy),
            root.findViewById(R.id.setting_rate), root.findViewById(R.id.setting_terms),
            root.findViewById(R.id.setting_toolbar),
        )
        // getToolbar is not overridden, so BaseActivity wires nothing, and the toolbar's
        // navigation click comes only from the handler set below.
        setContentView(root)
        (binding.toolbar as Toolbar).setNavigationOnClickListener(SettingsNavClickListener(this, 0))
        // This listener shares its class with the toolbar's, with index 1 where the toolbar has 0.
        binding.frameLayout.setOnClickListener(SettingsNavClickListener(this, 1))
        // The two share handlers differ only by index, 0 here and 1 on the next row.
        binding.fileGroupView.setOnClickListener(SettingsShareClickListener(this, 0))
        binding.imageView.setOnClickListener(SettingsShareClickListener(this, 1))
        (binding.viewPager as View).setOnClickListener(SettingsWebClickListener(this, 0))
        // This web handler takes index 1; the other one, with index 0, is set just above.
        binding.progressBar.setOnClickListener(SettingsWebClickListener(this, 1))
        // The remaining row uses index 1 of IndexedClickListener, the class the guide's privacy
        // row uses with index 0.
        binding.textView.setOnClickListener(IndexedClickListener(this, 1))
    }
}
