/*
 * Plain holder for one day's fields, all kept as strings.
 */
package com.nornetra.eng.lit.adventures_pinocchio.model;

/** One row of main_DB in main.db. */
public class DayEntry {
	public String day, dayStr, title, author, today, youtube;
}
