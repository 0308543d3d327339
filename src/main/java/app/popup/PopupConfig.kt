package app.popup

/** XPopup's PopupInfo under the name ActionListener uses. */
typealias PopupConfig = com.lxj.xpopup.core.PopupInfo
