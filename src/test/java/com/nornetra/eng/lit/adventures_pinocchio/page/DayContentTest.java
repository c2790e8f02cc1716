/*
 * Tests the day-content path of the list activity after setting its month and day fields directly.
 * It covers opening a day whose four files are already on storage, fetching them from a local
 * server, the toast each failure shows, and how month steps stop at their limits and clamp the
 * day.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.nornetra.eng.lit.adventures_pinocchio.R;
import com.nornetra.eng.lit.adventures_pinocchio.SampleDownloaderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class DayContentTest extends AppTestBase {
	static final String[] EXTENSIONS = { ".mp3", ".syncdata", ".html", ".comment" };

	ListPageActivity startOn(int month, int day) throws Exception {
		ListPageActivity activity = startApp();
		activity.month = month;
		activity.day = day;
		return activity;
	}

	@Test
	public void localDayCopyOpensWithTheMonthsData() throws Exception {
		// A day's files live in a month folder, then a month-and-day folder, both zero-padded, so
		// July 2 gives 07/0702/0702 plus each extension.
		for (String extension : EXTENSIONS) write(new File(ROOT, "07/0702/0702" + extension), "x");
		ListPageActivity activity = startOn(7, 2);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(DATABASES, "main.db").getPath(), null, 0);
		db.execSQL("insert into main_DB values ('0701', '1 July', 'A', 'B', 'first', 'yt1'), ('0702', '2 July', 'C', 'D', 'second', 'yt2'), ('0801', '1 August', 'E', 'F', 'third', 'yt3')");
		db.close();
		// Only the two July rows of main_DB are kept for month 7.
		activity.loadStudyData();
		assertEquals(2, activity.dayEntries.size());
		activity.openContentsOrDownload(false);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContentsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(ListPageActivity.contentsRoot + "07/0702", intent.getStringExtra("CONTENTS_PATH"));
		assertEquals("0702", intent.getStringExtra("CONTENTS_ID"));
		assertEquals("second", intent.getStringExtra("TODAY"));
		assertEquals("yt2", intent.getStringExtra("YOUTUBE"));
	}

	@Test
	public void downloadFetchesTheFourDayFilesThenOpensChapterOne() throws Exception {
		// Chapter 1 must be on storage because a finished download opens it, as the last assertion
		// shows.
		putChapter(1, "Ready.");
		File served = new File("target/everyday-test");
		// The server path is everyday/07/03/0703, and the copy lands at 07/0703/0703 under ROOT.
		for (String extension : EXTENSIONS) write(new File(served, "everyday/07/03/0703" + extension), "day " + extension);
		startServer(served);
		setOnline(true);
		ListPageActivity activity = startOn(7, 3);
		waitFor(() -> !activity.loadingDialog.isShowing());
		activity.openContentsOrDownload(false);
		assertTrue(activity.loadingDialog.isShowing());
		waitFor(() -> !activity.loadingDialog.isShowing());
		for (String extension : EXTENSIONS) assertTrue(new File(ROOT, "07/0703/0703" + extension).isFile());
		assertEquals("01", shadowOf(activity).getNextStartedActivity().getStringExtra("CONTENTS_ID"));
	}

	@Test
	public void downloadErrorsAreToasted() throws Exception {
		ListPageActivity activity = startOn(7, 4);
		activity.openContentsOrDownload(true);
		assertEquals(context.getString(R.string.main_error03), ShadowToast.getTextOfLatestToast());
		setOnline(true);
		// ShadowStatFs blocks are 4096 bytes, so 256 of them make 1 MB: 9 MB is refused and 10 MB
		// passes.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 9 * 256, 9 * 256, 9 * 256);
		activity.openContentsOrDownload(false);
		assertEquals(context.getString(R.string.main_error01), ShadowToast.getTextOfLatestToast());
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10 * 256, 10 * 256, 10 * 256);
		activity.openContentsOrDownload(false);
		// With room and a network but no chapter content, the downloader activity starts.
		assertEquals(SampleDownloaderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		putChapter(1, "Ready.");
		startServer(new File("target/everyday-none"));
		// The served folder has no day files, so the fetch fails and the toast shows main_error05.
		activity.openContentsOrDownload(false);
		waitFor(() -> !activity.loadingDialog.isShowing());
		assertEquals(context.getString(R.string.main_error05), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void monthsStopAtTheirLimitsAndClampTheDay() throws Exception {
		ListPageActivity activity = startOn(12, 31);
		activity.year = 2099;
		// December 2099 is the upper limit, so nextMonth leaves the month as it is.
		activity.nextMonth();
		assertEquals(12, activity.month);
		activity.previousMonth();
		activity.previousMonth();
		assertEquals(10, activity.month);
		// Stepping back to November clamps day 31 to 30, and October keeps that 30.
		assertEquals(30, activity.day);
		activity.year = 2024;
		activity.month = 1;
		activity.day = 31;
		activity.nextMonth();
		// January 31 stepping into February of 2024 clamps the day to that month's 29 days.
		assertEquals(29, activity.day);
		activity.year = 1842;
		activity.month = 1;
		activity.previousMonth();
		// January 1842 is the lower limit, so previousMonth changes neither the year nor the
		// month.
		assertEquals(1842, activity.year);
		assertEquals(1, activity.month);
	}
}
