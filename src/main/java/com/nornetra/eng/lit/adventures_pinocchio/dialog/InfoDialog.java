/*
 * A dialog whose only content is an ImageView; showImage decodes the file at the given path and
 * shows the dialog.
 */
package com.nornetra.eng.lit.adventures_pinocchio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/** Shows an image file, such as a notice. */
public class InfoDialog extends Dialog {
	final ImageView image;

	public InfoDialog(Context context) {
		super(context);
		image = new ImageView(context);
		setContentView(image);
	}

	public void showImage(String path) {
		// decodeFile gives null for a missing or undecodable file, and the dialog then shows
		// empty.
		image.setImageBitmap(BitmapFactory.decodeFile(path));
		show();
	}
}
