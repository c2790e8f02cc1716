/*
 * Dismisses the activity's progress dialog when a message with arg1 of 0 arrives, and ignores
 * other arg1 values.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.os.Handler;
import android.os.Message;

class DismissDialogHandler extends Handler {
    final ContentsActivity activity;

    DismissDialogHandler(ContentsActivity contentsactivity) {
        activity = contentsactivity;
    }

    public void handleMessage(Message message) {
        switch (message.arg1) {
        case 0:
            // The dialog may not exist yet or may already be closed, so dismiss is called only
            // when it is non-null and showing.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            break;
        }
    }
}
