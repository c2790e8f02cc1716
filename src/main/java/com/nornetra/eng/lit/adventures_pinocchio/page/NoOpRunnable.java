/*
 * Holds an activity reference and a boolean flag, and its run method does nothing.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

class NoOpRunnable implements Runnable {
    final ContentsActivity activity;
    private final boolean state;

    NoOpRunnable(ContentsActivity contentsactivity, boolean flag) {
        activity = contentsactivity;
        state = flag;
    }

    @Override
    public void run() {
    }
}
