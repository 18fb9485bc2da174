/*
 * Handles WeChat SDK callbacks that XBQSGlobal.api dispatches. Both onCreate and onNewIntent pass
 * the current intent to handleIntent, which calls back onReq or onResp on this activity. A
 * successful auth response sends its code and the app id to the server. When the reply's result is
 * true, the token and user are stored and the running MainActivity is told to reload its user
 * views. Every other outcome only shows a toast.
 */
package xbqs.zhizhong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.query.LoginQuery;
import xbqs.zhizhong.query.UserRequest;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSGlobal;

/**
 * WeChat calls back here (the SDK requires this package and name). A login answer's code is
 * exchanged at User/GetLoginWeiXin and the session stored as LoginActivity does; a share answer
 * is only toasted. Finishes at once; the login request completes after that.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XBQSGlobal.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest callback, because a reused activity
        // gets onNewIntent instead of a fresh onCreate.
        setIntent(intent);
        XBQSGlobal.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not acted on; the activity closes without answering.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // Only ERR_OK carries a usable code. A cancel gets its own toast, and every other
            // error code gets the generic failure toast.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                login(((SendAuth.Resp) resp).code);
            } else {
                ToastUtils.showLong(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消登录" : "微信登录失败");
            }
        } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ToastUtils.showLong("分享成功");
        } else {
            ToastUtils.showLong(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消分享" : "分享失败");
        }
        // This runs for every response, so the activity closes before the login request started in
        // login answers; its callback then runs without this screen.
        finish();
    }

    private void login(String code) {
        LoginQuery loginQuery = new LoginQuery();
        loginQuery.code = code;
        loginQuery.appId = XBQSGlobal.appId;
        XBQSGlobal.XBQSPost("User/GetLoginWeiXin", new Gson().toJson(loginQuery), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showLong("出错啦，反馈客服获得积分奖励");
                Log.e("上传请求报错：", e.getMessage());
            }

            @Override
            public void onSuccess(String json) {
                // result.message is toasted whether or not the login worked; only result.result
                // decides whether the session is stored.
                UserRequest result = new Gson().fromJson(json, UserRequest.class);
                ToastUtils.showLong(result.message);
                if (result.result) {
                    // Token and user are re-serialised with Gson, so the stored values are JSON
                    // text, the same form AppTestBase.loginAs writes under these keys.
                    XBQSGlobal.setValueByKey("xbqs-token", new Gson().toJson(result.token));
                    XBQSGlobal.setValueByKey("xbqs-user", new Gson().toJson(result.data));
                    ((MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class)).loadUserToView();
                }
            }
        });
    }
}
