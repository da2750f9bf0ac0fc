/*
 * Checks the mall's main screen: the start page of its web view, the update dialog driven by the
 * server started through startMall, and how the back key handles page history and exit. main
 * builds the activity through resume and then idles. awaitDialog polls until any AlertDialog has
 * been shown, rather than idling once, because the dialog depends on the server's answer.
 */
package com.norvidor.app.wcc.hybrid.wecymall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.norvidor.app.wcc.hybrid.wecymall.AppTestCase;
import com.norvidor.app.wcc.hybrid.wecymall.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.xwalk.core.XWalkView;

public class MainActivityTest extends AppTestCase {

    private MainActivity main() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    private AlertDialog awaitDialog() throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void loadsMallHomePage() {
        XWalkView view = main().findViewById(R.id.xWalkView);
        // The web view's shadow records the last URL loaded, and the home page is MALL itself.
        assertEquals(MALL, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void newerVersionShowsDialogAndConfirmOpensUrl() throws Exception {
        // With the server from startMall(2, 1), the dialog must carry the newer version's name in
        // its title and its intro as the message. Confirming opens its download URL, MALL +
        // "app.apk", as ACTION_VIEW.
        startMall(2, 1);
        MainActivity a = main();
        AlertDialog dialog = awaitDialog();
        assertNotNull(dialog);
        assertEquals("版本更新2.0", shadowOf(dialog).getTitle().toString());
        assertEquals("修复问题", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(MALL + "app.apk", intent.getDataString());
    }

    @Test
    public void cancelOfUpdateWithNowUpdateZeroClosesMain() throws Exception {
        // Same newer version, but the second argument is 0; in this case the negative button is
        // expected to finish the main screen.
        startMall(2, 0);
        MainActivity a = main();
        awaitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void noServerOrSameVersionShowsNoDialog() throws Exception {
        MainActivity a = main();
        // With no server there is no dialog to wait for, so the test sleeps a second before idling
        // and then checks that none appeared.
        Thread.sleep(1000);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // MallServer's checkUpdate answers Result 1 whenever the posted version is not older than
        // its own, so a server at version 1 must also bring no dialog.
        startMall(1, 0);
        MainActivity b = main();
        Thread.sleep(1000);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Neither case may close the screen.
        assertFalse(a.isFinishing() || b.isFinishing());
    }

    @Test
    public void backKeyGoesBackInPageOrToastsBeforeExit() {
        MainActivity a = main();
        XWalkView view = a.findViewById(R.id.xWalkView);
        // Two history entries with the product page last, so back has a page to return to.
        shadowOf(view).pushEntryToHistory(MALL);
        shadowOf(view).pushEntryToHistory(MALL + "product.html");
        // A full back press (down, then up) steps back to MALL without finishing or toasting.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(MALL, view.getUrl());
        assertFalse(a.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // With only MALL left, a back key down alone is expected to show the double-back hint
        // instead of exiting.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(a.getString(R.string.app_double_back), ShadowToast.getTextOfLatestToast());
    }
}
