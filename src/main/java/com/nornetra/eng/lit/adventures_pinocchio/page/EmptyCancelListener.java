/*
 * A dialog cancel listener that keeps a reference to the activity and does nothing when the dialog
 * is cancelled.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.content.DialogInterface;

class EmptyCancelListener implements DialogInterface.OnCancelListener {
    final ContentsActivity activity;
    
    EmptyCancelListener(ContentsActivity contentsactivity) {
        activity = contentsactivity;
    }

    public void onCancel(DialogInterface dialoginterface) {
    }
}
