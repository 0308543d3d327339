package net.sollelor.cleankit.ui

import android.view.View
import androidx.appcompat.widget.Toolbar

/**
 * Listener classes named by their class name: the shared switch listeners and the home tile
 * listeners compile only together with the screens of every area they open. A listener made here
 * is built at its first use, so the screen that names it compiles and opens before then. Once
 * every file compiles, callers may construct these classes directly.
 */
object Named {
    @Suppress("UNCHECKED_CAST")
    fun <T> create(className: String, vararg args: Any): T =
        Class.forName(className).constructors.first { it.parameterTypes.size == args.size }
            .newInstance(*args) as T

    fun click(className: String, vararg args: Any) =
        View.OnClickListener { create<View.OnClickListener>(className, *args).onClick(it) }

    fun menu(className: String, vararg args: Any) =
        Toolbar.OnMenuItemClickListener { create<Toolbar.OnMenuItemClickListener>(className, *args).onMenuItemClick(it) }
}
