/*
 * The boost tab only inflates fragment_boost and wires two tiles. The junk tile goes to
 * ClickHandler kind 21 and the apps tile to IndexedClickListener kind 20, both given this
 * fragment.
 */
package net.sollelor.cleankit.ui.main

import app.ui.handlers.ClickHandler
import app.ui.handlers.IndexedClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.base.BaseFragment

/** The boost tab: junk scan, and the app cleaner once storage access is granted. */
class BoostFragment : BaseFragment() {

    companion object {
        const val TAG = "BoostFragment"
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_boost, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Kinds past the switches' own cases reach their BoostFragment branch.
        view.findViewById<View>(R.id.boost_junk).setOnClickListener(ClickHandler(this, 21))
        view.findViewById<View>(R.id.boost_apps).setOnClickListener(IndexedClickListener(this, 20))
    }
}
