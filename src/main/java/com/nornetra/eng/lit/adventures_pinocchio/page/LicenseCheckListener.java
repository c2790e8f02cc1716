/*
 * Receives the license check result for ListPageActivity. On allow, it records an install flag in
 * the SHORTCUT preferences, enables the cover click and sends handler message 0 one second later.
 * On refusal or error, it posts a UI task that shows an error toast and finishes the activity.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.content.SharedPreferences;

import com.google.android.vending.licensing.LicenseCheckerCallback;

class LicenseCheckListener implements LicenseCheckerCallback{
	final ListPageActivity activity;
	LicenseCheckListener(ListPageActivity _act){
		activity = _act;
	}
	@Override
	public void allow(int arg0) {
		// commit writes synchronously, so the flag is stored before the cover becomes clickable.
		SharedPreferences pref = activity.getSharedPreferences("SHORTCUT", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("install", true);
		editor.commit();
		activity.coverImage.setOnClickListener(activity);//책표지 클릭 이벤트 리스너 등록
		activity.handler.sendMessageDelayed(activity.handler.obtainMessage(0), 1*1000); //1초 후 핸들러로 메시지 0 전송
	}

	@Override
	public void dontAllow(int arg0) {
		activity.runOnUiThread(new ShowLicenseError07Task(this));
	}

	@Override
	public void applicationError(int arg0) {
		activity.runOnUiThread(new ShowLicenseError06Task(this));
	}
}
