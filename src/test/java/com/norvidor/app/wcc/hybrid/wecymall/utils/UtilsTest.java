/*
 * Each test stands alone. The timing test moves ShadowSystemClock between calls to place each call
 * inside or outside a window. The HTTP test runs a JDK server on loopback and waits until the
 * callback fills a one-slot array.
 */
package com.norvidor.app.wcc.hybrid.wecymall.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fast.wcc.http.HttpResultCallback;
import com.fast.wcc.http.OkHttpRequest;
import com.fast.wcc.view.annotation.info.ResLoader;
import com.fast.wcc.view.annotation.info.ResType;
import com.norvidor.app.wcc.hybrid.wecymall.AppTestCase;
import com.norvidor.app.wcc.hybrid.wecymall.R;
import com.norvidor.app.wcc.hybrid.wecymall.beans.jsonbeans.UpdateInfo;
import com.squareup.okhttp.Request;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;

/**
 * JsonUtils, CommonUtils, ResLoader and OkHttpRequest's error path. CommonUtils' package is
 * instrumented so that its clock is Robolectric's; that also gives it a sandbox of its own.
 */
@Config(instrumentedPackages = "com.norvidor.app.wcc.hybrid.wecymall.utils")
public class UtilsTest extends AppTestCase {

    @Test
    public void getTagGivesEmptyOnBadJsonOrMissingTag() {
        assertEquals("home", JsonUtils.getTag("{\"tag\":\"home\",\"id\":1}"));
        // A missing tag and text that is not JSON both give an empty string, not null or an
        // exception.
        assertEquals("", JsonUtils.getTag("{\"id\":1}"));
        assertEquals("", JsonUtils.getTag("tag=home"));
    }

    @Test
    public void fastDoubleClickAndBackWindows() {
        ShadowSystemClock.advanceBy(Duration.ofHours(1)); // Robolectric's clock starts near 0
        View a = new View(app()), b = new View(app());
        a.setId(1);
        b.setId(2);
        // Trace: a's first click is not fast, and 300 ms later it is. The third click, 600 ms
        // after the first but only 300 ms after the second, is expected not to be fast, so a fast
        // call must not restart the window. Another view clicked right away is not fast either.
        assertFalse(CommonUtils.isFastDoubleClick(a));
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        assertTrue(CommonUtils.isFastDoubleClick(a));
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        assertFalse(CommonUtils.isFastDoubleClick(a));
        assertFalse(CommonUtils.isFastDoubleClick(b));

        // Trace: the first back is not a double, and backs 1000 ms apart count as doubles twice in
        // a row. A further back 1600 ms after the last one is not a double.
        assertFalse(CommonUtils.isFastDoubleBack());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertTrue(CommonUtils.isFastDoubleBack());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertTrue(CommonUtils.isFastDoubleBack());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1600));
        assertFalse(CommonUtils.isFastDoubleBack());
    }

    @Test
    public void loadResByTypeOrNull() {
        assertEquals("微商城", ResLoader.loadRes(ResType.String, app(), R.string.app_name));
        // The array case is compared element by element, using an Android framework array so that
        // no app resource is needed.
        assertTrue(Arrays.equals(app().getResources().getStringArray(android.R.array.emailAddressTypes),
                (String[]) ResLoader.loadRes(ResType.StringArray, app(), android.R.array.emailAddressTypes)));
        // A null context or resource id 0 gives null.
        assertNull(ResLoader.loadRes(ResType.String, null, R.string.app_name));
        assertNull(ResLoader.loadRes(ResType.String, app(), 0));
    }

    @Test
    public void answerThatIsNotJsonEndsInOnError() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back below to build the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The declared length 6 matches the bytes of "<html>" exactly; the body is not JSON,
            // so parsing it into UpdateInfo must fail and end in onError.
            exchange.sendResponseHeaders(200, 6);
            exchange.getResponseBody().write("<html>".getBytes());
            exchange.close();
        });
        server.start();
        // A one-slot array lets the anonymous callback hand back its result, since a captured
        // local must be effectively final.
        Object[] result = new Object[1];
        new OkHttpRequest.Builder().url("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .addParams("Version", "1").post(new HttpResultCallback<UpdateInfo>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        result[0] = e;
                    }

                    @Override
                    public void onResponse(UpdateInfo response) {
                        result[0] = response;
                    }
                });
        await(() -> result[0] != null);
        server.stop(0);
        // The assertion message prints whatever arrived, so a response that somehow parsed would
        // show in the failure.
        assertTrue(String.valueOf(result[0]), result[0] instanceof Exception);
    }
}
