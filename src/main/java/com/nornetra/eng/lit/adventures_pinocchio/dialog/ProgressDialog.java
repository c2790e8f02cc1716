/*
 * An AlertDialog used as a yes/no confirm: showConfirm sets the title and message, attaches the
 * same stored listener to both buttons and shows it.
 */
package com.nornetra.eng.lit.adventures_pinocchio.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Asks to confirm: the listener hears BUTTON_POSITIVE for OK and BUTTON_NEGATIVE for cancel. */
public class ProgressDialog extends AlertDialog {
	DialogInterface.OnClickListener listener;

	public ProgressDialog(Context context) {
		super(context);
	}

	/**
	 * Call before showConfirm: the buttons take the listener when showConfirm runs, so a later
	 * call does not reach them.
	 */
	public void setListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	public void showConfirm(String title, String message, String cancelLabel, String okLabel) {
		setTitle(title);
		setMessage(message);
		setButton(BUTTON_NEGATIVE, cancelLabel, listener);
		setButton(BUTTON_POSITIVE, okLabel, listener);
		show();
	}
}
