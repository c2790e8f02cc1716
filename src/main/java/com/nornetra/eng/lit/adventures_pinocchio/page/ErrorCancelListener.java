/*
 * A cancel listener bound to ListPageActivity that does nothing when its dialog is cancelled.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.content.DialogInterface;

class ErrorCancelListener implements DialogInterface.OnCancelListener {
	final ListPageActivity activity;
	ErrorCancelListener(ListPageActivity _act){
		activity = _act;
	}
	@Override
	public void onCancel(DialogInterface dialog) {

	}
}
