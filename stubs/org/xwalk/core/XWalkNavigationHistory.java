/*
 * Stand-in for Crosswalk's org.xwalk.core.XWalkNavigationHistory: reads the history of the
 * XWalkView stand-in, that is of the android.webkit.WebView it extends.
 */
package org.xwalk.core;

public class XWalkNavigationHistory {

    private final XWalkView mView;

    XWalkNavigationHistory(XWalkView view) {
        mView = view;
    }

    public boolean canGoBack() {
        return mView.canGoBack();
    }
}
