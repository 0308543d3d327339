package net.sollelor.cleankit.ui.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseActivity

/** Shows the page of the extra "web_url" under the title of the extra "web_title". */
class WebActivity : BaseActivity() {

    private lateinit var toolbar: Toolbar

    override fun getToolbar(): View = toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        val root = layoutInflater.inflate(R.layout.activity_web, null)
        toolbar = root.findViewById(R.id.web_toolbar)
        setContentView(root)
        intent.getStringExtra("web_title")?.let { toolbar.title = it }
        intent.getStringExtra("web_url")?.let { root.findViewById<WebView>(R.id.web_view).loadUrl(it) }
    }
}
