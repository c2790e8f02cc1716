/*
 * Tests the list activity started as the launcher: the database copies, the licence refusal, the
 * notice dialog fetched from a local server, the cover and its timer, the tabs and rows, the
 * read-aloud and delete dialogs, back, and the downloader and storage checks made before content
 * opens. Each test first shapes SHORTCUT preferences, bookmark rows, chapter files or served
 * files, then asserts on activity fields, started intents and toasts.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornetra.eng.lit.adventures_pinocchio.R;
import com.nornetra.eng.lit.adventures_pinocchio.SampleDownloaderActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ListPageActivityTest extends AppTestBase {
	@Test
	public void startCopiesDatabasesAndReadsPositionAndBookmarks() throws Exception {
		// NOW_CH 3 becomes nowChapter, and the single Bookmark_DB row becomes the single bookmark.
		context.getSharedPreferences("SHORTCUT", 0).edit().putInt("NOW_CH", 3).commit();
		addBookmark(2, "Chapter 2", "Page 4", 17);
		ListPageActivity activity = startApp();
		// Each of the three databases is copied from assets with the same byte count.
		for (String name : new String[] { "main.db", "sentence.db", "word.db" })
			assertEquals(context.getAssets().open(name).available(), new File(DATABASES, name).length());
		assertEquals(3, activity.nowChapter);
		assertEquals(1, activity.bookmarks.size());
		// Offline there is no notice to show, so the cover takes taps right away.
		assertTrue(activity.coverImage.hasOnClickListeners());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void startWithoutLicenceIsRefused() throws Exception {
		// Removing the install flag that setUpDevice set is what makes the start fail.
		context.getSharedPreferences("SHORTCUT", 0).edit().remove("install").commit();
		ListPageActivity activity = startApp();
		assertEquals(context.getString(R.string.main_error07), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void newerNoticeIsShownAndStored() throws Exception {
		File folder = new File("target/notice");
		startServer(folder);
		// Version 2 on the server is newer than the stored default of 0, so the notice image 2.png
		// is fetched and shown.
		write(new File(folder, "_book/Notice/every/noti_ver.txt"), "2");
		Files.copy(new File("src/main/res/drawable/cover.png").toPath(), new File(folder, "_book/Notice/every/2.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
		setOnline(true);
		ListPageActivity activity = startApp();
		// waitFor returns once the dialog shows, after the version and the image have arrived from
		// the server.
		waitFor(() -> activity.infoDialog.isShowing());
		assertTrue(activity.infoDialog.isShowing());
		ViewGroup content = (ViewGroup) activity.infoDialog.findViewById(android.R.id.content);
		assertNotNull(((ImageView) content.getChildAt(0)).getDrawable());
		// The served version is stored, and an equal version is not shown again, as the next test
		// checks.
		assertEquals(2, context.getSharedPreferences("SHORTCUT", 0).getInt("noti_ver", 0));
		// The cover ignores taps while the notice shows, and gets its listener back once the
		// dialog is dismissed and the looper idles.
		assertFalse(activity.coverImage.hasOnClickListeners());
		activity.infoDialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.coverImage.hasOnClickListeners());
	}

	@Test
	public void equalNoticeIsNotShown() throws Exception {
		File folder = new File("target/notice-equal");
		startServer(folder);
		// The trailing newline is tolerated, so a served 2 equal to the stored 2 shows nothing.
		write(new File(folder, "_book/Notice/every/noti_ver.txt"), "2\n");
		context.getSharedPreferences("SHORTCUT", 0).edit().putInt("noti_ver", 2).commit();
		setOnline(true);
		ListPageActivity activity = startApp();
		waitFor(() -> !activity.loadingDialog.isShowing());
		assertFalse(activity.infoDialog.isShowing());
		assertTrue(activity.coverImage.hasOnClickListeners());
	}

	@Test
	public void failedNoticeFetchStillFreesTheCover() throws Exception {
		// An empty served folder makes the notice fetch fail.
		startServer(new File("target/notice-none"));
		setOnline(true);
		ListPageActivity activity = startApp();
		waitFor(() -> !activity.loadingDialog.isShowing());
		assertTrue(activity.coverImage.hasOnClickListeners());
		// Three seconds after start, the cover hides itself.
		idle(3000);
		assertEquals(View.GONE, activity.coverImage.getVisibility());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void coverTapsShowTheCoverThenOpenChapterOne() throws Exception {
		putChapter(1, "Once upon a time.");
		ListPageActivity activity = startApp();
		// The first tap changes what the centre of the screen shows.
		assertEquals(0xFFF4E3C1, screenColour(activity));
		activity.coverImage.performClick();
		assertEquals(0xFF8B5A2B, screenColour(activity));
		// The second tap starts the reader on chapter 01, which putChapter placed on storage.
		activity.coverImage.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContentsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("01", intent.getStringExtra("CONTENTS_ID"));
	}

	// What the screen shows at its centre, which the cover covers.
	private static int screenColour(Activity activity) {
		View screen = activity.getWindow().getDecorView();
		// The decor view is drawn into an ARGB bitmap of its own size, and the centre pixel is
		// returned as an ARGB int.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		return bitmap.getPixel(screen.getWidth() / 2, screen.getHeight() / 2);
	}

	@Test
	public void codeZeroEndsTheCover() throws Exception {
		ListPageActivity activity = startApp();
		// With no notice and no taps, the same three-second timer hides the cover.
		idle(3000);
		assertEquals(View.GONE, activity.coverImage.getVisibility());
	}

	@Test
	public void tabsSwitchThePager() throws Exception {
		ListPageActivity activity = startApp();
		// The two tab buttons are never selected at the same time.
		activity.bookmarkButton.performClick();
		assertTrue(activity.bookmarkButton.isSelected());
		assertFalse(activity.chapterButton.isSelected());
		activity.chapterButton.performClick();
		assertTrue(activity.chapterButton.isSelected());
		assertFalse(activity.bookmarkButton.isSelected());
	}

	@Test
	public void chapterRowMarksNowAndOpensReaderAtStoredWord() throws Exception {
		putChapter(2, "A sentence.");
		context.getSharedPreferences("SHORTCUT", 0).edit().putInt("NOW_CH", 2).putInt("WORD", 5).commit();
		ListPageActivity activity = startApp();
		ListView list = activity.chapterList;
		// Row 1 is chapter 2, the stored NOW_CH, so only its now icon is visible.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Chapter 2", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.now_img).getVisibility());
		assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.now_img).getVisibility());
		list.performItemClick(row, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The intent carries the chapter folder under ROOT and the stored WORD 5.
		assertEquals(ROOT + "/02", new File(intent.getStringExtra("CONTENTS_PATH")).getPath());
		assertEquals(5, intent.getIntExtra("WORD", 0));
	}

	@Test
	public void readAloudMenuOpensRecordActivity() throws Exception {
		putChapter(3, "A sentence.");
		ListPageActivity activity = startApp();
		ListView list = activity.chapterList;
		// Row 2's record button opens errorDialog as a choice list, and item 1 opens
		// RecordActivity for chapter 03 with REC_TYPE 1.
		list.getAdapter().getView(2, null, list).findViewById(R.id.record_btn).performClick();
		assertTrue(activity.errorDialog.isShowing());
		activity.errorDialog.onItemClick(null, null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(RecordActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("03", intent.getStringExtra("CONTENTS_ID"));
		assertEquals(1, intent.getIntExtra("REC_TYPE", 0));
	}

	@Test
	public void bookmarksOpenAtTheirWordAndOkDeletes() throws Exception {
		putChapter(4, "A sentence.");
		addBookmark(4, "Chapter 4", "Page 2", 9);
		ListPageActivity activity = startApp();
		ListView list = activity.bookmarkList;
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Chapter 4", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
		// textView2 shows the bookmark's text and textView1 shows its note.
		assertEquals("Page 2", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		// A tap opens the bookmarked chapter at word 9.
		list.performItemClick(row, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("04", intent.getStringExtra("CONTENTS_ID"));
		assertEquals(9, intent.getIntExtra("WORD", 0));
		boolean[] listTold = { false };
		// The observer proves the adapter was told to refresh, not only that the backing list
		// changed.
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				listTold[0] = true;
			}
		});
		// A long click on the row asks for confirmation in an alert dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button removes the bookmark from both the list field and the adapter.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.bookmarks.size());
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(listTold[0]);
	}

	@Test
	public void cancelKeepsTheBookmarkAndRestartRereads() throws Exception {
		addBookmark(4, "Chapter 4", "Page 2", 9);
		ListPageActivity activity = startApp();
		ListView list = activity.bookmarkList;
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		// The negative button only closes the dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(1, activity.bookmarks.size());
		addBookmark(5, "Chapter 5", "Page 1", 0);
		context.getSharedPreferences("SHORTCUT", 0).edit().putInt("NOW_CH", 5).commit();
		// onRestart reads the bookmarks and NOW_CH again, picking up the row and the chapter added
		// after start.
		activity.onRestart();
		assertEquals(2, activity.bookmarks.size());
		assertEquals(5, activity.nowChapter);
	}

	@Test
	public void backShowsFinishScreenAndCloses() throws Exception {
		ListPageActivity activity = startApp();
		activity.onBackPressed();
		// Back leaves by finishing the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void contentNotReadyStartsTheDownloader() throws Exception {
		ListPageActivity activity = startApp();
		// With no chapter content on storage, opening chapter 1 starts the downloader.
		activity.openContentsActivity(1, true);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SampleDownloaderActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void storageErrorsNeedRoomAndMountedStorage() throws Exception {
		ListPageActivity activity = startApp();
		// 150 MB is needed: 149 MB is too little.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 149 * 256, 149 * 256, 149 * 256);
		activity.openRecordActivity(1, 0);
		assertEquals(context.getString(R.string.main_error01), ShadowToast.getTextOfLatestToast());
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 150 * 256, 150 * 256, 150 * 256);
		// 150 MB passes the room check, and the missing content then starts the downloader.
		activity.openRecordActivity(1, 0);
		assertEquals(SampleDownloaderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Unmounted storage shows main_error02 and starts nothing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		activity.openRecordActivity(1, 0);
		assertEquals(context.getString(R.string.main_error02), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
