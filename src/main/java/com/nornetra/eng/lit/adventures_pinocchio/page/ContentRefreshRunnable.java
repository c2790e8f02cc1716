/*
 * Passes the activity's stored page HTML back to showContent with the flag false, unlike the
 * loaded-page path, which passes true.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

class ContentRefreshRunnable implements Runnable {
    final ContentsActivity activity;
    
    ContentRefreshRunnable(ContentsActivity contentsactivity) {
        activity = contentsactivity;
    }

    public void run() {
        ContentsActivity.showContent(activity, activity.pageHtml, false);
    }
}
