/*
 * Stand-in for Crosswalk's org.xwalk.core.XWalkView (Crosswalk is not served by any registry):
 * a plain android.webkit.WebView with the members the app calls. load(url, null) opens the url,
 * load(url, content) shows the content under that address, and a back key goes back in the
 * page's history while there is one, as Crosswalk's view does.
 */
package org.xwalk.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;

public class XWalkView extends WebView {

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(true);
        requestFocus();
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
