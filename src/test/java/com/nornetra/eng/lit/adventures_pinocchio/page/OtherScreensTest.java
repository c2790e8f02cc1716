/*
 * Robolectric tests for the recording screen, the word list and the expansion-file downloader.
 * Each test starts the app through the AppTestBase helpers, clicks views directly and waits with
 * idle so that timed steps can fire. openRecord is the shared way into RecordActivity, and its
 * recType chooses the mode.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.nornetra.eng.lit.adventures_pinocchio.R;
import com.nornetra.eng.lit.adventures_pinocchio.SampleDownloaderActivity;
import com.nornetra.eng.lit.adventures_pinocchio.util.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class OtherScreensTest extends AppTestBase {
	/**
	 * Stores a two-sentence chapter 1, presses the record button on the first list row and picks
	 * recType from the dialog. It then waits until syncData is loaded. recType 0 gives MODE_RECORD
	 * and 1 gives MODE_RECORD_PLAY, as the tests assert.
	 */
	RecordActivity openRecord(int recType) throws Exception {
		putChapter(1, "I am a puppet.", "My name is Pinocchio.");
		ListPageActivity list = startApp();
		list.chapterList.getAdapter().getView(0, null, list.chapterList).findViewById(R.id.record_btn).performClick();
		// The dialog item is chosen by position alone, since the parent and view are null. recType
		// serves as both position and id.
		list.errorDialog.onItemClick(null, null, recType, recType);
		RecordActivity reader = startNext(list, RecordActivity.class);
		waitFor(() -> reader.syncData != null);
		return reader;
	}

	@Test
	public void recordsASentenceThenPlaysItBack() throws Exception {
		RecordActivity reader = openRecord(0);
		assertEquals(ContentsActivity.MODE_RECORD, ContentsActivity.currentMode);
		assertEquals(View.VISIBLE, reader.recordButton.getVisibility());
		reader.recordButton.performClick();
		assertTrue(reader.recordButton.isSelected());
		// One 1100 ms step ends the recording phase, so the record button is released and playback
		// is shown. The next step ends playback, and recordIndex stays at 0.
		idle(1100);
		assertFalse(reader.recordButton.isSelected());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(reader.recorder).getState());
		assertTrue(reader.playButton.isSelected());
		idle(1100);
		assertFalse(reader.playButton.isSelected());
		assertEquals(0, reader.recordIndex);
		// The first activity is cleaned up before openRecord starts a second one in record-play
		// mode.
		reader.cleanUp();

		String recording = ROOT + "/01/rec_0.3gp";
		// Chapter 1 maps to folder 01 and sentence 0 to rec_0.3gp. Registering this source gives
		// the shadow player an 800 ms clip to play.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), new ShadowMediaPlayer.MediaInfo(800, 0));
		reader = openRecord(1);
		assertEquals(ContentsActivity.MODE_RECORD_PLAY, ContentsActivity.currentMode);
		reader.recordButton.performClick();
		idle(1100);
		assertTrue(reader.playButton.isSelected());
		assertEquals(DataSource.toDataSource(recording), shadowOf(reader.recordPlayer).getDataSource());
		// 1000 ms is longer than the 800 ms clip, so playback has ended.
		idle(1000);
		assertFalse(reader.playButton.isSelected());
	}

	@Test
	public void autoNextRecordsTheNextSentence() throws Exception {
		RecordActivity reader = openRecord(0);
		reader.autoNextCheckBox.setChecked(true);
		reader.recordButton.performClick();
		// 2200 ms is two 1100 ms steps, record and then play back. With auto-next on, the index
		// then moves to 1 and recording starts again.
		idle(2200);
		assertEquals(1, reader.recordIndex);
		assertTrue(reader.recordButton.isSelected());
		idle(1000);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(reader.recorder).getState());
		// The second sentence is the chapter's last, so recording stops after it.
		idle(1000);
		assertFalse(ContentsActivity.isRecording);
	}

	@Test
	public void wordListShowsTheWordsOfWordDb() throws Exception {
		startApp();
		WordsListPage words = Robolectric.buildActivity(WordsListPage.class).setup().get();
		ListView rows = words.getListView();
		// Ten rows come from the word database, each shown as "word - meaning".
		assertEquals(10, rows.getAdapter().getCount());
		assertEquals("carpenter - a person who makes things from wood", rows.getAdapter().getItem(0));
	}

	@Test
	public void downloaderUnpacksTheExpansionFile() throws Exception {
		ListPageActivity list = startApp();
		// With no content unpacked, this opens the downloader, which shows content_missing and
		// finishes at once.
		list.openContentsActivity(1, true);
		SampleDownloaderActivity missing = startNext(list, SampleDownloaderActivity.class);
		assertEquals(context.getString(R.string.content_missing), ShadowToast.getTextOfLatestToast());
		assertTrue(missing.isFinishing());
		assertFalse(AppConfig.INSTANCE.isReady(context));

		// Expansion files are named main.<version>.<package>.obb under Android/obb/<package>.
		// Version 1 is used here, holding one zipped chapter page.
		File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + PACKAGE + "/main.1." + PACKAGE + ".obb");
		obb.getParentFile().mkdirs();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb));
		zip.putNextEntry(new ZipEntry("data/pinocchio_01_collodi_64kb.html"));
		zip.write("<span class=\"u\">Hello.</span>".getBytes());
		zip.close();
		list.openContentsActivity(1, true);
		SampleDownloaderActivity downloader = startNext(list, SampleDownloaderActivity.class);
		assertTrue(downloader.isFinishing());
		// The zip entry is unpacked under ROOT at the same relative path, after which AppConfig
		// reports the content ready.
		assertTrue(new File(ROOT, "data/pinocchio_01_collodi_64kb.html").isFile());
		assertTrue(AppConfig.INSTANCE.isReady(context));
	}
}
