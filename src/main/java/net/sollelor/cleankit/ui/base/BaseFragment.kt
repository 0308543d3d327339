package net.sollelor.cleankit.ui.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/** Base of the app's fragments. */
open class BaseFragment : Fragment() {

    /** Coroutines started here end when the fragment is destroyed. */
    val coroutineScope: CoroutineScope
        get() = lifecycleScope
}
