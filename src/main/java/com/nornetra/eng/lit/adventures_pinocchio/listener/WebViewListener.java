package com.nornetra.eng.lit.adventures_pinocchio.listener;

/** The one listener of CustomWebView, which casts it to each of these. */
public interface WebViewListener extends PageChangeListener, TapListener, MenuListener {
}
