/*
 * Reacts to playback and recording events keyed by message.what. Each case first resets a button
 * to its off state and then takes the next step only in the matching mode.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.os.Handler;
import android.os.Message;

class PageActionHandler extends Handler {
    final ContentsActivity activity;
    
    PageActionHandler(ContentsActivity contentsactivity) {
        activity = contentsactivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
        // At the end of playback, when in record mode with recording active and auto-next checked,
        // this moves on to the next sentence.
        case 0:
            activity.setPlayButtonState(false);
            if (ContentsActivity.currentMode == ContentsActivity.MODE_RECORD && ContentsActivity.isRecording && activity.autoNextCheckBox.isChecked()) {
                activity.recordNextSentence();
            }
            break;
            
        // Case 1 starts recording and case 2 plays the recording back. Both clear the record
        // button first, whatever the mode.
        case 1:
            activity.setRecordButtonState(false);
            if (ContentsActivity.currentMode == ContentsActivity.MODE_RECORD && ContentsActivity.isRecording) {
                activity.startRecording();
            }
            break;
            
        case 2:
            activity.setRecordButtonState(false);
            if (ContentsActivity.currentMode == ContentsActivity.MODE_RECORD_PLAY) {
                activity.playRecording();
            }
            break;
        }
    }
}
