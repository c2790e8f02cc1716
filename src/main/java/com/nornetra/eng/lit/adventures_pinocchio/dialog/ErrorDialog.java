/*
 * A dialog whose whole content is a ListView: showMenu sets the title, fills the list with the
 * given strings and shows it, and a tap on a row dismisses the dialog before passing the row's
 * position to the listener as which.
 */
package com.nornetra.eng.lit.adventures_pinocchio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** A menu of rows: the listener hears the picked row's position. */
public class ErrorDialog extends Dialog implements AdapterView.OnItemClickListener {
	final ListView list;
	/**
	 * Must be set before a row can be tapped, as onItemClick calls it without a null check.
	 */
	DialogInterface.OnClickListener listener;

	public ErrorDialog(Context context) {
		super(context);
		list = new ListView(context);
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	public void setListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	public void showMenu(String title, String[] items) {
		setTitle(title);
		list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items));
		show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		listener.onClick(this, position);
	}
}
