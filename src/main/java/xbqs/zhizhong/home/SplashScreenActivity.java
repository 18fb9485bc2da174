/*
 * Launch screen that decides, once its window has focus, whether the user has already agreed in
 * the consent dialog. A stored id in the private preferences file means agreement was given: the
 * id is copied into XBQSGlobal.appId and the main screen opens. With no stored id, a
 * non-cancelable dialog offers links to the service and privacy pages and two buttons. Agree
 * generates a random id, reports it with device details to the server, saves it and opens the main
 * screen; cancel exits the app. The activity registers itself with XBQSAppManager on create and
 * removes itself on destroy.
 */
package xbqs.zhizhong.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.UUID;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.AppInfoModel;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSGlobal;

public class SplashScreenActivity extends Activity {
    private SharedPreferences mySharedPreferences;
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and removed in onDestroy, so the manager's list holds this screen only
        // while it exists.
        XBQSAppManager.getAppManager().addActivity(this);
        setContentView(R.layout.launch_screen);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs each time focus is gained, not only the first time, so loadView may run again after
        // the window loses and regains focus.
        if (hasFocus) {
            loadView();
        }
    }

    /**
     * 验证设备
     */
    private void loadView() {
        try {
            mySharedPreferences = getSharedPreferences("xbqs_key", Activity.MODE_PRIVATE);
            // The same string names both the file and the key; the empty default stands for
            // nothing stored.
            String appId = mySharedPreferences.getString("xbqs_key", "");

            // An empty value means no id was ever saved, as on first launch, so consent is asked.
            if (appId != null && appId.isEmpty()) {
                // Showing a dialog from a finishing activity can fail, so that case goes straight
                // to the main screen.
                if (!isFinishing()) {
                    startDialog();
                } else {
                    goMain();
                }
            } else {
                XBQSGlobal.appId = appId;
                goMain();
            }
        } catch (Exception e) {
            // Any failure here still opens the main screen, and goMain supplies a random id if
            // none is set.
            XBQSGlobal.setLog(1, "SplashScreenActivity报错", e.getMessage());
            goMain();
        }
    }

    /**
     * 开启主界面
     */
    private void goMain() {
        // A fallback so the main screen never starts with a null id; an id made here is not saved
        // to preferences.
        if (XBQSGlobal.appId == null) {
            XBQSGlobal.appId = UUID.randomUUID().toString();
        }
        XBQSGlobal.openMain(this);
    }

    private void startDialog() {
        dialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        dialog.show();
        // Back presses and outside taps cannot dismiss the dialog, so the user must pick one of
        // the two buttons.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();

        if (window != null) {
            window.setContentView(R.layout.dialog_start);
            // 设置窗口中心
            window.setGravity(Gravity.CENTER);
            //这句设置我们的背景，我这里给它设置为了透明，不然我们定义的圆角在四角还是显示为直角
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 设置属性
            WindowManager.LayoutParams params = window.getAttributes();
            // 设置宽度
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The assignment replaces all existing window flags with FLAG_DIM_BEHIND alone, which
            // dims the activity behind the dialog.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);

            TextView tvOne = window.findViewById(R.id.tv_1);
            TextView tvCancel = window.findViewById(R.id.tv_cancel);
            TextView tvAgree = window.findViewById(R.id.tv_agree);
            //初始化点击事件
            tvCancel.setOnClickListener(view -> {
                startFinish();
            });
            tvAgree.setOnClickListener(view -> {
                enterApp();
            });
            // This plain text shows only briefly, because the spannable version set at the end
            // replaces it.
            tvOne.setText("感谢您选择西部秦声APP，我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，" +
                    "在您使用我们的产品前，请您务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了更好的向您提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。你可阅读《服务协议》和《隐私政策》了解详细信息。如果您同意，请点击下面按钮开始接受我们的服务。");

            String serviceTitle = "《服务协议》";
            String privacyTitle = "《隐私政策》";
            // Must contain both titles, or indexOf returns -1 and setSpan throws. Only the
            // first bracketed occurrence of each gets a link; the quoted names stay plain.
            String text = "感谢您选择西部秦声APP，我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，" +
                    "在您使用我们的产品前，请您务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了更好的向您提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。你可阅读《服务协议》和《隐私政策》了解详细信息。如果您同意，请点击下面按钮开始接受我们的服务。";
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            ClickableSpan serviceSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    XBQSGlobal.openService(SplashScreenActivity.this);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.blue));
                    ds.setUnderlineText(false);
                }
            };
            ClickableSpan privacySpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    XBQSGlobal.openPrivacy(SplashScreenActivity.this);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.link_color));
                    ds.setUnderlineText(false);
                }
            };
            // Both titles are six characters long, so each span runs from indexOf(title) to
            // indexOf(title)+6; a title at index 120, for example, gets the span 120 to 126. Flags
            // of 0 give the default span behaviour.
            builder.setSpan(serviceSpan, text.indexOf(serviceTitle), (text.indexOf(serviceTitle)) + serviceTitle.length(), 0);
            builder.setSpan(privacySpan, text.indexOf(privacyTitle), (text.indexOf(privacyTitle)) + privacyTitle.length(), 0);
            // Without LinkMovementMethod the TextView would not pass taps on to the
            // ClickableSpans.
            tvOne.setMovementMethod(LinkMovementMethod.getInstance());
            tvOne.setText(builder, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * 进入APP
     */
    private void enterApp() {
        try {
            // The dialog closes first, so if a later step throws, only the toast appears and the
            // user stays on the splash screen.
            dialog.cancel();

            // A fresh random id replaces any earlier value; the same id is sent to the server and
            // saved below as the mark of consent.
            XBQSGlobal.appId = UUID.randomUUID().toString();
            AppInfoModel model = new AppInfoModel();
            model.androidId = XBQSGlobal.appId;
            model.appVersionCode = 333;
            model.deviceName = DeviceUtils.getModel();
            model.sdkVersionName = DeviceUtils.getSDKVersionName();
            model.sdkVersionCode = DeviceUtils.getSDKVersionCode();
            String postMsg = new Gson().toJson(model);
            // The post is asynchronous and its result is not awaited. The id is saved and the main
            // screen opens whatever the server answers, and a failure only logs and shows a toast.
            XBQSGlobal.XBQSPost("App/SetAddAppInfo", postMsg, new SimpleCallBack<String>() {

                @Override
                public void onError(ApiException e) {
                    XBQSGlobal.setLog(1, "SetAddAppInfo报错", e.getMessage());
                    ToastUtils.showLong("出错啦，请稍后在试");
                }

                @Override
                public void onSuccess(String s) {
                }
            });

            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putString("xbqs_key", XBQSGlobal.appId);
            // apply() writes in the background, so the save does not hold up the move to the main
            // screen; the next launch finds the id and skips the dialog.
            editor.apply();

            goMain();
        } catch (Exception e) {
            XBQSGlobal.setLog(1, "enterApp同意按钮报错", e.getMessage());
            ToastUtils.showLong("出错啦，请稍后在试");
        }
    }

    /**
     * 退出
     */
    private void startFinish() {
        // The dialog is closed before the app manager is asked to exit, with this activity passed
        // in.
        dialog.cancel();
        XBQSAppManager.getAppManager().AppExit(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from the manager's list, matching the addActivity call in onCreate.
        XBQSAppManager.getAppManager().finishActivity(this);
    }
}
