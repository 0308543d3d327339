/*
 * Keeps one delegate per layout id in a SparseArray; adding a second delegate with the same id
 * replaces the first.
 */
package ui.recycler

import android.util.SparseArray

/** The row delegates of a HeaderFooterAdapter, keyed by view type (their layout id). */
class DelegateManager {

    val delegates = SparseArray<AdapterDelegate<Any?>>()

    @Suppress("UNCHECKED_CAST")
    fun addDelegate(delegate: AdapterDelegate<*>) {
        delegates.put(delegate.getLayoutId(), delegate as AdapterDelegate<Any?>)
    }
}
