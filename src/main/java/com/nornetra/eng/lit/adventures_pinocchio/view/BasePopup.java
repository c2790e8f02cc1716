/*
 * Wraps one PopupWindow whose content view is only stored by setContentView and is handed to the
 * window in preShow, so a subclass must call preShow before showing it. Dismissal and the dismiss
 * listener go straight through to the window.
 */
package com.nornetra.eng.lit.adventures_pinocchio.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow holding one content view; a touch outside it dismisses it.
 */
public class BasePopup {
    protected final PopupWindow popupWindow;
    private View root;

    public BasePopup(Context context) {
        popupWindow = new PopupWindow(context);
        popupWindow.setTouchInterceptor(new DismissOnBackTouchListener(this));
    }

    /** Called before each show: puts the content view in the window. */
    protected void preShow() {
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Only here does the stored root reach the window, so a view set after preShow appears no
        // earlier than the next preShow.
        popupWindow.setContentView(root);
    }

    public void setContentView(View view) {
        root = view;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
