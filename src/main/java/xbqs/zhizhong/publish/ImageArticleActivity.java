/*
 * Lets the user pick up to nine images, compresses them with Luban, and publishes a titled post.
 * onActivityResult appends the picked media to listImgs and calls loadData, which builds the grid
 * and restarts compression of every image in listImgs into fileList. Publishing needs a title.
 * With no images the ForumModel is posted directly; otherwise the images are uploaded first, the
 * returned file names are joined with ";" into forumModel.image, and then the post is sent. The
 * loading popup shown at publish is dismissed by the upload error handler and by either outcome of
 * the post request.
 */
package xbqs.zhizhong.publish;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemChildClickListener;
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
import xbqs.zhizhong.components.photoSelector.entity.MediaPickConstants;
import xbqs.zhizhong.model.ForumModel;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.query.UploadRequest;
import xbqs.zhizhong.utils.StatusBarUtils;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSGlobal;

public class ImageArticleActivity extends AppCompatActivity {

    private TextView textViewClose;
    private TextView textViewAdd;
    private TextView textViewImgAdd;
    private TextView textViewPublic;
    private EditText editTextTitle;
    private EditText editTextDescription;
    private RecyclerView gridLayoutImgs;
    private LoadingPopupView loadingPopup;
    /**
     * Picked images in display order. They are capped at nine because the picker limit is 9 minus
     * the current size and the image-add control is hidden at nine.
     */
    private List<MediaEntity> listImgs = new ArrayList<>();
    /**
     * Compressed outputs, appended in the order Luban reports each one through onSuccess. It is
     * emptied each time compression restarts.
     */
    private List<File> fileList = new ArrayList<>();
    /**
     * One model reused across publish taps. Title, description and image are overwritten on each
     * attempt.
     */
    private ForumModel forumModel = new ForumModel();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_article);
        // Registered with XBQSAppManager so that its finishActivity calls can close this screen
        // later.
        XBQSAppManager.getAppManager().addActivity(this);
        // The views must be looked up before loadMethod attaches listeners to them.
        loadView();
        loadMethod();
        StatusBarUtils.with(ImageArticleActivity.this)
                .setColor(getResources()
                        .getColor(R.color.red))
                .init();
    }

    private void loadView(){
        textViewClose = (TextView)findViewById(R.id.image_article_close);
        textViewPublic = (TextView)findViewById(R.id.image_article_public);
        editTextTitle  = (EditText)findViewById(R.id.image_article_title);
        editTextDescription  = (EditText)findViewById(R.id.image_article_description);
        gridLayoutImgs  = (RecyclerView) findViewById(R.id.image_article_grid_imgs);

        textViewAdd = (TextView) findViewById(R.id.image_article_add);
        textViewImgAdd = (TextView) findViewById(R.id.image_add);
    }

    private void loadData(){
        // Updates the counter even when no images are left.
        setImagChange();
        // The grid is set up only when at least one image exists; compression below runs in both
        // cases.
        if(listImgs.size()>0) {
            // Three columns, vertical.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            gridLayoutImgs.setLayoutManager(gridLayoutManager);

            ImageAdapter imageAdapter = new ImageAdapter(this, listImgs, false);
            gridLayoutImgs.setAdapter(imageAdapter);
            gridLayoutImgs.addItemDecoration(new SpaceItemDecoration());
            // Deleting a cell removes the entry from the adapter and from listImgs, removes the
            // compressed file at the same index if there is one, and then updates the counter.
            imageAdapter.setOnItemChildClickListener(R.id.image_dele, new OnItemChildClickListener<MediaEntity>() {
                @Override
                public void onItemChildClick(ViewHolder viewHolder, MediaEntity mediaEntity, int i) {
                    imageAdapter.remove(i);
                    listImgs.remove(mediaEntity);
                    // fileList holds the compressed files in listImgs order, as far as they are done.
                    if (i < fileList.size()) fileList.remove(i);
                    setImagChange();
                }
            });
        }

        // The source list is built from every entry currently in listImgs, so their compressed
        // files replace the earlier ones.
        fileList.clear();
        // Each source File comes from the entry's path, not from its URI.
        List<File> sourceFiles = new ArrayList<>();
        for (int i = 0 ;i<listImgs.size();i++) {
            sourceFiles.add(new File(listImgs.get(i).getPath()));
        }

        Luban.with(this)
                .load(sourceFiles)                                      // 传入要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .filter(new CompressionPredicate() {            // 设置当前压缩任务需要过滤的内容
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are excluded from compression; the extension check
                        // is case-insensitive, so "a.GIF" is lowered to "a.gif" and matches.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // TODO 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Publish compares fileList's size with listImgs' size to decide whether
                        // every compressed file is ready.
                        fileList.add(file);
                        Log.e("压缩成功后调用",String.valueOf(fileList.size()));
                        Log.e("压缩成功后调用file:",String.valueOf(file.length()));

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("当压缩过程出现问题时调用",e.getMessage());
                    }
                })
                .launch();    //启动压缩

    }

    private void loadMethod(){

        textViewImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker may return only the remaining slots; for example, with 3 images
                // already picked it allows 6.
                XBQSGlobal.openPhotoSelector(ImageArticleActivity.this,MediaPickConstants.MEDIA_TYPE_IMAGE,9 - listImgs.size(),ImageArticleActivity.this);
            }
        });

        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XBQSAppManager.getAppManager().finishActivity(ImageArticleActivity.this);
            }
        });

        textViewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same picker call as the image-add control, with the same remaining-slot limit.
                XBQSGlobal.openPhotoSelector(ImageArticleActivity.this,MediaPickConstants.MEDIA_TYPE_IMAGE,9 - listImgs.size(),ImageArticleActivity.this);
            }
        });

        textViewPublic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getText().toString() gives an empty string, not null, for an empty box, so the
                // isEmpty check below is what rejects a missing title.
                forumModel.title = editTextTitle.getText().toString();
                forumModel.forumType = 0;
                if(forumModel.title == null || forumModel.title.isEmpty()){
                    ToastUtils.showLong("请输入标题");
                    return;
                }
                forumModel.description = editTextDescription.getText().toString();
                loadingPopup = (LoadingPopupView) new XPopup.Builder(ImageArticleActivity.this)
                        .dismissOnBackPressed(true)
                        .isLightNavigationBar(true)
                        .isViewMode(true)
                        .asLoading("发布中")
                        .show();
                // With no images there is nothing to upload, so the post goes straight to the
                // server.
                if(listImgs.size() == 0){
                    setAddForum();
                }else {
                    UIProgressResponseCallBack callBack = new UIProgressResponseCallBack() {
                        @Override
                        public void onUIResponseProgress(long bytesRead, long contentLength,
                                                         boolean done) {
                            // Percentage sent so far; for example, 512 of 2048 bytes gives 25.
                            long progress = bytesRead * 100 / contentLength;
                            if (done) {
                                Log.e("shorvideoActivity", "上传完成");
                            }
                        }
                    };
                    HttpParams params = new HttpParams();
                    // Title and description travel as form fields alongside the file parts.
                    params.put("title", editTextTitle.getText().toString());
                    params.put("description", editTextDescription.getText().toString());
                    // While the compression is still running, fileList is short and the picked
                    // files themselves are sent.
                    boolean compressed = fileList.size() == listImgs.size();
                    for (int i = 0; i < listImgs.size(); i++) {
                        // Each file is sent as part "file0", "file1" and so on, in listImgs order.
                        File file = compressed ? fileList.get(i) : new File(listImgs.get(i).getPath());
                        params.put("file" + i, file,file.getName(),callBack);
                        Log.e("file:",String.valueOf(file.length()));
                    }

                    // The upload reply's data entries supply the stored file names that go into
                    // the post.
                    XBQSGlobal.XBQSPostUploadFile("Upload/FileUpload?type=0", params, new SimpleCallBack<String>() {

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
                                // Starts from an empty image string so that a separator goes only
                                // between names; for example, a.jpg then b.jpg builds
                                // "a.jpg;b.jpg".
                                forumModel.image = "";
                                for (int i=0;i<uploadRequest.data.size();i++){
                                    if(forumModel.image != null && !forumModel.image.isEmpty()){
                                        forumModel.image = forumModel.image + ";";
                                    }
                                    forumModel.image= forumModel.image + uploadRequest.data.get(i).fileName;
                                }
                                // The post is sent only after forumModel.image holds every
                                // uploaded name.
                                setAddForum();
                            } else {
                                ToastUtils.showLong(uploadRequest.message);
                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick is used. The results are appended, so earlier picks stay in the
        // list.
        if (resultCode==RESULT_OK) {
            listImgs.addAll(MediaPicker.obtainMediaResults(data));
            // The picker's cache is cleared once its results have been read out of the intent.
            LoadMediaUtils.clearCache(this);
            loadData();
        }
    }

    private void setImagChange(){
        // Shows the count out of nine; for example, four images gives "（4/9)".
        textViewAdd.setText("（" + listImgs.size() + "/9)");
        // At nine images the image-add control is hidden, while textViewAdd stays visible and
        // shows the count.
        if(listImgs.size()>=9){
            textViewImgAdd.setVisibility(View.GONE);
        }else {
            textViewImgAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives each grid cell 5 pixels of space on the left, right and bottom, with no top spacing.
     */
    public  class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = 5;
            outRect.left = 5;
            outRect.right = 5;
            outRect.top = 0;
        }
    }

    private void setAddForum(){
        // Posts the whole ForumModel as JSON. On success the screen is closed through
        // XBQSAppManager; on a false result it stays open so the user can try again.
        XBQSGlobal.XBQSPost("Forum/SetAddForum", new Gson().toJson(forumModel), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                loadingPopup.dismiss();
                ToastUtils.showLong("出错啦，反馈客服获得积分奖励");
                Log.e("上传请求报错：", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                loadingPopup.dismiss();
                RequestResult requestResult = new Gson().fromJson(response, RequestResult.class);
                if (requestResult.result) {
                    ToastUtils.showLong(requestResult.message);
                    Log.e("上传请求成功：", response);
                    XBQSAppManager.getAppManager().finishActivity(ImageArticleActivity.this);
                } else {
                    ToastUtils.showLong(requestResult.message);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
