/*
 * Answers the bookmark delete confirm for ListPageActivity; on OK it deletes, rereads the
 * bookmarks, then tells bookmarkAdapter its data changed, in that order.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.content.DialogInterface;

class ProgressDialogListener implements DialogInterface.OnClickListener {
	final ListPageActivity activity;
	ProgressDialogListener(ListPageActivity _act){
		activity = _act;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// OK deletes the long-pressed bookmark; cancel keeps it.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.deleteBookmark();
			activity.loadBookmarks();
			activity.bookmarkAdapter.notifyDataSetChanged();
		}
	}
}
