/*
 * Opens study.db at schema version 1 and creates Study_DB on first use, one row per studied day
 * holding its content_id as text with an autoincrement _id.
 */
package com.nornetra.eng.lit.adventures_pinocchio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Table Study_DB: the days studied, by content_id (MMDD). */
public class StudyDbHelper extends SQLiteOpenHelper {

	public StudyDbHelper(Context context) {
		super(context, "study.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Study_DB (_id INTEGER PRIMARY KEY AUTOINCREMENT, content_id TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
