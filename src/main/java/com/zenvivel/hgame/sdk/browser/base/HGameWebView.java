/*
 * Base for the engine-specific page view: it owns the plugin manager, forwards messages and
 * activity results to it, and turns plugin results into a JavaScript call on the page. Subclasses
 * supply script evaluation, loading and lifecycle.
 */
package com.zenvivel.hgame.sdk.browser.base;

import android.content.Intent;
import android.widget.LinearLayout;

import com.zenvivel.hgame.sdk.browser.HGameInterface;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginEntry;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginManager;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginResult;

import org.json.JSONObject;

import java.util.ArrayList;

public abstract class HGameWebView {
    /**
     * Null until initPlugins runs, so postMessage and onActivityResult throw NullPointerException
     * if called earlier.
     */
    public HGamePluginManager mPluginManager;

    public void initPlugins(HGameInterface hGameInterface, ArrayList<HGamePluginEntry> pluginEntries) {
        mPluginManager = new HGamePluginManager(hGameInterface, this, pluginEntries);
    }

    public Object postMessage(String id, Object data) {
        return mPluginManager.postMessage(id, data);
    }

    // 把插件结果传给H5: HGame.onPostResult(id, {"status":..., "message":...})
    public void onPostResult(String id, HGamePluginResult result) {
        // For id "c1" and an OK result with message "" this evaluates HGame.onPostResult("c1",
        // {"status":"OK","message":""}); quote makes the id a JS string literal.
        evaluateJavascript("HGame.onPostResult(" + JSONObject.quote(id) + ", " + result.toJson() + ")");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        mPluginManager.onActivityResult(requestCode, resultCode, intent);
    }

    protected abstract void evaluateJavascript(String script);

    public abstract LinearLayout getMainContentView();

    public abstract void loadUrl(String url);

    public abstract void onReload();

    public abstract void resume();

    public abstract void pause();

    public abstract void destroy();
}
