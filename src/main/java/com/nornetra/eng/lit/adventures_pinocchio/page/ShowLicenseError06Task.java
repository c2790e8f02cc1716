/*
 * On the UI thread after a license application error, shows the main_error06 toast through the app
 * context and finishes ListPageActivity.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.widget.Toast;

import com.nornetra.eng.lit.adventures_pinocchio.R;

class ShowLicenseError06Task implements Runnable{
	final LicenseCheckListener owner;
	ShowLicenseError06Task(LicenseCheckListener _own){
		owner = _own;
	}
	@Override
	public void run() {
		Toast.makeText(owner.activity.appContext, R.string.main_error06, Toast.LENGTH_SHORT).show();
		owner.activity.finish();
	}
}
