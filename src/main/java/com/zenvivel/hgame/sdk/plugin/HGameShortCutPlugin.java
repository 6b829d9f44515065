/*
 * Asks the launcher to pin a shortcut that opens this app with its own label and icon, or answers
 * an error when pinning is not supported.
 */
package com.zenvivel.hgame.sdk.plugin;

import android.app.Activity;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import com.zenvivel.hgame.sdk.plugin.core.HGamePlugin;

import org.json.JSONArray;

public class HGameShortCutPlugin extends HGamePlugin {

    // 桌面快捷方式: 应用的启动Intent, 名称和图标
    @Override
    public boolean execute(String action, JSONArray args, String callbackId) {
        if (!"create".equals(action)) {
            return false;
        }
        Activity activity = hGameInterface.getActivity();
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        if (!manager.isRequestPinShortcutSupported()) {
            sendError(callbackId, "The launcher can't pin a shortcut");
            return true;
        }
        // The package name is the shortcut id, so repeated requests name the same shortcut.
        ShortcutInfo shortcut = new ShortcutInfo.Builder(activity, activity.getPackageName())
                .setShortLabel(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setIcon(Icon.createWithResource(activity, activity.getApplicationInfo().icon))
                .setIntent(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()))
                .build();
        manager.requestPinShortcut(shortcut, null);
        // OK is sent once the request is made, not when the user accepts it; the null callback
        // means no confirmation is awaited.
        sendOK(callbackId, "");
        return true;
    }
}
