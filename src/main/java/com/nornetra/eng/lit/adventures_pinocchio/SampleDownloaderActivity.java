/*
 * Unpacks the app's zip expansion file into ListPageActivity.contentsRoot as soon as the activity
 * starts, then closes. onCreate builds the file's path from the package name and the installed
 * version code, and hands it to unpack. It then tells AppConfig.INSTANCE's listener the load is
 * finished. Any exception on the way shows the content_missing toast instead. unpack copies every
 * zip entry in order and reports each finished file to the same listener.
 */
package com.nornetra.eng.lit.adventures_pinocchio;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.nornetra.eng.lit.adventures_pinocchio.page.ListPageActivity;
import com.nornetra.eng.lit.adventures_pinocchio.util.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Brings the content onto storage: unpacks the app's expansion file, the zip
 * main.<versionCode>.<package>.obb that the store puts in the external storage's Android/obb/<package>/, into
 * ListPageActivity.contentsRoot, telling AppConfig's LoadListener of each file and of the end.
 */
public class SampleDownloaderActivity extends Activity {
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		try {
			int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			// With version code 7 the path is Android/obb/<package>/main.7.<package>.obb under
			// external storage; a missing file makes ZipFile throw, which lands in the toast
			// branch.
			unpack(new File(Environment.getExternalStorageDirectory(), "Android/obb/" + getPackageName() + "/main." + versionCode + "." + getPackageName() + ".obb"));
			// Reached only when unpack returned without throwing.
			AppConfig.INSTANCE.listener.onLoadFinished();
		} catch (Exception e) {
			Toast.makeText(this, R.string.content_missing, Toast.LENGTH_LONG).show();
		}
		// finish runs after success and after failure alike.
		finish();
	}

	void unpack(File obbFile) throws IOException {
		ZipFile zip = new ZipFile(obbFile);
		int count = 0;
		for (ZipEntry entry : Collections.list(zip.entries())) {
			File file = new File(ListPageActivity.contentsRoot, entry.getName());
			if (entry.isDirectory()) {
				file.mkdirs();
				continue;
			}
			// The parent folder is made here too, since an entry's folder may not come earlier as
			// its own directory entry.
			file.getParentFile().mkdirs();
			InputStream in = zip.getInputStream(entry);
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0)
				out.write(buffer, 0, read);
			out.close();
			in.close();
			// The status is the count of files unpacked so far.
			AppConfig.INSTANCE.listener.onFileStatus(entry.getName(), ++count);
		}
		zip.close();
	}
}
