/*
 * On the UI thread, closes the loading dialog and shows the cached noti.png in the info dialog
 * with a transparent window. It then stores the notice version as noti_ver so the same notice is
 * not downloaded again.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.io.File;

class NoticeShowTask implements Runnable{
	final NoticeCheckThread owner;
	NoticeShowTask(NoticeCheckThread _own){
		owner = _own;
	}
	@Override
	public void run() {
		owner.activity.loadingDialog.dismiss();
		File cacheDir = owner.activity.getCacheDir();
		File f0 = new File(cacheDir.getAbsolutePath(), "noti.png");
		owner.activity.infoDialog.showImage(f0.getPath());
		owner.activity.infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		SharedPreferences pref = owner.activity.getSharedPreferences("SHORTCUT", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Saved only here, after the image is shown, so a failed download keeps the old version
		// and the notice is tried again on the next check.
		editor.putInt("noti_ver", Integer.parseInt(owner.activity.noticeVersion));
		editor.commit();
	}
}
