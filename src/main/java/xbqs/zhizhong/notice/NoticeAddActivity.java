/*
 * Lets a user write and submit a notice with a title, a description and a picked image, the add
 * button being hidden once one image is chosen. Picked images come back through onActivityResult,
 * are compressed into fileList by loadData, and on publish are uploaded first; the returned file
 * names are joined into noticeModel.image before setAddForum posts the notice. A loading popup
 * covers the submission and is dismissed on each outcome, and success returns RESULT_OK and closes
 * the page.
 */
package xbqs.zhizhong.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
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
import xbqs.zhizhong.model.NoticeModel;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.query.UploadRequest;
import xbqs.zhizhong.utils.StatusBarUtils;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSGlobal;

public class NoticeAddActivity extends AppCompatActivity {

    private TextView textViewClose;
    private EditText editTextTitle;
    private EditText editTextDescription;
    private ImageView imageViewImg;
    private TextView textViewImgAdd;
    private Button buttonPublic;
    /**
     * Picked media; its size decides both whether the add button shows and whether publish uploads
     * files before posting.
     */
    private List<MediaEntity> listImgs = new ArrayList<>();
    /**
     * Compressed files, added one by one as Luban reports them; the upload sends whatever this
     * list holds when publish is pressed.
     */
    private List<File> fileList = new ArrayList<File>();
    /**
     * Reused across publish attempts; title, description and image are overwritten before each
     * post.
     */
    private NoticeModel noticeModel = new NoticeModel();
    /**
     * Built on each valid publish click and dismissed by whichever request callback ends the flow.
     */
    private LoadingPopupView loadingPopup;
    private TextView textViewTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_add);

        //将本页加入活动管理
        XBQSAppManager.getAppManager().addActivity(this);

        // Order matters: loadView finds the views that loadData and loadMethod then use.
        loadView();
        loadData();
        loadMethod();
        StatusBarUtils.with(this)
                .setColor(getResources().getColor(R.color.red))
                .init();
    }

    public void loadView() {
        textViewClose = findViewById(R.id.notice_close);
        editTextTitle = findViewById(R.id.notice_title);
        editTextDescription = findViewById(R.id.notice_description);
        imageViewImg = findViewById(R.id.notice_image);
        textViewImgAdd = findViewById(R.id.image_add);
        buttonPublic = findViewById(R.id.notice_public);
        textViewTitleBar = findViewById(R.id.notice_title_bar);

        // An optional "title" extra replaces the title bar text; null or empty keeps the layout's
        // own text.
        String title = getIntent().getStringExtra("title");
        if (title != null && !title.isEmpty()) {
            textViewTitleBar.setText(title);
        }
    }


    /**
     * Refreshes the add button, previews the first image and compresses every picked image; it
     * runs once at start, when listImgs is empty, and again after each accepted pick.
     */
    public void loadData() {
        setImagChange();
        List<File> compressList=new ArrayList<File>();
        for(int i=0;i<listImgs.size();i++){
            compressList.add(new File(listImgs.get(i).getPath()));
        }
        // Only the first image is previewed; with no images the view is left as it is.
        if(listImgs.size()>0) {
            Glide.with(imageViewImg).load(listImgs.get(0).getUri()).into(imageViewImg);
        }

        // Files under 100 KB are not compressed, and results arrive through onSuccess one file per
        // call, so fileList grows after this method returns.
        Luban.with(this)
                .load(compressList)                          // 传人要压缩的图片列表
                .ignoreBy(100)                            // 忽略不压缩图片的大小
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returning false for empty paths and for GIFs, matched
                        // case-insensitively, keeps them out of compression; for example "a.GIF"
                        // is lowered to "a.gif" and excluded.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Appends each compressed file to the list that the upload later reads.
                        fileList.add(file);
                        Log.e("压缩成功后调用", String.valueOf(fileList.size()));
                        Log.e("压缩成功后调用file:", String.valueOf(file.length()));
                    }


                    @Override
                    public void onError(Throwable e) {
                        // A failed file is only logged, so it never reaches fileList.
                        Log.e("当压缩过程出现问题时调用", e.getMessage());
                    }
                }).launch();    //启动压缩
    }


    /**
     * Wires the close, add-image and publish buttons; it needs loadView's views set first.
     */
    public void loadMethod() {
        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes through the app manager this page was registered with in onCreate.
                XBQSAppManager.getAppManager().finishActivity(NoticeAddActivity.this);
            }
        });
        textViewImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker's result arrives in onActivityResult, which merges it and re-runs
                // loadData.
                XBQSGlobal.openPhotoSelector(NoticeAddActivity.this, 0,1,NoticeAddActivity.this);
            }
        });


        buttonPublic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed title; an all-space title becomes empty and is refused below.
                noticeModel.title = editTextTitle.getText().toString().trim();

                if (noticeModel.title != null && !noticeModel.title.isEmpty()) {
                    noticeModel.description = editTextDescription.getText().toString().trim();

                    // The popup is built fresh on each valid publish, and each callback path below
                    // dismisses it.
                    loadingPopup = (LoadingPopupView) new XPopup.Builder(NoticeAddActivity.this)
                            .dismissOnBackPressed(true)
                            .isLightNavigationBar(true)
                            .isViewMode(true)
                            .asLoading("提交中");
                    loadingPopup.show();
                    // With no picked image the notice is posted straight away; otherwise the files
                    // go up first.
                    if (listImgs.size()==0){
                        setAddForum();
                    }else {
                        // Only logs when a file's progress reports done; it drives no UI.
                        UIProgressResponseCallBack uiProgressResponseCallBack = new UIProgressResponseCallBack() {
                            @Override
                            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                                if (done) {
                                    Log.e("shorvideoActivity", "上传完成");
                                }
                            }
                        };

                        // The upload form carries the title and description alongside the files.
                        HttpParams httpParams = new HttpParams();
                        httpParams.put("title", editTextTitle.getText().toString());
                        httpParams.put("description", editTextDescription.getText().toString());

                        // Each compressed file is sent under its own key, file0, file1 and so on,
                        // with its own file name.
                        for (int i = 0; i < fileList.size(); i++) {
                            httpParams.put("file" + i, fileList.get(i), fileList.get(i).getName(), uiProgressResponseCallBack);
                            Log.e("file:", String.valueOf(fileList.get(i).length()));
                        }


                        XBQSGlobal.XBQSPostUploadFile("Upload/FileUpload?type=0", httpParams, new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                loadingPopup.dismiss();
                                ToastUtils.showShort("出错啦，反馈客服获得积分奖励");
                                Log.e("上传请求报错：", e.getMessage());
                            }

                            @Override
                            public void onSuccess(String response) {
                                // The reply is parsed as UploadRequest; a false result shows the
                                // server message and stops without posting the notice.
                                UploadRequest uploadModel = new Gson().fromJson(response, UploadRequest.class);
                                if (uploadModel.result) {
                                    Log.e("上传请求成功：", response);
                                    // Reset to empty so a retry does not append to names from an
                                    // earlier upload.
                                    noticeModel.image = "";
                                    // Joins the returned file names with semicolons; for a.jpg and
                                    // b.jpg the check skips the separator before the first name,
                                    // giving "a.jpg;b.jpg".
                                    for (int i = 0; i < uploadModel.data.size(); i++) {
                                        if (noticeModel.image != null && !noticeModel.image.isEmpty()) {
                                            noticeModel.image += ";";
                                        }
                                        noticeModel.image += uploadModel.data.get(i).fileName;
                                    }
                                    setAddForum();
                                } else {
                                    loadingPopup.dismiss();
                                    ToastUtils.showLong(uploadModel.message);
                                }
                            }
                        });
                    }
                } else {
                    ToastUtils.showLong("请输入标题");
                }
            }
        });
    }

    /**
     * Posts the whole noticeModel as JSON; a true result closes the page with RESULT_OK, a false
     * one keeps it open and shows the server message.
     */
    private void setAddForum(){

        XBQSGlobal.XBQSPost("user/SetAddUserNotice", new Gson().toJson(noticeModel), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                loadingPopup.dismiss();
                ToastUtils.showLong("出错啦，反馈客服获得积分奖励");
                Log.e("上传请求报错：", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                // Dismissed before parsing, so the popup clears whatever the result.
                loadingPopup.dismiss();
                RequestResult requestResult = new Gson().fromJson(response, RequestResult.class);
                if (requestResult.result) {
                    ToastUtils.showLong(requestResult.message);
                    Log.e("上传请求成功：", response);
                    // RESULT_OK tells the opening page that a notice was added.
                    setResult(Activity.RESULT_OK);
                    XBQSAppManager.getAppManager().finishActivity(NoticeAddActivity.this);
                } else {
                    ToastUtils.showLong(requestResult.message);
                }
            }
        });
    }

    /**
     * Hides the add button once exactly one image is picked and shows it otherwise, including when
     * none is.
     */
    private void setImagChange() {
        if (listImgs.size() == 1) {
            textViewImgAdd.setVisibility(View.GONE);
        } else {
            textViewImgAdd.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks change nothing; accepted ones are added, the picker cache cleared, and
        // loadData re-run to preview and compress.
        if (resultCode == Activity.RESULT_OK) {
            // addAll appends, so earlier picks stay in the list.
            listImgs.addAll(MediaPicker.obtainMediaResults(data));
            LoadMediaUtils.clearCache(NoticeAddActivity.this);
            loadData();
        }
    }

}
