/*
 * Stand-in for the mall's server (it can't be had here): a small HTTPS server on the JDK's own
 * HTTP server, bound to loopback on the port it is started with, with the key and certificate of
 * the JVM's key store (system property javax.net.ssl.keyStore, which the tests make).
 * - POST ajax/SoftUpdateByAndroid.ashx with the form field Version answers the update check: Result
 *   0 with the newest version's name, intro and download Url where the posted version is older,
 *   Result 1 with a message where it is not.
 * - GET of any other path serves the file of that name from the folder it was started with (course
 *   videos and images), 404 where there is none.
 * The app is pointed at it with the system property mall.host (see UrlAddr).
 */
package mallserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;

public class MallServer implements HttpHandler {

    private final HttpsServer mServer;
    private final File mRoot;
    private final JSONObject mNewest = new JSONObject();

    public MallServer(int port, File root, int versionCode, String versionName, String intro,
                      String url, int nowUpdate) throws IOException {
        mRoot = root;
        mNewest.put("VersionCode", versionCode);
        mNewest.put("VersionName", versionName);
        mNewest.put("Intro", intro);
        mNewest.put("Url", url);
        mNewest.put("NowUpdate", nowUpdate);
        mServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        try {
            mServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        mServer.createContext("/", this);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod()) && path.equals("/ajax/SoftUpdateByAndroid.ashx")) {
            String version = formField(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "Version");
            byte[] body = checkUpdate(Integer.parseInt(version)).toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, 200, body);
            return;
        }
        File file = new File(mRoot, URLDecoder.decode(path, "UTF-8"));
        if ("GET".equals(exchange.getRequestMethod()) && file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject checkUpdate(int version) {
        JSONObject answer = new JSONObject();
        if (version < mNewest.getIntValue("VersionCode")) {
            answer.putAll(mNewest);
            answer.put("Result", 0);
            answer.put("Msg", "有新版本");
        } else {
            answer.put("Result", 1);
            answer.put("Msg", "已是最新版本");
        }
        return answer;
    }

    private static String formField(String form, String name) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        throw new IllegalArgumentException("missing form field " + name);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
