/*
 * Receives WeChat's callback intent, and for a login response posts the code or an error to the
 * game activity under the state value, which holds the page's callback id, then closes itself.
 */
package com.zenvivel.hgame.ymjh.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvivel.hgame.MCConfig;
import com.zenvivel.hgame.sdk.HGameSDKAndroid;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginResult;

// 微信回调: 登录结果通过游戏Activity传给H5
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If handleIntent returns false the activity finishes here; otherwise onResp finishes it.
        if (!WXAPIFactory.createWXAPI(this, MCConfig.getInstance(this).getWXLoginID(), false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // Needs initWithHGameActivity to have run. Example: errCode -2 with no errStr gives
            // the message "WeChat error -2: null".
            HGameSDKAndroid.getHGameActivity().onPostResult(authResp.state, resp.errCode == BaseResp.ErrCode.ERR_OK
                    ? new HGamePluginResult(HGamePluginResult.Status.OK, authResp.code)
                    : new HGamePluginResult(HGamePluginResult.Status.ERROR, "WeChat error " + resp.errCode + ": " + resp.errStr));
        }
        finish();
    }
}
