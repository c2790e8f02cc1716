/*
 * Opens bookmark.db at schema version 1 and creates its Bookmark_DB table on first use; each row
 * stores a chapter number, a label, a note and the word index to reopen at, with _id assigned by
 * SQLite.
 */
package com.nornetra.eng.lit.adventures_pinocchio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Table Bookmark_DB: the reader's saved positions. */
public class BookmarkDbHelper extends SQLiteOpenHelper {
	/** In the order that ListPageActivity.loadBookmarks reads them. */
	public static final String[] COLUMNS = { "_id", "content_number", "text", "note", "word_index" };

	public BookmarkDbHelper(Context context) {
		super(context, "bookmark.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Bookmark_DB (_id INTEGER PRIMARY KEY AUTOINCREMENT, content_number INTEGER, text TEXT, note TEXT, word_index INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
