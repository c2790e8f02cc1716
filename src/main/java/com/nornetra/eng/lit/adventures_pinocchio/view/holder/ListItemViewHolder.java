/*
 * Public mutable fields for one row's title and message texts, record button layout and now icon.
 */
package com.nornetra.eng.lit.adventures_pinocchio.view.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of one list row, kept in the row's tag. */
public class ListItemViewHolder {
	public TextView title, message;
	public RelativeLayout recordButton;
	public ImageView nowIcon;
}
