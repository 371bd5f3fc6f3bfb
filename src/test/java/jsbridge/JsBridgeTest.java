/*
 * Robolectric tests of the web bridge and share-config code, run against a local ShareConfigServer
 * that serves files from its default folder. setUp starts the server on a free port and points
 * JsKit at it, so every fetch in a test reaches that server and is recorded. The tests cover
 * handler dispatch and callJs, the scene-config fetch with its file cache and read-back, and the
 * share-index download. They also cover the JSON adapters, URL building and the WebView listener
 * relay.
 */
package jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sfsub.jsbridge.JsKit;
import com.sfsub.jsbridge.config.JsBridgeConfig;
import com.sfsub.jsbridge.config.JsRemoteConfig;
import com.sfsub.jsbridge.model.ResInfo;
import com.sfsub.jsbridge.model.SceneConfigInfo;
import com.sfsub.jsbridge.server.ShareConfigServer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    /**
     * The same folder the server serves from, read here to get the exact text each response should
     * carry.
     */
    private static final File SERVER_FOLDER = new File(ShareConfigServer.DEFAULT_FOLDER);

    private Application app;
    private ShareConfigServer server;
    private String host;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which is read back through getPort.
        server = new ShareConfigServer(0, SERVER_FOLDER).start();
        host = "http://127.0.0.1:" + server.getPort();
        JsKit.INSTANCE.init(new JsBridgeConfig(app), new JsRemoteConfig(host));
    }

    @After
    public void tearDown() {
        // Stops the server so the next test can start its own.
        server.stop();
    }

    @Test
    public void jsCallsReachTheirHandlerOnTheMainLooperAndCallJsEvaluates() {
        WebView webView = new WebView(app);
        WebJsBridge bridge = new WebJsBridge(webView);
        List<String> handled = new ArrayList<>();
        // Records each call together with a flag telling whether it ran on the main looper.
        JsEventHandler recorder = (name, data, eventId) ->
                handled.add(name + "|" + data + "|" + eventId + "|" + (Looper.myLooper() == Looper.getMainLooper()));
        bridge.registerListener("share", recorder);
        bridge.registerListener("close", recorder);

        bridge.callAppFunc("share", "{\"scene\":\"level_up\"}", 7);
        // An unregistered name is dropped, so only the share call shows up below.
        bridge.callAppFunc("unknown", "x", 8);
        // Handlers are posted to the main looper, so nothing runs until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("share|{\"scene\":\"level_up\"}|7|true"), handled);

        // callJs is also delivered through the main looper, hence the second idle before the
        // check.
        bridge.callJs("window.onAppCallback(7, 'ok')");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.onAppCallback(7, 'ok')", shadowOf(webView).getLastEvaluatedJavascript());
    }

    // The only method that touches the cache: the cache folder is a lazy kept for the whole sandbox.
    @Test
    public void sceneConfigIsFetchedCachedAndReadBackAndShareIndexDownloads() throws Exception {
        // The cached config is static and shared across tests, so it is cleared to force a fetch
        // from the server.
        ShareConfigFetcher.cachedConfig = null;
        Map<String, String> extras = new HashMap<>();
        extras.put("pub", "store");
        // A value containing a space checks that query values are encoded and then decoded back
        // intact.
        extras.put("subpub", "sub 1");
        extras.put("subanm", "anm");
        extras.put("ver", "1.2.3");
        extras.put("uid", "u-42");
        CountDownLatch called = new CountDownLatch(1);

        // Through the default-argument bridge, which must pass the callback on.
        ShareConfigFetcher.fetchSceneConfigDefault(ShareConfigFetcher.INSTANCE, extras, () -> {
            called.countDown();
            return Unit.INSTANCE;
        }, 0);
        assertTrue("callback ran", called.await(20, TimeUnit.SECONDS));

        Map<String, String> expectedQuery = new HashMap<>(extras);
        // The request must carry every extra plus the app's package name as pkg, and it must be
        // the only scene-config request made.
        expectedQuery.put("pkg", app.getPackageName());
        assertEquals(List.of(expectedQuery), sceneConfigQueries());

        // The served file keys its scene lists by package name; the cached data must equal the
        // list under this app's key.
        JsonElement served = JsonParser.parseString(read(new File(SERVER_FOLDER, "scene_config.json")))
                .getAsJsonObject().get(app.getPackageName());
        assertEquals(served, entriesOf(ShareConfigFetcher.cachedConfig.getData()));
        assertTrue(new File(ShareConfigFetcher.INSTANCE.getCacheDir(), "scene_config").isFile());

        ShareConfigFetcher.cachedConfig = null;
        // With cachedConfig cleared, running the job body directly with a null continuation must
        // restore the same data from the scene_config file alone.
        new ReadCacheInfoJob(null).invokeSuspend(Unit.INSTANCE);
        assertEquals(served, entriesOf(ShareConfigFetcher.cachedConfig.getData()));

        String indexUrl = host + "/share/level_up/index.json";
        // Runs the downloader on the IO dispatcher, then polls up to 400 times at 50 ms, 20
        // seconds in all, for it to finish.
        Job job = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new ShareIndexDownloader(indexUrl, Map.of("Accept", "application/json"), null));
        for (int i = 0; i < 400 && !job.isCompleted(); i++) {
            Thread.sleep(50);
        }
        assertTrue("download finished", job.isCompleted());
        // The copy kept at the path CachePathResolver gives must match the served file text
        // exactly.
        assertEquals(read(new File(SERVER_FOLDER, "share/level_up/index.json")),
                read(new File(CachePathResolver.INSTANCE.resolve(indexUrl))));
    }

    @Test
    public void adaptersReadArrayEncodedOrNullDataAndRejectMalformedText() {
        String entries = "[{\"name\":\"card.png\",\"url\":\"/share/level_up/card.png\"}]";
        JsonUtil.ResInfoAdapter adapter = JsonUtil.ResInfoAdapter.INSTANCE;

        // When data is an array it is read directly, and the lasttime key fills getLastTime.
        ResInfo fromArray = adapter.fromJsonString("{\"status\":0,\"msg\":\"ok\",\"lasttime\":1735689600,\"data\":" + entries + "}");
        assertEquals(1735689600L, fromArray.getLastTime());
        assertEquals(JsonParser.parseString(entries), entriesOf(fromArray.getData()));

        String encoded = Base64.getEncoder().encodeToString(entries.getBytes(StandardCharsets.UTF_8));
        // data may also be a string holding the Base64 of the same array; without lasttime, the
        // time stays 0.
        ResInfo fromString = adapter.fromJsonString("{\"status\":0,\"msg\":\"ok\",\"data\":\"" + encoded + "\"}");
        assertEquals(0L, fromString.getLastTime());
        assertEquals(JsonParser.parseString(entries), entriesOf(fromString.getData()));

        // Truncated text yields null instead of an exception.
        assertNull(adapter.fromJsonString("{\"status\":0,\"msg\":"));

        // A null data field stays null rather than becoming an empty list.
        SceneConfigInfo noScenes = JsonUtil.SceneConfigAdapter.gson.fromJson("{\"status\":0,\"msg\":\"ok\",\"data\":null}", SceneConfigInfo.class);
        assertNull(noScenes.getData());
    }

    @Test
    public void buildUrlEncodesAndTheListenerClientHandsPageEventsOn() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("sub pub", "a&b");
        params.put("uid", "é/1");
        // Form encoding keeps insertion order: a space becomes +, & becomes %26, / becomes %2F,
        // and é becomes its UTF-8 bytes %C3%A9.
        assertEquals("http://127.0.0.1/p?sub+pub=a%26b&uid=%C3%A9%2F1",
                ShareConfigFetcher.buildUrl(ShareConfigFetcher.INSTANCE, "http://127.0.0.1/p", params));

        List<String> events = new ArrayList<>();
        WebViewListenerRegistry.WebViewListener listener = new WebViewListenerRegistry.WebViewListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                events.add("started " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                events.add("finished " + url);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                events.add("http error");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                events.add("error");
            }
        };
        List<WeakReference<WebViewListenerRegistry.WebViewListener>> listeners = WebViewListenerRegistry.INSTANCE.getListeners();
        // The registry list is live and holds weak references; the local variable keeps the
        // listener reachable during the call.
        listeners.add(new WeakReference<>(listener));
        try {
            new WebViewListenerClient().onPageFinished(new WebView(app), "http://127.0.0.1/page");
            assertEquals(List.of("finished http://127.0.0.1/page"), events);
        } finally {
            // Removed in finally, so the shared registry is clean for other tests even if the
            // assertion fails.
            listeners.removeIf(ref -> ref.get() == listener);
        }
    }

    private List<Map<String, String>> sceneConfigQueries() {
        List<Map<String, String>> queries = new ArrayList<>();
        // Keeps only requests to the scene-config path and turns each query into a decoded map;
        // split with limit 2 keeps any = inside a value.
        for (String request : server.getRequests()) {
            URI uri = URI.create(request);
            if (!"/update/get_scene_config".equals(uri.getPath())) {
                continue;
            }
            Map<String, String> query = new HashMap<>();
            for (String pair : uri.getRawQuery().split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
            queries.add(query);
        }
        return queries;
    }

    private static JsonElement entriesOf(Object data) {
        // Serializes through the project's JsonUtil and reparses, so results are compared as JSON
        // trees rather than as text.
        return JsonParser.parseString(JsonUtil.INSTANCE.toJson(data));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
