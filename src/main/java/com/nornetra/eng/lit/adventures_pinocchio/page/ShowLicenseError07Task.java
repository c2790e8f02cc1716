/*
 * On the UI thread after the license check refuses access, shows the main_error07 toast through
 * the app context and finishes ListPageActivity.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.widget.Toast;

import com.nornetra.eng.lit.adventures_pinocchio.R;

class ShowLicenseError07Task implements Runnable{
	final LicenseCheckListener owner;
	ShowLicenseError07Task(LicenseCheckListener _own){
		owner = _own;
	}
	@Override
	public void run() {
		Toast.makeText(owner.activity.appContext, R.string.main_error07, Toast.LENGTH_SHORT).show();
		owner.activity.finish();
	}
}
