/*
 * Abstract factory that keeps the host interface and builds the page view for a requested core
 * type.
 */
package com.zenvivel.hgame.sdk.browser.base;

import com.zenvivel.hgame.sdk.browser.HGameInterface;

public abstract class HGameBaseFactory {
    public enum HGameCoreType {
        X5_WEB_VIEW
    }

    protected HGameInterface hGameInterface;

    public HGameBaseFactory(HGameInterface hGameInterface) {
        this.hGameInterface = hGameInterface;
    }

    public abstract HGameWebView createWebView(HGameCoreType type, boolean adBlock);
}
