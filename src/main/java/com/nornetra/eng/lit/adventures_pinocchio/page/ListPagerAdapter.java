/*
 * Supplies a two-page pager for ListPageActivity: page 0 is the chapter list and page 1 is the
 * bookmark list. Each page's ListView, adapter and click listeners are created fresh whenever the
 * pager instantiates it. The new list and adapter are stored on the host so other code can reach
 * them. isViewFromObject matches because the view itself is returned as the page key.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nornetra.eng.lit.adventures_pinocchio.R;

class ListPagerAdapter extends PagerAdapter {
	final ListPageActivity host;
	private int limit,offset;

	private LayoutInflater contextInflater;
	/** 레이아웃 리소스로부터 뷰 객체를 생성하는 역할*/
	LayoutInflater inflater;

	public ListPagerAdapter(ListPageActivity activity, Context context) {
		host = activity;
		contextInflater = LayoutInflater.from(context);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Fixed at two pages; instantiateItem treats any position other than 0 as the bookmark
		// page.
		return 2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ListView lst=null;
		if(position==0){
			lst = (ListView)inflater.inflate(R.layout.chapter_list_layout, null);
			host.chapterAdapter = new ChapterListAdapter(host);
			lst.setAdapter(host.chapterAdapter);
			lst.setOnItemClickListener(new ChapterItemClickListener(this));
			// Stored on the host at each instantiation, replacing any list and adapter made
			// earlier for this page.
			host.chapterList = lst;
		}else{
			lst  = (ListView)contextInflater.inflate(R.layout.bookmark_list_layout, null);
			host.bookmarkAdapter = new BookmarkListAdapter(host);
			lst.setAdapter(host.bookmarkAdapter);
			lst.setOnItemClickListener(new BookmarkItemClickListener(this));
			lst.setOnItemLongClickListener(new BookmarkItemLongClickListener(this));
			host.bookmarkList = lst;

		}
		// The page view must be added to the container before it is returned as the key that
		// destroyItem later removes.
		container.addView(lst, 0);

		return lst;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
