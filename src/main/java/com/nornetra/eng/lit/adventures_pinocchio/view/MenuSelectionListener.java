/*
 * Callback type that takes the popup and two int values; ContextMenuPopup.setSelectListener
 * accepts one.
 */
package com.nornetra.eng.lit.adventures_pinocchio.view;

public interface MenuSelectionListener {
    void onMenuItemSelected(ContextMenuPopup contextmenupopup, int i, int j);
}
