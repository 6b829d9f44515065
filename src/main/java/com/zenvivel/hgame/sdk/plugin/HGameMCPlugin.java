/*
 * Exposes the app's MC configuration to the page: getConfig answers every field as one JSON
 * object, and the three setters store the first argument and echo it back.
 */
package com.zenvivel.hgame.sdk.plugin;

import com.zenvivel.hgame.MCConfig;
import com.zenvivel.hgame.sdk.plugin.core.HGamePlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HGameMCPlugin extends HGamePlugin {

    @Override
    public boolean execute(String action, JSONArray args, String callbackId) throws JSONException {
        MCConfig config = MCConfig.getInstance(hGameInterface.getActivity());
        switch (action) {
            case "getConfig":
                sendOK(callbackId, new JSONObject()
                        .put("game", config.getMcGame())
                        .put("name", config.getMcName())
                        .put("version", config.getMcVersion())
                        .put("versionCode", config.getMcVersionCode())
                        .put("gameId", config.getMcGameId())
                        .put("appId", config.getMcAppId())
                        .put("indexUrl", config.getMcIndexUrl())
                        .put("pt", config.getMcPtName())
                        .put("thirdPt", config.getMcThirdPt())
                        .put("orientation", config.getMcOrientation())
                        .put("flag", config.getMcFlag())
                        .put("extApk", config.isMcExtAPK())
                        .put("gameCenter", config.isGameCenter()));
                // Returns here because the trailing echo reads args[0], which getConfig calls do
                // not need to supply.
                return true;
            case "setAppId":
                // With an empty array getString(0) throws JSONException before anything is stored,
                // and the manager answers an error starting "MC.setAppId: ".
                config.setMcAppId(args.getString(0));
                break;
            case "setPtName":
                config.setMcPtName(args.getString(0));
                break;
            case "setIndexUrl":
                config.setMcIndexUrl(args.getString(0));
                break;
            default:
                return false;
        }
        // Example: setPtName with ["p1"] stores p1 and answers OK with message "p1".
        sendOK(callbackId, args.getString(0));
        return true;
    }
}
