/*
 * A click listener bound to ListPageActivity that does nothing for any button or row.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.content.DialogInterface;

class NoticeDialogListener implements DialogInterface.OnClickListener {
	final ListPageActivity activity;
	NoticeDialogListener(ListPageActivity _act){
		activity = _act;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
