/*
 * Checks where the splash screen leads. After two seconds of main-looper time it must have
 * finished, and started must name the next activity: the mall page when network reports Wi-Fi, or
 * the cached courses plus a toast when it reports no network.
 */
package com.norvidor.app.wcc.hybrid.wecymall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;

import com.norvidor.app.wcc.hybrid.wecymall.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StartActivityTest extends AppTestCase {

    private StartActivity splash() {
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        // idleFor runs the messages due within two seconds of virtual time, without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    public void withNetworkOpensMainAfterSplash() {
        network(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals(MainActivity.class.getName(), started(splash()));
    }

    @Test
    public void withoutNetworkToastsAndOpensCache() {
        network(null, 0);
        assertEquals(CacheCourseActivity.class.getName(), started(splash()));
        assertEquals("未检测到可用网络", ShadowToast.getTextOfLatestToast());
    }
}
