/*
 * Stand-in for the Google Play licensing client, which is not served. There is no licence server
 * to ask, so every check is refused.
 */
package com.google.android.vending.licensing;

import android.content.Context;

import com.google.android.vending.a.u;

public class LicenseChecker {
	public LicenseChecker(Context context, u policy, String publicKey) {
	}

	/**
	 * The callback is invoked at once on the calling thread. The library's check instead answers
	 * later, after asking the Play service.
	 */
	public void checkAccess(LicenseCheckerCallback callback) {
		callback.dontAllow(0);
	}

	public void onDestroy() {
	}
}
