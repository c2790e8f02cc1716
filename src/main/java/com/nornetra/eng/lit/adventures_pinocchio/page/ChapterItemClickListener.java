/*
 * Opens the contents screen for a tapped chapter row, passing its one-based chapter number
 * (position 0 gives 1) and true.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.view.View;
import android.widget.AdapterView;

class ChapterItemClickListener implements AdapterView.OnItemClickListener{
	final ListPagerAdapter owner;
	ChapterItemClickListener(ListPagerAdapter _own){
		owner = _own;
	}
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		owner.host.openContentsActivity(position + 1, true);
	}
}
