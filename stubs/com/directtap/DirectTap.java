/*
 * Stand-in for the DirectTap ad SDK, which is not served: it shows no ad. Only the members that
 * the app calls are here.
 */
package com.directtap;

import android.app.Activity;

public class DirectTap {

	public static class Starter {
		public Starter(Activity activity, String appId) {
		}

		public Starter setIconSize(int size) {
			return this;
		}

		public Starter setTestMode(boolean testMode) {
			return this;
		}

		public void start() {
		}
	}

	public static class Banner {
		public Banner(Activity activity) {
		}

		public void showOverlay() {
		}
	}

	/** The exit screen: with no ad to show, it closes the activity at once. */
	public static class FinishScreen {
		final Activity activity;

		public FinishScreen(Activity activity) {
			this.activity = activity;
		}

		public void show() {
			activity.finish();
		}
	}
}
