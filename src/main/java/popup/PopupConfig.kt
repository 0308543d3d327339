package popup

/** XPopup's PopupInfo under the name the menu dispatcher uses. */
typealias PopupConfig = com.lxj.xpopup.core.PopupInfo
