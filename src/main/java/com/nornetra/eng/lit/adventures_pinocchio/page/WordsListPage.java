/*
 * Opens word.db read-only, reads every word_list row sorted by word and shows each as "word -
 * meaning" in a plain list.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.app.ListActivity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.io.File;
import java.util.ArrayList;

/** The word list: each word of word.db with its meaning. */
public class WordsListPage extends ListActivity {
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The path is built by hand in a folder named database; if the file is not there,
		// openDatabase throws.
		File databaseFile = new File("/data/data/" + getPackageName() + "/database/", "word.db");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(databaseFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("select word, meaning from word_list order by word", null);
		ArrayList words = new ArrayList();
		while (cursor.moveToNext()) {
			// A null meaning shows as the text null, as in "ant - null".
			words.add(cursor.getString(0) + " - " + cursor.getString(1));
		}
		cursor.close();
		db.close();
		setListAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, words));
	}
}
