/*
 * Creates plugins by class name from the registered entries, caches them by service, and
 * dispatches page calls, host messages and activity results to them. exec answers unknown
 * services, unknown actions and JSON errors with an ERROR result; postMessage falls back to the
 * host when no created plugin claims a message.
 */
package com.zenvivel.hgame.sdk.plugin.core;

import android.content.Intent;
import android.util.Log;

import com.zenvivel.hgame.sdk.browser.HGameInterface;
import com.zenvivel.hgame.sdk.browser.base.HGameWebView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;

public class HGamePluginManager {
    private static final String TAG = "HGamePluginManager";
    private final HGameInterface hGameInterface;
    private final HGameWebView webView;
    private final ArrayList<HGamePluginEntry> entries;
    private final HashMap<String, HGamePlugin> plugins = new HashMap<>();

    public HGamePluginManager(HGameInterface hGameInterface, HGameWebView webView, ArrayList<HGamePluginEntry> entries) {
        this.hGameInterface = hGameInterface;
        this.webView = webView;
        this.entries = entries;
    }

    /**
     * Must be called for onload plugins to exist before the first message; the others are created
     * on their first exec.
     */
    public void init() {
        for (HGamePluginEntry entry : entries) {
            if (entry.onload) {
                getPlugin(entry.service);
            }
        }
    }

    private HGamePlugin getPlugin(String service) {
        HGamePlugin plugin = plugins.get(service);
        // On a cache hit the loop creates nothing. On a miss the first entry with this service
        // that loads wins; if one fails the next entry with the same service is tried, and null
        // comes back when none loads, with nothing cached so the next call retries.
        for (HGamePluginEntry entry : entries) {
            if (plugin == null && entry.service.equals(service)) {
                try {
                    // Needs an accessible no-argument constructor; a missing class or constructor,
                    // an inaccessible one, or a class that is not an HGamePlugin is logged and
                    // skipped.
                    plugin = (HGamePlugin) Class.forName(entry.pluginClass).getDeclaredConstructor().newInstance();
                    plugin.initialize(hGameInterface, webView);
                    plugins.put(service, plugin);
                } catch (ReflectiveOperationException | ClassCastException e) {
                    Log.e(TAG, "Cannot create plugin " + entry.pluginClass, e);
                }
            }
        }
        return plugin;
    }

    public void exec(String service, String action, String callbackId, String args) {
        HGamePlugin plugin = getPlugin(service);
        String error = "Unknown service: " + service;
        if (plugin != null) {
            try {
                // args must be JSON array text: "[]" parses, while "{" throws, and for
                // MC.getConfig the answer reads "MC.getConfig: " plus the parser message.
                if (plugin.execute(action, new JSONArray(args), callbackId)) {
                    return;
                }
                error = "Unknown action: " + service + "." + action;
            } catch (JSONException e) {
                error = service + "." + action + ": " + e.getMessage();
            }
        }
        // Example: service "Nope" answers "Unknown service: Nope"; service MC with action "nope"
        // answers "Unknown action: MC.nope".
        hGameInterface.onPostResult(callbackId, new HGamePluginResult(HGamePluginResult.Status.ERROR, error));
    }

    // 按注册顺序交给各插件, 第一个非 null 的返回值即结果
    public Object postMessage(String id, Object data) {
        for (HGamePluginEntry entry : entries) {
            // Reads the cache, not getPlugin, so a plugin that init or exec has not yet created is
            // not asked.
            HGamePlugin plugin = plugins.get(entry.service);
            Object result = plugin == null ? null : plugin.onMessage(id, data);
            if (result != null) {
                return result;
            }
        }
        return hGameInterface.onMessage(id, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        for (HGamePlugin plugin : plugins.values()) {
            plugin.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
