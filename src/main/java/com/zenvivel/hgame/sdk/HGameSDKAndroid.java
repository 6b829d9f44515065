/*
 * Static holder for the game activity and its QQ login scheme, so other activities such as the
 * WeChat callback can post results to the page.
 */
package com.zenvivel.hgame.sdk;

import com.zenvivel.hgame.MCConfig;

public class HGameSDKAndroid {
    // 游戏Activity, 其他Activity(如微信回调)通过它把结果传给H5
    private static HGameBaseActivity hGameActivity;
    /**
     * Empty string until initWithHGameActivity runs.
     */
    private static String hGameQQScheme = "";

    public static void initWithHGameActivity(HGameBaseActivity activity) {
        hGameActivity = activity;
        hGameQQScheme = MCConfig.getInstance(activity).getQQLoginScheme();
    }

    public static HGameBaseActivity getHGameActivity() {
        return hGameActivity;
    }

    public static String gethGameQQScheme() {
        return hGameQQScheme;
    }
}
