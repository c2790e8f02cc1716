/*
 * Sets up the full reader first and then switches it into a record mode and its controls.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.os.Bundle;
import android.view.View;

/**
 * The reader in a record mode: REC_TYPE 0 (the read-aloud menu's first row) records the sentences,
 * 1 plays each sentence and then its recording.
 */
public class RecordActivity extends ContentsActivity {
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Must follow super.onCreate, which resets currentMode to MODE_LISTEN; a missing REC_TYPE
        // counts as 0.
        currentMode = getIntent().getIntExtra("REC_TYPE", 0) == 0 ? MODE_RECORD : MODE_RECORD_PLAY;
        modeButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);
        autoNextCheckBox.setVisibility(View.VISIBLE);
    }
}
