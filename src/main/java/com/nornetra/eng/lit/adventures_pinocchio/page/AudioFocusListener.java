package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final ContentsActivity activity;
    
    AudioFocusListener(ContentsActivity contentsactivity) {
        activity = contentsactivity;
    }

    /**
     * Only permanent focus loss is handled; other focus changes are ignored.
     */
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
        case AudioManager.AUDIOFOCUS_LOSS:
            // The activity is notified first; playback is paused only in listen mode while the
            // player is PLAYING.
            activity.onAudioFocusLoss();
            if (ContentsActivity.currentMode == ContentsActivity.MODE_LISTEN && activity.audioPlayer.getState() == AudioPlayer.PLAYING) {
                activity.pausePlayback();
            }
            break;
        }
    }
}
