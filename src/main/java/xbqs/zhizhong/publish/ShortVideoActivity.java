/*
 * Screen that publishes a local video. It reads the path, video type and an optional song title
 * from the launching intent, then shows a thumbnail and a prefilled title. The publish button
 * uploads the file at outPath as multipart while a blocking popup shows percent progress. A
 * successful upload fills the shared videoModel with the returned image and file name, and
 * setAddForum then posts that model as JSON. A confirmed post finishes the screen, and when
 * videoType is 1 it first deletes the local file.
 */
package xbqs.zhizhong.publish;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.File;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.VideoModel;
import xbqs.zhizhong.notice.NoticeAddActivity;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.query.UploadRequest;
import xbqs.zhizhong.utils.StatusBarUtils;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSViewHelper;

public class ShortVideoActivity extends AppCompatActivity {
    private TextView textViewClose;
    private TextView textViewLong;
    private Button textViewPublic;
    private EditText editTextTitle;
    private ImageView imageViewVieoUrl;
    /**
     * Taken from the intent extra "videoPath" and null when the extra is absent, in which case
     * dataToView sets neither outPath nor a thumbnail.
     */
    private String videoPath=null;
    private File videoFile=null;
    /**
     * Filled in stages: fileLength in dataToView, title on publish, image and fileName from the
     * upload response, then serialized whole in setAddForum.
     */
    private VideoModel videoModel=new VideoModel();
    /**
     * File that is uploaded and possibly deleted; dataToView sets it equal to videoPath when that
     * path is non-empty.
     */
    private String outPath;
    /**
     * Defaults to 0 when the extra is missing; only the value 1 makes the close button and a
     * confirmed post delete the file at outPath.
     */
    private int videoType=0;
    private String title=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video);
        // Extras are read before loadView because loadView uses title and dataToView uses
        // videoPath.
        videoPath=getIntent().getStringExtra("videoPath");
        videoType=getIntent().getIntExtra("videoType",0);
        title=getIntent().getStringExtra("title");
        XBQSAppManager.getAppManager().addActivity(ShortVideoActivity.this);
        // Order matters: loadMethod and dataToView both use the views bound in loadView.
        loadView();
        loadMethod();
        dataToView();
        StatusBarUtils.with(this).setColor(getResources().getColor(R.color.red)).init();
    }

    private void loadView() {
        textViewClose = (TextView) findViewById(R.id.short_video_close);
        textViewPublic = (Button) findViewById(R.id.short_video_public);
        editTextTitle=(EditText)findViewById(R.id.short_video_title);
        imageViewVieoUrl=(ImageView) findViewById(R.id.short_video_imgUrl);
        textViewLong = (TextView) findViewById(R.id.kt_log);
        // Prefills only for a non-empty title, e.g. title "X" gives "我唱了一段X"; the user can still
        // edit it.
        if (title!=null && !title.isEmpty()){
            editTextTitle.setText("我唱了一段"+title);
        }
    }
    /**
     * 加载方法
     */
    private void loadMethod() {
        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The local file is removed only for type 1 before closing; other types leave it
                // in place.
                if (videoType==1) {
                    FileUtils.delete(outPath);
                }
                XBQSAppManager.getAppManager().finishActivity(ShortVideoActivity.this);
            }
        });
        textViewPublic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is read from the editor at click time; empty text stops here before
                // any popup or request starts.
                videoModel.title=editTextTitle.getText().toString();
                if (videoModel.title==null||videoModel.title.isEmpty()){
                    ToastUtils.showLong("请输入标题");
                    return;
                }
                // Outside touches and back presses cannot dismiss the popup; only the upload
                // callbacks close it. It starts at 0%.
                final LoadingPopupView loadingPopup=new XPopup.Builder(ShortVideoActivity.this).dismissOnTouchOutside(false).dismissOnBackPressed(false).isLightNavigationBar(true).isViewMode(true).asLoading("发布中0%");
                loadingPopup.show();
                UIProgressResponseCallBack progressCallBack =
                        new UIProgressResponseCallBack() {
                            @Override
                            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                                // Multiplying before dividing keeps precision in long arithmetic,
                                // e.g. 512 of 2048 bytes gives 51200/2048 = 25 percent.
                                int precent=(int)(100*bytesRead/contentLength);
                                loadingPopup.setTitle("发布中"+precent+"%");
                                if (done) {
                                    Log.e("shorvideoActivity","上传完成");
                                }
                            }
                        };
                File file=new File(outPath);
                HttpParams params = new HttpParams();
                // Attaching the progress callback to the file part makes upload progress drive the
                // popup title.
                params.put("file", file, file.getName(), progressCallBack);
                params.put("title", editTextTitle.getText().toString());
                XBQSGlobal.XBQSPostUploadFile("Upload/FileUpload?type=-2",params,new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        loadingPopup.dismiss();
                        ToastUtils.showShort("出错啦，反馈客服获得积分奖励");
                        Log.e("上传请求报错：",e.getMessage());
                        XBQSGlobal.setLog(1,"FileUpload:报错",e.getMessage());
                    }
                    @Override
                    public void onSuccess(String response) {
                        // Dismissed before parsing, so the popup closes whether the response
                        // parses or not.
                        loadingPopup.dismiss();
                        // Malformed JSON or an empty data list throws inside this block and ends
                        // in the generic toast, not a crash.
                        try{
                            UploadRequest uploadRequest=new Gson().fromJson(response,UploadRequest.class);
                            if (uploadRequest.result){
                                Log.e("上传请求成功：",response);
                                // With an empty imgList the image field keeps whatever value it
                                // already had.
                                if(uploadRequest.data.get(0).imgList.size()>0){
                                    videoModel.image=uploadRequest.data.get(0).imgList.get(0);
                                }
                                videoModel.fileName=uploadRequest.data.get(0).fileName;
                                // The second request starts only after a successful upload,
                                // carrying the server's fileName and image.
                                setAddForum();
                            }else {
                                ToastUtils.showLong(uploadRequest.message);
                            }
                        }catch (Exception exception){
                            ToastUtils.showShort("出错啦，请稍后试试");
                            Log.e("上传请求报错：",exception.getMessage());
                            XBQSGlobal.setLog(1,"FileUpload:报错",exception.getMessage());
                        }
                    }
                });
            }
        });
        textViewLong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShortVideoActivity.this, NoticeAddActivity.class);
                intent.putExtra("title", "开通长视频pc端上传");
                startActivity(intent);
            }
        });
    }

    /**
     *设置投稿
     */
    private void setAddForum(){
        // The whole videoModel is sent as JSON: title, fileLength, image and fileName.
        XBQSGlobal.XBQSPost("Video/SetAddAppVideo",new Gson().toJson(videoModel),new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showLong("出错啦，反馈客服获得积分奖励");
                Log.e("上传请求报错：",e.getMessage());
                XBQSGlobal.setLog(1,"SetAddAppVideo:报错",e.getMessage());
            }
            @Override
            public void onSuccess(String response) {
                RequestResult requestResult=new Gson().fromJson(response,RequestResult.class);
                if (requestResult.result){
                    // The file is deleted only after the server confirms; on a false result the
                    // screen stays open and only the message is shown.
                    if (videoType==1) {
                        FileUtils.delete(outPath);
                    }
                    ToastUtils.showLong(requestResult.message);
                    Log.e("上传请求成功：",response);
                    XBQSAppManager.getAppManager().finishActivity(ShortVideoActivity.this);
                }else {
                    ToastUtils.showLong(requestResult.message);
                }
            }
        });
    }
    /**
     * 数据转换到界面
     */
    private void dataToView(){
        // A null or empty path leaves outPath unset and shows no thumbnail.
        if (videoPath!=null&& !videoPath.isEmpty()){
            videoFile=new File(videoPath);
            outPath=videoPath;
            imageViewVieoUrl.setImageBitmap(XBQSViewHelper.createVideoThumbnail(outPath));
        }
        if (videoFile!=null){
            // File.length() yields 0 for a missing file; the byte count is narrowed to int for the
            // model.
            videoModel.fileLength=(int)(videoFile.length());
        }
    }
}
