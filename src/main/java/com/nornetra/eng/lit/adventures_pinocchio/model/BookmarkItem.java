/*
 * Plain holder for one bookmark's fields, matching its table row.
 */
package com.nornetra.eng.lit.adventures_pinocchio.model;

/** One row of Bookmark_DB. */
public class BookmarkItem {
	public int id, contentNumber, wordIndex;
	public String text, note;
}
