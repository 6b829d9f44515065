/*
 * Plugin that lets the page reload or close the app and forwards menu, search and volume button
 * messages to the page as results.
 */
package com.zenvivel.hgame.sdk.plugin;

import com.zenvivel.hgame.sdk.plugin.core.HGamePlugin;

import org.json.JSONArray;

public class HGameAppPlugin extends HGamePlugin {

    @Override
    public boolean execute(String action, JSONArray args, String callbackId) {
        if ("reload".equals(action)) {
            hGameInterface.onReload();
        } else if ("exit".equals(action)) {
            hGameInterface.onCloseApp();
        } else {
            return false;
        }
        return true;
    }

    // 按钮事件传到H5层
    @Override
    public Object onMessage(String id, Object data) {
        // Other ids return null so the manager offers them to the next plugin.
        if (!"menuButton".equals(id) && !"searchButton".equals(id) && !"volumeButton".equals(id)) {
            return null;
        }
        // Null data is sent as an empty string.
        sendOK(id, data == null ? "" : data);
        return true;
    }
}
