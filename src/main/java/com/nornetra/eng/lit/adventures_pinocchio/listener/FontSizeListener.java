/*
 * Callback for picking one of the reader's four font sizes.
 */
package com.nornetra.eng.lit.adventures_pinocchio.listener;

public interface FontSizeListener {
	/** choice is 1 to 4, from the smallest size to the largest. */
	void onFontSizeSelected(int choice);
}
