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

/**
 * WebView that turns flings, long presses and taps into page, sentence and menu events, and runs
 * the page's initializePage script after content is drawn.
 */
public class CustomWebView extends WebView implements GestureDetector.OnGestureListener {

    GestureDetector gestureDetector;
    Context context;
    private final int longPressThreshold = 100;
    private final int swipeThreshold = 120;
    /**
     * Set by loadContent and loadContentWithBase; cleared on the next draw once the init script is
     * scheduled.
     */
    private boolean pendingInit = false;
    private TapListener tapListener;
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

    public void loadContent(String s) {
        super.loadData(s, "", "");
        pendingInit = true;
    }

    public void loadContentWithBase(String s, String s1, String s2, String s3, String s4) {
        super.loadDataWithBaseURL(s, s1, s2, s3, s4);
        pendingInit = true;
    }

    /**
     * Same load as loadContent, but initializePage is not scheduled.
     */
    public void loadContentSilently(String s) {
        super.loadData(s, "", "");
    }

    public void loadDataWithBaseURL(String s, String s1, String s2, String s3, String s4) {
        super.loadDataWithBaseURL(s, s1, s2, s3, s4);
    }

    public boolean onDown(MotionEvent motionevent) {
        return true;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Height is read at draw time, after layout, and sent after a 1000 ms delay.
        if (pendingInit) {
            int i = getHeight();
            getHandler().postDelayed(new PageInitRunnable(this, i), 1000L);
            // Cleared so later redraws do not schedule the script again.
            pendingInit = false;
        }
    }

    /**
     * Only a fling that moves farther across than up or down turns the page; a leftward one
     * (negative dx) reports true. Returning false leaves the gesture unconsumed.
     */
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        int i = (int) (motionevent1.getX() - motionevent.getX());
        int j = (int) (motionevent1.getY() - motionevent.getY());
        boolean flag = false;
        if (i <= 0)
            flag = true;
        if (pageChangeListener != null && Math.abs(i) > Math.abs(j))
            pageChangeListener.onPageChange(flag);
        return false;
    }

    public void onLongPress(MotionEvent motionevent) {
        // && binds tighter than ||, so this means listen mode, or record mode with no recording
        // running.
        if (ContentsActivity.currentMode == ContentsActivity.MODE_LISTEN || ContentsActivity.currentMode == ContentsActivity.MODE_RECORD && !ContentsActivity.isRecording) {
            int i = (int) motionevent.getX();
            int j = (int) motionevent.getY();
            // Touch pixels are converted to dp before being passed to the page script.
            int x = AppLog.pxToDp(context, i);
            int y = AppLog.pxToDp(context, j);
            loadUrl((new StringBuilder("javascript:sentencePlay(")).append(x).append(",").append(y).append(")").toString());
        }
    }

    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        return false;
    }

    public void onShowPress(MotionEvent motionevent) {
    }

    /**
     * tapListener is set only by setPageChangerListener, which has to be called before taps
     * arrive.
     */
    public boolean onSingleTapUp(MotionEvent motionevent) {
        tapListener.onTap();
        if (menuListener != null)
            menuListener.onContentTapped();
        return false;
    }

    public boolean onTouchEvent(MotionEvent motionevent) {
        // With touch scrolling on, word popup mode returns WebView's own handling and skips the
        // gesture detector.
        if (ContentsActivity.currentMode == ContentsActivity.MODE_WORD_POPUP) {
            if (ContentsActivity.touchScrollEnabled)
                return super.onTouchEvent(motionevent);
            int i = motionevent.getAction();
            // ACTION_DOWN shows the popup once, ACTION_UP hides it
            if (i == MotionEvent.ACTION_DOWN && touchCount == 0) {
                touchCount = 1 + touchCount;
                int j = (int) motionevent.getX();
                int k = (int) motionevent.getY();
                int x = AppLog.pxToDp(context, j);
                int y = AppLog.pxToDp(context, k);
                loadUrl((new StringBuilder("javascript:miniPopupShow(")).append(x).append(",").append(y).append(")").toString());
            }
            if (i == MotionEvent.ACTION_UP) {
                touchCount = 0;
                loadUrl("javascript:miniPopupDismiss()");
            }
        } else if (ContentsActivity.currentMode != ContentsActivity.MODE_LISTEN);
        return gestureDetector.onTouchEvent(motionevent);
    }

    /**
     * The one listener has to implement PageChangeListener, TapListener and MenuListener, or a
     * cast throws ClassCastException.
     */
    public void setPageChangerListener(WebViewListener listener) {
        pageChangeListener = (PageChangeListener) listener;
        tapListener = (TapListener) listener;
        menuListener = (MenuListener) listener;
    }
}
