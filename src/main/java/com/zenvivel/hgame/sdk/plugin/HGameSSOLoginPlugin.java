/*
 * Plugin whose "login" action opens the QQ login URL in the first argument outside the app and
 * answers OK at once; the login result comes back by another route.
 */
package com.zenvivel.hgame.sdk.plugin;

import com.zenvivel.hgame.sdk.plugin.core.HGamePlugin;

import org.json.JSONArray;
import org.json.JSONException;

public class HGameSSOLoginPlugin extends HGamePlugin {

    // QQ登录页在应用外打开, 登录后通过QQ scheme回到 HGameBaseActivity.onNewIntent
    @Override
    public boolean execute(String action, JSONArray args, String callbackId) throws JSONException {
        if (!"login".equals(action)) {
            return false;
        }
        openUrl(args.getString(0), callbackId);
        return true;
    }
}
