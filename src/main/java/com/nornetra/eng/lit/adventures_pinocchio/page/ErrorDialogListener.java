/*
 * Click listener that hands the activity's selectedIndex and the picked row to
 * ListPageActivity.openRecordActivity.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.content.DialogInterface;

class ErrorDialogListener implements DialogInterface.OnClickListener {
	final ListPageActivity activity;
	ErrorDialogListener(ListPageActivity _act){
		activity = _act;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The picked row of the read-aloud menu is the recording type.
		activity.openRecordActivity(activity.selectedIndex, which);
	}
}
