/*
 * CustomWebView posts this after a content load. It converts the height captured at draw time to
 * dp and passes the result to the page's initializePage script.
 */
package com.nornetra.eng.lit.adventures_pinocchio.view;

import com.nornetra.eng.lit.adventures_pinocchio.util.AppLog;

class PageInitRunnable implements Runnable {
    private final int height;
    final CustomWebView webView;

    PageInitRunnable(CustomWebView customwebview, int height) {
        webView = customwebview;
        this.height = height;
    }

    public void run() {
        // The page script works in dp, so the pixel height is converted before the call.
        int dp = AppLog.pxToDp(webView.context, height);
        webView.loadUrl("javascript:initializePage(" + dp + ")");
    }
}
