package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the phone maker's OAID identifier service, a device part that can't be had here:
 * it answers that this device has no OAID.
 */
public class MdidSdkHelper {
    public interface IIdentifierListener {
        void OnSupport(boolean isSupport, String oaid);
    }

    public static void InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        listener.OnSupport(false, null);
    }
}
