/*
 * Answers two host messages: reportDeviceInfo with brand, model, OS release and OAID, and
 * reportInstallapp with the names of installed packages. It has no execute actions, so bridge
 * calls to it get an unknown-action error.
 */
package com.zenvivel.hgame.sdk.plugin;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.zenvivel.hgame.sdk.plugin.core.HGamePlugin;
import com.zenvivel.hgame.sdk.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

public class HGameInfoPlugin extends HGamePlugin {

    @Override
    public Object onMessage(String id, Object data) {
        if ("reportDeviceInfo".equals(id)) {
            HashMap<String, Object> info = new HashMap<>();
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("version", Build.VERSION.RELEASE);
            // Empty string until the OAID callback in CommonUtils has stored a value.
            info.put("oaid", CommonUtils.getOaid());
            sendOK(id, new JSONObject(info));
        } else if ("reportInstallapp".equals(id)) {
            JSONArray apps = new JSONArray();
            // Flags 0 asks for plain package info; only the package names are sent.
            for (PackageInfo packageInfo : hGameInterface.getActivity().getPackageManager().getInstalledPackages(0)) {
                apps.put(packageInfo.packageName);
            }
            sendOK(id, apps);
        } else {
            return null;
        }
        return true;
    }
}
