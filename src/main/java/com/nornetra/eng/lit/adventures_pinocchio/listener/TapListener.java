/*
 * Callback for a single tap; ContentsActivity takes no action on it.
 */
package com.nornetra.eng.lit.adventures_pinocchio.listener;

public interface TapListener {
	void onTap();
}
