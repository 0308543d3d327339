/*
 * Builds the screen from its layout by hand and gets the toolbar's back button from BaseActivity.
 * On send, it hands the typed text to a mail intent and closes.
 */
package net.sollelor.cleankit.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import app.binding.FrameBinding
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseActivity

/** Feedback: the message typed here goes out through the user's mail app. */
class FeedbackActivity : BaseActivity() {

    private lateinit var toolbar: Toolbar

    /** The send button and the message field. */
    lateinit var binding: FrameBinding

    /**
     * Read by BaseActivity.setContentView, so toolbar must be assigned before that call.
     */
    override fun getToolbar(): View = toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        val root = layoutInflater.inflate(R.layout.activity_feedback, null) as FrameLayout
        toolbar = root.findViewById(R.id.feedback_toolbar)
        // textView1 is the send button and view is the message field.
        binding = FrameBinding(root, root.findViewById(R.id.feedback_send), root.findViewById(R.id.feedback_text))
        setContentView(root)
        binding.textView1.setOnClickListener {
            // ACTION_SENDTO with a mailto: address limits the choice to mail apps.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_feedback) + " - " + getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, (binding.view as EditText).text.toString())
            // A chooser is shown even when the user has set a default mail app.
            startActivity(Intent.createChooser(intent, getString(R.string.settings_feedback)))
            // The screen closes at once, and the text leaves only with the intent.
            finish()
        }
    }
}
