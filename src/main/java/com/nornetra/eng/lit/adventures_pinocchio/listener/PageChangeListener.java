/*
 * Callback for turning the reader's page by one, forward or back.
 */
package com.nornetra.eng.lit.adventures_pinocchio.listener;

public interface PageChangeListener {
	/** A fling: true for the next page, false for the previous one. */
	void onPageChange(boolean next);
}
