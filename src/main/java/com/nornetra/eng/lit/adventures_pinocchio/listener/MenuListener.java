/*
 * Callback for a tap on the reader's content; ContentsActivity opens its menu popup.
 */
package com.nornetra.eng.lit.adventures_pinocchio.listener;

public interface MenuListener {
	void onContentTapped();
}
