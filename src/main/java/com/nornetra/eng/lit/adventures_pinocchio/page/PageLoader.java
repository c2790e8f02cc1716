package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Reads the chapter HTML and sync data from storage, then hands the display step back with
 * runOnUiThread.
 */
class PageLoader implements Runnable {
    final ContentsActivity activity;

    PageLoader(ContentsActivity contentsactivity) {
        activity = contentsactivity;
    }

    public void run() {
        try {
            AssetManager assetmanager = activity.getResources().getAssets();
            // Path is root + "/data/pinocchio_" + chapterId + "_collodi_64kb.html", e.g. chapterId
            // 3 gives .../data/pinocchio_3_collodi_64kb.html.
            FileInputStream fileinputstream = new FileInputStream(new File((new StringBuilder(String.valueOf(activity.storage.getRootPath()))).append("/data/pinocchio_").append(activity.chapterId).append("_collodi_64kb.html").toString()));
            activity.pageHtml = ContentsActivity.readStream(activity, fileinputstream);
            InputStream inputstream = assetmanager.open("head.txt", AssetManager.ACCESS_BUFFER);
            String s = ContentsActivity.readStream(activity, inputstream);
            InputStream inputstream1 = assetmanager.open("Script.text", AssetManager.ACCESS_BUFFER);
            String s1 = ContentsActivity.readStream(activity, inputstream1);
            InputStream inputstream2 = assetmanager.open("style.txt", AssetManager.ACCESS_BUFFER);
            String s2 = ContentsActivity.readStream(activity, inputstream2);
            // Each part is padded with a space. The final order is head, script, style, then the
            // chapter body.
            String s3 = (new StringBuilder(" ")).append(s).append(" ").toString();
            String s4 = (new StringBuilder(" ")).append(s1).append(" ").toString();
            String s5 = (new StringBuilder(" ")).append(s2).append(" ").toString();
            String s6 = activity.pageHtml;
            activity.pageHtml = (new StringBuilder(String.valueOf(s3))).append(s4).append(s5).append(s6).toString();
            // The closing Div, body and html tags are added here, not taken from the chapter file.
            activity.pageHtml = (new StringBuilder(String.valueOf(activity.pageHtml))).append("</Div></body></html>").toString();
            // Sync data comes from the same path with the .syncdata extension.
            activity.syncData = activity.syncParser.parse(new FileInputStream(new File((new StringBuilder(String.valueOf(activity.storage.getRootPath()))).append("/data/pinocchio_").append(activity.chapterId).append("_collodi_64kb.syncdata").toString())));
            // Reached only if every read succeeded. Any exception is printed, and the page is then
            // not shown.
            activity.runOnUiThread(new PageLoadedRunnable(this));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
