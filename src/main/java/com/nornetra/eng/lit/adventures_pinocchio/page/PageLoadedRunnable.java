/*
 * Run on the UI thread once PageLoader finishes, it shows the loaded page HTML with the flag true.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

class PageLoadedRunnable implements Runnable {
    final PageLoader loader;
    
    PageLoadedRunnable(PageLoader pageloader) {
        loader = pageloader;
    }

    public void run() {
        ContentsActivity.showContent(loader.activity, loader.activity.pageHtml, true);
    }
}
