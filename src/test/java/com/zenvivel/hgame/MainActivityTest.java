/*
 * Robolectric tests of the launched game activity. Helpers reach the X5 view through the view tree
 * and read its shadow, so a test can call the bridge as the page does and compare the last
 * evaluated script with an expected HGame.onPostResult call.
 */
package com.zenvivel.hgame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenvivel.hgame.sdk.browser.base.HGameBaseFactory;
import com.zenvivel.hgame.sdk.browser.base.HGameWebView;
import com.zenvivel.hgame.sdk.browser.x5webview.HGameX5ViewFactory;
import com.zenvivel.hgame.sdk.browser.x5webview.HGameX5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs create, start and resume, so the index load in onCreate has happened; the
     * launcher intent is first checked to target MainActivity.
     */
    static MainActivity launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    static com.tencent.smtt.sdk.WebView x5(MainActivity activity) {
        // Walks content root, FrameLayout, main LinearLayout, then the X5 web view; a change to
        // the activity's layout breaks these casts.
        FrameLayout root = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (com.tencent.smtt.sdk.WebView) ((LinearLayout) root.getChildAt(0)).getChildAt(0);
    }

    static ShadowWebView page(MainActivity activity) {
        // The X5 view wraps a system WebView here, whose shadow records loads, scripts and
        // interfaces.
        return shadowOf((android.webkit.WebView) x5(activity).getView());
    }

    // the page reports that it has loaded
    static void finishLoading(MainActivity activity) {
        // Fires onPageFinished, which flushes the scripts queued while loading.
        page(activity).performSuccessfulPageLoadClientCallbacks();
        // Called on the X5 view directly, bypassing the wrapper, so loading and pageHost are left
        // as they are.
        x5(activity).loadUrl(BuildConfig.INDEX_URL);
        ShadowLooper.idleMainLooper();
    }

    static MainActivity launchLoaded() {
        MainActivity activity = launch();
        finishLoading(activity);
        return activity;
    }

    // calls the native bridge as the page does, answers what the page is given
    static String exec(MainActivity activity, String service, String action, String callbackId, String args) {
        ((HGameX5WebView) page(activity).getJavascriptInterface("HGameNative")).exec(service, action, callbackId, args);
        // Runs synchronously because tests run on the UI thread, where runOnUiThread executes at
        // once; the answer is the last evaluated script.
        return js(activity);
    }

    static String js(MainActivity activity) {
        return page(activity).getLastEvaluatedJavascript();
    }

    /**
     * The id is inserted unescaped, so it only fits ids needing no JSON escaping; message must
     * already be JSON text, such as "\"\"".
     */
    static String answer(String id, String status, String message) {
        return "HGame.onPostResult(\"" + id + "\", {\"status\":\"" + status + "\",\"message\":" + message + "})";
    }

    @Test
    public void launcherOpensIndexInFullScreenX5View() {
        MainActivity activity = launch();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNotEquals(0, activity.getResources().getIdentifier("load_page", "drawable", activity.getPackageName()));
        assertEquals(BuildConfig.INDEX_URL, page(activity).getLastLoadedUrl());
    }

    @Test
    public void resultsPostedWhileLoadingArriveAfterPageFinished() {
        MainActivity activity = launch();
        // Nothing has been evaluated yet, because results posted during the load are still queued.
        assertNull(js(activity));
        finishLoading(activity);
        // loadUrl posts reportDeviceInfo, reportInstallapp, then postInitToutiao
        assertEquals(answer("postInitToutiao", "OK", "\"\""), js(activity));
    }

    @Test
    public void bridgeRunsPluginsAndAnswersErrors() {
        MainActivity activity = launchLoaded();
        assertTrue(exec(activity, "MC", "getConfig", "c1", "[]")
                .startsWith("HGame.onPostResult(\"c1\", {\"status\":\"OK\",\"message\":{"));
        // Failures each get an ERROR answer: unknown service, unknown action, setAppId with an
        // empty array, and args "{" that is not a JSON array.
        assertEquals(answer("c2", "ERROR", "\"Unknown service: Nope\""), exec(activity, "Nope", "x", "c2", "[]"));
        assertEquals(answer("c3", "ERROR", "\"Unknown action: MC.nope\""), exec(activity, "MC", "nope", "c3", "[]"));
        assertTrue(exec(activity, "MC", "setAppId", "c4", "[]").startsWith("HGame.onPostResult(\"c4\", {\"status\":\"ERROR\""));
        assertTrue(exec(activity, "MC", "getConfig", "c5", "{").startsWith("HGame.onPostResult(\"c5\", {\"status\":\"ERROR\""));
    }

    @Test
    public void firstBackPressShowsToastAndStays() {
        MainActivity activity = launch();
        // True means the key was consumed; the activity shows the toast instead of finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次关闭游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void qqLoginCallbackLoadsHttpsAddress() {
        // Built without the launcher intent; the VIEW intents below arrive through onNewIntent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("hdglccs://games.example/path?code=1")));
        // The custom-scheme callback is loaded as https with the same host, path and query.
        assertEquals("https://games.example/path?code=1", page(controller.get()).getLastLoadedUrl());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("hdglccs://other.example/path")));
        // A callback for a different host changes nothing, so the last loaded URL stays.
        assertEquals("https://games.example/path?code=1", page(controller.get()).getLastLoadedUrl());
    }

    @Test
    public void adBlockEmptiesOtherHosts() throws IOException {
        MainActivity activity = launch();
        // A separate view with adBlock on, leaving the activity's own unblocked view untouched.
        HGameWebView view = new HGameX5ViewFactory(activity).createWebView(HGameBaseFactory.HGameCoreType.X5_WEB_VIEW, true);
        view.loadUrl(BuildConfig.INDEX_URL);
        android.webkit.WebView system = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) view.getMainContentView().getChildAt(0)).getView();
        android.webkit.WebViewClient client = shadowOf(system).getWebViewClient();
        // Null from the client means the request goes through untouched.
        assertNull(client.shouldInterceptRequest(system, "https://games.example/game.js"));
        // read() returning -1 shows the substituted body is empty.
        assertEquals(-1, client.shouldInterceptRequest(system, "https://ads.example/ad.js").getData().read());
    }
}
