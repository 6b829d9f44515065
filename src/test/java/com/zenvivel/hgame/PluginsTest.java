/*
 * Robolectric tests that drive each plugin through the page bridge or host messages with
 * MainActivityTest's helpers, and check the script the page receives plus side effects such as
 * reloads, started intents, AppLog output and pinned shortcuts.
 */
package com.zenvivel.hgame;

import static com.zenvivel.hgame.MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutManager;
import android.view.KeyEvent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenvivel.hgame.ymjh.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    /**
     * JSON text of an empty string, the message plugins send when they have nothing to report.
     */
    private static final String DONE = "\"\"";

    @Test
    public void appReloadsAndPassesButtons() {
        MainActivity activity = launchLoaded();
        exec(activity, "App", "reload", "a1", "[]");
        // The App plugin's reload ends in exactly one reload of the page.
        assertEquals(1, page(activity).getReloadInvocations());
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // The volume-up key press ends as a volumeButton answer whose message is "up".
        assertEquals(answer("volumeButton", "OK", "\"up\""), js(activity));
    }

    @Test
    public void infoReportsDeviceAndInstalledApps() {
        MainActivity activity = launchLoaded();
        activity.postMessage("reportDeviceInfo", null);
        // OAID stays an empty string here since no value was stored.
        assertTrue(js(activity).contains("\"model\":\"robolectric\"") && js(activity).contains("\"oaid\":\"\""));
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.app";
        // Registers an extra package so the installed-app list must include it.
        shadowOf(activity.getPackageManager()).installPackage(other);
        activity.postMessage("reportInstallapp", null);
        assertTrue(js(activity).contains("\"com.other.app\""));
    }

    @Test
    public void mcAnswersConfigAndSetsIt() {
        MainActivity activity = launchLoaded();
        // The setter echoes its argument.
        assertEquals(answer("m1", "OK", "\"p1\""), exec(activity, "MC", "setPtName", "m1", "[\"p1\"]"));
        String config = exec(activity, "MC", "getConfig", "m2", "[]");
        // Sets pt back to an empty string once the config has been captured.
        exec(activity, "MC", "setPtName", "m3", "[\"\"]");
        assertTrue(config.contains("\"pt\":\"p1\"") && config.contains("\"appId\":\"103831\"") && config.contains("\"version\":\"1.0.0\""));
        assertFalse(config.contains("PLACEHOLDER"));
    }

    @Test
    public void reportStartsAppLogAndSendsEvents() {
        MainActivity activity = launchLoaded();
        // The first AppLog line comes from init, which has already run once the page loaded.
        assertEquals("init TT_APP_ID_PLACEHOLDER yunmojianghu", ShadowLog.getLogsForTag("AppLog").get(0).msg);
        assertEquals(answer("r1", "OK", DONE), exec(activity, "Report", "onEvent", "r1", "[\"level\",{\"n\":2}]"));
        // The event is the third AppLog entry, with the params object passed as given.
        assertEquals("onEventV3 level {\"n\":2}", ShadowLog.getLogsForTag("AppLog").get(2).msg);
    }

    @Test
    public void wxLoginAndItsAnswer() {
        MainActivity activity = launchLoaded();
        // No WeChat app exists under Robolectric, so the request stops at the install check.
        assertEquals(answer("l1", "ERROR", "\"WeChat is not installed\""), exec(activity, "Login", "wx", "l1", "[]"));
        // onResp is called directly below with a prepared response.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.state = "w1";
        resp.code = "abc";
        // errCode defaults to 0, the OK code, so the code "abc" is posted under state w1.
        entry.onResp(resp);
        assertEquals(answer("w1", "OK", "\"abc\""), js(activity));
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        // errStr is unset, hence the literal null in the message.
        assertEquals(answer("w1", "ERROR", "\"WeChat error -2: null\""), js(activity));
    }

    @Test
    public void payAndQQLoginOpenLinksOutside() {
        MainActivity activity = launchLoaded();
        // Both plugins use openUrl, so each must start a VIEW intent for its URL and answer OK.
        for (String[] call : new String[][]{{"Pay", "pay"}, {"SSOLogin", "login"}}) {
            assertEquals(answer("o1", "OK", DONE), exec(activity, call[0], call[1], "o1", "[\"https://x.example/" + call[1] + "\"]"));
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://x.example/" + call[1], opened.getDataString());
        }
    }

    @Test
    public void shareAnswersWhenTheSheetCloses() {
        MainActivity activity = launchLoaded();
        exec(activity, "Share", "share", "s1", "[\"T\",\"hello\"]");
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The chooser wraps the send intent in EXTRA_INTENT.
        assertEquals("hello", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // The delivered result reaches the share plugin, which answers under the stored id s1.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(answer("s1", "OK", DONE), js(activity));
        // A second result reuses the stored id, now as a cancel error.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(answer("s1", "ERROR", "\"Share cancelled\""), js(activity));
    }

    @Test
    public void shortCutPinsTheLauncherOrSaysItCant() {
        MainActivity activity = launchLoaded();
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        assertEquals(answer("h1", "OK", DONE), exec(activity, "ShortCut", "create", "h1", "[]"));
        // The label and launch intent come from the app itself.
        assertEquals("云墨江湖", manager.getPinnedShortcuts().get(0).getShortLabel().toString());
        assertEquals(MainActivity.class.getName(), manager.getPinnedShortcuts().get(0).getIntent().getComponent().getClassName());
        // With pinning unsupported the plugin answers an error instead of pinning.
        shadowOf(manager).setIsRequestPinShortcutSupported(false);
        assertEquals(answer("h2", "ERROR", "\"The launcher can't pin a shortcut\""), exec(activity, "ShortCut", "create", "h2", "[]"));
    }
}
