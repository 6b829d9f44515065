/*
 * Plugin whose "pay" action opens the URL in the first argument outside the app and answers OK
 * right away.
 */
package com.zenvivel.hgame.sdk.plugin;

import com.zenvivel.hgame.sdk.plugin.core.HGamePlugin;

import org.json.JSONArray;
import org.json.JSONException;

public class HGamePayPlugin extends HGamePlugin {

    // 支付链接交给应用外的支付App
    @Override
    public boolean execute(String action, JSONArray args, String callbackId) throws JSONException {
        if (!"pay".equals(action)) {
            return false;
        }
        openUrl(args.getString(0), callbackId);
        return true;
    }
}
