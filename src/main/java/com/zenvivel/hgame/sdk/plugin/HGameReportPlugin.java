/*
 * Sends page analytics events through AppLog, and starts AppLog when the host posts
 * postInitToutiao.
 */
package com.zenvivel.hgame.sdk.plugin;

import com.bytedance.applog.AppLog;
import com.zenvivel.hgame.sdk.BuildConfig;
import com.zenvivel.hgame.sdk.plugin.core.HGamePlugin;

import org.json.JSONArray;
import org.json.JSONException;

public class HGameReportPlugin extends HGamePlugin {

    // [事件名, 参数对象]
    @Override
    public boolean execute(String action, JSONArray args, String callbackId) throws JSONException {
        if (!"onEvent".equals(action)) {
            return false;
        }
        // args is [eventName, paramsObject]; a missing or wrongly typed element throws
        // JSONException and the page gets an error answer.
        AppLog.onEventV3(args.getString(0), args.getJSONObject(1));
        sendOK(callbackId, "");
        return true;
    }

    @Override
    public Object onMessage(String id, Object data) {
        if (!"postInitToutiao".equals(id)) {
            return null;
        }
        AppLog.init(hGameInterface.getActivity(), BuildConfig.TT_APP_ID, BuildConfig.TT_APP_CHANNEL);
        sendOK(id, "");
        return true;
    }
}
