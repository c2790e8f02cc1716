/*
 * Handler for ListPageActivity that reacts only to CODE_HIDE_COVER, starting refreshAnimation on
 * the cover image; other message codes are ignored.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.os.Handler;
import android.os.Message;

class PageHandler extends Handler {
	final ListPageActivity activity;
	PageHandler(ListPageActivity _act){
		activity = _act;
	}
	@Override
	public void handleMessage(Message msg) {
		// CODE_HIDE_COVER ends the intro cover; AnimationEndListener hides it when the animation ends.
		if (msg.what == ListPageActivity.CODE_HIDE_COVER) {
			activity.coverImage.startAnimation(activity.refreshAnimation);
		}
	}
}
