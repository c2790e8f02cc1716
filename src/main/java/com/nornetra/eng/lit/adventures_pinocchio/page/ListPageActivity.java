/*
 * Drives the app's main list screen. On creation it copies bundled SQLite databases from the
 * assets into the app's database folder, picks a start date, loads bookmarks, builds a two-page
 * pager (chapters and bookmarks) with its dialogs, and then checks the network to start a
 * notice-check thread or show a tappable cover. Opening content turns a chapter number or the
 * current month and day into a folder under contentsRoot, launches ContentsActivity or
 * RecordActivity, and sets screenOpened so that onResume hides the cover. Missing daily content
 * starts a storage check and a ChapterDownloadThread when online. The date fields, dayEntries,
 * bookmarks and selectedBookmark are shared by the navigation, loading and opening methods.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.directtap.DirectTap;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.nornetra.eng.lit.adventures_pinocchio.R;
import com.nornetra.eng.lit.adventures_pinocchio.SampleDownloaderActivity;
import com.nornetra.eng.lit.adventures_pinocchio.db.BookmarkDbHelper;
import com.nornetra.eng.lit.adventures_pinocchio.db.StudyDbHelper;
import com.nornetra.eng.lit.adventures_pinocchio.dialog.ErrorDialog;
import com.nornetra.eng.lit.adventures_pinocchio.dialog.InfoDialog;
import com.nornetra.eng.lit.adventures_pinocchio.dialog.LoadingDialog;
import com.nornetra.eng.lit.adventures_pinocchio.dialog.NoticeDialog;
import com.nornetra.eng.lit.adventures_pinocchio.dialog.ProgressDialog;
import com.nornetra.eng.lit.adventures_pinocchio.dialog.StudyDialog;
import com.nornetra.eng.lit.adventures_pinocchio.listener.LoadListener;
import com.nornetra.eng.lit.adventures_pinocchio.model.BookmarkItem;
import com.nornetra.eng.lit.adventures_pinocchio.model.ContentItem;
import com.nornetra.eng.lit.adventures_pinocchio.model.DayEntry;
import com.nornetra.eng.lit.adventures_pinocchio.model.FolderItem;
import com.nornetra.eng.lit.adventures_pinocchio.util.AppConfig;
import com.nornetra.eng.lit.adventures_pinocchio.util.AppLog;
import com.nornetra.eng.lit.adventures_pinocchio.util.CalendarUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the pager's page-change listener, the cover's click listener and a LoadListener.
 * Several of these callbacks are empty, so only page selection and cover taps change state here.
 */
public class ListPageActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener, LoadListener {
	private static final String directTapAppId = "YOUR_DIRECTTAP_APP_ID";
	private static final boolean debugMode = false;
	private static final int iconSize = 50;
	/**
	 * Chapter content lives in two-digit subfolders such as "07", and daily content lives in
	 * month/day subfolders such as "07/0705".
	 */
	public static final String contentsRoot = "/sdcard/.EngStudyApp/.adventures_pinocchio/";

	static final short CODE_HIDE_COVER = 0, CODE_ONE = 1, CODE_TWO = 2;
	String contentsId, noticeVersion;
	ListView chapterList, bookmarkList;
	ImageView coverImage;
	
	Animation refreshAnimation;
	LoadingDialog loadingDialog;
	private ViewPager pager;
	private ListPagerAdapter pagerAdapter;
	private NoticeCheckThread networkThread;
	private ChapterDownloadThread downloadThread;
	private StudyDialog studyDialog;
	ProgressDialog progressDialog;
	ErrorDialog errorDialog;
	NoticeDialog noticeDialog;
	InfoDialog infoDialog;
	private ArrayList folderList = new ArrayList();
	ArrayList bookmarks = new ArrayList();
	public ContentItem[] contentItems = new ContentItem[31];
	boolean screenOpened = false, initialized;
	/**
	 * selectedIndex and selectedBookmark start at -1, meaning nothing is selected, and nowChapter
	 * stays -1 when the SHORTCUT preferences hold no NOW_CH.
	 */
	int errorCode, pendingIndex, selectedIndex = -1, selectedBookmark = -1, pendingChapter, year, month, day, dayCount, maxDay, nowChapter = -1;
	final int chapterCount = 1;
	private LicenseCheckerCallback licenseCallback;
	private LicenseChecker licenseChecker;
	ChapterListAdapter chapterAdapter;
	BookmarkListAdapter bookmarkAdapter;
	RelativeLayout chapterButton, bookmarkButton;
	boolean hasLocalCopy, coverClicked = false;
	Context appContext;
	List dayEntries;
	Animation.AnimationListener animationListener = new AnimationEndListener(this);
	private final String dayKey = "day", dayStrKey = "day_str", titleKey = "title", authorKey = "author", todayKey = "today", youtubeKey = "youtube";
	private final String[] columnNames = { dayKey, dayStrKey, titleKey, authorKey, todayKey, youtubeKey };
	public String bookmarkOrder = "SID DESC";
	DirectTap.Banner banner;
	/**
	 * Delayed CODE_HIDE_COVER messages go through this handler, so removeMessages on it cancels a
	 * pending cover hide.
	 */
	Handler handler = new PageHandler(this);
	
	// Formats a byte count with a KB/MB suffix and thousands separators.
	private static String formatSize(long size) {    
        String suffix = null;
        // The size is divided by 1024 at most twice, truncating each time: 1,500,000,000 bytes
        // becomes 1464843 KB and then 1430 MB, giving "1,430MB". Values under 1024 get no suffix.
        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
            }
        }
        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));
        // Commas are inserted from the right every three digits: "1430" has length 4, so one comma
        // goes at offset 1.
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }
	    
        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }
	
	public static void isStorageReady() {
		isExternalStorageMounted();
		return;
	}
	
	/**
	 * Each dialog gets its listener here, and checkNetworkAndStart uses loadingDialog and
	 * coverImage afterwards, so this must run before that call.
	 */
	private void initViews() {
		coverImage = (ImageView) findViewById(R.id.img_intro);
		chapterButton = (RelativeLayout) findViewById(R.id.chapter_button);
		bookmarkButton = (RelativeLayout) findViewById(R.id.bookmark_button);
		// The chapter tab starts selected because the pager opens on page 0. onPageSelected keeps
		// the two tabs in step after that.
		chapterButton.setSelected(true);
		bookmarkButton.setSelected(false);
		
		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new ListPagerAdapter(this, this);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		
		loadingDialog = new LoadingDialog(this);
		
		studyDialog = new StudyDialog(this);
		studyDialog.setListener(new StudyDialogListener(this));
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setListener(new ProgressDialogListener(this));
		
		errorDialog = new ErrorDialog(this);
		errorDialog.setOnCancelListener(new ErrorCancelListener(this));
		errorDialog.setListener(new ErrorDialogListener(this));
		
		noticeDialog = new NoticeDialog(this);
		noticeDialog.setOnCancelListener(new NoticeCancelListener(this));
		noticeDialog.setListener(new NoticeDialogListener(this));
		
		infoDialog = new InfoDialog(this);
		infoDialog.setOnDismissListener(new PageDismissListener(this));
		return;
	}
	
	/**
	 * Appends one FolderItem for each subdirectory of contentsRoot and skips plain files.
	 * folderList is not cleared first, and it stays unchanged when the root is missing or
	 * unreadable.
	 */
	private void loadContentFolders() {
		File ocbFile = new File(contentsRoot);
		
		if (!ocbFile.exists() || !ocbFile.canRead()) {
			AppLog.log("MainActivity.initialize() -> not Root Folder ");
		} else {
			// Names and File objects are paired by index, so list[i] is taken as the name of
			// files[i].
			String[] list = ocbFile.list();
			File[] files = ocbFile.listFiles();
			if (list.length == 0) {
				AppLog.log("MainActivity.initialize() -> not Contents ");
			} else {
				for (int i = 0; i < list.length; i ++) {
					FolderItem element = new FolderItem();
					File file = files[i];
					if (file.isDirectory()) {
						element.name = list[i];
						element.path = file.toString();
						folderList.add(element);
					}
				}
				AppLog.log("MainActivity.initialize() -> file List Load Complete!!");
			}
		}
		return;
	}
	
	private static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * The block size and block count are widened to long before multiplying, so large volumes do
	 * not overflow int.
	 */
	private static long getDataTotalSize() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
	    return totalBlocks * blockSize;
	}
	
	private static long getDataAvailableSize() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		long availableBlockSize = stat.getAvailableBlocks();
		long blockSize = stat.getBlockSize();
	    return availableBlockSize * blockSize;
	}
	
	/**
	 * Returns -1 when external storage is not mounted. Callers here check mounting first, so they
	 * never see -1.
	 */
	private static long getExternalTotalSize() {
		if (isExternalStorageMounted()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			return totalBlocks * blockSize;
		} else {
			return -1;
		}
	}
	
	private static long getExternalAvailableSize() {
		if (isExternalStorageMounted()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlockSize = stat.getAvailableBlocks();
			return availableBlockSize * blockSize;
		} else {
			return -1;
		}
	}
	
	@Override
	public void onLoadReady() {

		return;
	}

	/**
	 * Page 0 is the chapter list and any other page is the bookmark list. Swiping and btnClick
	 * therefore leave the tabs showing the same selection.
	 */
	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			chapterButton.setSelected(true);
			bookmarkButton.setSelected(false);
		} else {
			chapterButton.setSelected(false);
			bookmarkButton.setSelected(true);
		}
		return;
	}
	
	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

		return;
	}
	
	/**
	 * Opens the recording screen for a chapter, passing recType through unchanged. If AppConfig is
	 * not ready, it goes to showStorageError instead.
	 */
	public void openRecordActivity(int number, int recType) {
		if (AppConfig.INSTANCE.isReady(appContext)) {
			Intent intent = new Intent(getApplicationContext(), RecordActivity.class);
			String contentsId;
			// Numbers below 10 get a leading zero, so 7 becomes "07" and the path ends in
			// ".../07".
			if (number < 10)
				contentsId = "0" + number;
			else
				contentsId = "" + number;
			intent.putExtra("CONTENTS_PATH", contentsRoot + contentsId);
			intent.putExtra("CONTENTS_ID", contentsId);
			intent.putExtra("REC_TYPE", recType);
			startActivity(intent);
			screenOpened = true;
		} else showStorageError();
		return;
	}
	
	/**
	 * In chapter mode, number is a chapter number. Otherwise it is a 1-based position in
	 * bookmarks, so 1 opens bookmarks.get(0).
	 */
	public void openContentsActivity(int number, boolean chapterMode) {
		if (AppConfig.INSTANCE.isReady(appContext)) {
			Intent intent = new Intent(getApplicationContext(), ContentsActivity.class);
			if (chapterMode) {
				String contentsId;
				if (number < 10)
					contentsId = "0" + number;
				else
					contentsId = "" + number;
				intent.putExtra("CONTENTS_PATH", contentsRoot + contentsId);
				intent.putExtra("CONTENTS_ID", contentsId);
				// A word position saved in the SHORTCUT preferences is passed only when opening
				// the chapter recorded as NOW_CH, which resumes reading there.
				if (nowChapter == number) {
					SharedPreferences pref = getSharedPreferences("SHORTCUT", MODE_PRIVATE);
					intent.putExtra("WORD", pref.getInt("WORD", 0));
				}
			} else {
				// The bookmark supplies both the chapter to open and the word position to start
				// from.
				int idx = ((BookmarkItem)bookmarks.get(number - 1)).contentNumber;
				String contentsId;
				if (idx < 10)
					contentsId = "0" + idx;
				else
					contentsId = "" + idx;
				intent.putExtra("CONTENTS_PATH", contentsRoot + contentsId);
				intent.putExtra("CONTENTS_ID", contentsId);
				intent.putExtra("WORD", ((BookmarkItem)bookmarks.get(number - 1)).wordIndex);
			}
			startActivity(intent);
			screenOpened = true;
		} else showStorageError();
		return;
	}
	
	// Copies a bundled database from the assets when its size differs from the installed copy.
	public void copyAssetDatabase(String fileName) {
		// mkdir creates only the last folder level, under the app's own data directory.
		File databaseFolder = new File("/data/data/" + getPackageName() + "/database/");
		if (!databaseFolder.exists()) {
			databaseFolder.mkdir();
		}
		File toPath = new File(databaseFolder, fileName);
		byte[] bytes;
		try {
			InputStream fis = getAssets().open(fileName);
			// The asset's available() count serves as its size. A missing target has length 0, so
			// any non-empty asset is copied when no installed file exists.
			int len = fis.available();
			if (len != toPath.length()) {
				if (toPath.exists())
					toPath.createNewFile();
				bytes = new byte[1024];
				FileOutputStream fos = new FileOutputStream(toPath);
				// Copied piece by piece to the end: available() and one read may cover only part.
				while ((len = fis.read(bytes)) > 0)
					fos.write(bytes, 0, len);
				fos.close();
			}
			fis.close();
		} catch (IOException e) {
		
		}
	}
	
	@Override
	public void onFileStatus(String fileName, int fileStatus) {

		return;
	}
	
	/**
	 * Opens the content for the current month and day, or starts a download. smallPack forces the
	 * local copy whenever it is complete.
	 */
	public void openContentsOrDownload(boolean smallPack) {
		String monthString, dayString;
		if (month < 10) monthString = "0" + month;
		else monthString = month + "";
		if (day < 10) dayString = "0" + day;
		else dayString = day + "";
		// For July 5 the folder is "07/0705/", and all four files 0705.html, 0705.syncdata,
		// 0705.mp3 and 0705.comment must exist for it to count as found.
		File contentsFolder = new File(contentsRoot + monthString + "/" + monthString + dayString + "/");
		boolean isFound = false;
		if (contentsFolder.exists() && contentsFolder.canRead()) {
			File htmlFile = new File(contentsFolder, monthString + dayString + ".html");
			File syncFile = new File(contentsFolder, monthString + dayString + ".syncdata");
			File mp3File = new File(contentsFolder, monthString + dayString + ".mp3");
			File commentFile = new File(contentsFolder, monthString + dayString + ".comment");
			if (htmlFile.exists() &&
					syncFile.exists() &&
					mp3File.exists() &&
					commentFile.exists()) isFound = true;
		} 
	
		boolean isConn = false;    
		ConnectivityManager manager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);    
		NetworkInfo.State wifiT = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();    
		NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);    
		// Only a connected Wi-Fi or mobile network counts as online. The mobile entry may be null,
		// so it is checked first.
		if(wifiT == NetworkInfo.State.CONNECTED || (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)) isConn = true;
		// A complete local copy is opened when offline or when smallPack is set. Otherwise being
		// offline shows error03, and being online goes on to the space check and download.
		if (isFound && (smallPack || !isConn)) {
			DayEntry selected = new DayEntry();
			// Position day-1 in dayEntries is taken as that day's entry. If the list is shorter,
			// an empty DayEntry supplies the TODAY and YOUTUBE extras.
			if (dayEntries != null && dayEntries.size() >= day) selected = (DayEntry)dayEntries.get(day - 1);
			Intent intent = new Intent(getApplicationContext(), ContentsActivity.class);
			intent.putExtra("CONTENTS_PATH", contentsRoot + monthString + "/" + monthString + dayString);
			intent.putExtra("CONTENTS_ID", monthString + dayString);
			intent.putExtra("TODAY", selected.today);
			intent.putExtra("YOUTUBE", selected.youtube);
			startActivity(intent);
			screenOpened = true;
			pendingChapter = 0;
		} else {
			if (!isConn) {
				Toast.makeText(this, R.string.main_error03, Toast.LENGTH_LONG).show();
			} else {
				boolean hasEnoughFreeSpace = false;
				if (isExternalStorageMounted()) {
					long availableBytes = getExternalAvailableSize(); 
					// The three tests together require at least 10 MB free: 12,000,000 bytes is
					// 11718 KB, or 11 MB, and passes, while 9 MB shows error01.
					hasEnoughFreeSpace = (availableBytes >= 1024) && (((availableBytes / 1024) >= 1024)
						&& (((availableBytes / 1024) / 1024) >= 10));
					if (hasEnoughFreeSpace) {
						if (!AppConfig.INSTANCE.isReady(appContext)) startActivity(new Intent(getApplicationContext(), SampleDownloaderActivity.class));
						else {
							loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							loadingDialog.show();
							// Any earlier download thread is interrupted before a new one replaces
							// it. hasLocalCopy tells the new thread whether a complete local copy
							// already existed.
							if (downloadThread != null && !downloadThread.isInterrupted()) downloadThread.interrupt();
							hasLocalCopy = isFound;
							downloadThread = new ChapterDownloadThread(this);
							downloadThread.start();
						}
					} else Toast.makeText(this, R.string.main_error01, Toast.LENGTH_LONG).show();
				} else Toast.makeText(this, R.string.main_error02, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
	public void onLoadFinished() {
	
		return;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {

		return;
	}
	
	/**
	 * Tab buttons only move the pager. The tab highlight is then updated by onPageSelected.
	 */
	public void btnClick(View v) {
		switch(v.getId()) {
			case R.id.chapter_button :
				pager.setCurrentItem(0);
				break;
			case R.id.bookmark_button :
				pager.setCurrentItem(1);
				break;
		}
		return;
	}
	
	public void initLicenseCheck() {
		licenseCallback = new LicenseCheckListener(this);
		String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		AESObfuscator obfuscator = new AESObfuscator(CalendarUtil.SALT, getPackageName(), deviceId);
		licenseChecker = new LicenseChecker(this, new com.google.android.vending.a.u(this, obfuscator),
			"YOUR_BASE64_LICENSE_PUBLIC_KEY");
		licenseChecker.checkAccess(licenseCallback);
		return;
	}
	
	/**
	 * When online, it starts a fresh NoticeCheckThread, interrupting any earlier one, and shows
	 * the loading dialog with a transparent background.
	 */
	public void checkNetworkAndStart() {
		ConnectivityManager manager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);    
		NetworkInfo.State wifiT = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);    
		NetworkInfo.State mobileT = NetworkInfo.State.DISCONNECTED;
		if (mobileInfo != null) mobileT = mobileInfo.getState();
		if(wifiT == NetworkInfo.State.CONNECTED || mobileT == NetworkInfo.State.CONNECTED) {
			if (networkThread != null && !networkThread.isInterrupted()) networkThread.interrupt();
			networkThread = new NoticeCheckThread(this);
			networkThread.start();
			loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			loadingDialog.show();
		} else {
			// Offline, the cover becomes tappable and CODE_HIDE_COVER is posted after 2 seconds.
			coverImage.setOnClickListener(this);
			handler.sendMessageDelayed(handler.obtainMessage(CODE_HIDE_COVER), 2000);
		}
		return;
	}
	
	/**
	 * Moves forward one month and stops at December 2099. The day is clamped to the new month's
	 * length, so January 31 becomes February 28 or 29.
	 */
	public void nextMonth() {
		if (month == 12) {
			if (2099 <= year) {
				return;
			} else {
				month = 1;
				year ++;
			}
		} else month ++;
		dayCount = CalendarUtil.getDaysInMonth(year, month);
		if (day > dayCount) day = dayCount;
		return;
	}
	
	/**
	 * Moves back one month and stops at January 1842. The day is clamped in the same way as in
	 * nextMonth.
	 */
	public void previousMonth() {
		if (month == 1) {
			if (1842 >= year) {
				return;
			} else {
				month = 12;
				year --;
			}
		} else month --;
		dayCount = CalendarUtil.getDaysInMonth(year, month);
		if (day > dayCount) day = dayCount;
		return;
	}
	
	protected void refreshBookmarks() {
		loadBookmarks();
		return;
	}
	
	/**
	 * Queries Study_DB for the current month and then reloads dayEntries through loadMainData, so
	 * the same month bounds apply to both.
	 */
	public void loadStudyData() {
		StudyDbHelper dbHelper = new StudyDbHelper(this);
		contentItems = new ContentItem[31 + 1];
		String monthString;
		if (month < 10) monthString = "0" + month;
		else monthString = month + "";
		String nextMonthString;
		if (month + 1 < 10) nextMonthString = "0" + (month + 1);
		else nextMonthString = (month + 1) + "";
		// The bounds are text built from the month: July gives '0700' to '0800', and December
		// gives '1200' to '1300'.
		String SQL_QUERY_STUDY = "select * from Study_DB where content_id BETWEEN ('" + monthString + "00') and ('" + nextMonthString + "00')"; 
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQL_QUERY_STUDY, null);
		while (cursor.moveToNext()) {
			ContentItem item = new ContentItem();
		}
		db.close();
		cursor.close();
		dbHelper.close();
		loadMainData();
	}
	
	/**
	 * Replaces bookmarks with a new list read from every Bookmark_DB row, in the order the query
	 * returns them.
	 */
	public void loadBookmarks() {
		BookmarkDbHelper dbHelper = new BookmarkDbHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("Bookmark_DB", BookmarkDbHelper.COLUMNS, null, null, null, null, null);
		bookmarks = new ArrayList();
		while (cursor.moveToNext()) {
			BookmarkItem item = new BookmarkItem();      
			// Columns are read by position, so this relies on BookmarkDbHelper.COLUMNS listing id,
			// chapter, text, note and word index in that order.
			item.id = cursor.getInt(0);
			item.contentNumber = cursor.getInt(1); 
			item.text = cursor.getString(2);
			item.note = cursor.getString(3);
			item.wordIndex = cursor.getInt(4);
			bookmarks.add(item);
		}
		cursor.close();
		dbHelper.close();
		return;
	}
	
	/**
	 * selectedBookmark is a 0-based index into bookmarks here and must be valid. bookmarks is not
	 * reloaded, so loadBookmarks has to run afterwards for the list to match.
	 */
	public void deleteBookmark() {
		BookmarkDbHelper dbHelper = new BookmarkDbHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.delete("Bookmark_DB", "_id=\"" + ((BookmarkItem)bookmarks.get(selectedBookmark)).id + "\"", null);
		dbHelper.close();
		return;
	}
	
	/**
	 * Rebuilds dayEntries from main_DB for the current month, using the same text range as
	 * loadStudyData.
	 */
	public void loadMainData() {
		dayEntries = new ArrayList();
		File databaseFile = new File("/data/data/" + getPackageName() + "/database/");
		// main.db is opened from the folder that copyAssetDatabase fills in onCreate, so that copy
		// must happen first.
		SQLiteDatabase myDb = SQLiteDatabase.openDatabase(new File(databaseFile, "main.db").getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String monthString;
		if (month < 10) monthString = "0" + month;
		else monthString = month + "";
		String nextMonthString;
		if (month + 1 < 10) nextMonthString = "0" + (month + 1);
		else nextMonthString = (month + 1) + "";
		String SQL_QUERY_MAIN = "select * from main_DB where day BETWEEN ('" + monthString + "00') and ('" + nextMonthString + "00')"; 
		Cursor cursor = myDb.rawQuery(SQL_QUERY_MAIN, null);
		while (cursor.moveToNext()) {
			DayEntry entry = new DayEntry();      
			// Columns are looked up by the key names, so their order in main_DB does not matter.
			entry.day = cursor.getString(cursor.getColumnIndex(dayKey));
			entry.dayStr = cursor.getString(cursor.getColumnIndex(dayStrKey));
			entry.title = cursor.getString(cursor.getColumnIndex(titleKey));
			entry.author = cursor.getString(cursor.getColumnIndex(authorKey));
			entry.today = cursor.getString(cursor.getColumnIndex(todayKey));
			entry.youtube = cursor.getString(cursor.getColumnIndex(youtubeKey));
			dayEntries.add(entry);
		}
		cursor.close();
		myDb.close();
		return;
	}
	
	public void checkSelectedEntry() {
		if (dayEntries != null && dayEntries.size() >= day) {
			DayEntry selected = (DayEntry)dayEntries.get(day - 1);
		}
	}
	
	/**
	 * Uses a higher bar than openContentsOrDownload: at least 150 MB free. With that space it
	 * starts SampleDownloaderActivity if AppConfig is not ready; otherwise it shows error01 or
	 * error02.
	 */
	public void showStorageError() {
		ConnectivityManager manager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);    
		if(manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED
				&& manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
				&& manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) {
			
		}
		boolean hasEnoughFreeSpace = false;
		if (isExternalStorageMounted()) {
			long availableBytes = getExternalAvailableSize(); 
			hasEnoughFreeSpace = (availableBytes >= 1024) && (((availableBytes / 1024) >= 1024)
				&& (((availableBytes / 1024) / 1024) >= 150));
			if (hasEnoughFreeSpace) {
				if (!AppConfig.INSTANCE.isReady(appContext)) startActivity(new Intent(getApplicationContext(), SampleDownloaderActivity.class));
			} else Toast.makeText(this, R.string.main_error01, Toast.LENGTH_LONG).show();
		} else Toast.makeText(this, R.string.main_error02, Toast.LENGTH_LONG).show();
		return;
	}
	
	@Override
	public void onBackPressed() {
		// Drops any pending CODE_HIDE_COVER so it cannot fire after the finish screen is shown.
		handler.removeMessages(CODE_HIDE_COVER);
		// The default back handling is not called, so whether the screen closes is left to the
		// finish screen.
		new DirectTap.FinishScreen(this).show();
		return;
	}
	
	@Override
	public void onClick(View v) {
		// The first tap shows the cover and reposts CODE_HIDE_COVER after 1 second; a second tap cancels
		// it and opens chapter 1.
		if (!coverClicked) {
			handler.removeMessages(CODE_HIDE_COVER);
			coverImage.setBackgroundResource(R.drawable.cover);
			coverClicked = true;
			handler.sendMessageDelayed(handler.obtainMessage(CODE_HIDE_COVER), 1000);
		} else {
			handler.removeMessages(CODE_HIDE_COVER);
			openContentsActivity(1, true);
		}
		return;
	}
	
	/**
	 * Databases are copied before anything reads them, and the date is fixed before bookmarks load
	 * and the views are built.
	 */
	@Override
	protected void onCreate(Bundle icicle) {		
		super.onCreate(icicle);
		appContext = this;
		if (AppConfig.INSTANCE == null) AppConfig.init(this, this, false);
		SharedPreferences pref = getSharedPreferences("SHORTCUT", MODE_PRIVATE);
		initialized = true;
		setContentView(R.layout.list_page);
		nowChapter = pref.getInt("NOW_CH", -1);
		File databaseFile = new File("/data/data/" + getPackageName() + "/database/");
		File mainFile = new File(databaseFile, "main.db"); 
		int code = pref.getInt("ver_code", -1);
		// main.db is also recopied while the stored ver_code is below 1. Writing 1 below means
		// later starts recopy it only if it is missing.
		if (!mainFile.exists() || 1 > code) copyAssetDatabase("main.db");
		File sentenceFile = new File(databaseFile, "sentence.db"); 
		if (!sentenceFile.exists()) copyAssetDatabase("sentence.db");
		File wordFile = new File(databaseFile, "word.db"); 
		if (!wordFile.exists()) copyAssetDatabase("word.db");
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("ver_code", 1);
		edit.commit();
		refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.refresh);
		refreshAnimation.setAnimationListener(animationListener);
		
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// Dates before July move to July 1 of the same year, so a start in March opens on July 1.
		if (month < 7) {
			month = 7;
			day = 1;
		}
		maxDay = CalendarUtil.getFirstWeekday(year, month) - 1;
		dayCount = CalendarUtil.getDaysInMonth(year, month);
		refreshBookmarks();
		
		initViews();
		
		checkSelectedEntry();
		// Runs after initViews because it uses loadingDialog and coverImage.
		checkNetworkAndStart();
		new DirectTap.Starter(this, directTapAppId).setIconSize(iconSize).setTestMode(debugMode).start();
		banner = new DirectTap.Banner(this);
		// Until LicenseCheckListener.allow stores install, every start checks the licence.
		if (!pref.getBoolean("install", false)) initLicenseCheck();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// licenseChecker exists only if initLicenseCheck ran during this start.
		if (licenseChecker != null) {
		    licenseChecker.onDestroy();
		}
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		return;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		return;
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		SharedPreferences pref = getSharedPreferences("SHORTCUT", MODE_PRIVATE);
		nowChapter = pref.getInt("NOW_CH", -1);
		refreshBookmarks();
		chapterAdapter.notifyDataSetChanged();
		bookmarkAdapter.notifyDataSetChanged();
		return;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// screenOpened is set only after a content or record screen has been launched, so
		// returning from one hides the cover and shows the banner overlay.
		if (screenOpened) {
			coverImage.setVisibility(View.GONE);
			banner.showOverlay();
		}
		return;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		return;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		return;
	}
}
