// Stand-in for XPopup's PopupInfo (com.lxj.xpopup, not served here): a popup's config, created empty.
package com.lxj.xpopup.core;

public class PopupInfo {
}
