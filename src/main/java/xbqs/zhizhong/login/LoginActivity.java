/*
 * Shows a full-screen popup for signing in by SMS code or WeChat authorization and reports the
 * outcome through an XBQSLoginCallback. When the popup is shown, onShow binds the views and then
 * attaches click listeners. Requesting a code posts the phone number to User/GetLoginCode; on
 * success it starts a 60-second countdown, and the isCode flag blocks further requests during it.
 * The login button validates the input and then posts phone, code and appId to User/GetLoginPhone;
 * on success it stores the token and user, reports true, refreshes MainActivity's user display and
 * dismisses. Closing reports false, and the WeChat path sends an auth request and dismisses
 * without calling the callback.
 */
package xbqs.zhizhong.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import de.hdodenhof.circleimageview.CircleImageView;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.query.LoginQuery;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.query.UserRequest;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSLoginCallback;

/**
 * Suppresses the lint check for views that lack the standard framework constructors, because this
 * view is built only in code with a context and a callback.
 */
@SuppressLint("ViewConstructor")
public class LoginActivity extends FullScreenPopupView {
    private Context context;
    /**
     * Receives loginChange(false) when the popup is closed and loginChange(true) after a
     * successful SMS login.
     */
    private XBQSLoginCallback callback;

    public LoginActivity(@NonNull Context context, XBQSLoginCallback callback){
        super(context);
        this.context = context;
        this.callback = callback;
    }

    private LinearLayout linearLayoutbody;
    private TextView textViewClose;
    private EditText editTextPhone;
    private EditText editTextCode;
    private TextView textViewBtCode;
    private Button buttonBt;
    private CircleImageView imageViewWx;
    private CheckBox checkBox;
    private TextView textViewXY;
    private TextView textViewZC;
    /**
     * True from a successful code request until the countdown finishes; the request listener
     * checks it, auto-unboxing the Boolean, to ignore clicks in that period.
     */
    private Boolean isCode = false;

    /**
     * Must run after the layout is inflated. The top padding is the status bar height plus 10 px,
     * so a 72 px bar gives 82 px and the content starts below the bar.
     */
    private void loadView(){
        linearLayoutbody = findViewById(R.id.login_body);
        linearLayoutbody.setPadding(0,BarUtils.getStatusBarHeight() + 10,0,0);
        textViewClose = findViewById(R.id.login_close);
        editTextPhone = findViewById(R.id.login_phone);
        editTextCode = findViewById(R.id.login_code);
        textViewBtCode = findViewById(R.id.login_bt_code);
        buttonBt = findViewById(R.id.login_bt);
        imageViewWx = findViewById(R.id.login_wx);
        checkBox = findViewById(R.id.login_check);
        textViewXY = findViewById(R.id.login_xy);
        textViewZC = findViewById(R.id.login_zc);
    }

    private void loadMethod(){
        //关闭返回
        textViewClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.loginChange(false);
                dismiss();
            }
        });
        //获取验证码
        textViewBtCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCode){
                    final LoginQuery loginQuery = new LoginQuery();
                    // The phone is sent as typed; the agreement and format checks in
                    // checkLoginPhone apply only to the login button.
                    loginQuery.phone = editTextPhone.getText().toString();
                    String json = new Gson().toJson(loginQuery);
                    XBQSGlobal.XBQSPost("User/GetLoginCode", json, new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            ToastUtils.showLong("出错啦，反馈客服获得积分奖励");
                            Log.e("上传请求报错：", e.getMessage());
                        }
                        @Override
                        public void onSuccess(String json) {
                            RequestResult result = new Gson().fromJson(json, RequestResult.class);
                            // The server's result flag alone decides whether the countdown starts,
                            // and its message is shown in both cases.
                            if (result.result){
                                ToastUtils.showLong(result.message);
                                isCode = true;
                                // Runs for 60000 ms and ticks every 1000 ms. Each tick shows the
                                // whole seconds left by integer division, so 45300 ms shows "45".
                                new CountDownTimer(60000L,1000L){
                                    @Override
                                    public void onTick(long l) {
                                        textViewBtCode.setText(String.valueOf(l / 1000));
                                    }
                                    @Override
                                    public void onFinish() {
                                        // Clearing the flag allows a new code request, and the
                                        // label changes to a resend prompt.
                                        isCode = false;
                                        textViewBtCode.setText("重新发送");
                                    }
                                }.start();
                            }else
                            {
                                ToastUtils.showLong(result.message);
                            }
                        }
                    });
                }
            }
        });
        //短信登录
        buttonBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkLoginPhone()){
                    LoginQuery loginQuery = new LoginQuery();
                    loginQuery.phone = editTextPhone.getText().toString();
                    loginQuery.code = editTextCode.getText().toString();
                    // Only the login request carries the appId; the code request sends just the
                    // phone.
                    loginQuery.appId = XBQSGlobal.appId;

                    String json = new Gson().toJson(loginQuery);
                    XBQSGlobal.XBQSPost("User/GetLoginPhone", json, new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            ToastUtils.showLong("出错啦，反馈客服获得积分奖励");
                            Log.e("上传请求报错：", e.getMessage());
                        }
                        @Override
                        public void onSuccess(String json) {
                            UserRequest result = new Gson().fromJson(json, UserRequest.class);
                            if (result.result){
                                // The token and user data are serialized to JSON again before they
                                // are stored under these two keys.
                                XBQSGlobal.setValueByKey("xbqs-token",new Gson().toJson(result.token));
                                XBQSGlobal.setValueByKey("xbqs-user",new Gson().toJson(result.data));
                                ToastUtils.showLong(result.message);
                                // The callback is notified first. MainActivity is then fetched
                                // from the app manager and cast, so one must be registered there
                                // for the refresh to work.
                                callback.loginChange(true);
                                ((MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class)).loadUserToView();
                                dismiss();
                            }else
                            {
                                ToastUtils.showLong(result.message);
                            }
                        }
                    });
                }

            }
        });
        //微信登录
        imageViewWx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信登录
                if (checkLoginWX()){

                    // If the WeChat client is missing, only a toast is shown and the popup stays
                    // open.
                    if (!XBQSGlobal.api.isWXAppInstalled()) {
                        ToastUtils.showLong("您的设备未安装微信客户端");
                    } else {
                        // Requests the snsapi_userinfo scope with the fixed state "none". The
                        // popup then dismisses without notifying the callback.
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "none";
                        XBQSGlobal.api.sendReq(req);
                        dismiss();
                    }
                }
            }
        });
        textViewXY.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                XBQSGlobal.openService(context);
            }
        });

        textViewZC.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                XBQSGlobal.openPrivacy(context);
            }
        });
    }

    /**
     * Checks run in this order: agreement box ticked, phone non-empty, phone matching RegexUtils'
     * exact mobile pattern, then code non-empty. The first failure shows its toast and returns
     * false. The code's content is not checked beyond being non-empty.
     */
    private boolean checkLoginPhone(){

        if (!checkBox.isChecked()){
            ToastUtils.showLong("请勾选同意《用户协议》和《隐私政策》");
            return false;
        }

        if (editTextPhone.getText() == null || editTextPhone.getText().toString().isEmpty()){
            ToastUtils.showLong("请输入手机号码");
            return false;
        }

        if (!RegexUtils.isMobileExact(editTextPhone.getText())){
            ToastUtils.showLong("请输入正确的手机号");
            return false;
        }

        if (editTextCode.getText() == null || editTextCode.getText().toString().isEmpty()){
            ToastUtils.showLong("请输入验证码");
            return false;
        }

        return true;
    }

    /**
     * The WeChat path requires only the agreement box, because it needs no phone or code.
     */
    private boolean checkLoginWX(){
        if (!checkBox.isChecked()){
            ToastUtils.showLong("请选勾选同意《用户协议》和《隐私政策》");
            return false;
        }

        return true;
    }

    /**
     * Binds and wires the views each time the popup is shown. loadView must come before
     * loadMethod, because the listeners are set on the fields it fills.
     */
    @Override
    protected void onShow() {
        super.onShow();
        loadView();
        loadMethod();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        Log.e("tag", "CustomFullScreenPopup onDismiss");
    }

    /**
     * Tells the popup base class which layout to inflate before onShow looks up the views.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_login;
    }
}
