/*
 * Plain holder for a content folder's display name and path.
 */
package com.nornetra.eng.lit.adventures_pinocchio.model;

/** A content folder under ListPageActivity.contentsRoot. */
public class FolderItem {
	public String name, path;
}
