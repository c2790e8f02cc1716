/*
 * Holds one shared instance, made by init, which carries the LoadListener that unpacking reports
 * to and answers where the content lives. INSTANCE is null until init runs, and each call replaces
 * it.
 */
package com.nornetra.eng.lit.adventures_pinocchio.util;

import android.content.Context;

import com.nornetra.eng.lit.adventures_pinocchio.listener.LoadListener;
import com.nornetra.eng.lit.adventures_pinocchio.page.ListPageActivity;

import java.io.File;

/** Where the content is on storage, and whether it is there. */
public class AppConfig {
	public static AppConfig INSTANCE;
	public final LoadListener listener;

	AppConfig(LoadListener listener) {
		this.listener = listener;
	}

	public static void init(Context context, LoadListener listener, boolean debug) {
		INSTANCE = new AppConfig(listener);
	}

	public String getRootPath() {
		return ListPageActivity.contentsRoot;
	}

	/** The content is ready once its data folder holds files. */
	public boolean isReady(Context context) {
		// list gives null when the data folder is missing and an empty array when it holds
		// nothing; both count as not ready.
		String[] files = new File(getRootPath(), "data").list();
		return files != null && files.length > 0;
	}
}
