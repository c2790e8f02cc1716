/*
 * Runs a chapter for reading and listening. onCreate wires the web view, buttons and dialogs and
 * starts PageLoader on a new thread behind a loading dialog. The page script later calls setPages,
 * which fills the page tables and jumps to the resume unit. Playback posts run() on syncHandler
 * every 100 ms, turning the audio position into a unit through syncData and indexAt. In the record
 * modes one sentence, recordIndex, is played at a time, and the message that closes it goes to
 * actionHandler.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Toast;

import com.nornetra.eng.lit.adventures_pinocchio.R;
import com.nornetra.eng.lit.adventures_pinocchio.db.BookmarkDbHelper;
import com.nornetra.eng.lit.adventures_pinocchio.dialog.LoadingDialog;
import com.nornetra.eng.lit.adventures_pinocchio.listener.WebViewListener;
import com.nornetra.eng.lit.adventures_pinocchio.util.AppConfig;
import com.nornetra.eng.lit.adventures_pinocchio.util.AppLog;
import com.nornetra.eng.lit.adventures_pinocchio.view.ContextMenuPopup;
import com.nornetra.eng.lit.adventures_pinocchio.view.CustomWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The reader: shows a chapter in the CustomWebView, page by page, plays its audio with the text
 * highlighted in step, and keeps the reading position. As run() it follows the audio while it
 * plays. The page script calls it as "Reader".
 */
public class ContentsActivity extends Activity implements WebViewListener, View.OnClickListener, DialogInterface.OnClickListener,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener, Runnable {
    public static final int MODE_LISTEN = 0, MODE_RECORD = 1, MODE_RECORD_PLAY = 2, MODE_WORD_POPUP = 3;
    /**
     * Static, so RecordActivity and every other instance share it; onCreate resets it to
     * MODE_LISTEN each time a reader opens.
     */
    public static int currentMode = MODE_LISTEN;
    /**
     * isRecording is true while a MODE_RECORD session runs sentence after sentence. A second
     * record tap, the last sentence, audio focus loss, a recorder failure or cleanUp clears it.
     */
    public static boolean isRecording, touchScrollEnabled;

    CustomWebView webView;
    SeekBar pageSeekBar;
    /**
     * Raw lists of Integer: the page tables hold the first and last unit of each page, by page
     * index; syncData holds each unit's audio start time in milliseconds, ascending, by unit
     * index.
     */
    ArrayList pageStartIndices = new ArrayList(), pageEndIndices = new ArrayList(), syncData;
    /**
     * pagesCalculated turns true once setPages has run; before that currentWord falls back to
     * resumeIndex.
     */
    boolean pagesCalculated, firstLoad = true;
    // syncUnit is the unit last sent to ProgressSyncHandler; recordIndex the sentence of the record modes.
    int resumeIndex, syncUnit = -1, recordIndex, stopMessage = -1;
    String pageHtml, chapterId, contentsPath;
    SyncParser syncParser = new SyncParser();
    AppConfig storage;
    AudioPlayer audioPlayer = new AudioPlayer();
    MediaPlayer recordPlayer = new MediaPlayer();
    MediaRecorder recorder;
    AudioManager audioManager;
    AudioFocusListener audioFocusListener = new AudioFocusListener(this);
    LoadingDialog progressDialog;
    AlertDialog settingsDialog;
    ContextMenuPopup menuPopup;
    CheckBox autoNextCheckBox;
    Button playButton, modeButton, recordButton;
    Handler syncHandler = new ProgressSyncHandler(this), actionHandler = new PageActionHandler(this), dismissHandler = new DismissDialogHandler(this);

    static void showContent(ContentsActivity activity, String html, boolean firstDisplay) {
        // The stored font size applies from the first display on.
        if (firstDisplay)
            activity.webView.getSettings().setDefaultFontSize(activity.getSharedPreferences("SHORTCUT", MODE_PRIVATE).getInt("font_size", 16));
        activity.webView.loadContentWithBase("file://" + activity.storage.getRootPath(), html, "text/html", "utf-8", null);
    }

    static String readStream(ContentsActivity activity, InputStream inputstream) throws IOException {
        // Reads the whole stream into memory until read returns nothing more, closes the stream
        // and decodes the bytes as UTF-8.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = inputstream.read(buffer)) > 0)
            out.write(buffer, 0, read);
        inputstream.close();
        return out.toString("UTF-8");
    }

    /** The last index whose value is at most the given one, or 0. */
    static int indexAt(List starts, int value) {
        // Linear scan that expects an ascending list: with [0, 120, 245] and value 130 it steps
        // past 120 and stops before 245, giving 1; a value under the second entry, or an empty
        // list, gives 0.
        int i = 0;
        while (i + 1 < starts.size() && ((Integer) starts.get(i + 1)).intValue() <= value)
            i++;
        return i;
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.contents_page);
        // Reset before anything reads the mode; RecordActivity sets its own mode only after this
        // onCreate returns.
        currentMode = MODE_LISTEN;
        isRecording = false;
        storage = AppConfig.INSTANCE;
        // CONTENTS_ID must be a number in text, as onPause and the bookmark button parse it with
        // Integer.parseInt; WORD defaults to unit 0.
        chapterId = getIntent().getStringExtra("CONTENTS_ID");
        contentsPath = getIntent().getStringExtra("CONTENTS_PATH");
        resumeIndex = getIntent().getIntExtra("WORD", 0);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioPlayer.setOnCompletionListener(this);
        recordPlayer.setOnCompletionListener(this);

        webView = (CustomWebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setWebChromeClient(new AlertChromeClient(this));
        // The page script reaches setPages and playFrom under the name Reader; these calls arrive
        // on a WebView background thread, so both hop to the UI thread.
        webView.addJavascriptInterface(this, "Reader");
        webView.setPageChangerListener(this);
        pageSeekBar = (SeekBar) findViewById(R.id.page_seekbar);
        pageSeekBar.setOnSeekBarChangeListener(this);
        playButton = (Button) findViewById(R.id.play_btn);
        modeButton = (Button) findViewById(R.id.mode_btn);
        recordButton = (Button) findViewById(R.id.record_btn);
        playButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        findViewById(R.id.bookmark_btn).setOnClickListener(this);
        autoNextCheckBox = (CheckBox) findViewById(R.id.auto_next);

        // The loading dialog is shown before PageLoader starts so it covers the whole load;
        // onPageReady closes it through dismissHandler.
        progressDialog = new LoadingDialog(this);
        progressDialog.setOnCancelListener(new ContentsCancelListener(this));
        progressDialog.show();
        settingsDialog = new AlertDialog.Builder(this).setItems(R.array.font_sizes, this).create();
        settingsDialog.setOnCancelListener(new EmptyCancelListener(this));
        menuPopup = new ContextMenuPopup(this, new ArrayList(Arrays.asList(getResources().getStringArray(R.array.menu_items))),
                R.layout.menu_popup, new MenuItemClickListener(this));
        new Thread(new PageLoader(this)).start();
    }

    @Override
    protected void onPause() {
        // The save below uses commit, which writes synchronously, so NOW_CH and WORD are stored
        // before onPause returns.
        super.onPause();
        // The main screen reads these to mark the chapter and reopen it where it was left.
        getSharedPreferences("SHORTCUT", MODE_PRIVATE).edit().putInt("NOW_CH", Integer.parseInt(chapterId))
                .putInt("WORD", currentWord()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cleanUp();
    }

    /** The first unit of the page shown, or the unit to resume at until the pages are known. */
    int currentWord() {
        // With pageStartIndices [0, 85, 170] and the seek bar on page 2 this gives 170.
        if (pagesCalculated)
            return ((Integer) pageStartIndices.get(pageSeekBar.getProgress())).intValue();
        return resumeIndex;
    }

    void moveToPage(int page, boolean flag) {
        // setProgress from code reaches onProgressChanged with fromUser false, so it does not call
        // back into moveToPage.
        pageSeekBar.setProgress(page);
        if (pagesCalculated)
            recordIndex = currentWord();
        // Hands the page index and flag to the page script's headerAndFooterColorEditor; flag is
        // true only for the jump made in setPages.
        webView.loadUrl("javascript:headerAndFooterColorEditor(" + page + ", " + flag + ")");
    }

    void onPageReady() {
        dismissHandler.sendEmptyMessage(0);
    }

    void reloadContent() {
        runOnUiThread(new ContentRefreshRunnable(this));
    }

    /** The page script's initializePage hands over the first and last unit of each page, comma-separated. */
    @JavascriptInterface
    public void setPages(final String starts, final String ends) {
        // Example: starts "0,85,170" give three pages and seek bar max 2, and resumeIndex 100
        // opens page 1. A blank or non-numeric piece throws NumberFormatException.
        runOnUiThread(() -> {
            pageStartIndices = new ArrayList();
            pageEndIndices = new ArrayList();
            for (String s : starts.split(","))
                pageStartIndices.add(Integer.valueOf(s));
            for (String s : ends.split(","))
                pageEndIndices.add(Integer.valueOf(s));
            pagesCalculated = true;
            pageSeekBar.setMax(pageStartIndices.size() - 1);
            moveToPage(indexAt(pageStartIndices, resumeIndex), true);
        });
    }

    /** The page script's sentencePlay: a long press on a unit plays from it. */
    @JavascriptInterface
    public void playFrom(final int unit) {
        runOnUiThread(() -> {
            // In MODE_LISTEN the press starts free playback; in every other mode the unit becomes
            // the current sentence and only it is played.
            if (currentMode == MODE_LISTEN) {
                startPlayback(unit, -1);
            } else {
                recordIndex = unit;
                playSentence();
            }
        });
    }

    /**
     * Plays the audio from a unit (or on from where it is, with -1). With an endMessage, the
     * playback stops when that unit ends and PageActionHandler hears endMessage.
     */
    void startPlayback(int unit, int endMessage) {
        // The file is set and prepared only while the player is IDLE, that is before its first
        // start, and kept afterwards; chapter 12 plays <root>/data/pinocchio_12_collodi_64kb.mp3.
        try {
            if (audioPlayer.getState() == AudioPlayer.IDLE) {
                audioPlayer.setDataSource(storage.getRootPath() + "/data/pinocchio_" + chapterId + "_collodi_64kb.mp3");
                audioPlayer.prepare();
            }
        } catch (IOException e) {
            Toast.makeText(this, R.string.content_missing, Toast.LENGTH_LONG).show();
            return;
        }
        // -1 keeps the current position, which is how a paused chapter resumes; any other unit
        // jumps to its start time from syncData.
        if (unit >= 0)
            audioPlayer.seekTo(((Integer) syncData.get(unit)).intValue());
        stopMessage = endMessage;
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        audioPlayer.start();
        // Only free playback lights the play button; sentence playback marks the record button
        // instead, in playSentence.
        if (endMessage < 0)
            setPlayButtonState(true);
        // Removing any queued run() first keeps a single polling loop, even when playback restarts
        // while it is running.
        syncHandler.removeCallbacks(this);
        syncHandler.post(this);
    }

    /** While the audio plays, ProgressSyncHandler hears each unit as it is reached. */
    @Override
    public void run() {
        // A pause or completion ends the loop here, since no new post is made.
        if (audioPlayer.getState() != AudioPlayer.PLAYING)
            return;
        int unit = indexAt(syncData, audioPlayer.getCurrentPosition());
        // Sentence playback stops once the position leaves recordIndex: with recordIndex 4 and
        // unit 5 starting at 9000 ms, the first poll at or after 9000 ms pauses and sends
        // stopMessage.
        if (stopMessage >= 0 && unit != recordIndex) {
            pausePlayback();
            actionHandler.sendEmptyMessage(stopMessage);
            return;
        }
        // Only a change of unit is sent, so ProgressSyncHandler hears each unit once however many
        // 100 ms polls fall inside it.
        if (unit != syncUnit)
            syncHandler.sendEmptyMessage(syncUnit = unit);
        syncHandler.postDelayed(this, 100);
    }

    void pausePlayback() {
        // pause is called only from PLAYING, as MediaPlayer rejects it before it has started; the
        // poll loop and play button are cleared either way.
        if (audioPlayer.getState() == AudioPlayer.PLAYING)
            audioPlayer.pause();
        syncHandler.removeCallbacks(this);
        setPlayButtonState(false);
    }

    /** A record session ends when another app takes the audio. */
    void onAudioFocusLoss() {
        isRecording = false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer) {
        int message = 0;
        if (mediaplayer == audioPlayer) {
            // A natural end does not go through pause(), so the state is set to PAUSED here by
            // hand.
            audioPlayer.state = AudioPlayer.PAUSED;
            // A sentence that ends with the audio ends as the others do.
            if (stopMessage >= 0)
                message = stopMessage;
        }
        // Message 0 covers the end of free playback and the end of any recording played by
        // recordPlayer.
        actionHandler.sendEmptyMessage(message);
    }

    void setPlayButtonState(boolean on) {
        playButton.setSelected(on);
    }

    void setRecordButtonState(boolean on) {
        recordButton.setSelected(on);
    }

    /** Record modes: plays the sentence recordIndex; at its end it is recorded (1) or its recording played (2). */
    void playSentence() {
        setRecordButtonState(true);
        startPlayback(recordIndex, currentMode == MODE_RECORD_PLAY ? 2 : 1);
    }

    void recordNextSentence() {
        // Stops after the last unit: with 30 units and recordIndex 29 nothing is played and the
        // session ends.
        if (recordIndex + 1 < syncData.size()) {
            recordIndex++;
            playSentence();
        } else
            isRecording = false;
    }

    String recordingPath() {
        // One file per sentence index: with contentsPath /x/ch3 and recordIndex 7 the file is
        // /x/ch3/rec_7.3gp, the same name both record modes use.
        return contentsPath + "/rec_" + recordIndex + ".3gp";
    }

    /** Records the sentence recordIndex for as long as it lasts in the audio; then PageActionHandler hears 0. */
    void startRecording() {
        new File(contentsPath).mkdirs();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordingPath());
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            AppLog.log("ContentsActivity.startRecording() -> " + e);
            isRecording = false;
            return;
        }
        setPlayButtonState(true);
        // The length is the gap to the next unit's start, or to the audio's end for the last unit:
        // units 3 and 4 at 4000 and 6500 ms record sentence 3 for 2500 ms.
        int end = recordIndex + 1 < syncData.size() ? ((Integer) syncData.get(recordIndex + 1)).intValue() : audioPlayer.getDuration();
        actionHandler.postDelayed(() -> {
            // recorder is read when the delay runs; cleanUp drops this pending task with
            // removeCallbacksAndMessages and releases the recorder itself.
            recorder.stop();
            recorder.release();
            recorder = null;
            actionHandler.sendEmptyMessage(0);
        }, end - ((Integer) syncData.get(recordIndex)).intValue());
    }

    void playRecording() {
        try {
            recordPlayer.reset();
            recordPlayer.setDataSource(recordingPath());
            recordPlayer.prepare();
            recordPlayer.start();
            setPlayButtonState(true);
        } catch (IOException e) {
            AppLog.log("ContentsActivity.playRecording() -> " + e);
        }
    }

    void cleanUp() {
        // Pending polls and actionHandler tasks, a recorder stop among them, are dropped before
        // the players and recorder are released, so none of these tasks runs against a released
        // object.
        syncHandler.removeCallbacks(this);
        actionHandler.removeCallbacksAndMessages(null);
        audioManager.abandonAudioFocus(audioFocusListener);
        audioPlayer.release();
        recordPlayer.release();
        if (recorder != null)
            recorder.release();
        recorder = null;
        isRecording = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.play_btn:
            // A tap pauses while playing; otherwise a PAUSED player resumes where it stopped and
            // an IDLE one starts at the first unit of the page shown.
            if (audioPlayer.getState() == AudioPlayer.PLAYING)
                pausePlayback();
            else
                startPlayback(audioPlayer.getState() == AudioPlayer.PAUSED ? -1 : currentWord(), -1);
            break;
        case R.id.mode_btn:
            currentMode = currentMode == MODE_WORD_POPUP ? MODE_LISTEN : MODE_WORD_POPUP;
            modeButton.setSelected(currentMode == MODE_WORD_POPUP);
            break;
        case R.id.record_btn:
            // A tap starts the sentences of the record modes; in MODE_RECORD a second tap ends the session.
            if (isRecording) {
                isRecording = false;
            } else {
                // Only MODE_RECORD keeps a session running; in MODE_RECORD_PLAY each tap plays one
                // sentence with isRecording left false.
                isRecording = currentMode == MODE_RECORD;
                playSentence();
            }
            break;
        case R.id.bookmark_btn:
            // The row keeps the chapter number, labels from the chapter and the 1-based page (seek
            // bar 4 gives 5), and the unit to reopen at.
            int number = Integer.parseInt(chapterId);
            ContentValues values = new ContentValues();
            values.put("content_number", number);
            values.put("text", getString(R.string.bookmark_text, number));
            values.put("note", getString(R.string.bookmark_note, pageSeekBar.getProgress() + 1));
            values.put("word_index", currentWord());
            BookmarkDbHelper dbHelper = new BookmarkDbHelper(this);
            dbHelper.getWritableDatabase().insert("Bookmark_DB", null, values);
            dbHelper.close();
            break;
        }
    }

    /** The settings dialog's font choice. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which counts from 0, so the first of the four rows becomes choice 1.
        new FontSizeChangeListener(this).onFontSizeSelected(which + 1);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the user's drags move the page; setProgress from moveToPage arrives here with
        // fromUser false.
        if (fromUser)
            moveToPage(progress, false);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onPageChange(boolean next) {
        int page = pageSeekBar.getProgress() + (next ? 1 : -1);
        // Flings past either end are ignored: from page 0 a fling back gives -1 and nothing moves.
        if (page >= 0 && page <= pageSeekBar.getMax())
            moveToPage(page, false);
    }

    @Override
    public void onTap() {
    }

    @Override
    public void onContentTapped() {
        menuPopup.showAt(webView, 0);
    }
}
