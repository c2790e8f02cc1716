/*
 * When the dialog closes, makes the cover clickable and asks the handler to hide the cover one
 * second later. NoticeDismissTask takes the same step with a two-second delay.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.content.DialogInterface;

class PageDismissListener implements DialogInterface.OnDismissListener{
	final ListPageActivity activity;
	PageDismissListener(ListPageActivity _act){
		activity = _act;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.coverImage.setOnClickListener(activity);//책표지 클릭 이벤트 리스너 등록
		activity.handler.sendMessageDelayed(activity.handler.obtainMessage(ListPageActivity.CODE_HIDE_COVER), 1*1000); //1초 후 핸들러로 메시지 0 전송
	}

}
