/*
 * Fills a toolbar title and a WebView from the starting intent's extras. onCreate inflates the
 * layout, wraps title and page in a FrameBinding, and applies each extra only when it is present.
 */
package net.sollelor.cleankit.ui.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import app.binding.FrameBinding
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseActivity

/** Shows the page of the extra "web_url" under the title of the extra "web_title". */
class WebActivity : BaseActivity() {

    private lateinit var toolbar: Toolbar

    /** The title in the toolbar and the page. */
    lateinit var binding: FrameBinding

    override fun getToolbar(): View = toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        val root = layoutInflater.inflate(R.layout.activity_web, null) as FrameLayout
        toolbar = root.findViewById(R.id.web_toolbar)
        binding = FrameBinding(root, root.findViewById(R.id.web_title), root.findViewById(R.id.web_view))
        setContentView(root)
        // A missing extra leaves that view as the layout made it, and no page is loaded without
        // "web_url".
        intent.getStringExtra("web_title")?.let { binding.textView1.text = it }
        // The view under R.id.web_view must be a WebView for this cast to succeed.
        intent.getStringExtra("web_url")?.let { (binding.view as WebView).loadUrl(it) }
    }
}
