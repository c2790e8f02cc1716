/*
 * Debug logging under one fixed tag, plus a conversion from screen pixels to density-independent
 * pixels.
 */
package com.nornetra.eng.lit.adventures_pinocchio.util;

import android.content.Context;
import android.util.Log;

public class AppLog {
	private static final String TAG = "AdventuresPinocchio";

	public static void log(String message) {
		Log.d(TAG, message);
	}

	/** Screen pixels to density-independent pixels, the unit of the page script. */
	public static int pxToDp(Context context, int px) {
		// The cast truncates toward zero, so 301 px at density 2.0 gives 150.
		return (int) (px / context.getResources().getDisplayMetrics().density);
	}
}
