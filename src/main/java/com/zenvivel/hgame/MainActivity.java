/*
 * Starts the game: once the base activity is created, loads the configured index page in an X5 web
 * view with request blocking turned off.
 */
package com.zenvivel.hgame;

import android.os.Bundle;

import com.zenvivel.hgame.sdk.HGameBaseActivity;
import com.zenvivel.hgame.sdk.browser.base.HGameBaseFactory;

public class MainActivity extends HGameBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl(MCConfig.getInstance(this).getMcIndexUrl(), HGameBaseFactory.HGameCoreType.X5_WEB_VIEW, false);
    }
}
