/*
 * Builds one row for each entry of LOCALES and hands each row's click, with its locale, to a
 * shared handler.
 */
package net.sollelor.cleankit.ui.activity

import app.ui.handlers.ActionClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Locale
import kotlin.jvm.internal.Ref
import net.sollelor.cleankit.R

/** The language list, in the guide and on the language screen; a row applies its locale. */
class GuideLanguageFragment : androidx.fragment.app.Fragment() {

    companion object {
        /**
         * Rows appear in this order.
         */
        val LOCALES = listOf(
            Locale.ENGLISH, Locale("es"), Locale.FRENCH, Locale.GERMAN, Locale("pt"), Locale.CHINESE
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here, because the fragment manager attaches the returned view.
        val view = inflater.inflate(R.layout.fragment_language, container, false)
        val list = view.findViewById<LinearLayout>(R.id.language_list)
        for (locale in LOCALES) {
            // Inflated against the list for its layout parameters, then added explicitly once its
            // text and listener are set.
            val row = inflater.inflate(R.layout.item_language, list, false) as TextView
            // Each language is named in its own language, so German shows as "Deutsch".
            row.text = locale.getDisplayName(locale)
            // The locale is wrapped in a Ref holder, which is the form ActionClickListener takes.
            val ref = Ref.ObjectRef<Locale>().apply { element = locale }
            row.setOnClickListener(ActionClickListener(0, this, ref))
            list.addView(row)
        }
        return view
    }
}
