/*
 * Handles the read-aloud button on a chapter row by storing the chosen chapter on the host and
 * opening a menu built from recordmenu_Title.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.view.View;

import com.nornetra.eng.lit.adventures_pinocchio.R;

/** 
* <h1>ReadAloudClickListener</h1> 
* <table cellspacing="0" cellpadding="0" width="100%">
* <tr><td><label for="info">기타</label></td>
* <td> - 리드얼라우드 버튼을 누르면, 리드얼라우드 메뉴를 불러오는 클릭 리스너이다. </td></tr>
* </table>
*/
public class ReadAloudClickListener implements View.OnClickListener{
	final ListPageActivity host;
	public ReadAloudClickListener(ListPageActivity activity){
		host=activity;

	}
	/**
	 * The button tag holds the zero-based row set by ChapterListAdapter, so row 0 stores chapter 1
	 * in selectedIndex.
	 */
	@Override
	public void onClick(View v) {
		// get chapter num on pressed view 
		
		host.selectedIndex = (Integer)v.getTag()+1;
		String menuArr[] = host.getResources().getStringArray(R.array.recordmenu_Title);
		host.errorDialog.showMenu("Read Aloud Zone",menuArr);
	}

}
