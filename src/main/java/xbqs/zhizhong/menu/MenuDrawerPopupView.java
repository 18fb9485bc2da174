/*
 * Implements the side drawer menu that holds account actions, user-content entries, push settings
 * and links to terms and privacy pages. onCreate binds the views, attaches the listeners, then
 * renders the user header and the push-toggle label. Most entries dismiss the drawer first and
 * then open a page through XBQSGlobal. The opus, collect and notice entries first send a
 * logged-out user to login and continue only after loginChange(true). Account clearing and logout
 * ask for confirmation through XPopup dialogs and then refresh both this drawer and MainActivity
 * via loadUserToView. The push toggle is saved under dxKey as "1" or null, and loadDx turns it
 * into the label.
 */
package xbqs.zhizhong.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.model.ShareModel;
import xbqs.zhizhong.model.UserModel;
import xbqs.zhizhong.query.PageQuery;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSLoginCallback;

/**
 * Suppresses the custom-view constructor lint check; the drawer is built only in code from a
 * context.
 */
@SuppressLint("ViewConstructor")
public class MenuDrawerPopupView extends DrawerPopupView {
    /**
     * The update entry casts this context to MainActivity, so the drawer must be created with that
     * activity for the entry to work.
     */
    private Context mContext;

    public MenuDrawerPopupView(@NonNull Context mContext){
        super(mContext);
        this.mContext = mContext;
    }

    private LinearLayout linearLayoutRecord;
    private LinearLayout linearLayoutOpus;
    private LinearLayout linearLayoutCollect;
    private LinearLayout linearLayoutNotice;
    private LinearLayout linearLayoutUserClear;
    private LinearLayout linearLayoutServer;
    private LinearLayout linearLayoutPrivacy;
    private LinearLayout linearLayoutComplain;
    private LinearLayout linearLayoutUpdate;
    private LinearLayout linearLayoutShare;
    private ImageView imageViewLeftHeader;
    private TextView textViewUserName;
    private TextView textViewOutLogin;
    private TextView textViewUserEditor;
    private LinearLayout linearLayoutLogin;
    private LinearLayout linearLayoutDx;
    private TextView textViewDx;
    private LinearLayout linearLayoutAudioHelper;
    /**
     * A stored value of "1" means enabled and null means disabled; loadDx treats any non-empty
     * value as enabled.
     */
    private String dxKey = "xbqs_key_dx";

    /**
     * Binding must come first, because the listener setup and both refresh methods read the bound
     * fields.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        loadView();
        loadMethod();
        loadUserToView();
        loadDx();
    }

    private void loadView(){
        linearLayoutRecord = findViewById(R.id.main_menu_record);
        linearLayoutOpus = findViewById(R.id.main_menu_opus);
        linearLayoutCollect = findViewById(R.id.main_menu_collect);
        linearLayoutNotice = findViewById(R.id.main_menu_notice);
        linearLayoutUserClear = findViewById(R.id.user_clear);
        linearLayoutServer = findViewById(R.id.menu_server);
        linearLayoutPrivacy = findViewById(R.id.menu_privacy);
        linearLayoutComplain = findViewById(R.id.menu_complain);
        linearLayoutUpdate = findViewById(R.id.menu_update);
        linearLayoutShare = findViewById(R.id.menu_share);
        imageViewLeftHeader = findViewById(R.id.main_left_headIcon);
        textViewUserName = findViewById(R.id.main_userName);
        textViewOutLogin = findViewById(R.id.main_out_login);
        textViewUserEditor = findViewById(R.id.user_editor);
        linearLayoutLogin = findViewById(R.id.main_login);
        linearLayoutDx = findViewById(R.id.user_dx);
        textViewDx = findViewById(R.id.text_dx_text);
        linearLayoutAudioHelper = findViewById(R.id.audio_helper);
    }

    private void loadMethod(){
        // A logged-out user gets the drawer dismissed and the login popup opened; on success only
        // this drawer's header is refreshed. A logged-in user opens the profile editor and the
        // drawer stays open.
        linearLayoutLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XBQSGlobal.getUserModel() == null){
                    dismiss();
                    XBQSGlobal.openLogin(mContext, new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean state) {
                            if (state){
                                loadUserToView();
                            }
                        }
                    });
                }else
                {
                    XBQSGlobal.openUserEditor(mContext);
                }
            }
        });

        linearLayoutUserClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer closes before the confirmation appears, and the confirmation cannot
                // be dismissed by touching outside it.
                dismiss();
                new XPopup.Builder(mContext)
                        .dismissOnTouchOutside(false)
                        .asConfirm("温馨提示", "注销后账号所有信息全部删除!", "取消", "确认", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The request body is an empty PageQuery serialized by Gson.
                                PageQuery pageQuery = new PageQuery();
                                String json = new Gson().toJson(pageQuery);
                                XBQSGlobal.XBQSPost("User/SetClearAccount", json, new SimpleCallBack<String>() {
                                    @Override
                                    public void onError(ApiException e) {
                                        // A failure is only logged through setLog at level 1; the
                                        // user sees no message.
                                        XBQSGlobal.setLog(1,"SetClearAccount报错",e.getMessage());
                                    }
                                    @Override
                                    public void onSuccess(String json) {
                                        // The response body is not read. Any success callback goes
                                        // on to log out, and local cleanup runs only if
                                        // userOutLogin returns true. Cleanup clears the record
                                        // data, deletes all play and download data through
                                        // MainActivity's audio service binding, and refreshes both
                                        // views.
                                        if (XBQSGlobal.userOutLogin()){
                                            XBQSGlobal.setRecordDataClear();
                                            MainActivity mainActivity = (MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);
                                            mainActivity.audioServiceOnBind.setDelAllPlayData();
                                            mainActivity.audioServiceOnBind.setDelAllDownData();
                                            loadUserToView();
                                            mainActivity.loadUserToView();
                                        }
                                    }
                                });
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }, false)
                        .show();
            }
        });

        linearLayoutShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Builds a fixed share with dataId "-1", shareType 3 and a preset image, title and
                // description, then passes it to openShareWeixi with 0.
                ShareModel shareModel = new ShareModel();
                shareModel.dataId = "-1";
                shareModel.shareType = 3;
                shareModel.imgUrl = "https://assets.example/share/weixiDefault.jpg";
                shareModel.title = "下载【西部秦声】APP-免费看秦腔、听秦腔、唱秦腔";
                shareModel.description = "细品秦腔艺术，弘扬戏剧文化";
                XBQSGlobal.openShareWeixi(shareModel,0);
            }
        });

        linearLayoutUpdate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls isUpdate(true) on the context activity before the drawer is dismissed.
                MainActivity mainActivity = (MainActivity) mContext;
                mainActivity.isUpdate(true);
                dismiss();
            }
        });

        linearLayoutComplain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                XBQSGlobal.openComplain(mContext);
            }
        });

        linearLayoutPrivacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                XBQSGlobal.openPrivacy(mContext);
            }
        });

        linearLayoutServer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                XBQSGlobal.openService(mContext);
            }
        });

        // Unlike opus, collect and notice, the record page opens without a login check.
        linearLayoutRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                XBQSGlobal.openRecord(mContext);
            }
        });

        linearLayoutOpus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The current user is needed for its userId, which openPopus receives.
                UserModel userModel = XBQSGlobal.getUserModel();
                if (userModel != null){
                    XBQSGlobal.openPopus(mContext,userModel.userId);
                }else
                {
                    XBQSGlobal.openLogin(mContext, new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean state) {
                            // the user only exists once the login has completed
                            UserModel loggedInUser = XBQSGlobal.getUserModel();
                            if (state && loggedInUser != null){
                                XBQSGlobal.openPopus(mContext,loggedInUser.userId);
                            }
                        }
                    });
                }
            }
        });

        linearLayoutCollect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // When logged out, the collect page opens only if the login popup reports success.
                if (XBQSGlobal.getUserModel() != null){
                    XBQSGlobal.openCollect(mContext);
                }else
                {
                    XBQSGlobal.openLogin(mContext, new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean state) {
                            if (state){
                                XBQSGlobal.openCollect(mContext);
                            }
                        }
                    });
                }

            }
        });

        linearLayoutNotice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Same pattern as collect: the notice page opens directly when logged in,
                // otherwise only after a successful login.
                if (XBQSGlobal.getUserModel() != null){
                    XBQSGlobal.openNotice(mContext);
                }else
                {
                    XBQSGlobal.openLogin(mContext, new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean state) {
                            if (state){
                                XBQSGlobal.openNotice(mContext);
                            }
                        }
                    });
                }
            }
        });

        textViewOutLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Unlike the other two dialogs, this confirmation keeps the builder's default
                // outside-touch behaviour and shows the library's default button labels.
                new XPopup.Builder(mContext)
                        .asConfirm("温馨提示", "退出登录后清除本地用户信息，确认要退出登录吗？"
                                , new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Both views are refreshed only when userOutLogin returns
                                        // true; otherwise the header keeps showing the user.
                                        if (XBQSGlobal.userOutLogin()){
                                            loadUserToView();
                                            ((MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class)).loadUserToView();
                                        }
                                    }
                                })
                        .show();
            }
        });

        // The drawer stays open here. The confirm button is labelled to turn pushing on and stores
        // "1", and the cancel button is labelled to turn it off and stores null. Each branch then
        // calls loadDx so the label matches the saved value.
        linearLayoutDx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(mContext)
                        .dismissOnTouchOutside(false)
                        .asConfirm("温馨提示", "开启或关闭定向推送吗？",
                                "关闭", "开启",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        XBQSGlobal.setValueByKey(dxKey,"1");
                                        loadDx();
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        XBQSGlobal.setValueByKey(dxKey,null);
                                        loadDx();
                                    }
                                }, false)
                        .show();
            }
        });

        // Passes the view's own getContext() and leaves the drawer open.
        linearLayoutAudioHelper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                XBQSGlobal.openAudioHelper(getContext());
            }
        });
    }

    /**
     * Public so it can be called after login or logout. With a user, Glide loads userHeadUrl into
     * the avatar, the name is shown, and the logout, clear-account and editor controls appear.
     * Without one, the default icon and a login prompt are shown and those three controls are
     * hidden with GONE.
     */
    public void loadUserToView(){
        UserModel userModel = XBQSGlobal.getUserModel();
        if (userModel != null){
            Glide.with(imageViewLeftHeader).load(userModel.userHeadUrl).into(imageViewLeftHeader);
            textViewUserName.setText(userModel.userName);
            textViewOutLogin.setVisibility(View.VISIBLE);
            linearLayoutUserClear.setVisibility(View.VISIBLE);
            textViewUserEditor.setVisibility(View.VISIBLE);
        }else
        {
            imageViewLeftHeader.setImageResource(R.mipmap.user_icon);
            textViewUserName.setText("立即登录");
            textViewOutLogin.setVisibility(View.GONE);
            linearLayoutUserClear.setVisibility(View.GONE);
            textViewUserEditor.setVisibility(View.GONE);
        }
    }

    /**
     * Any non-empty stored value shows the enabled label; null or "" shows the disabled label. For
     * example, "1" gives enabled and the null saved by the cancel branch gives disabled.
     */
    private void loadDx(){
        String dxValue = XBQSGlobal.getValueByKey(dxKey);
        if (dxValue != null && !dxValue.isEmpty()){
            textViewDx.setText("定向推送(已开启）");
        }else
        {
            textViewDx.setText("定向推送(已关闭）");
        }
    }

    /**
     * Only adds a log entry after the base class finishes showing the drawer.
     */
    @Override
    protected void onShow() {
        super.onShow();
        Log.e("tag", "PagerDrawerPopup onShow");

    }

    /**
     * Only logs after the base dismissal; no state is cleared here.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        Log.e("tag", "PagerDrawerPopup onDismiss");
    }

    /**
     * Tells the drawer base class which layout to inflate before onCreate looks up the views.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.main_menu_layout;
    }
}
