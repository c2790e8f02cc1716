/*
 * Reads a chapter's HTML and sync data from storage and wraps the HTML with head, script and style
 * text from the assets. It then posts display of the page to the UI thread.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;

class PageLoader implements Runnable {
    final ContentsActivity activity;

    PageLoader(ContentsActivity contentsactivity) {
        activity = contentsactivity;
    }

    public void run() {
        try {
            AssetManager assetmanager = activity.getResources().getAssets();
            // The path is built from the storage root and chapterId; for example, chapterId 3
            // reads /data/pinocchio_3_collodi_64kb.html under the root.
            FileInputStream fileinputstream = new FileInputStream(new File(activity.storage.getRootPath() + "/data/pinocchio_" + activity.chapterId + "_collodi_64kb.html"));
            activity.pageHtml = ContentsActivity.readStream(activity, fileinputstream);
            String head = ContentsActivity.readStream(activity, assetmanager.open("head.txt", AssetManager.ACCESS_BUFFER));
            String script = ContentsActivity.readStream(activity, assetmanager.open("Script.text", AssetManager.ACCESS_BUFFER));
            String style = ContentsActivity.readStream(activity, assetmanager.open("style.txt", AssetManager.ACCESS_BUFFER));
            // Head, script and style text go before the chapter body, and closing Div, body and
            // html tags are appended after it.
            activity.pageHtml = " " + head + "  " + script + "  " + style + " " + activity.pageHtml;
            activity.pageHtml = activity.pageHtml + "</Div></body></html>";
            activity.syncData = activity.syncParser.parse(new FileInputStream(new File(activity.storage.getRootPath() + "/data/pinocchio_" + activity.chapterId + "_collodi_64kb.syncdata")));
            // This line is reached only if every read and the sync parse succeed. On any exception
            // the stack trace is printed and the page is not shown.
            activity.runOnUiThread(new PageLoadedRunnable(this));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
