/*
 * Callbacks through which unpacking the content reports each copied file and its end.
 */
package com.nornetra.eng.lit.adventures_pinocchio.listener;

/** Told how bringing the content onto storage goes. */
public interface LoadListener {
	void onLoadReady();

	void onLoadFinished();

	void onFileStatus(String fileName, int fileStatus);
}
