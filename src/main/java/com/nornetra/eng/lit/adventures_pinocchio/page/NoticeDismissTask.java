/*
 * On the UI thread, closes the loading dialog, makes the cover clickable and asks the handler to
 * hide the cover two seconds later.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

class NoticeDismissTask implements Runnable{
	final NoticeCheckThread owner;
	NoticeDismissTask(NoticeCheckThread _own){
		owner = _own;
	}
	@Override
	public void run() {
		owner.activity.loadingDialog.dismiss();
		owner.activity.coverImage.setOnClickListener(owner.activity);//책표지 클릭 이벤트 리스너 등록
		owner.activity.handler.sendMessageDelayed(owner.activity.handler.obtainMessage(ListPageActivity.CODE_HIDE_COVER), 2*1000); //2초 후 핸들러로 메시지 0 전송
	}
}
