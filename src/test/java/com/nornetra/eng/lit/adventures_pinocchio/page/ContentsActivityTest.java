/*
 * Drives the reader activity on a four-sentence chapter from putChapter, whose units start a
 * second apart, and checks the page script calls left in the shadow WebView's last URL. Tests call
 * setPages by hand, as the page script would, before checking page-dependent behaviour. They cover
 * the opening position, playback highlighting and page turns, the seek bar, flings and font
 * settings, the tap menu, word popup mode, the saved position and bookmarks, the sync handler, and
 * the unit lookup.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.JsResult;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nornetra.eng.lit.adventures_pinocchio.R;

import com.nornetra.eng.lit.adventures_pinocchio.model.BookmarkItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

public class ContentsActivityTest extends AppTestBase {
	static final String[] SENTENCES = { "Once upon a time there was a piece of wood.", "It was not an expensive piece of wood.", "It was just a common block of firewood.", "Master Cherry saw it." };

	String lastUrl(ContentsActivity reader) {
		return shadowOf(reader.webView).getLastLoadedUrl();
	}

	/**
	 * Both times are now and y is fixed at 50, so the script calls below always carry 50 as their
	 * second argument.
	 */
	static MotionEvent touch(int action, float x) {
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 50, 0);
	}

	@Test
	public void chapterOpensOnItsPageAtTheStoredWord() throws Exception {
		putChapter(1, SENTENCES);
		// The stored word 2 for chapter 1 is what moves the reader to the last page once the pages
		// are known.
		context.getSharedPreferences("SHORTCUT", 0).edit().putInt("NOW_CH", 1).putInt("WORD", 2).commit();
		ContentsActivity reader = openChapter(1);
		ShadowWebView.LoadDataWithBaseURL page = shadowOf(reader.webView).getLastLoadDataWithBaseURL();
		assertTrue(page.data.contains("function initializePage("));
		assertTrue(page.data.contains("<span class=\"u\">Master Cherry saw it.</span>"));
		assertTrue(page.data.endsWith("</Div></body></html>"));
		assertEquals(Arrays.asList(0, 1000, 2000, 3000), reader.syncData);
		// Before the pages are known, the header and footer are drawn for page 0.
		assertEquals("javascript:headerAndFooterColorEditor(0, true)", lastUrl(reader));
		assertFalse(reader.progressDialog.isShowing());
		JsResult alert = new JsResult(result -> {});
		assertTrue(shadowOf(reader.webView).getWebChromeClient().onJsAlert(reader.webView, "", "alert", alert));
		assertTrue(alert.getResult());
		// The page script's answer: units 0-1 on page 0, 2-3 on page 1.
		reader.setPages("0,2", "1,3");
		assertTrue(reader.pagesCalculated);
		// Two pages give a maximum of 1, and progress 1 is the page that holds the stored unit 2.
		assertEquals(1, reader.pageSeekBar.getMax());
		assertEquals(1, reader.pageSeekBar.getProgress());
		assertEquals("javascript:headerAndFooterColorEditor(1, true)", lastUrl(reader));
	}

	@Test
	public void listeningHighlightsTurnsPagesPausesAndYieldsFocus() throws Exception {
		putChapter(1, SENTENCES);
		ContentsActivity reader = openChapter(1);
		reader.setPages("0,2", "1,3");
		reader.playButton.performClick();
		assertEquals(AudioPlayer.PLAYING, reader.audioPlayer.getState());
		assertTrue(reader.playButton.isSelected());
		// At 900 ms unit 0 is still playing, so only its highlight has been sent.
		idle(900);
		assertEquals("javascript:textColorEditor(0)", lastUrl(reader));
		// At 1100 ms unit 1 has begun, and with these pages it belongs to page 1, so the page
		// turns.
		idle(200);
		assertEquals(1, reader.pageSeekBar.getProgress());
		assertEquals("javascript:headerAndFooterColorEditor(1, true)", lastUrl(reader));
		reader.playButton.performClick();
		assertFalse(reader.playButton.isSelected());
		// While paused, the clock moves 1500 ms but the unit stays 1; after resuming, 1000 ms more
		// takes playback past 2000 ms, into unit 2.
		idle(1500);
		assertEquals(1, reader.syncUnit);
		reader.playButton.performClick();
		idle(1000);
		assertEquals(2, reader.syncUnit);
		reader.webView.onLongPress(touch(MotionEvent.ACTION_DOWN, 30));
		// A long press sends its x and y to sentencePlay.
		assertEquals("javascript:sentencePlay(30,50)", lastUrl(reader));
		reader.playFrom(0);
		idle(100);
		assertEquals(0, reader.syncUnit);
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		assertEquals(AudioPlayer.PAUSED, reader.audioPlayer.getState());
	}

	@Test
	public void seekBarFlingsAndFontChoiceMovePages() throws Exception {
		putChapter(1, SENTENCES);
		context.getSharedPreferences("SHORTCUT", 0).edit().putInt("font_size", 18).commit();
		ContentsActivity reader = openChapter(1);
		assertEquals(18, reader.webView.getSettings().getDefaultFontSize());
		reader.setPages("0,2", "1,3");
		shadowOf(reader.pageSeekBar).getOnSeekBarChangeListener().onProgressChanged(reader.pageSeekBar, 1, true);
		// A seek made by the user passes false as the second argument, where the page turns above
		// pass true.
		assertEquals("javascript:headerAndFooterColorEditor(1, false)", lastUrl(reader));
		// Swiping right, from x 10 to 200, goes back from page 1 to page 0.
		reader.webView.onFling(touch(MotionEvent.ACTION_DOWN, 10), touch(MotionEvent.ACTION_UP, 200), 0, 0);
		assertEquals(0, reader.pageSeekBar.getProgress());
		// This fling moves 290 down with no sideways travel, and no page turns.
		reader.webView.onFling(touch(MotionEvent.ACTION_DOWN, 10), MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 300, 0), 0, 0);
		assertEquals(0, reader.pageSeekBar.getProgress());
		// Swiping left goes forward, and a second swipe on the last page keeps progress at 1.
		reader.webView.onFling(touch(MotionEvent.ACTION_DOWN, 200), touch(MotionEvent.ACTION_UP, 10), 0, 0);
		assertEquals(1, reader.pageSeekBar.getProgress());
		reader.webView.onFling(touch(MotionEvent.ACTION_DOWN, 200), touch(MotionEvent.ACTION_UP, 10), 0, 0);
		assertEquals(1, reader.pageSeekBar.getProgress());

		Object shown = shadowOf(reader.webView).getLastLoadDataWithBaseURL();
		reader.settingsDialog.show();
		// Settings row 3 sets size 20, stores it, keeps page 1 as resumeIndex and reloads the page
		// so that the pages are counted again.
		shadowOf(reader.settingsDialog).clickOnItem(3);
		assertEquals(20, context.getSharedPreferences("SHORTCUT", 0).getInt("font_size", 0));
		assertEquals(20, reader.webView.getSettings().getDefaultFontSize());
		assertEquals(1, reader.resumeIndex);
		assertFalse(reader.pagesCalculated);
		Object reloaded = shadowOf(reader.webView).getLastLoadDataWithBaseURL();
		assertNotSame(shown, reloaded);
		reader.settingsDialog.show();
		shadowOf(reader.settingsDialog).clickOnItem(3);
		// Choosing the size already in use loads nothing, so the last loaded page object is
		// unchanged.
		assertSame(reloaded, shadowOf(reader.webView).getLastLoadDataWithBaseURL());
	}

	@Test
	public void tapOpensTheMenuAndItsRowsWork() throws Exception {
		putChapter(1, SENTENCES);
		ContentsActivity reader = openChapter(1);
		reader.webView.onSingleTapUp(touch(MotionEvent.ACTION_UP, 50));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView rows = (ListView) popup.getContentView().findViewById(R.id.list_menu);
		assertEquals(4, rows.getAdapter().getCount());
		// Rows are clicked out of order: row 1 opens the words list and closes the popup, row 2
		// shows settings, row 0 finishes the reader, and row 3, which kills the process, comes
		// last.
		rows.performItemClick(null, 1, 0);
		assertEquals(WordsListPage.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
		assertFalse(popup.isShowing());
		rows.performItemClick(null, 2, 0);
		assertTrue(reader.settingsDialog.isShowing());
		rows.performItemClick(null, 0, 0);
		assertTrue(reader.isFinishing());
		rows.performItemClick(null, 3, 0);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void wordModeShowsAndHidesTheWordPopup() throws Exception {
		putChapter(1, SENTENCES);
		ContentsActivity reader = openChapter(1);
		reader.modeButton.performClick();
		assertEquals(ContentsActivity.MODE_WORD_POPUP, ContentsActivity.currentMode);
		reader.webView.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 40));
		assertEquals("javascript:miniPopupShow(40,50)", lastUrl(reader));
		// In word mode, touch down shows the mini popup at the touch point and touch up dismisses
		// it.
		reader.webView.onTouchEvent(touch(MotionEvent.ACTION_UP, 40));
		assertEquals("javascript:miniPopupDismiss()", lastUrl(reader));
		reader.modeButton.performClick();
		assertEquals(ContentsActivity.MODE_LISTEN, ContentsActivity.currentMode);
	}

	@Test
	public void positionIsKeptForTheMainScreenAndBookmarked() throws Exception {
		putChapter(2, SENTENCES);
		ListPageActivity list = startApp();
		// Row 1 is chapter 2, and the controller is kept so the reader can be paused, stopped and
		// destroyed.
		list.chapterList.performItemClick(null, 1, 1);
		ActivityController<ContentsActivity> controller = Robolectric.buildActivity(ContentsActivity.class, shadowOf(list).getNextStartedActivity()).setup();
		ContentsActivity reader = controller.get();
		waitFor(() -> reader.pageHtml != null);
		reader.setPages("0,2", "1,3");
		// onPageChange(true) turns forward to page index 1, which the bookmark and saved word
		// below record as Page 2 and unit 2.
		reader.onPageChange(true);
		reader.findViewById(R.id.bookmark_btn).performClick();
		// The position is written by the time destroy finishes, and onRestart makes the list read
		// it back.
		controller.pause().stop().destroy();
		list.onRestart();
		assertEquals(2, list.nowChapter);
		assertEquals(2, context.getSharedPreferences("SHORTCUT", 0).getInt("WORD", 0));
		BookmarkItem mark = (BookmarkItem) list.bookmarks.get(0);
		assertEquals(2, mark.contentNumber);
		assertEquals("Chapter 2", mark.text);
		assertEquals("Page 2", mark.note);
		assertEquals(2, mark.wordIndex);
	}

	@Test
	public void syncHandlerTurnsPagesForwardAndBack() throws Exception {
		putChapter(1, SENTENCES);
		ContentsActivity reader = openChapter(1);
		reader.setPages("0,2,4", "1,3,5");
		ProgressSyncHandler handler = new ProgressSyncHandler(reader);
		// A message's what field is the unit index: unit 0 keeps page 0 and unit 1 moves to page
		// 1.
		handler.handleMessage(handler.obtainMessage(0));
		assertEquals(0, reader.pageSeekBar.getProgress());
		handler.handleMessage(handler.obtainMessage(1));
		assertEquals(1, reader.pageSeekBar.getProgress());
		reader.moveToPage(2, false);
		// In record mode the same message moves back from page 2 to page 1, and unit 4, sent on
		// page 2, gets the record highlight call.
		ContentsActivity.currentMode = ContentsActivity.MODE_RECORD;
		handler.handleMessage(handler.obtainMessage(1));
		assertEquals(1, reader.pageSeekBar.getProgress());
		reader.moveToPage(2, false);
		handler.handleMessage(handler.obtainMessage(4));
		assertEquals("javascript:recordTextColorEditor(4)", lastUrl(reader));
	}

	@Test
	public void syncLookupFindsTheUnitAtItsEdges() {
		java.util.List<Integer> starts = Arrays.asList(0, 1000, 2000);
		// Each time maps to the last unit that starts at or before it: 999 is still unit 0, 1000
		// starts unit 1, and 5000 gives unit 2.
		assertEquals(0, ContentsActivity.indexAt(starts, 999));
		assertEquals(1, ContentsActivity.indexAt(starts, 1000));
		assertEquals(1, ContentsActivity.indexAt(starts, 1999));
		assertEquals(2, ContentsActivity.indexAt(starts, 5000));
	}
}
