/*
 * Detects repeated clicks and back presses from timestamps in static fields shared by all callers.
 */
package com.norvidor.app.wcc.hybrid.wecymall.utils;

import android.view.View;

public class CommonUtils {
    private static long lastClickTime = 0;
    private static View lastClickView = null;
    private static int intervalTime = 500;
    public static boolean isFastDoubleClick(View view) {
        long time = System.currentTimeMillis();
        long timeSub = time - lastClickTime;
        boolean isFast = false;
        // A fast click is the same view id within 500 ms, and it does not update lastClickTime, so
        // clicks at 0, 300 and 600 ms give false, true, false.
        if(lastClickView!=null && lastClickView.getId()==view.getId() && 0 < timeSub && timeSub < intervalTime) {
            isFast = true;
        }else{
            lastClickTime = time;
            lastClickView = view;
        }
        return isFast;
    }

    private static long lastBackTime = 0;
    private static int backTime = 1500;
    public static boolean isFastDoubleBack() {
        boolean result = false;
        long curTime = System.currentTimeMillis();
        long subTime = curTime - lastBackTime;
        // lastBackTime is updated on every call: backs at 0 and 1000 ms return false, then true.
        if( 0 < subTime && subTime < backTime) {
            result = true;
        }
        lastBackTime = curTime;
        return result;
    }
}
