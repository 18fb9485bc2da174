/*
 * Bottom popup, capped at 70% of screen height, that fetches a list related to one VideoModel and
 * shows it with GroomAdapter. It posts to an album endpoint when the model has a non-empty
 * videoAlbumId, and otherwise to a detail-recommendation endpoint. Picking a row dismisses the
 * popup and hands the row to GroomCallback.change. onCreate must run loadView first, because
 * loadData and loadMethod use the views it finds.
 */
package xbqs.zhizhong.video;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnMultiItemClickListeners;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.VideoModel;
import xbqs.zhizhong.query.VideoQuery;
import xbqs.zhizhong.utils.XBQSGlobal;

public class GroomPupup extends BottomPopupView {

    private TextView textViewClose;
    private TextView textViewTitle;
    private RecyclerView recyclerViewList;
    private Context context;
    private VideoModel videoModel;
    private List<VideoModel> dataList;
    /**
     * Stays null until the list request succeeds, so there is no adapter at all while the request
     * is pending or after it fails.
     */
    private GroomAdapter groomAdapter;
    /**
     * Called without a null check when a row is tapped, so callers must pass a non-null callback.
     */
    private GroomCallback callback;

    public GroomPupup(Context context, VideoModel videoModel,GroomCallback callback) {
        super(context);
        this.context=context;
        this.videoModel=videoModel;
        this.callback=callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Finds the views before anything touches them; loadData sets the title and the list on
        // these fields.
        loadView();
        loadData();
        loadMethod();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pupup_groom_layout;
    }

    @Override
    protected int getMaxHeight() {
        // For example, a 2000 px tall screen caps the popup at 1400 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
    }

    private void loadView(){
        textViewClose=findViewById(R.id.groom_popup_close);
        recyclerViewList=findViewById(R.id.groom_recyclerview);
        textViewTitle=findViewById(R.id.groom_popup_title);
    }

    /**
     * videoModel must be non-null, because its album id is read at once.
     */
    private void loadData(){
        String postUrl="Video/GetAppVideoDetailTJList";
        if(videoModel.videoAlbumId != null && !videoModel.videoAlbumId.isEmpty()){
            // The title is set only for albums; in the recommendation case the layout's own title
            // text stays.
            textViewTitle.setText(videoModel.title);
            postUrl="Video/GetAppVideoAlbumDetailList";
        }
        VideoQuery videoQuery=new VideoQuery();
        // Both ids go into the JSON body; the server is picked by postUrl, not by which ids are
        // set.
        videoQuery.videoId=videoModel.videoId;
        videoQuery.videoAlbumId=videoModel.videoAlbumId;
        XBQSGlobal.XBQSPost(postUrl, new Gson().toJson(videoQuery), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // A failed request is only logged, so the popup stays open with an empty list.
                Log.e("请求报错：", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                // The response body must be a JSON array of VideoModel objects.
                dataList=new Gson().fromJson(response, new TypeToken<List<VideoModel>>(){}.getType());
                groomAdapter = new GroomAdapter(context, dataList, false);
                // A one-column grid, so each GroomAdapter row spans the full width.
                GridLayoutManager gridLayoutManager=new GridLayoutManager(context,1);
                gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerViewList.setLayoutManager(gridLayoutManager);
                recyclerViewList.setAdapter(groomAdapter);
                if(groomAdapter != null){
                    groomAdapter.setOnMultiItemClickListener(new OnMultiItemClickListeners<VideoModel>() {
                        @Override
                        public void onItemClick(ViewHolder holder, VideoModel item, int position, int viewType) {
                            // Dismisses before calling back, so the callback runs with the popup
                            // already closing.
                            dismiss();
                            callback.change(item);
                        }
                    });
                }
            }
        });
    }

    private void loadMethod(){
        textViewClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface GroomCallback{
        void change(VideoModel videoModel);
    }
}
