/*
 * Callbacks that a web view and its plugins use to reach the hosting activity: posting results,
 * reloading, closing, and handling messages no plugin took.
 */
package com.zenvivel.hgame.sdk.browser;

import android.app.Activity;

import com.zenvivel.hgame.sdk.plugin.core.HGamePluginResult;

public interface HGameInterface {
    void onPostResult(String id, HGamePluginResult result);

    void onReload();

    void onCloseApp();

    Activity getActivity();

    Object onMessage(String id, Object data);
}
