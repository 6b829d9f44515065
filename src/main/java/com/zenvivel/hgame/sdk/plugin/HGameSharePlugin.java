/*
 * Opens the system share chooser with a subject and text from the page, and answers when the
 * chooser's activity result returns.
 */
package com.zenvivel.hgame.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.zenvivel.hgame.sdk.plugin.core.HGamePlugin;

import org.json.JSONArray;
import org.json.JSONException;

public class HGameSharePlugin extends HGamePlugin {
    /**
     * Lets this plugin pick out its own result among the results the manager passes to every
     * created plugin.
     */
    private static final int REQUEST_SHARE = 1001;
    /**
     * Holds one pending id; a second share before the first returns overwrites it, so only the
     * newer id is answered.
     */
    private String shareCallbackId;

    // [标题, 文本]
    @Override
    public boolean execute(String action, JSONArray args, String callbackId) throws JSONException {
        if (!"share".equals(action)) {
            return false;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, args.getString(0))
                .putExtra(Intent.EXTRA_TEXT, args.getString(1));
        shareCallbackId = callbackId;
        hGameInterface.getActivity().startActivityForResult(Intent.createChooser(send, args.getString(0)), REQUEST_SHARE);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_SHARE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            sendOK(shareCallbackId, "");
        } else {
            // Any result other than RESULT_OK, including RESULT_CANCELED, is reported as an error.
            sendError(shareCallbackId, "Share cancelled");
        }
    }
}
