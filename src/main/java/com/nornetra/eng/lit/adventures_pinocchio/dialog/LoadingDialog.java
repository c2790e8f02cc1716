/*
 * A dialog holding only a ProgressBar, shown while content loads.
 */
package com.nornetra.eng.lit.adventures_pinocchio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** Shown while something loads. */
public class LoadingDialog extends Dialog {
	public LoadingDialog(Context context) {
		super(context);
		setContentView(new ProgressBar(context));
	}
}
