/*
 * X5-backed page view: the constructor puts a full-size web view in a LinearLayout, enables
 * JavaScript and DOM storage, exposes itself to the page as HGameNative, and installs a client
 * that flushes queued scripts when a page finishes and, with adBlock, blanks requests to other
 * hosts. Page calls to exec are posted to the UI thread before reaching the plugin manager.
 */
package com.zenvivel.hgame.sdk.browser.x5webview;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zenvivel.hgame.sdk.browser.base.HGameWebView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Objects;

public class HGameX5WebView extends HGameWebView {
    private final Activity activity;
    private final LinearLayout mainContentView;
    private final WebView webView;
    private final boolean adBlock;
    // 页面的host, 开启adBlock时其他host的请求返回空内容
    private String pageHost;
    // 页面加载完成前的脚本, onPageFinished 时按顺序执行
    private boolean loading;
    private final ArrayList<String> pendingScripts = new ArrayList<>();

    public HGameX5WebView(Activity activity, boolean adBlock) {
        this.activity = activity;
        this.adBlock = adBlock;
        mainContentView = new LinearLayout(activity);
        webView = new WebView(activity);
        mainContentView.addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(this, "HGameNative");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading = false;
                for (String script : pendingScripts) {
                    webView.evaluateJavascript(script, null);
                }
                // Emptied so a later onPageFinished, such as after a reload, does not replay them.
                pendingScripts.clear();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Before any loadUrl pageHost is null, so every request with a host is blanked.
                // Hosts must match exactly: with page host games.example, a request to
                // games.example passes, while ads.example or cdn.games.example gets an empty body.
                if (adBlock && !Objects.equals(pageHost, Uri.parse(url).getHost())) {
                    return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
                }
                return super.shouldInterceptRequest(view, url);
            }
        });
    }

    // H5 调用原生插件: HGameNative.exec(service, action, callbackId, JSON数组参数)
    @JavascriptInterface
    public void exec(String service, String action, String callbackId, String args) {
        // Bridge calls from the page do not arrive on the UI thread, so the plugin call is posted
        // there; plugin code and its answers then run on the UI thread.
        activity.runOnUiThread(() -> mPluginManager.exec(service, action, callbackId, args));
    }

    @Override
    protected void evaluateJavascript(String script) {
        // Example: a result posted right after loadUrl is held and reaches the page only once
        // onPageFinished runs.
        if (loading) {
            pendingScripts.add(script);
        } else {
            webView.evaluateJavascript(script, null);
        }
    }

    @Override
    public LinearLayout getMainContentView() {
        return mainContentView;
    }

    @Override
    public void loadUrl(String url) {
        // The host is recorded before loading starts, so interceptions during this load compare
        // against it.
        pageHost = Uri.parse(url).getHost();
        loading = true;
        webView.loadUrl(url);
    }

    @Override
    public void onReload() {
        // reload does not set loading, so scripts posted during a reload are evaluated at once.
        webView.reload();
    }

    @Override
    public void resume() {
        webView.onResume();
    }

    @Override
    public void pause() {
        webView.onPause();
    }

    @Override
    public void destroy() {
        webView.destroy();
    }
}
