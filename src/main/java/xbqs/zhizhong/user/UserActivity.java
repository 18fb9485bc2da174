/*
 * Lets the signed-in user edit a nickname, a description and a head image, then saves them to the
 * server. onCreate binds the views, fills them from the stored user model and wires the clicks.
 * Tapping the head opens a photo picker whose first result is sent to cropping, and the cropped
 * image is shown and compressed into fileHeader. On publish, a set fileHeader is uploaded first
 * and the returned file name becomes userHead, then setUpdateUser posts the whole model.
 * userModel, fileHeader and loadingPopup are shared across these steps, and a successful save
 * stores the returned user and closes the screen.
 */
package xbqs.zhizhong.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.yalantis.ucrop.UCrop;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import xbqs.zhizhong.R;
import xbqs.zhizhong.components.photoSelector.LoadMediaUtils;
import xbqs.zhizhong.components.photoSelector.MediaPicker;
import xbqs.zhizhong.components.photoSelector.entity.MediaEntity;
import xbqs.zhizhong.model.UserModel;
import xbqs.zhizhong.query.UploadRequest;
import xbqs.zhizhong.query.UserRequest;
import xbqs.zhizhong.utils.StatusBarUtils;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSLoginCallback;

public class UserActivity extends AppCompatActivity {
    private TextView textViewClose;
    private EditText editTextUserName;
    private EditText editTextDescription;
    private ImageView imageViewHead;
    private Button buttonPublic;

    /**
     * Compressed head image waiting to be uploaded; while it is null, publishing skips the upload
     * and posts the model with its existing userHead. It is set only when compression succeeds.
     */
    private File fileHeader = null;
    /**
     * Shown by the publish button before any request starts, and dismissed in the network
     * callbacks, so setUpdateUser must not run before it is assigned.
     */
    private LoadingPopupView loadingPopup;
    /**
     * Read when the activity is created (and again after a login the publish button asks for);
     * loadData and the publish button both work on this same instance.
     */
    private UserModel userModel = XBQSGlobal.getUserModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        XBQSAppManager.getAppManager().addActivity(this);
        // loadView must come first, because loadData and loadMethod use the view fields it fills.
        loadView();
        loadData();
        loadMethod();

        StatusBarUtils.with(this)
                .setColor(getResources().getColor(R.color.red))
                .init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the app's cache directory each time this screen is destroyed.
        CleanUtils.cleanCustomDir(UserActivity.this.getCacheDir().getPath());
    }


    /**
     * 加载 view
     */
    public void loadView() {
        textViewClose = findViewById(R.id.user_close);
        editTextUserName = findViewById(R.id.user_userName);
        editTextDescription = findViewById(R.id.user_description);
        imageViewHead = findViewById(R.id.user_headIcon);
        buttonPublic = findViewById(R.id.user_public);
    }

    private void loadData() {
        if (userModel != null) {
            editTextUserName.setText(userModel.userName);
            editTextDescription.setText(userModel.description);
            Glide.with(imageViewHead).load(userModel.userHeadUrl).into(imageViewHead);
        }
    }

    /**
     * 显示并压缩裁剪后的头像
     */
    public void loadDataImg(Uri resultUri) {

        Log.e("resultUri", resultUri.getPath());
        // Luban takes a list, so the single cropped image is wrapped in one.
        final List<Uri> pictureList = new ArrayList<>();
        pictureList.add(resultUri);
        if (resultUri != null) {
            // The cropped image is shown at once, before compression finishes.
            Glide.with(imageViewHead).load(resultUri).into(imageViewHead);
        }


        //压缩图片
        Luban.with(UserActivity.this)
                .load(pictureList)                                   // 传人要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Only non-empty paths not ending in .gif, in any letter case, are
                        // compressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Compression runs asynchronously, so fileHeader changes only here; a
                        // publish tap before this point sends no new head. On error the previous
                        // value is kept.
                        fileHeader = file;
                        Log.e("压缩成功后调用file:", String.valueOf(file.length()));

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("当压缩过程出现问题时调用", e.getMessage());
                    }
                }).launch();    //启动压缩

    }

    /**
     * Wires the close, head and publish clicks; publishing either uploads fileHeader and then
     * calls setUpdateUser, or calls setUpdateUser directly.
     */
    public void loadMethod() {
        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XBQSAppManager.getAppManager().finishActivity(UserActivity.this);
            }
        });

        imageViewHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 0 is what onActivityResult checks to recognise the picker's result.
                XBQSGlobal.openPhotoSelector(UserActivity.this, 0, 1, UserActivity.this);
            }
        });

        buttonPublic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored user the login opens, and a later tap saves into the user it
                // stores.
                if (userModel == null) {
                    XBQSGlobal.openLogin(UserActivity.this, new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean isLogin) {
                            userModel = XBQSGlobal.getUserModel();
                        }
                    });
                    return;
                }
                // The trimmed name is written into the shared model before it is checked, so an
                // empty entry still replaces userName in memory even though nothing is sent.
                userModel.userName = editTextUserName.getText().toString().trim();
                if (userModel.userName != null && !userModel.userName.isEmpty()) {
                    userModel.description = editTextDescription.getText().toString().trim();

                    loadingPopup = (LoadingPopupView) new XPopup.Builder(UserActivity.this).dismissOnBackPressed(true)
                            .isLightNavigationBar(true).isViewMode(true).asLoading("提交中").show();
                    // No new head: the model is posted straight away, keeping its current
                    // userHead.
                    if (fileHeader == null) {
                        setUpdateUser();
                    } else {
                        UIProgressResponseCallBack progressCall = new UIProgressResponseCallBack() {
                            @Override
                            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                                if (done) {
                                    Log.e("shorvideoActivity", "上传完成");
                                }
                            }
                        };

                        HttpParams params = new HttpParams();
                        // These upload fields use the untrimmed text, unlike the model fields set
                        // above.
                        params.put("title", editTextUserName.getText().toString());
                        params.put("description", editTextDescription.getText().toString());
                        params.put("file", fileHeader, fileHeader.getName(), progressCall);
                        XBQSGlobal.XBQSIISUploadFile("Upload/FileUpload?type=3", params, new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                loadingPopup.dismiss();
                                ToastUtils.showShort("出错啦，反馈客服获得积分奖励");
                                Log.e("上传请求报错：", e.getMessage());
                            }

                            @Override
                            public void onSuccess(String response) {
                                UploadRequest uploadRequest = new Gson().fromJson(response, UploadRequest.class);
                                if (uploadRequest.result) {
                                    Log.e("上传请求成功：", response);
                                    // Only the first returned entry's fileName is used; the popup
                                    // stays open while setUpdateUser runs and is closed in its
                                    // callbacks.
                                    userModel.userHead = uploadRequest.data.get(0).fileName;
                                    setUpdateUser();
                                } else {
                                    loadingPopup.dismiss();
                                    ToastUtils.showLong(uploadRequest.message);
                                }
                            }
                        });
                    }
                } else {
                    ToastUtils.showLong("请输入用户昵称");
                }
            }
        });
    }


    /**
     * 更新用户信息
     */
    private void setUpdateUser() {
        // Sends the whole userModel as JSON, including any userHead set by the upload. Both
        // callbacks close loadingPopup, so it must have been shown first.
        XBQSGlobal.XBQSPost("user/SetAppUpdateUser", new Gson().toJson(userModel), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                loadingPopup.dismiss();
                ToastUtils.showLong("出错啦，反馈客服获得积分奖励");
                Log.e("SetAppUpdateUser报错：", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                // Dismissed before parsing, so the popup closes whether or not the server accepts
                // the change.
                loadingPopup.dismiss();
                UserRequest userRequest = new Gson().fromJson(response, UserRequest.class);
                if (userRequest.result) {
                    ToastUtils.showLong(userRequest.message);

                    // The user returned by the server, not the local model, is saved under this
                    // key before the screen closes.
                    XBQSGlobal.setValueByKey("xbqs-user", new Gson().toJson(userRequest.data));
                    XBQSAppManager.getAppManager().finishActivity(UserActivity.this);
                } else {
                    ToastUtils.showLong(userRequest.message);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: only the first selected item goes on to cropping, and the picker cache is
        // cleared whether or not anything was selected.
        if (resultCode == RESULT_OK && requestCode == 0) {
            List<MediaEntity> mediaEntities = MediaPicker.obtainMediaResults(data);
            if (mediaEntities.size() > 0) {
                XBQSGlobal.cropPhoto(UserActivity.this, mediaEntities.get(0).getUri());
                mediaEntities.clear();
            }

            LoadMediaUtils.clearCache(this);
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // Crop result: the cropped image's Uri goes to display and compression.
            loadDataImg(UCrop.getOutput(data));
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }
    }
}
