/*
 * Dismisses the popup when a touch lands outside its window and consumes that event. Every other
 * touch is returned unconsumed, so normal handling goes on.
 */
package com.nornetra.eng.lit.adventures_pinocchio.view;

import android.view.MotionEvent;
import android.view.View;

class DismissOnBackTouchListener implements View.OnTouchListener {
    final BasePopup popup;
    
    DismissOnBackTouchListener(BasePopup basepopup) {
        popup = basepopup;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
