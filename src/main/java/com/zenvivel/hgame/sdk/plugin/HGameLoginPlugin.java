/*
 * Starts WeChat login for the page's "wx" action, answering errors here and leaving the success
 * answer to the WeChat callback activity.
 */
package com.zenvivel.hgame.sdk.plugin;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvivel.hgame.MCConfig;
import com.zenvivel.hgame.sdk.plugin.core.HGamePlugin;

import org.json.JSONArray;

public class HGameLoginPlugin extends HGamePlugin {

    // 微信登录, 结果由 wxapi.WXEntryActivity 以 state (即 callbackId) 传回H5
    @Override
    public boolean execute(String action, JSONArray args, String callbackId) {
        if (!"wx".equals(action)) {
            return false;
        }
        MCConfig config = MCConfig.getInstance(hGameInterface.getActivity());
        // Both checks answer an error yet return true, since the action was recognised; returning
        // false would make the manager add an unknown-action error.
        if (!config.isEnableWXLogin()) {
            sendError(callbackId, "WeChat login is not enabled");
            return true;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(hGameInterface.getActivity(), config.getWXLoginID(), true);
        api.registerApp(config.getWXLoginID());
        if (!api.isWXAppInstalled()) {
            sendError(callbackId, "WeChat is not installed");
            return true;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The callback id travels as state so WXEntryActivity can post the login code under the
        // same id; nothing is sent to the page on success here.
        req.state = callbackId;
        api.sendReq(req);
        return true;
    }
}
