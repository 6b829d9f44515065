/*
 * Builds one shared configuration object from compile-time build constants and the installed
 * package's version info, then uses Gson to parse the JSON plugin list into fixed slots keyed by
 * type and name. getInstance creates the object on its first call and returns the cached one after
 * that. The constructor runs initConfigs straight away, so every field is filled before any getter
 * is used. Each isEnable check is true only when its slot exists and the fields it needs are
 * non-empty, and the paired getters return "" otherwise. Three setters can later override the app
 * id, pt name and index url.
 */
package com.zenvivel.hgame;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class MCConfig {
    /**
     * Possible values of mcFlag; isGameCenter compares the flag only against the game-center
     * value.
     */
    private static final String MC_FLAG_GAME_CENTER = "game_center";
    private static final String MC_FLAG_SINGLE_GAME = "single_game";

    /**
     * Type strings matched against each parsed item's type in parseWithPlugins; an item whose type
     * matches none of them is ignored.
     */
    private static final String PLUGIN_TYPE_ANALYSIS = "analysis";
    private static final String PLUGIN_TYPE_LOGIN = "login";
    private static final String PLUGIN_TYPE_PAY = "pay";
    private static final String PLUGIN_TYPE_PUSH = "push";
    private static final String PLUGIN_TYPE_REPORT = "report";
    private static final String PLUGIN_TYPE_SHARE = "share";

    /**
     * A name only picks a slot together with a type: wx fills the login slot under login and the
     * pay slot under pay.
     */
    private static final String PLUGIN_UMENG = "umeng";
    private static final String PLUGIN_WX = "wx";
    private static final String PLUGIN_QQ = "qq";
    private static final String PLUGIN_TT = "tt";
    private static final String PLUGIN_GDT = "gdt";

    /**
     * Cached by getInstance, so it keeps the Context passed on the first call for its whole
     * lifetime.
     */
    private static MCConfig mInstance;

    private String mcGame;
    private String mcName;
    private String mcVersion;
    /**
     * Holds the package's integer version code as a string, for example "0" when the lookup
     * failed.
     */
    private String mcVersionCode;
    // game id
    private String mcGameId;
    // app id
    private String mcAppId;
    // index url
    private String mcIndexUrl;
    // pt name
    private String mcPtName;
    // third pt
    private String mcThirdPt;
    // orientation
    private String mcOrientation;
    // flag
    private String mcFlag;
    // enable ext apk
    private boolean mcExtAPK;

    /**
     * One slot per supported type and name pair. Each stays null unless the plugin JSON has a
     * matching entry, and a later entry with the same pair overwrites an earlier one.
     */
    private MCPluginItem mcWXLoginPlugin;
    private MCPluginItem mcUmengAnalPlugin;
    private MCPluginItem mcWXPayPlugin;
    private MCPluginItem mcUmengPushPlugin;
    private MCPluginItem mcQQLoginPlugin;
    private MCPluginItem mcQQSharePlugin;
    private MCPluginItem mTTReportItem;
    private MCPluginItem mGDTReportItem;

    private Context mContext;

    /**
     * The Context argument matters only on the first call; later calls return the cached object
     * whatever they pass.
     */
    public static MCConfig getInstance(Context pContext) {
        if (mInstance == null)
            mInstance = new MCConfig(pContext);

        return mInstance;
    }

    public MCConfig(Context pContext) {
        mContext = pContext;
        initConfigs();
    }

    /**
     * Version name and code come from the installed package through PackageManager, not from build
     * constants; everything else is copied from BuildConfig.
     */
    private void initConfigs() {
        mcGame = BuildConfig.GAME;
        mcName = BuildConfig.GAME_NAME;
        mcVersion = getVersionOfMC();
        mcVersionCode = String.valueOf(getVersionCodeOfMC());
        mcGameId = BuildConfig.GAME_ID;
        mcAppId = BuildConfig.APP_ID;
        mcIndexUrl = BuildConfig.INDEX_URL;
        mcPtName = BuildConfig.PT;
        mcThirdPt = BuildConfig.THIRD_PT;
        mcOrientation = BuildConfig.ORIENTATION;
        mcFlag = BuildConfig.FLAG;
        mcExtAPK = BuildConfig.EXT_APK;

        // Runs last, after the scalar fields are set, and only fills the plugin slots.
        parseWithPlugins();
    }

    private void parseWithPlugins() {
        String plugins = BuildConfig.PLUGINS;
        // With an empty plugin string every slot stays null, so every isEnable check returns false
        // and every plugin getter returns "" (getQQLoginScheme also returns "").
        if (TextUtils.isEmpty(plugins)) {
            return;
        }

        Gson gson = new Gson();
        // Gson fills each MCPluginItem from the keys named in its @SerializedName fields; other
        // keys in an entry, such as channel, are not kept.
        MCPluginItem[] pluginItems = gson.fromJson(plugins, MCPluginItem[].class);
        if (pluginItems != null && pluginItems.length > 0) {
            // With the current build string, the login/wx, login/qq and report/tt entries fill
            // mcWXLoginPlugin, mcQQLoginPlugin and mTTReportItem, and the other slots stay null.
            for (MCPluginItem pluginItem : pluginItems) {
                if (pluginItem.getType().equals(PLUGIN_TYPE_LOGIN)) {
                    if (pluginItem.getName().equals(PLUGIN_WX)) {
                        mcWXLoginPlugin = pluginItem;
                    } else if (pluginItem.getName().equals(PLUGIN_QQ)) {
                        mcQQLoginPlugin = pluginItem;
                    }
                } else if (pluginItem.getType().equals(PLUGIN_TYPE_ANALYSIS)) {
                    if (pluginItem.getName().equals(PLUGIN_UMENG)) {
                        mcUmengAnalPlugin = pluginItem;
                    }
                } else if (pluginItem.getType().equals(PLUGIN_TYPE_PAY)) {
                    if (pluginItem.getName().equals(PLUGIN_WX)) {
                        mcWXPayPlugin = pluginItem;
                    }
                } else if (pluginItem.getType().equals(PLUGIN_TYPE_PUSH)) {
                    if (pluginItem.getName().equals(PLUGIN_UMENG)) {
                        mcUmengPushPlugin = pluginItem;
                    }
                } else if (pluginItem.getType().equals(PLUGIN_TYPE_SHARE)) {
                    if (pluginItem.getName().equals(PLUGIN_QQ)) {
                        mcQQSharePlugin = pluginItem;
                    }
                } else if (pluginItem.getType().equals(PLUGIN_TYPE_REPORT)) {
                    if (pluginItem.getName().equals(PLUGIN_TT)) {
                        mTTReportItem = pluginItem;
                    } else if (pluginItem.getName().equals(PLUGIN_GDT)) {
                        mGDTReportItem = pluginItem;
                    }
                }
            }
        }
    }

    /**
     * Returns "" instead of throwing when the package lookup fails.
     */
    private String getVersionOfMC() {
        String versionName = "";
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Returns 0 when the package lookup fails, which makes mcVersionCode "0".
     */
    private int getVersionCodeOfMC() {
        int verCode = 0;
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            verCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return verCode;
    }

    // WX login
    public boolean isEnableWXLogin() {
        // Login counts as enabled only when both the key and the id are non-empty; a slot that
        // exists but has either one empty counts as disabled.
        if (mcWXLoginPlugin == null || TextUtils.isEmpty(mcWXLoginPlugin.getKey()) || TextUtils.isEmpty(mcWXLoginPlugin.getId()))
            return false;

        return true;
    }

    /**
     * Returning "" when disabled means callers get a non-null string without their own null check.
     */
    public String getWXLoginID() {
        if (isEnableWXLogin()) {
            return mcWXLoginPlugin.getId();
        }

        return "";
    }

    public String getWXLoginKey() {
        if (isEnableWXLogin()) {
            return mcWXLoginPlugin.getKey();
        }

        return "";
    }

    public boolean isEnableWXPay() {
        if (mcWXPayPlugin == null || TextUtils.isEmpty(mcWXPayPlugin.getId()) || TextUtils.isEmpty(mcWXPayPlugin.getKey()))
            return false;

        return true;
    }

    public String getWXPayID() {
        if (isEnableWXPay())
            return mcWXPayPlugin.getId();

        return "";
    }

    public String getWXPayKey() {
        if (isEnableWXPay()) {
            return mcWXPayPlugin.getKey();
        }

        return "";
    }

    public boolean isEnableUmengPush() {
        if (mcUmengPushPlugin == null || TextUtils.isEmpty(mcUmengPushPlugin.getId()) || TextUtils.isEmpty(mcUmengPushPlugin.getKey())) {
            return false;
        }

        return true;
    }

    public String getUmengPushID() {
        if (isEnableUmengPush())
            return mcUmengPushPlugin.getId();

        return "";
    }

    public String getUmengPushKey() {
        if (isEnableUmengPush())
            return mcUmengPushPlugin.getKey();

        return "";
    }

    public boolean isEnableUmengAnalysis() {
        if (mcUmengAnalPlugin == null || TextUtils.isEmpty(mcUmengAnalPlugin.getId()) || TextUtils.isEmpty(mcUmengAnalPlugin.getKey()))
            return false;

        return true;
    }

    public String getUmengAnalysisID() {
        if (isEnableUmengAnalysis()) {
            return mcUmengAnalPlugin.getId();
        }
        return "";
    }

    public String getUmengAnalysisKey() {
        if (isEnableUmengAnalysis()) {
            return mcUmengAnalPlugin.getKey();
        }

        return "";
    }

    public boolean isEnableQQShare() {
        // Unlike the other checks, QQ share needs only a non-empty id and ignores the key.
        if (mcQQSharePlugin == null || TextUtils.isEmpty(mcQQSharePlugin.getId())) {
            return false;
        }

        return true;
    }

    public String getQQShareID() {
        if (isEnableQQShare()) {
            return mcQQSharePlugin.getId();
        }

        return "";
    }

    public String getMcGame() {
        return mcGame;
    }

    public String getMcName() {
        return mcName;
    }

    public String getMcVersion() {
        return mcVersion;
    }

    public String getMcVersionCode() {
        return mcVersionCode;
    }

    public String getMcGameId() {
        return mcGameId;
    }

    public String getMcAppId() {
        return mcAppId;
    }

    public String getMcIndexUrl() {
        return mcIndexUrl;
    }

    public String getMcPtName() {
        return mcPtName;
    }

    public String getMcThirdPt() {
        return mcThirdPt;
    }

    public String getMcOrientation() {
        return mcOrientation;
    }

    public String getMcFlag() {
        return mcFlag;
    }

    public boolean isMcExtAPK() {
        return mcExtAPK;
    }

    /**
     * Has no enable check: it returns the qq login item's id as stored, and "" only when no qq
     * login entry was parsed.
     */
    public String getQQLoginScheme() {
        if (mcQQLoginPlugin == null) {
            return "";
        }

        return mcQQLoginPlugin.getId();
    }

    public boolean isGameCenter() {
        // Written so that a null flag returns false; with the build flag single_game the result is
        // false.
        return mcFlag != null && mcFlag.equals(MC_FLAG_GAME_CENTER);
    }

    /**
     * Overrides the value copied from BuildConfig at construction; because getInstance hands out
     * one shared object, every later caller sees the new value.
     */
    public void setMcAppId(String mcAppId) {
        this.mcAppId = mcAppId;
    }

    public void setMcPtName(String mcPtName) {
        this.mcPtName = mcPtName;
    }

    public void setMcIndexUrl(String mcIndexUrl) {
        this.mcIndexUrl = mcIndexUrl;
    }

    /**
     * One entry of the plugin JSON array. Gson sets the four fields by their JSON key names, and
     * the constructor allows building an entry in code.
     */
    public static class MCPluginItem {
        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private String type;
        @SerializedName("id")
        private String id;
        @SerializedName("key")
        private String key;

        public MCPluginItem(String pName, String pType, String pId, String pKey) {
            name = pName;
            type = pType;
            id = pId;
            key = pKey;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }
    }
}
