/*
 * Fetches the device OAID asynchronously through MdidSdkHelper and keeps it for later reads;
 * getOaid returns an empty string until a supporting device's callback arrives.
 */
package com.zenvivel.hgame.sdk.util;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

public class CommonUtils {
    // 设备oaid, 设备不支持时为空
    private static String deviceOaid = "";

    public static void getDeviceOaid(Context context) {
        MdidSdkHelper.InitSdk(context, false, (isSupport, oaid) -> {
            if (isSupport) {
                deviceOaid = oaid;
            }
        });
    }

    public static String getOaid() {
        return deviceOaid;
    }
}
