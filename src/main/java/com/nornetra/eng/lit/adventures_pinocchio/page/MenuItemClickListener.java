/*
 * Acts on taps in the four-row main menu by row position and then dismisses the menu popup.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final ContentsActivity activity;
    
    MenuItemClickListener(ContentsActivity contentsactivity) {
        activity = contentsactivity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        switch (i) {
        case 0:
            activity.finish();
            break;

        // Row 1 opens the word list screen as a new activity.
        case 1:
            Intent intent = new Intent(activity.getApplicationContext(), WordsListPage.class);
            activity.startActivity(intent);
            break;

        case 2:
            activity.settingsDialog.show();
            break;

        // On exit, cleanUp runs before the task is moved back and finished. The process is then
        // killed, so the dismiss call below is not reached for this row.
        case 3:
            activity.cleanUp();
            activity.moveTaskToBack(true);
            activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            break;
        }
        activity.menuPopup.dismiss();
    }
}
