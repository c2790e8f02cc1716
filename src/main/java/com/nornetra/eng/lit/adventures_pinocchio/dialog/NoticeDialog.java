/*
 * A plain dialog that stores a click listener through setListener and otherwise adds nothing to
 * Dialog.
 */
package com.nornetra.eng.lit.adventures_pinocchio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class NoticeDialog extends Dialog {
	DialogInterface.OnClickListener listener;

	public NoticeDialog(Context context) {
		super(context);
	}

	public void setListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}
}
