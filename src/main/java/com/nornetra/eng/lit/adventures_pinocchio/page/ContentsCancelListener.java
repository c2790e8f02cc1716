/*
 * Dialog cancel listener holding a ContentsActivity reference; cancelling the dialog triggers no
 * action.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.content.DialogInterface;

class ContentsCancelListener implements DialogInterface.OnCancelListener {
	final ContentsActivity activity;
	ContentsCancelListener(ContentsActivity _act){
		activity = _act;
	}
	@Override
	public void onCancel(DialogInterface dialog) {

	}
}
