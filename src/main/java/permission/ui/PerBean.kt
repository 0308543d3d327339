package permission.ui

import net.sollelor.cleankit.ui.cleantools.permgr.PerInfo

/** One installed package and its permission groups, keyed by PerInfo.key. */
class PerBean(
    val packageName: String,
    val appName: String,
    val isSystem: Boolean,
    val perInfoMap: Map<String, PerInfo>
)
