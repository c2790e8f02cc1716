/*
 * Shared Robolectric setup for the page tests: every test starts offline, with static app state
 * reset, mounted storage with room, and the SHORTCUT install flag set. Helpers put chapter files
 * on storage, start a local file server behind the JVM proxy properties, and start the launcher
 * activity. The main looper is driven by hand through idle and waitFor, because the app posts
 * messages and works on other threads. tearDown stops the server and deletes the content and
 * database folders, so no files carry over between tests.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.nornetra.eng.lit.adventures_pinocchio.db.BookmarkDbHelper;
import com.nornetra.eng.lit.adventures_pinocchio.util.AppConfig;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.FileServer;

/** Starts the app as its launcher does, behind a granted licence, with content put on storage. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static final String PACKAGE = "com.nornetra.eng.lit.adventures_pinocchio";
	static final File ROOT = new File(ListPageActivity.contentsRoot);
	static final File DATABASES = new File("/data/data/" + PACKAGE + "/database");
	Context context = RuntimeEnvironment.getApplication();
	HttpServer server;

	@Before
	public void setUpDevice() {
		// Static state outlives each activity, so resetting it here keeps one test's config and
		// recording flag out of the next.
		AppConfig.INSTANCE = null;
		ContentsActivity.isRecording = false;
		DATABASES.getParentFile().mkdirs();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 100000 ShadowStatFs blocks of 4096 bytes come to about 390 MB, above the 150 MB the
		// record path needs.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		// Without this install flag the launcher refuses to start, as ListPageActivityTest shows.
		context.getSharedPreferences("SHORTCUT", 0).edit().putBoolean("install", true).commit();
		setOnline(false);
	}

	/** Starts the stand-in server of stubs/ on the folder, and points the app's host names at it. */
	void startServer(File folder) throws IOException {
		folder.mkdirs();
		server = FileServer.start(folder, 0);
		// With these JVM proxy properties set, HTTP requests that honour them reach this server
		// whatever host they name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	@After
	public void tearDownDevice() {
		if (server != null) server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		delete(ROOT.getParentFile());
		delete(DATABASES);
	}

	static void delete(File file) {
		File[] files = file.listFiles();
		// listFiles returns null for a plain file or a missing path, and that ends the recursion.
		if (files != null) for (File f : files) delete(f);
		file.delete();
	}

	void setOnline(boolean online) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
		// The mobile entry is cleared so that only the Wi-Fi entry decides whether the app sees a
		// connection.
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	/** The launcher activity, resolved from the manifest's MAIN/LAUNCHER intent and started. */
	ListPageActivity startApp() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE);
		ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
		// Going through the manifest checks the launcher entry itself, and the cast below fails if
		// that entry is not ListPageActivity.
		Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		return (ListPageActivity) Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity that the given one started last. */
	static <T extends Activity> T startNext(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each started activity can be
		// taken only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens chapter n from the chapter list, and lets its page load as the WebView would. */
	ContentsActivity openChapter(int n) throws Exception {
		ListPageActivity list = startApp();
		list.chapterList.performItemClick(null, n - 1, n - 1);
		ContentsActivity reader = startNext(list, ContentsActivity.class);
		waitFor(() -> shadowOf(reader.webView).getLastLoadDataWithBaseURL() != null);
		// The shadow WebView renders nothing, so the page-finished callback is raised by hand.
		shadowOf(reader.webView).getWebViewClient().onPageFinished(reader.webView, "file://" + ROOT);
		shadowOf(Looper.getMainLooper()).idle();
		return reader;
	}

	/** Puts chapter n on storage: one sync unit a sentence, each starting a second after the last. */
	static void putChapter(int n, String... sentences) throws IOException {
		StringBuilder html = new StringBuilder(), sync = new StringBuilder();
		for (int i = 0; i < sentences.length; i++) {
			html.append("<span class=\"u\">").append(sentences[i]).append("</span> ");
			// Sentence i starts at i seconds: three sentences give 0, 1000 and 2000, and the media
			// length set below is 3000 ms.
			sync.append(i * 1000).append('\n');
		}
		// Chapters below 10 get a leading zero, so 1 gives pinocchio_01_collodi_64kb and 12 gives
		// pinocchio_12_collodi_64kb.
		String base = ListPageActivity.contentsRoot + "/data/pinocchio_" + (n < 10 ? "0" + n : "" + n) + "_collodi_64kb";
		write(new File(base + ".html"), html.toString());
		write(new File(base + ".syncdata"), sync.toString());
		write(new File(base + ".mp3"), "audio");
		// The shadow media player knows only the sources registered with it, so the duration is
		// set here to match the sync data.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + ".mp3"), new ShadowMediaPlayer.MediaInfo(sentences.length * 1000, 0));
	}

	void addBookmark(int contentNumber, String text, String note, int wordIndex) {
		ContentValues values = new ContentValues();
		values.put("content_number", contentNumber);
		values.put("text", text);
		values.put("note", note);
		values.put("word_index", wordIndex);
		new BookmarkDbHelper(context).getWritableDatabase().insert("Bookmark_DB", null, values);
	}

	static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
	}

	/** Runs the main looper for that long, as the clock moves on. */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds, while the app's threads work. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// The loop runs at most 500 rounds with a 10 ms sleep each, about five seconds, and ends
		// without failing, which leaves the caller's assertions to judge.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One more idle runs the work posted by whichever thread met the condition.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
