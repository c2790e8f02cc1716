/*
 * Handles a long press on a bookmark row: it stores the row position on the host activity and
 * shows a confirmation popup with cancel and OK buttons over a transparent window.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.nornetra.eng.lit.adventures_pinocchio.R;

class BookmarkItemLongClickListener implements AdapterView.OnItemLongClickListener{
	final ListPagerAdapter owner;
	BookmarkItemLongClickListener(ListPagerAdapter _own){
		owner = _own;
	}
	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
		// Stored on the host before the popup opens, so the choice made in the popup can refer to
		// this row. It is zero-based, unlike the one-based number a plain tap passes.
		owner.host.selectedBookmark = position;
		owner.host.progressDialog.showConfirm(owner.host.getString(R.string.popup_title02), "", owner.host.getString(R.string.popup_cancel), owner.host.getString(R.string.popup_ok));
		owner.host.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Returning true consumes the long press, so the plain item click does not also fire for
		// the same touch.
		return true;
	}
}
