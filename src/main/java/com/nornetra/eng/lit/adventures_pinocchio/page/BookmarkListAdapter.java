/*
 * Feeds the host activity's bookmarks list to a ListView, with one row per entry showing its text
 * and note. Recycled row views are reused through a holder kept in the view tag.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornetra.eng.lit.adventures_pinocchio.R;
import com.nornetra.eng.lit.adventures_pinocchio.model.BookmarkItem;
import com.nornetra.eng.lit.adventures_pinocchio.view.holder.ListItemViewHolder;

/**
 * <h1>BookmarkListAdapter</h1>
 * <table cellspacing="0" cellpadding="0" width="100%">
 * <tr>
 * <td><label for="info">기타</label></td>
 * <td>
 * 북마크 리스트 아답터.<br> 
 *      - 텍스트 뿌리기<br>
 *  	- 리스트 아이템 참칭으로 리스트뷰 스크롤 성능 향상 도모 
 * </td></tr>
 * </table>
 *
 */

public class BookmarkListAdapter extends BaseAdapter {
	final ListPageActivity host;
	public BookmarkListAdapter(ListPageActivity activity){
		host = activity;

	}
	@Override
	public int getCount() {

		// Reads the host's list on every call, so the row count follows additions and removals
		// once the adapter is told the data changed.
		return host.bookmarks.size();

	}

	@Override
	public Object getItem(int arg0) {
		// Returns null because getView reads host.bookmarks by position instead of going through
		// getItem.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View v=arg1;
		ListItemViewHolder viewHolder=null;
		if(arg0==-1){
			return null;
		}
		// Only a fresh view is inflated and given a holder. A recycled view already carries the
		// holder set here, so the getTag lookup below works for both.
		if(arg1==null){
			v = View.inflate(host.getApplicationContext(), R.layout.bookmark_list_item, null);
			// textView2 becomes the title and textView1 the message, matching the same mapping
			// used in ChapterListAdapter.
			TextView tv1 = (TextView)v.findViewById(R.id.textView2);
			TextView tv2 = (TextView)v.findViewById(R.id.textView1);
			viewHolder = new ListItemViewHolder();
			viewHolder.title = tv1;
			viewHolder.message = tv2;
			v.setTag(viewHolder);
		}
		viewHolder = (ListItemViewHolder)v.getTag();
		viewHolder.title.setText(((BookmarkItem)host.bookmarks.get(arg0)).text);
		viewHolder.message.setText(((BookmarkItem)host.bookmarks.get(arg0)).note);
		return v;
	}

}
