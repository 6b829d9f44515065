/*
 * Base for native plugins: the manager creates one, calls initialize, then routes bridge calls to
 * execute, host messages to onMessage and activity results to onActivityResult. Answers go through
 * the host interface as status and message results keyed by id.
 */
package com.zenvivel.hgame.sdk.plugin.core;

import android.content.Intent;
import android.net.Uri;

import com.zenvivel.hgame.sdk.browser.HGameInterface;
import com.zenvivel.hgame.sdk.browser.base.HGameWebView;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class HGamePlugin {
    /**
     * Null until initialize, so the send helpers throw if used from a constructor.
     */
    protected HGameInterface hGameInterface;
    protected HGameWebView webView;

    public void initialize(HGameInterface hGameInterface, HGameWebView webView) {
        this.hGameInterface = hGameInterface;
        this.webView = webView;
    }

    // 返回 false 表示不认识该 action
    public boolean execute(String action, JSONArray args, String callbackId) throws JSONException {
        return false;
    }

    // 返回 null 表示没有处理该消息
    public Object onMessage(String id, Object data) {
        return null;
    }

    /**
     * Receives results for all request codes; subclasses filter their own.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    protected void sendOK(String id, Object message) {
        hGameInterface.onPostResult(id, new HGamePluginResult(HGamePluginResult.Status.OK, message));
    }

    protected void sendError(String id, String message) {
        hGameInterface.onPostResult(id, new HGamePluginResult(HGamePluginResult.Status.ERROR, message));
    }

    // 在应用外打开链接 (如支付, QQ登录页)
    protected void openUrl(String url, String callbackId) {
        hGameInterface.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // OK means only that the link was handed off, not that a payment or login succeeded.
        sendOK(callbackId, "");
    }
}
