/*
 * Stand-in for Crosswalk's org.xwalk.core.XWalkView (Crosswalk is not served by any registry):
 * a plain android.webkit.WebView with the members the app calls. load(url, null) opens the url,
 * load(url, content) shows the content under that address, and a back key goes back in the
 * page's history while there is one, as Crosswalk's view does.
 */
package org.xwalk.core;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;

public class XWalkView extends WebView {

    private final PrivateAccess mView = new PrivateAccess();

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(true);
    }

    /* The engine's part of a WebView: the view takes the focus and its frame, so that it gets keys. */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return mView.super_requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return mView.super_setFrame(left, top, right, bottom);
    }

    public void load(String url, String content) {
        if (content == null) {
            loadUrl(url);
        } else {
            loadDataWithBaseURL(url, content, "text/html", "utf-8", null);
        }
    }

    public XWalkNavigationHistory getNavigationHistory() {
        return new XWalkNavigationHistory(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && canGoBack()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                goBack();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
