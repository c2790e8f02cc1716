/*
 * Keeps a state that only start and pause change here; stop, reset and release leave it alone, and
 * ContentsActivity sets PAUSED itself on completion.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.media.MediaPlayer;

/**
 * The chapter's audio, which tells its state: IDLE until it is first played, PLAYING (1001) while
 * it plays, PAUSED after a pause or its end.
 */
class AudioPlayer extends MediaPlayer {
    static final int IDLE = 1000, PLAYING = 1001, PAUSED = 1002;
    int state = IDLE;

    int getState() {
        return state;
    }

    @Override
    public void start() {
        super.start();
        state = PLAYING;
    }

    @Override
    public void pause() {
        super.pause();
        state = PAUSED;
    }
}
