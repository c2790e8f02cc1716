/*
 * Lists the chapters from the chapter_Title and chapter_Message string arrays. It marks the host's
 * current chapter with an icon and gives each row a read-aloud button. Recycled rows keep a holder
 * in their tag, and the button carries the row index so ReadAloudClickListener can tell which
 * chapter was pressed.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornetra.eng.lit.adventures_pinocchio.R;
import com.nornetra.eng.lit.adventures_pinocchio.view.holder.ListItemViewHolder;

public class ChapterListAdapter extends BaseAdapter {
	final ListPageActivity host;
	String titles[];
	String messages[];
	public ChapterListAdapter(ListPageActivity activity){
		host = activity;
		titles = host.getResources().getStringArray(R.array.chapter_Title);
		messages = host.getResources().getStringArray(R.array.chapter_Message);
	}
	@Override
	public int getCount() {
		// The count comes from the message array, so titles must be at least as long for every
		// index getView receives.
		return messages.length;
	}

	@Override
	public Object getItem(int arg0) {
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
		if(arg1==null){
			v = View.inflate(host.getApplicationContext(), R.layout.chapter_list_item, null);
			RelativeLayout rl = (RelativeLayout)v.findViewById(R.id.record_btn);
			TextView tv1 = (TextView)v.findViewById(R.id.textView2);
			TextView tv2 = (TextView)v.findViewById(R.id.textView1);
			ImageView iv = (ImageView)v.findViewById(R.id.now_img);
			viewHolder = new ListItemViewHolder();
			viewHolder.title = tv1;
			viewHolder.message = tv2;
			viewHolder.recordButton = rl;
			viewHolder.nowIcon = iv;

			v.setTag(viewHolder);
			// Each inflated view gets one listener. The row index travels in the button tag rather
			// than in the listener, so a recycled view still reports the right row.
			rl.setOnClickListener(new ReadAloudClickListener(host));
		}
		viewHolder = (ListItemViewHolder)v.getTag();
		// nowChapter is one-based and arg0 is zero-based, so nowChapter 3 lights the icon on row
		// 2. The INVISIBLE branch clears an icon left on a recycled view.
		if(host.nowChapter-1==arg0){
			viewHolder.nowIcon.setVisibility(View.VISIBLE);
		}else{
			viewHolder.nowIcon.setVisibility(View.INVISIBLE);
		}
		viewHolder.title.setText(titles[arg0]);
		viewHolder.message.setText(messages[arg0]);
		// Set again on every bind, so a recycled button reports its new row.
		viewHolder.recordButton.setTag(arg0);
		return v;
	}

}
