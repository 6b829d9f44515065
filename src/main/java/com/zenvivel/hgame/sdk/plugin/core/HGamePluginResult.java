/*
 * A plugin answer: a status plus a message, serialised by toJson into the object the page
 * receives.
 */
package com.zenvivel.hgame.sdk.plugin.core;

import org.json.JSONObject;

public class HGamePluginResult {
    public enum Status {
        OK,
        ERROR
    }

    private final Status status;
    // 文本, JSONObject 或 JSONArray
    private final Object message;

    public HGamePluginResult(Status status, Object message) {
        this.status = status;
        this.message = message;
    }

    /**
     * Strings are quoted; other messages use toString, so JSON objects and arrays appear as JSON
     * and null as null. OK with "abc" gives {"status":"OK","message":"abc"}.
     */
    public String toJson() {
        return "{\"status\":\"" + status + "\",\"message\":"
                + (message instanceof String ? JSONObject.quote((String) message) : message) + "}";
    }
}
