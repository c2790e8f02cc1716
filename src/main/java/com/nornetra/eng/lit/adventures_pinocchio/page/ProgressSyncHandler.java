/*
 * Turns a text position carried in message.what into a highlight on the page and into page turns.
 * It calls a highlight script chosen by mode, then moves the seek bar one page when the position
 * leaves the current page's bounds.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.os.Handler;
import android.os.Message;

class ProgressSyncHandler extends Handler {
    final ContentsActivity activity;
    
    ProgressSyncHandler(ContentsActivity contentsactivity) {
        activity = contentsactivity;
    }

    public void handleMessage(Message message) {
        // Here message.what holds the text position, not a message type.
        int currentProgress = message.what;
        synchronized (this) {
            if (ContentsActivity.currentMode == ContentsActivity.MODE_RECORD || ContentsActivity.currentMode == ContentsActivity.MODE_RECORD_PLAY) {
                activity.webView.loadUrl("javascript:recordTextColorEditor(" + currentProgress + ")");
            } else {
                activity.webView.loadUrl("javascript:textColorEditor(" + currentProgress + ")");
            }
            // Move to the next or previous page when the highlighted position leaves the current page
            if (activity.pageStartIndices.size() > activity.pageSeekBar.getProgress() && ((Integer) activity.pageEndIndices.get(activity.pageSeekBar.getProgress())).intValue() <= currentProgress) {
                activity.pageSeekBar.setProgress(activity.pageSeekBar.getProgress() + 1);
                activity.webView.loadUrl("javascript:readModePageInit()");
                activity.webView.loadUrl("javascript:headerAndFooterColorEditor(" + activity.pageSeekBar.getProgress() + ", true)");
            } else if (activity.pageSeekBar.getProgress() > 0 && ((Integer) activity.pageStartIndices.get(activity.pageSeekBar.getProgress() - 1)).intValue() > currentProgress) {
                activity.pageSeekBar.setProgress(activity.pageSeekBar.getProgress() - 1);
                activity.webView.loadUrl("javascript:readModePageInit()");
                activity.webView.loadUrl("javascript:headerAndFooterColorEditor(" + activity.pageSeekBar.getProgress() + ", true)");
            }
        }
    }
}
