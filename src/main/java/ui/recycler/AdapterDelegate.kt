/*
 * Adds no state of its own: the view type and every bind call come straight from the wrapped
 * adapter.
 */
package ui.recycler

/** Binds the data rows of one BaseDelegateAdapter; its view type is the adapter's layout id. */
class AdapterDelegate<T>(val adapter: BaseDelegateAdapter<T>) {

    fun getLayoutId(): Int = adapter.viewType

    fun prepare() {
    }

    fun bind(holder: ItemHolder, item: T, position: Int) {
        adapter.onBind(holder, item, position)
    }
}
