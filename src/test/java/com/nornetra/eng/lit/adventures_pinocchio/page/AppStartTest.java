/*
 * Starts the app from its launcher entry, online, against a local file server, and checks the main
 * screen once loading finishes.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.nornetra.eng.lit.adventures_pinocchio.R;

import org.junit.Test;

import java.io.File;

/**
 * The app's start, as its users start it: the launcher activity, online, with the stand-in
 * notice and content server of stubs/ serving the folder -Dserve (a new one by default), the
 * proxy setting pointing the app's host names at it.
 */
public class AppStartTest extends AppTestBase {
	@Test
	public void launcherStartsTheMainScreen() throws Exception {
		// Without a serve system property the folder under target is used, and startServer creates
		// it if it is missing.
		startServer(new File(System.getProperty("serve", "target/served")));
		setOnline(true);
		ListPageActivity activity = startApp();
		// Loading runs off the main thread, so the assertions wait until its dialog closes.
		waitFor(() -> !activity.loadingDialog.isShowing());
		assertTrue(activity.findViewById(R.id.img_intro).isShown());
		assertTrue(activity.findViewById(R.id.chapter_button).isSelected());
		assertTrue(activity.findViewById(R.id.bookmark_button).isShown());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// The pager has two children, one of them the bookmark list, and the chapter list holds 36
		// rows.
		assertEquals(2, pager.getChildCount());
		assertEquals(36, activity.chapterList.getAdapter().getCount());
		assertEquals(pager, activity.bookmarkList.getParent());
	}
}
