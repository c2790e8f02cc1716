/*
 * Callback that ContextMenuPopup calls from onDismiss when its popup window closes.
 */
package com.nornetra.eng.lit.adventures_pinocchio.view;

public interface MenuDismissListener {
    void onMenuDismissed();
}
