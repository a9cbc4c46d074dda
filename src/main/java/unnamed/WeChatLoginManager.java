package unnamed;

import android.content.Intent;

import com.elmetra.cauth.ElmetraAuth;
import com.elmetra.cauth.bean.LoginExReq;
import com.elmetra.cauth.bean.LoginExRet;
import com.elmetra.cauth.callback.LoginExCallBack;
import com.elmetra.snowx.SnowXApp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sign-in through WeChat: asks the WeChat app for an authorisation code, which WXEntryActivity
 * hands back, then exchanges it with the account service for an access token.
 */
public class WeChatLoginManager {
    private static WeChatLoginManager instance;
    private Callback callback;

    public interface Callback {
        void onSuccess(LoginExRet ret);

        void onError(String message);
    }

    public static synchronized WeChatLoginManager getInstance() {
        if (instance == null) {
            instance = new WeChatLoginManager();
        }
        return instance;
    }

    public WeChatLoginManager setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void login() {
        IWXAPI api = WXAPIFactory.createWXAPI(SnowXApp.getInstance(), "YOUR_WECHAT_APP_ID", true);
        if (!api.isWXAppInstalled()) {
            report(null, "未安装微信");
            return;
        }
        api.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "snowx_login";
        api.sendReq(req);
    }

    /** errCode 0 carries the authorisation code; any other code carries the reason. */
    public void onResponse2(int errCode, String codeOrMessage, Intent intent) {
        if (errCode != 0) {
            report(null, codeOrMessage);
            return;
        }
        LoginExReq req = new LoginExReq();
        req.token = codeOrMessage;
        req.source = "wechat";
        req.catalog = "elmetraSDK_oauth_2.0";
        ElmetraAuth.getInstance().loginEx(req, new LoginExCallBack() {
            @Override
            public void onResponse(LoginExRet ret) {
                if (ElmetraAuth.STATUS_OK.equals(ret.status)) {
                    report(ret, null);
                } else {
                    report(null, ret.description);
                }
            }
        });
    }

    private void report(LoginExRet ret, String message) {
        Callback current = callback;
        if (current == null) {
            return;
        }
        if (ret != null) {
            current.onSuccess(ret);
        } else {
            current.onError(message);
        }
    }

    public void reset() {
        callback = null;
    }

    public void release() {
        callback = null;
        instance = null;
    }
}
