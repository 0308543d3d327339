/*
 * Adapter base that registers an AdapterDelegate built on itself during construction; subclasses
 * implement onBind.
 */
package ui.recycler

abstract class BaseDelegateAdapter<T>(val viewType: Int, data: List<T>) :
    HeaderFooterAdapter<T>(data) {

    init {
        delegateManager.addDelegate(AdapterDelegate(this))
    }
    abstract fun onBind(holder: ItemHolder, item: T, position: Int)
}
