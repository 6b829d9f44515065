/*
 * Hosts a web game view that is created on demand through a factory, and routes plugin results,
 * lifecycle events and hardware keys into it. onCreate builds the plugin entry list and sets
 * full-screen, keep-awake window flags. The view itself is built by the first loadUrl or
 * postMessage call: plugins are attached, the content is placed in a root FrameLayout under a
 * splash image, and the plugin manager is initialised. The splash goes away on loadUrl or through
 * a delayed handler message, whichever comes first. Two back presses within two seconds end the
 * process, and other keys are passed to the page as named messages.
 */
package com.zenvivel.hgame.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bytedance.applog.AppLog;
import com.zenvivel.hgame.MCConfig;
import com.zenvivel.hgame.sdk.browser.HGameInterface;
import com.zenvivel.hgame.sdk.browser.base.HGameBaseFactory;
import com.zenvivel.hgame.sdk.browser.base.HGameWebView;
import com.zenvivel.hgame.sdk.browser.x5webview.HGameX5ViewFactory;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginEntry;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginResult;
import com.zenvivel.hgame.sdk.util.CommonUtils;

import java.util.ArrayList;

public class HGameBaseActivity extends Activity implements HGameInterface {
    /**
     * What code mHandler checks before removing the splash; createViews sends it with a delay.
     */
    private static final int DISSMISS_SPLASH = 100;
    /**
     * Built with no Looper argument, so it binds to the thread that constructs the activity and
     * handles messages there, where views may be touched.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == DISSMISS_SPLASH)
            {
                dismissSplashView();
            }
        }
    };
    // 实现返回键盘两次退出游戏功能
    private long mLastClickTime;
    protected HGameWebView appView;
    private FrameLayout root;
    private ImageView mSplashImageView;
    private PopupWindow mPopupWindow;

    /**
     * Filled in onCreate before any call to init, so initPlugins always gets the full list.
     */
    protected ArrayList<HGamePluginEntry> pluginEntries;
    /**
     * Makes dismissSplashView a no-op after the first removal, whether the handler message or
     * loadUrl gets there first.
     */
    private boolean mSplashShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any call that creates the view, because init passes pluginEntries to
        // initPlugins.
        loadConfig();

        HGameSDKAndroid.initWithHGameActivity(this);
        // requestFeature has to run before setContentView; content is only set later in
        // createViews, so this order holds.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // 去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 获取设备oaid
        CommonUtils.getDeviceOaid(this);
    }

    private void loadConfig() {
        pluginEntries = new ArrayList<>();
        pluginEntries.add(new HGamePluginEntry("App", "com.zenvivel.hgame.sdk.plugin.HGameAppPlugin", true));
        pluginEntries.add(new HGamePluginEntry("Pay", "com.zenvivel.hgame.sdk.plugin.HGamePayPlugin", true));
        pluginEntries.add(new HGamePluginEntry("Login", "com.zenvivel.hgame.sdk.plugin.HGameLoginPlugin", true));
        pluginEntries.add(new HGamePluginEntry("Info", "com.zenvivel.hgame.sdk.plugin.HGameInfoPlugin", true));
        pluginEntries.add(new HGamePluginEntry("ShortCut", "com.zenvivel.hgame.sdk.plugin.HGameShortCutPlugin", true));
        pluginEntries.add(new HGamePluginEntry("Share", "com.zenvivel.hgame.sdk.plugin.HGameSharePlugin", true));
        pluginEntries.add(new HGamePluginEntry("SSOLogin", "com.zenvivel.hgame.sdk.plugin.HGameSSOLoginPlugin", true));
        pluginEntries.add(new HGamePluginEntry("MC", "com.zenvivel.hgame.sdk.plugin.HGameMCPlugin", true));
        pluginEntries.add(new HGamePluginEntry("Report", "com.zenvivel.hgame.sdk.plugin.HGameReportPlugin", true));
    }

    /**
     * Only the first call creates the view; later calls reuse it and ignore type and adBlock.
     * Every call, including reloads from onNewIntent, posts the two report messages again and
     * repeats initThirdSdk.
     */
    public void loadUrl(String url,HGameBaseFactory.HGameCoreType type, boolean adBlock) {
        if (appView == null) {
            init(type, adBlock);
        }
        dismissSplashView();
        appView.loadUrl(url);
        appView.postMessage("reportDeviceInfo", null);
        appView.postMessage("reportInstallapp", null);
        Log.d("!!!!!!!!!!", "1startload");
        initThirdSdk();

    }

    public void postMessage(String id, Object data) {
        if (appView == null) {
            // A message sent before any loadUrl creates the X5 view without ad blocking, and a
            // later loadUrl keeps that view.
            init(HGameBaseFactory.HGameCoreType.X5_WEB_VIEW, false);
        }
        appView.postMessage(id, data);
    }

    /**
     * 初始化this.appView
     *
     */
    private void init(HGameBaseFactory.HGameCoreType type, boolean adBlock) {
        // 只有X5内核会创建webview
        if (type == HGameBaseFactory.HGameCoreType.X5_WEB_VIEW){
            appView = new HGameX5ViewFactory(this).createWebView(type, adBlock);
        }
        // Skips plugin registration when the view already has a plugin manager, so entries are not
        // registered twice.
        if (appView.mPluginManager == null) {
            appView.initPlugins(this,pluginEntries);
        }
        createViews();
        // 初始化所有插件
        if (appView.mPluginManager != null) {
            appView.mPluginManager.init();
        }
    }

    /**
     * Create the root layout, add the web container and show the splash view
     */
    private void createViews() {
        // The field root is the outer frame, while the local root declared just below is the web
        // content layout and shadows the field inside this method.
        root = new FrameLayout(this);
        root.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 拿到webview对象
        LinearLayout root = appView.getMainContentView();
        root.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A view that still has another parent cannot be added elsewhere, so the content is
        // detached from any other parent first.
        ViewParent parent = root.getParent();
        if (parent != null) {
            if (parent != this.root) {
                ((ViewGroup) parent).removeView(root);
            }
        }
        this.root.addView(root);
        setContentView(this.root);
        // Added after the content, so the splash is the top child of the FrameLayout and covers
        // the page.
        showSplashView();
        this.root.setBackgroundColor(Color.BLACK);
        // A fallback that removes the splash after 2500 ms even if loadUrl has not run yet.
        mHandler.sendEmptyMessageDelayed(DISSMISS_SPLASH, 2500);
    }

    private void showSplashView() {
        mSplashImageView = new ImageView(HGameBaseActivity.this);
        // Finds the drawable named load_page at runtime; getIdentifier returns 0 when no such
        // resource exists.
        int bg = getResources().getIdentifier("load_page", "drawable", getActivity().getApplication().getPackageName());
        mSplashImageView.setImageResource(bg);
        mSplashImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mSplashImageView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        this.root.addView(mSplashImageView);
        mSplashShowing = true;
    }

    private void dismissSplashView(){
        // Both conditions must hold, so a second call, or a call before any splash was shown, does
        // nothing.
        if (mSplashImageView != null && mSplashShowing) {
            mSplashImageView.setVisibility(View.GONE);
            HGameBaseActivity.this.root.removeView(mSplashImageView);
            mSplashShowing = false;
        }
    }

    //消息回调
    @Override
    public void onPostResult(String id, HGamePluginResult result) {
        // Results that arrive before the view exists are dropped.
        if (appView != null) {
            appView.onPostResult(id, result);
        }
    }

    //Reload 回调
    @Override
    public void onReload() {
        appView.onReload();
    }

    //Exit 回调
    @Override
    public void onCloseApp() {
        this.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    @Override
    protected void onResume() {
        if (appView != null) {
            appView.resume();
        }
        // AppLog is told about resume and pause only when the TT app id is non-empty, the same
        // check initThirdSdk uses.
        if (!TextUtils.isEmpty(BuildConfig.TT_APP_ID)) {
            AppLog.onResume(this);
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        if (appView != null) {
            appView.pause();
        }
        if (!TextUtils.isEmpty(BuildConfig.TT_APP_ID)) {
            AppLog.onPause(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (appView != null) {
            appView.destroy();
        }
        super.onDestroy();
    }

    //按钮事件传到H5层
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms with last 0 shows the toast and stores 10000; a press
            // at 11500 differs by 1500, which is at most 2000, so the app closes; a press at 12500
            // instead would show the toast again.
            if ((System.currentTimeMillis() - mLastClickTime) > 2000) {
                mLastClickTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次关闭游戏", Toast.LENGTH_SHORT).show();
            } else {
                // With no view yet, the second press does nothing, yet the key is still consumed
                // below.
                if (appView != null) {
                    this.onCloseApp();
                }
            }
            // Returning true consumes back, so the default back handling never runs for this key.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (appView != null) {
                appView.postMessage("menuButton", null);
            }
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            if (appView != null) {
                appView.postMessage("searchButton", null);
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (appView != null) {
                appView.postMessage("volumeButton", "up");
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (appView != null) {
                appView.postMessage("volumeButton", "down");
            }
        }
        // Menu, search and volume keys are forwarded to the page and then still passed on to the
        // default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onActivityResult方法
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (appView != null) {
            appView.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Uri callbackUri = intent.getData();
        if (callbackUri != null) {
            String strCallback = callbackUri.toString();
            if (!TextUtils.isEmpty(strCallback) && strCallback.startsWith(HGameSDKAndroid.gethGameQQScheme())
                    && TextUtils.equals(callbackUri.getHost(), Uri.parse(MCConfig.getInstance(this).getMcIndexUrl()).getHost())) {
                strCallback = strCallback.replace(HGameSDKAndroid.gethGameQQScheme() + "://", "https://");
                loadUrl(strCallback, HGameBaseFactory.HGameCoreType.X5_WEB_VIEW,false);
            }
        }
    }

    /**
     * Asks the page to start each third-party SDK whose app id is configured; appView must already
     * exist, which loadUrl makes sure of before it calls this.
     */
    public void initThirdSdk(){
        Log.d("!!!!!!!!!!", "1startload toutiao"+BuildConfig.TT_APP_ID);
        if (!TextUtils.isEmpty(BuildConfig.TT_APP_ID)) {
            Log.d("!!!!!!!!!!", "2 in startload toutiao"+BuildConfig.TT_APP_ID);
            appView.postMessage("postInitToutiao",null);
        }
        if (!TextUtils.isEmpty(BuildConfig.GDT_APP_ID)) {
            appView.postMessage("postInitGDT",null);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

}
