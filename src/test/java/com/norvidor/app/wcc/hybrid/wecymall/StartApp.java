/*
 * Walks the app's launch path and prints each step. It starts a mall server offering the version
 * from mall.version (2 if unset) with nowUpdate 1, and sets up a Wi-Fi network. It builds
 * StartActivity, advances the main looper two seconds of clock time, then builds the activity that
 * StartActivity started from that intent. It prints that activity's WebView's last URL and bridge,
 * and finally the latest alert dialog, if one appears within the wait.
 */
package com.norvidor.app.wcc.hybrid.wecymall;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import com.norvidor.app.wcc.hybrid.wecymall.ui.MainActivity;
import com.norvidor.app.wcc.hybrid.wecymall.ui.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/**
 * Runs the app in Robolectric from StartActivity against the mall server's replacement (newest
 * version from -Dmall.version, 2 by default) and prints the screens it goes through. Not a test:
 * the README's start command runs it.
 */
public class StartApp extends AppTestCase {

    @Test
    public void run() throws Exception {
        startMall(Integer.getInteger("mall.version", 2), 1);
        network(ConnectivityManager.TYPE_WIFI, 0);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        System.out.println("StartActivity: splash");
        // Advances the paused looper's clock by two seconds, so tasks delayed up to that long run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(start).getNextStartedActivity();
        // next is null if nothing was started by then, and this line then throws.
        System.out.println("opens " + next.getComponent().getShortClassName());
        // Building from next passes along whatever extras StartActivity put in the intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowWebView web = shadowOf((WebView) main.findViewById(R.id.xWalkView));
        System.out.println("page " + web.getLastLoadedUrl() + ", bridge " + web.getJavascriptInterface("JSNative"));
        // await gives up after 10 s even when no dialog appears, which is why the line below
        // checks for null.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println(dialog == null ? "no update dialog"
                : "dialog " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
    }
}
