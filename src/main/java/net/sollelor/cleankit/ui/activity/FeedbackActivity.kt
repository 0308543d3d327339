package net.sollelor.cleankit.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseActivity

/** Feedback: the message typed here goes out through the user's mail app. */
class FeedbackActivity : BaseActivity() {

    private lateinit var toolbar: Toolbar

    override fun getToolbar(): View = toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        val root = layoutInflater.inflate(R.layout.activity_feedback, null)
        toolbar = root.findViewById(R.id.feedback_toolbar)
        setContentView(root)
        val text = root.findViewById<EditText>(R.id.feedback_text)
        root.findViewById<View>(R.id.feedback_send).setOnClickListener {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_feedback) + " - " + getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, text.text.toString())
            startActivity(Intent.createChooser(intent, getString(R.string.settings_feedback)))
            finish()
        }
    }
}
