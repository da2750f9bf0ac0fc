/*
 * Base class for the app's Robolectric tests. It picks a free loopback port and publishes it as
 * the mall.host system property. It also generates a PKCS12 key store that the JVM uses both to
 * serve TLS and to trust it. Before each test, the EventBus and OrmSqlHelp singletons are cleared,
 * and a freshly created DownFileService is registered as the answer to bindService. startMall runs
 * a MallServer on the port when a test needs one, and teardown destroys the service and stops any
 * server. Helpers fake the active network, drain the main looper, wait for conditions, and fetch
 * an activity's JS bridge or its next started activity.
 */
package com.norvidor.app.wcc.hybrid.wecymall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import android.content.ComponentName;

import com.norvidor.app.wcc.hybrid.wecymall.app.JSInterface;
import com.norvidor.app.wcc.hybrid.wecymall.app.OrmSqlHelp;
import com.norvidor.app.wcc.hybrid.wecymall.app.WebActivity;
import com.norvidor.app.wcc.hybrid.wecymall.services.DownFileService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.nio.file.Files;

import de.greenrobot.event.EventBus;
import mallserver.MallServer;

/** Points the app at the mall server's replacement on a free loopback port, and helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Statics run in text order, so PORT and mall.host are set before MALL and before the key
     * store block below.
     */
    protected static final int PORT = freePort();
    protected static final String MALL = "https://127.0.0.1:" + PORT + "/";

    protected MallServer mall;
    protected File mallDir;

    /** Once a JVM, before any TLS is used: a key store for the replacement, which this machine also trusts. */
    static {
        // Skipped when a key store is already configured, for example by a command-line property
        // or by an earlier class in the same JVM.
        if (System.getProperty("javax.net.ssl.keyStore") == null) {
            try {
                File store = new File(Files.createTempDirectory("mall").toFile(), "mall.p12");
                if (new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-keyalg", "RSA", "-alias", "mall", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
                        "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "changeit")
                        .inheritIO().start().waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                // One file serves as both key store and trust store, so TLS clients in this JVM
                // accept the certificate the server presents.
                for (String p : new String[]{"keyStore", "trustStore"}) {
                    System.setProperty("javax.net.ssl." + p, store.getPath());
                    System.setProperty("javax.net.ssl." + p + "Password", "changeit");
                    System.setProperty("javax.net.ssl." + p + "Type", "PKCS12");
                }
            } catch (IOException | InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static int freePort() {
        // Port 0 asks the OS for a free port; the socket closes at once so the server can bind the
        // port later.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("mall.host", "127.0.0.1:" + s.getLocalPort());
            return s.getLocalPort();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the replacement, newest version versionCode, serving files from mallDir. */
    protected MallServer startMall(int versionCode, int nowUpdate) throws IOException {
        // Each call makes a new temporary directory, so files written by one test are never seen
        // by another.
        mallDir = Files.createTempDirectory("mall").toFile();
        mall = new MallServer(PORT, mallDir, versionCode, "2.0", "修复问题", MALL + "app.apk", nowUpdate);
        return mall;
    }

    protected DownFileService service;
    protected ServiceController<DownFileService> serviceController;

    /** Fresh app singletons, and the download service behind bindService (the host's part). */
    @Before
    public void setUpApp() throws Exception {
        // Each static field of the class's own type is set to null, which drops the cached
        // instance. The next access then builds a fresh one, with no subscribers or database state
        // left from an earlier test.
        for (Class<?> c : new Class<?>[]{EventBus.class, OrmSqlHelp.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c && Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // create runs onCreate only, and the framework never binds the service. onBind(null)
        // supplies the binder that Robolectric returns to any bindService call for this component.
        serviceController = Robolectric.buildService(DownFileService.class).create();
        service = serviceController.get();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), DownFileService.class), service.onBind(null));
    }

    @After
    public void tearDownApp() {
        serviceController.destroy();
        // mall stays null in tests that never call startMall.
        if (mall != null) {
            mall.stop();
        }
    }

    /** type null: no network; else a connected network of that type and mobile subtype. */
    protected void network(Integer type, int subtype) {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // For example, network(TYPE_MOBILE, NETWORK_TYPE_LTE) makes ConnectNetReceiver.isConnected
        // report NET_4G, and network(null, 0) makes it report NET_NO.
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    protected static void idle() {
        // Runs the main-looper tasks that are due now, such as results posted from worker threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until cond holds, for at most 10 s of real time. */
    protected static void await(java.util.function.BooleanSupplier cond) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit. The condition is not asserted, so a timeout
        // simply returns and the caller's own assertions report the failure.
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // A final idle flushes work posted in the same step that made the condition true.
        idle();
    }

    /** The page's bridge: the object the activity's view holds under the bridge's name. */
    protected static JSInterface bridge(Activity activity) {
        // The cast expects the view with id xWalkView to be a WebView in this build; its shadow
        // holds the object added under JS_NAME.
        WebView view = activity.findViewById(R.id.xWalkView);
        return (JSInterface) shadowOf(view).getJavascriptInterface(WebActivity.JS_NAME);
    }

    protected static String started(Activity a) {
        // getNextStartedActivity consumes the intent, so each call sees the next activity started,
        // or null once none are left.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }
}
