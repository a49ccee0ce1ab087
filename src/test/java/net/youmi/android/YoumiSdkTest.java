/*
 * Robolectric tests that drive the ad SDK's cache, action handler, tip popup and image view
 * through their public calls. Each test builds its own objects from the shared application context
 * or from a fresh activity. Disk storage is replaced by an in-memory map and network fetches by a
 * local HTTP server, so every result can be inspected directly.
 */
package net.youmi.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.youmi.android.action.AdActionHandler;
import net.youmi.android.base.model.ActionResult;
import net.youmi.android.base.model.AdClickInfo;
import net.youmi.android.base.model.AdInfo;
import net.youmi.android.base.model.AdInfoExtended;
import net.youmi.android.base.model.AdRequest;
import net.youmi.android.base.model.TaskRequest;
import net.youmi.android.base.web.proxy.WebViewProxy;
import net.youmi.android.cache.CacheItem;
import net.youmi.android.cache.CacheManager;
import net.youmi.android.cache.DiskBackend;
import net.youmi.android.image.AdImageView;
import net.youmi.android.tip.TipView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The bundled ad SDK's parts, through their own classes.
 */
@RunWith(RobolectricTestRunner.class)
public class YoumiSdkTest {

    /**
     * Robolectric's application context. It is used wherever a test needs no activity, and it is
     * the non-activity case in the openWindow check.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * In-memory DiskBackend. It ignores the expiration time, and a write always succeeds,
     * overwriting any entry under the same key. Tests read files to see exactly which bytes and
     * keys the cache manager stored.
     */
    private static class MapBackend implements DiskBackend {
        final Map<String, byte[]> files = new HashMap<String, byte[]>();

        public boolean write(String key, byte[] data, long expirationTimeInMillis) {
            files.put(key, data);
            return true;
        }

        public byte[] read(String key) {
            return files.get(key);
        }

        public boolean delete(String key) {
            // Reports false for a key that was never stored, so a second delete of the same key
            // fails.
            return files.remove(key) != null;
        }
    }

    /**
     * CacheItem whose restore simply replaces its value with the given buffer and always succeeds.
     * The timestamp is fixed at 42, and a null name is used to check that a write is refused.
     */
    private static class Record implements CacheItem {
        final String name;
        String value;

        Record(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public boolean restore(String buf) {
            value = buf;
            return true;
        }

        public String getValue() {
            return value;
        }

        public long getTimestamp() {
            return 42;
        }
    }

    /**
     * Fills in an id and a URL so tests can tell whether the handler keeps the card's own URL or
     * replaces it, as openAdPage does with the click URL.
     */
    private static AdInfo card(AdInfo info) {
        info.setAdId("ad-1");
        info.setUrl("http://ads.example/original");
        return info;
    }

    @Test
    public void cacheManagerWritesEncryptedReadsBackAndDeletes() {
        MapBackend backend = new MapBackend();
        CacheManager manager = new CacheManager(app, "offers", backend);

        assertTrue(manager.writeItem(new Record("balance", "100 points")));
        assertEquals(1, manager.getSize());
        byte[] stored = backend.files.get("balance");
        // ISO-8859-1 maps every byte to one char, so any stored bytes decode without loss. The
        // plaintext must not appear anywhere in them.
        assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains("100 points"));
        Record read = new Record("balance", null);
        assertTrue(manager.readItem(read));
        assertEquals("100 points", read.value);
        // The same stored entry read by a manager built with a different second argument must
        // fail, so that argument governs what can be read back.
        assertFalse(new CacheManager(app, "other-key", backend).readItem(new Record("balance", null)));

        assertTrue(manager.deleteItem("balance"));
        assertFalse(manager.readItem(new Record("balance", null)));
        // A nameless item is refused. The backend is then empty, which the size-limited check
        // below relies on.
        assertFalse(manager.writeItem(new Record(null, "x")));
        assertTrue(backend.files.isEmpty());

        // With a limit of 2, writing a, b and c leaves size 2, and the oldest entry "a" is deleted
        // from the backend, leaving {b, c}.
        CacheManager limited = new CacheManager(app, "offers", backend, 2);
        limited.writeItem(new Record("a", "1"));
        limited.writeItem(new Record("b", "2"));
        limited.writeItem(new Record("c", "3"));
        assertEquals(2, limited.getSize());
        assertEquals(new HashSet<String>(Arrays.asList("b", "c")), backend.files.keySet());
    }

    @Test
    public void openAdPageStartsBrowserWithClickUrlOrQueuesWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdClickInfo click = new AdClickInfo("click-1", 1, null, "http://ads.example/click");

        // The card has display mode 2 and URL .../original. The started AdBrowser intent must
        // carry a copy with the click URL, while the ad id and display mode are kept.
        assertEquals(ActionResult.Success, new AdActionHandler(activity, null, card(new AdInfo(1, 2))).openAdPage(click));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdBrowser.class.getName(), browser.getComponent().getClassName());
        AdInfo opened = (AdInfo) browser.getSerializableExtra("aca5522945c72310f9f22b333c68f2b3");
        assertEquals("http://ads.example/click", opened.getUrl());
        assertEquals("ad-1", opened.getAdId());
        assertEquals(2, opened.getDisplayMode());

        AdInfoExtended extended = (AdInfoExtended) card(new AdInfoExtended(1, 2));
        assertEquals(ActionResult.Success, new AdActionHandler(activity, null, extended).openWindow(extended));
        // openWindow returns at once but only posts work to the main looper, so no activity has
        // started yet.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Built on an application context instead of an activity, openWindow reports Exception.
        assertEquals(ActionResult.Exception, new AdActionHandler(app, null, extended).openWindow(extended));
        assertEquals(ActionResult.Exception, new AdActionHandler(activity, null, extended).openAdPage(null));
    }

    @Test
    public void loadPageLoadsUrlOrPostsItsData() {
        // Captures the arguments of postUrl, which the subclass overrides so that no real POST is
        // made.
        final String[] posted = new String[2];
        WebView webView = new WebView(app) {
            @Override
            public void postUrl(String url, byte[] postData) {
                posted[0] = url;
                posted[1] = new String(postData, StandardCharsets.UTF_8);
            }
        };
        AdInfo info = card(new AdInfo(0, 0));
        AdActionHandler handler = new AdActionHandler(app, new WebViewProxy(webView), info);

        // With request method 0 the URL is loaded directly and the history is cleared.
        assertEquals(ActionResult.Success, handler.loadPage());
        assertEquals("http://ads.example/original", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).wasClearHistoryCalled());

        // Request method 2 with post data makes loadPage post to the same URL. The captured body,
        // decoded as UTF-8, must equal the post data.
        info.setRequestMethod(2);
        info.setPostData("a=1");
        assertEquals(ActionResult.Success, handler.loadPage());
        assertEquals("http://ads.example/original", posted[0]);
        assertEquals("a=1", posted[1]);

        assertEquals(ActionResult.Success, handler.setVisibility(View.GONE));
        assertEquals(View.GONE, webView.getVisibility());
        // Without a proxy there is no web view to act on, and the result is Exception.
        assertEquals(ActionResult.Exception, new AdActionHandler(app, null, info).loadPage());
    }

    @Test
    public void closeSubmitAndFetchGoThroughTheirPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdActionHandler handler = new AdActionHandler(activity, new WebViewProxy(new WebView(activity)), card(new AdInfo(0, 0)));
        // A submitted task with a null callback still reports Success.
        assertEquals(ActionResult.Success, handler.submitTask(new TaskRequest(), null));
        assertEquals(ActionResult.Success, handler.closeWindow());
        // closeWindow finishes the activity that the handler was built with.
        assertTrue(activity.isFinishing());

        // Port 0 lets the system choose a free loopback port, which is read back when the base URL
        // is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ad", exchange -> {
            byte[] body = "{\"ad\":1}".getBytes(StandardCharsets.UTF_8);
            // HttpServer contexts match by path prefix, so /ad/missing reaches this handler too.
            // Any path other than exactly /ad gets a 404 with the same body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ad") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://localhost:" + server.getAddress().getPort();
            assertEquals("{\"ad\":1}", handler.fetchString("site", base + "/ad"));
            assertEquals("{\"ad\":1}", handler.fetchFromRequest(new AdRequest(base + "/ad")));
            // A 404 response makes fetchString return null, even though a body was sent.
            assertNull(handler.fetchString("site", base + "/ad/missing"));
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void tipViewShowsPopupForItsSeconds() {
        new TipView(app).show("tip text", 2);
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The popup is the first view added to the window manager, and its first child holds the
        // tip text.
        ViewGroup popup = (ViewGroup) windowManager.getViews().get(0);
        assertEquals("tip text", ((TextView) popup.getChildAt(0)).getText().toString());

        // Shown for 2 seconds, the popup must still be there at 1900 ms and be gone at 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(1, windowManager.getViews().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(windowManager.getViews().isEmpty());
    }

    @Test
    public void adImageViewFallsBackToSystemCloseIcon() {
        AdImageView view = new AdImageView(app);
        // An AdImageView created without an image shows the platform's close icon.
        assertEquals(android.R.drawable.ic_menu_close_clear_cancel, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
