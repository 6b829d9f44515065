/*
 * One registration row: a service name, the plugin class to load by name, and whether to create it
 * at startup.
 */
package com.zenvivel.hgame.sdk.plugin.core;

public class HGamePluginEntry {
    public final String service;
    public final String pluginClass;
    // 启动时创建, 否则第一次调用时创建
    public final boolean onload;

    public HGamePluginEntry(String service, String pluginClass, boolean onload) {
        this.service = service;
        this.pluginClass = pluginClass;
        this.onload = onload;
    }
}
