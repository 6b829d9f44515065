/*
 * Factory for the X5 page view, built on the host interface's activity.
 */
package com.zenvivel.hgame.sdk.browser.x5webview;

import com.zenvivel.hgame.sdk.browser.HGameInterface;
import com.zenvivel.hgame.sdk.browser.base.HGameBaseFactory;
import com.zenvivel.hgame.sdk.browser.base.HGameWebView;

public class HGameX5ViewFactory extends HGameBaseFactory {

    public HGameX5ViewFactory(HGameInterface hGameInterface) {
        super(hGameInterface);
    }

    @Override
    public HGameWebView createWebView(HGameCoreType type, boolean adBlock) {
        // The core type is not consulted, since X5_WEB_VIEW is the enum's only value.
        return new HGameX5WebView(hGameInterface.getActivity(), adBlock);
    }
}
