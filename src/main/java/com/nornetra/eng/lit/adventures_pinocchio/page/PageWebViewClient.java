/*
 * On the first finished page load, this jumps to page 0 when the seek bar is at 0 and then tells
 * the activity the page is ready. It also stops every link from navigating inside the WebView.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {
    final ContentsActivity activity;
    
    PageWebViewClient(ContentsActivity contentsactivity) {
        activity = contentsactivity;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Clearing firstLoad makes later finished loads skip this setup. The seek bar check
        // decides only whether moveToPage runs.
        if (activity.firstLoad && activity.pageSeekBar.getProgress() == 0) {
            activity.moveToPage(0, true);
            activity.onPageReady();
            activity.firstLoad = false;
        } else if (activity.firstLoad) {
            activity.onPageReady();
            activity.firstLoad = false;
        }
    }

    /**
     * Returning true tells WebView the URL was handled, so no navigation takes place.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
