/*
 * Calls the JS bridge methods the way a page would, on the object that MainActivity or
 * ProductActivity registered on its view. It checks the visible effects: JSON answers with a
 * result field, toasts, started activities and their extras, and confirmation dialogs. It also
 * checks that a destroyed page can be garbage collected while the main page's bridge keeps
 * working.
 */
package com.norvidor.app.wcc.hybrid.wecymall.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.norvidor.app.wcc.hybrid.wecymall.AppTestCase;
import com.norvidor.app.wcc.hybrid.wecymall.R;
import com.norvidor.app.wcc.hybrid.wecymall.beans.eventbeans.NewPage;
import com.norvidor.app.wcc.hybrid.wecymall.ui.CacheCourseActivity;
import com.norvidor.app.wcc.hybrid.wecymall.ui.MainActivity;
import com.norvidor.app.wcc.hybrid.wecymall.ui.ProductActivity;
import com.norvidor.app.wcc.hybrid.wecymall.ui.VideoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;

/** The page's bridge, called as the page does: through the object its view holds. */
public class DefaultJSNativeTest extends AppTestCase {

    /**
     * Kept so that tests can inspect what the main page started after its bridge was called.
     */
    private MainActivity main;

    private JSInterface mainBridge() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return bridge(main);
    }

    @Test
    public void getCurRunContextAnswersAndroidApp() throws Exception {
        JSONObject json = new JSONObject(mainBridge().getCurRunContext());
        assertEquals(1, json.getInt("result"));
        assertEquals("Android App", json.getString("msg"));
        // Exactly two keys are allowed, so any extra field in the answer fails the test.
        assertEquals(2, json.length());
    }

    @Test
    public void putDataThenGetDataByTag() throws Exception {
        JSInterface js = mainBridge();
        // putData answers result 1, and getDataByTag returns the stored text unchanged as the data
        // string.
        assertEquals(1, new JSONObject(js.putData("cart", "[1,2]")).getInt("result"));
        assertEquals(1, new JSONObject(js.putData("user", "{\"id\":7}")).getInt("result"));
        JSONObject cart = new JSONObject(js.getDataByTag("cart"));
        assertEquals(1, cart.getInt("result"));
        assertEquals("[1,2]", cart.getString("data"));
        assertEquals("{\"id\":7}", new JSONObject(js.getDataByTag("user")).getString("data"));
        // An unknown tag answers result 0 with a message instead of throwing.
        JSONObject none = new JSONObject(js.getDataByTag("nothing"));
        assertEquals(0, none.getInt("result"));
        assertEquals("请求的数据不存在", none.getString("msg"));
    }

    @Test
    public void nativeToastShowsMessage() {
        mainBridge().nativeToast("已加入购物车");
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newActivityPageOpensProductPageAndFinishPageClosesIt() {
        // The url in the data is relative; the product page loads it under MALL, so
        // product/list.html becomes MALL + product/list.html.
        mainBridge().newActivityPage(NewPage.TAG_NEW_PRODUCTS_LIST, "{\"url\":\"product/list.html\"}");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), intent.getComponent().getClassName());
        ProductActivity product = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
        WebView view = product.findViewById(R.id.xWalkView);
        assertEquals(MALL + "product/list.html", shadowOf(view).getLastLoadedUrl());
        // finishPage on the product page's own bridge finishes only that activity, not the main
        // one.
        bridge(product).finishPage();
        assertTrue(product.isFinishing());
        assertFalse(main.isFinishing());

        // A product page started without data finishes itself during setup.
        assertTrue(Robolectric.buildActivity(ProductActivity.class).setup().get().isFinishing());
    }

    @Test
    public void closedPageIsNotKeptByTheBridge() throws Exception {
        // The main page stays alive while the product page is created and destroyed.
        mainBridge();
        ActivityController<ProductActivity> product = Robolectric.buildActivity(ProductActivity.class,
                new Intent().putExtra("data", "{\"url\":\"p.html\"}")).setup();
        // A weak reference lets the test see whether anything still holds the destroyed activity.
        WeakReference<ProductActivity> closed = new WeakReference<>(product.get());
        product.pause().stop().destroy();
        // This drops the test's own strong reference through the controller.
        product = null;
        // Garbage collection is requested up to 50 times, 20 ms apart, because one request need
        // not collect the activity.
        for (int i = 0; i < 50 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(closed.get());
        // The main page's bridge must still act on the main activity, not on the closed page.
        bridge(main).openNativeCachePage();
        assertEquals(CacheCourseActivity.class.getName(), started(main));
    }

    @Test
    public void playVideoByUrlOnWifiOpensVideo() {
        network(ConnectivityManager.TYPE_WIFI, 0);
        // On Wi-Fi there is no confirmation: the video activity starts at once, with the url,
        // index and list as extras.
        mainBridge().playVideoByUrl(MALL + "v1.mp4", 4, "[{\"Vindex\":4}]");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MALL + "v1.mp4", intent.getStringExtra("playVideoUrl"));
        assertEquals(4, intent.getIntExtra("playVideoIndex", -1));
        assertEquals("[{\"Vindex\":4}]", intent.getStringExtra("videoList"));
    }

    @Test
    public void playVideoByUrlOnMobileAsksFirst() {
        // On LTE the bridge asks first, and nothing starts until the dialog's positive button is
        // pressed.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        JSInterface js = mainBridge();
        js.playVideoByUrl(MALL + "v1.mp4", 4, "[]");
        assertNull(shadowOf(main).getNextStartedActivity());
        // The negative button closes the dialog without starting anything.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button handling runs through the main looper, so idle lets it finish before the
        // check.
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        // A second call shows a fresh dialog, which getLatestAlertDialog then returns.
        js.playVideoByUrl(MALL + "v1.mp4", 4, "[]");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(VideoActivity.class.getName(), started(main));
    }

    @Test
    public void openNativeCachePageOpensCacheCourses() {
        mainBridge().openNativeCachePage();
        assertEquals(CacheCourseActivity.class.getName(), started(main));
    }
}
