package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nornetra.eng.lit.adventures_pinocchio.util.AppLog;

class AlertChromeClient extends WebChromeClient {
    final ContentsActivity activity;
    
    AlertChromeClient(ContentsActivity contentsactivity) {
        activity = contentsactivity;
    }

    /**
     * Returning true tells WebView the alert was handled, so no dialog appears; the message is
     * only logged, and the alert is confirmed so that the page's script goes on.
     */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AppLog.log("onJsAlert - > : " + message);
        result.confirm();
        return true;
    }
}
