/*
 * A WebView that adds gesture handling and a delayed page setup call. Loading through loadContent
 * or loadContentWithBase sets a flag; the next onDraw then posts, one second later, an
 * initializePage script call carrying the view height in dp. Touches go through a GestureDetector
 * to fling, long-press and tap callbacks, which turn pages, play the sentence at the touched
 * point, or notify tap listeners. In word-popup mode, touches also show and hide a mini popup. The
 * static mode and recording flags on ContentsActivity decide which gestures act.
 */
package com.nornetra.eng.lit.adventures_pinocchio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.nornetra.eng.lit.adventures_pinocchio.listener.MenuListener;
import com.nornetra.eng.lit.adventures_pinocchio.listener.PageChangeListener;
import com.nornetra.eng.lit.adventures_pinocchio.listener.TapListener;
import com.nornetra.eng.lit.adventures_pinocchio.listener.WebViewListener;
import com.nornetra.eng.lit.adventures_pinocchio.page.ContentsActivity;
import com.nornetra.eng.lit.adventures_pinocchio.util.AppLog;

public class CustomWebView extends WebView implements GestureDetector.OnGestureListener {

    GestureDetector gestureDetector;
    Context context;
    private final int longPressThreshold = 100;
    private final int swipeThreshold = 120;
    /**
     * loadContent and loadContentWithBase set this flag, and onDraw clears it once the init call
     * is posted.
     */
    private boolean pendingInit = false;
    private TapListener tapListener;
    /**
     * In word-popup mode this counts ACTION_DOWN events, so only the first down shows the popup;
     * ACTION_UP resets it.
     */
    private int touchCount = 0;
    private MenuListener menuListener;
    private PageChangeListener pageChangeListener;

    public CustomWebView(Context context) {
        super(context);
        this.context = context;
        initGestureDetector();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initGestureDetector();
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(context, this);
    }

    public void loadContent(String html) {
        super.loadData(html, "", "");
        pendingInit = true;
    }

    public void loadContentWithBase(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        pendingInit = true;
    }

    /**
     * This is the same load without setting pendingInit, so no initializePage call follows it.
     */
    public void loadContentSilently(String html) {
        super.loadData(html, "", "");
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Returning true makes onTouchEvent claim ACTION_DOWN. The rest of the gesture then comes to
     * this view, so a fling, long press or tap can be detected.
     */
    public boolean onDown(MotionEvent motionevent) {
        return true;
    }

    /**
     * The height is read at draw time, after layout has sized the view, and the flag is cleared so
     * the init call is posted once per load.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pendingInit) {
            getHandler().postDelayed(new PageInitRunnable(this, getHeight()), 1000L);
            pendingInit = false;
        }
    }

    /**
     * Only a fling that moves farther across than up or down turns the page; a leftward one
     * (negative dx) reports true. Returning false leaves the gesture unconsumed.
     */
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        int dx = (int) (end.getX() - start.getX());
        int dy = (int) (end.getY() - start.getY());
        if (pageChangeListener != null && Math.abs(dx) > Math.abs(dy))
            pageChangeListener.onPageChange(dx <= 0);
        return false;
    }

    public void onLongPress(MotionEvent motionevent) {
        // Because && binds tighter than ||, the not-recording check applies only to record mode;
        // listen mode always plays on a long press.
        if (ContentsActivity.currentMode == ContentsActivity.MODE_LISTEN || ContentsActivity.currentMode == ContentsActivity.MODE_RECORD && !ContentsActivity.isRecording) {
            // Screen pixels are converted to dp before being passed to the page script.
            int x = AppLog.pxToDp(context, (int) motionevent.getX());
            int y = AppLog.pxToDp(context, (int) motionevent.getY());
            loadUrl("javascript:sentencePlay(" + x + "," + y + ")");
        }
    }

    public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
        return false;
    }

    public void onShowPress(MotionEvent motionevent) {
    }

    /**
     * Each tap notifies the tap listener and, if set, the menu listener. Returning false leaves
     * the tap unconsumed.
     */
    public boolean onSingleTapUp(MotionEvent motionevent) {
        tapListener.onTap();
        if (menuListener != null)
            menuListener.onContentTapped();
        return false;
    }

    public boolean onTouchEvent(MotionEvent motionevent) {
        // In word-popup mode with touchScrollEnabled, plain WebView touch handling runs and
        // gestures are skipped. Otherwise the popup is shown or hidden, and the event still
        // reaches the gesture detector.
        if (ContentsActivity.currentMode == ContentsActivity.MODE_WORD_POPUP) {
            if (ContentsActivity.touchScrollEnabled)
                return super.onTouchEvent(motionevent);
            int action = motionevent.getAction();
            // ACTION_DOWN shows the popup once, ACTION_UP hides it
            if (action == MotionEvent.ACTION_DOWN && touchCount == 0) {
                touchCount++;
                int x = AppLog.pxToDp(context, (int) motionevent.getX());
                int y = AppLog.pxToDp(context, (int) motionevent.getY());
                loadUrl("javascript:miniPopupShow(" + x + "," + y + ")");
            }
            if (action == MotionEvent.ACTION_UP) {
                touchCount = 0;
                loadUrl("javascript:miniPopupDismiss()");
            }
        }
        return gestureDetector.onTouchEvent(motionevent);
    }

    /**
     * The one listener object must implement PageChangeListener, TapListener and MenuListener, or
     * these casts throw ClassCastException.
     */
    public void setPageChangerListener(WebViewListener listener) {
        pageChangeListener = (PageChangeListener) listener;
        tapListener = (TapListener) listener;
        menuListener = (MenuListener) listener;
    }
}
