/*
 * Opens MainActivity under Robolectric and checks the pages behind its tabs: the discover list and
 * its detail, the web discover page, the pictures list and the web page. A local HttpServer serves
 * a small PNG for image URLs. Set up as the HTTP proxy, the same server answers the discover JSON
 * request with fetchReply, or with a 404 when that is null. Tests seed a JSON page into the json
 * preferences and open the screen. They then poll with waitFor, idling the main looper, until the
 * JSON request has been seen and the expected number of bitmaps has loaded, because images arrive
 * from other threads.
 */
package com.landalia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landalia.CommWebView;
import com.landalia.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;
import com.yyp2p.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/** The home screen's pages, each opened through its MainActivity tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPagesTest {
    /**
     * Requests sent through the proxy carry the full URL, so the server compares request URIs with
     * this text.
     */
    private static final String JSON_URL = "http://app.example/and/json_en.txt";
    private HttpServer server;
    /**
     * The server's thread adds to this list while the test thread reads it, which
     * CopyOnWriteArrayList allows.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private String img;
    private String fetchReply;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // A 4 by 4 PNG, made once and served for every image URL.
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Port 0 lets the system pick a free port; img and the proxy port are read from the server
        // after it starts.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // images are served from /img/; the server is also the HTTP proxy, so the fixed discover
        // host is never looked up: its JSON request gets fetchReply, or 404 (a failed fetch)
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            requests.add(uri);
            byte[] body = uri.contains("/img/") ? png.toByteArray()
                    : uri.equals(JSON_URL) && fetchReply != null ? fetchReply.getBytes("UTF-8") : null;
            // A length of -1 means no body, as the 404 needs; otherwise the exact body length is
            // announced.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        img = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/";
        // Every plain HTTP request the app makes now goes through this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        // Only the splash test sets this to 0, after which it waits out the fade.
        MainActivity.discoverAnimFlag = 1;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Stops the screen so its work ends before the server goes away; a test that has
            // already destroyed the screen sets controller to null to skip this.
            controller.pause().stop().destroy();
        }
        // The proxy settings are system-wide and would reach later tests if left set.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private String json(int num, String click, String urls, String details) {
        // Builds the page JSON: names A and B, num, a click flag, one image URL per list row and,
        // under details, one array of image URLs per row.
        return "{\"version\":\"1\",\"names\":[\"A\",\"B\"],\"num\":" + num + ",\"click\":\"" + click
                + "\",\"url\":[" + urls + "],\"details\":[" + details + "]}";
    }

    private String urls(String... names) {
        StringBuilder s = new StringBuilder();
        for (String n : names) {
            // URLs are quoted and joined with commas; for example, m1 and m2 give two quoted URLs
            // under /img/.
            s.append(s.length() == 0 ? "" : ",").append('"').append(img).append(n).append('"');
        }
        return s.toString();
    }

    private void waitFor(Callable<Boolean> done) throws Exception {
        // Makes up to 500 tries 20 ms apart, about 10 seconds, and each try idles the main looper
        // so posted results land. The final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** Opens the home screen with json cached, waits for the list's images and the failed fetch. */
    private DiscoverFrag openDiscover(String cached, int images) throws Exception {
        if (cached != null) {
            // Written before the screen is built, so the page starts from this cached JSON.
            RuntimeEnvironment.getApplication().getSharedPreferences("json", Context.MODE_PRIVATE)
                    .edit().putString("json_en", cached).commit();
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        DiscoverFrag discover = (DiscoverFrag) activity.getSupportFragmentManager().findFragmentByTag("tab0");
        // Waits both for the JSON request, whose fetch fails unless fetchReply is set, and for the
        // list's images.
        waitFor(() -> requests.contains(JSON_URL) && loaded(discover.mainFragment.bitmaps) == images);
        return discover;
    }

    private static int loaded(android.graphics.Bitmap[] bitmaps) {
        int n = 0;
        // A null array counts as nothing loaded.
        for (int i = 0; bitmaps != null && i < bitmaps.length; i++) {
            n += bitmaps[i] == null ? 0 : 1;
        }
        return n;
    }

    private void click(DiscoverFrag discover, int position) {
        ListView list = discover.mainFragment.listView;
        // performItemClick calls the list's item listener, and idle then runs whatever it posted.
        list.performItemClick(list, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void discoverListShowsCachedImagesAndOpensDetail() throws Exception {
        MainActivity.discoverAnimFlag = 0;
        // Row 1 has one detail image and row 2 has two.
        String cached = json(2, "true", urls("m1", "m2"), "[" + urls("d11") + "],[" + urls("d21", "d22") + "]");
        DiscoverFrag discover = openDiscover(cached, 2);
        // the 4.5 s splash fade ends (its listener shows the page)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4600));
        assertEquals(View.INVISIBLE, discover.splashImage.getVisibility());
        assertEquals(View.VISIBLE, discover.container.getVisibility());
        assertEquals(2, discover.mainFragment.adapter.getCount());
        assertEquals(View.GONE, discover.mainFragment.progressBar.getVisibility());
        assertNotNull(discover.imageCache.getBitmap("bt2_en.png"));
        // the fetch failed: the cached page stays
        assertEquals(cached, discover.prefs.getString("json_en", null));

        // Position 1 opens the detail of B, whose two images are then fetched.
        click(discover, 1);
        DiscoverFragment_main_detail detail = (DiscoverFragment_main_detail) discover.currentFragment;
        waitFor(() -> loaded(detail.bitmaps) == 2);
        assertEquals(discover.getChildFragmentManager().findFragmentById(R.id.fl), detail);
        assertEquals("B", discover.titleView.getText().toString());
        assertEquals(2, detail.adapter.getCount());
        assertTrue(requests.contains("/img/d22"));
        assertNotNull(discover.imageCache.getBitmap("bt2_2_en.png"));

        // The first back goes from the detail to the list and its title; only the second back
        // finishes the screen.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(discover.isMainShowing());
        assertEquals(activity.getString(R.string.find_title), discover.titleView.getText().toString());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fetchedJsonIsKeptAndShown() throws Exception {
        fetchReply = json(1, "true", urls("f1"), "");
        DiscoverFrag discover = openDiscover(null, 1);
        // A served JSON replaces the empty cache and becomes fetchedJson.
        assertEquals(fetchReply, discover.prefs.getString("json_en", null));
        assertEquals(fetchReply, discover.fetchedJson);
    }

    @Test
    public void numLargerThanArraysAndClickRules() throws Exception {
        DiscoverFrag discover = openDiscover(json(5, "true", urls("m1", "m2"), "[" + urls("d11") + "]"), 2);
        // num is 5 but only two URLs are given, so two rows are shown.
        assertEquals(2, discover.mainFragment.count);
        click(discover, 1); // group 2 has no details
        assertTrue(discover.isMainShowing());
        click(discover, 0);
        // Position 0 has details, so its detail opens, and count and names follow the two groups
        // given.
        assertEquals(2, discover.count);
        assertEquals(2, discover.names.length);
        assertFalse(discover.isMainShowing());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // With click set to false, a row click leaves the list in place.
        discover.mainFragment.loadJson(json(2, "false", urls("m1", "m2"), "[" + urls("d11") + "]"), false);
        click(discover, 0);
        assertTrue(discover.isMainShowing());
    }

    @Test
    public void webDiscoverLoadsItsPage() throws Exception {
        openDiscover(null, 0);
        activity.findViewById(R.id.tab_discover_web).performClick();
        DiscoverFrag_Web page = (DiscoverFrag_Web) activity.getSupportFragmentManager().findFragmentByTag("tab1");
        assertTrue(page.isVisible());
        // The tab loads its fixed page URL.
        assertEquals("http://discover.example/123_1_en.html", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void picturesListShowsAndRefreshes() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // One file is placed in the app's pictures folder before the page opens.
        new File(dir, "a.png").createNewFile();
        openDiscover(null, 0);
        activity.findViewById(R.id.tab_utils).performClick();
        ListView list = activity.findViewById(R.id.list_grid);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("a.png", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        new File(dir, "b.png").createNewFile();
        // The gengxin broadcast makes the page read the folder again, so the new file is counted.
        activity.sendBroadcast(new Intent("gengxin"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void pagesWithoutAViewAreDestroyed() {
        // the screen goes before it is shown: its pages never made their views
        controller = Robolectric.buildActivity(MainActivity.class).create();
        controller.get().findViewById(R.id.tab_utils).performClick();
        // Destroying must work for pages that never made a view; controller is cleared so tearDown
        // does not touch the destroyed screen.
        controller.destroy();
        controller = null;
    }

    @Test
    public void webPageReportsProgressAndError() throws Exception {
        openDiscover(null, 0);
        activity.findViewById(R.id.tab_web).performClick();
        CommWebView web = activity.findViewById(R.id.cwv_webview);
        ProgressBar bar = activity.findViewById(R.id.pb_load_progress);
        WebView view = web.getWebview();
        assertEquals("http://discover.example/123_1_en.html", shadowOf(view).getLastLoadedUrl());
        // Progress below 100 shows the bar with that value, and 100 hides it.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, bar.getVisibility());

        // A load error shows the CommWebView's second child, and a click on that child hides it
        // again.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "offline", "x");
        View error = web.getChildAt(1);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
    }
}
