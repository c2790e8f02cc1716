/*
 * Maps a font-size choice to a pixel size and stores it in the SHORTCUT preferences. When the size
 * changed, it resets the activity's pagination from the current reading position.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornetra.eng.lit.adventures_pinocchio.listener.FontSizeListener;

import java.util.ArrayList;

class FontSizeChangeListener implements FontSizeListener {
    final ContentsActivity activity;
    
    FontSizeChangeListener(ContentsActivity contentsactivity) {
        activity = contentsactivity;
    }

    public void onFontSizeSelected(int i) {
        // Choice 2 and any value outside 1 to 4 keep the default 16; for example, choice 3 gives
        // 18 and choice 1 gives 12.
        int j = 16;
        SharedPreferences sharedpreferences = activity.getSharedPreferences("SHORTCUT", Context.MODE_PRIVATE);
        switch (i) {
        case 1:
            j = 12;
            break;
        case 2:
            break;
        case 3:
            j = 18;
            break;
        case 4:
            j = 20;
            break;
        }
        // Nothing happens when the stored size already matches, so choosing the same size again
        // keeps the current page boundaries.
        if (sharedpreferences.getInt("font_size", 16) != j) {
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("font_size", j);
            editor.commit();
            // The resume index is the end index of the page before the seek bar position; for
            // example, progress 3 resumes at pageEndIndices[2]. Page 0 resumes at 0.
            if (activity.pageSeekBar.getProgress() != 0)
                activity.resumeIndex = ((Integer) activity.pageEndIndices.get(activity.pageSeekBar.getProgress() - 1)).intValue();
            else
                activity.resumeIndex = 0;
            // Both index lists and the calculated flag are reset, because page boundaries measured
            // at the old font size no longer fit the new one.
            activity.pageStartIndices = new ArrayList();
            activity.pageEndIndices = new ArrayList();
            activity.pagesCalculated = false;
            activity.webView.getSettings().setDefaultFontSize(j);
            activity.reloadContent();
        }
    }
}
