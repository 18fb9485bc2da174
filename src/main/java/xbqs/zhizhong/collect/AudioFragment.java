/*
 * Shows the signed-in user's collected audio tracks in a one-column list, with a play-all button,
 * a menu on each row, and fallback views when offline, signed out or after a failed request. Each
 * run of loadData picks one of those states and builds a new AudioAdapter for it; on success,
 * loadListView wires clicks, footers and the empty view. Playback, play-list and download actions
 * go through MainActivity's audioServiceOnBind, which onCreate looks up through XBQSAppManager.
 * Removing a track from the collection posts to the server and then drops its row from the
 * adapter.
 */
package xbqs.zhizhong.collect;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemChildClickListener;
import com.othershe.baseadapter.interfaces.OnItemClickListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.audio.AudioAdapter;
import xbqs.zhizhong.components.weixiShare.WeixinShareActivity;
import xbqs.zhizhong.model.AudioModel;
import xbqs.zhizhong.model.CollectModel;
import xbqs.zhizhong.model.ShareModel;
import xbqs.zhizhong.query.AudioPage;
import xbqs.zhizhong.query.AudioQuery;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSLoginCallback;

public class AudioFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private AudioAdapter mAdapter;
    /**
     * Query posted for the collection; replaced by the page object of each successful response.
     */
    private AudioQuery audioQuery;
    private TextView textViewPlay,textViewNumber;
    /**
     * The last loaded collection, read by the play-all button; null until a load succeeds.
     */
    private List<AudioModel> audioModelList;
    /**
     * Looked up in onCreate; used only from item and menu callbacks, which need its
     * audioServiceOnBind.
     */
    private MainActivity mainActivity;
    public AudioFragment() {
        audioQuery = new AudioQuery();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity= (MainActivity)XBQSAppManager.getAppManager().getActivity(MainActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collect_audio, container, false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // getView() is only non-null after onCreateView has returned, so the views are looked up
        // here rather than in onCreate.
        loadView();
        loadData();
        loadMethod();
    }

    private void loadView(){
        mRecyclerView = getView().findViewById(R.id.recyclerview_audio);
        textViewPlay=getView().findViewById(R.id.audio_all_play);
        textViewNumber=getView().findViewById(R.id.audio_play_number);
    }
    private void loadMethod(){
        textViewPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Play-all needs at least one loaded track; the whole list is handed over and a
                // toast confirms it, otherwise a toast says there is nothing collected.
                if(audioModelList!=null&&audioModelList.size()>0){
                    XBQSGlobal.openAudioDetailAll(audioModelList,getActivity(),true);
                    ToastUtils.showShort("添加成功");
                }
                else {
                    ToastUtils.showShort("暂无收藏");
                }
            }
        });
    }

    public void loadData(){
        // Checks connectivity first, then sign-in, and only then asks the server; each early
        // branch shows an empty adapter with an explanatory empty view and returns.
        if(!NetworkUtils.isConnected()){
            List<AudioModel> audioModelList = new ArrayList<>();
            mAdapter = new AudioAdapter(getContext(), audioModelList,false);
            // The parent supplies layout params, while attachToRoot false leaves adding the view
            // to the adapter.
            View empty = LayoutInflater.from(getActivity()).inflate(R.layout.load_failed_layout, (ViewGroup) mRecyclerView.getParent(), false);
            TextView textViewFailed=empty.findViewById(R.id.tip_text);
            textViewFailed.setText("当前无网络，请检查后重试");
            TextView text=empty.findViewById(R.id.bg_reshref);
            // In the offline view the retry button is hidden and only the tip text is shown.
            text.setVisibility(View.GONE);
            mAdapter.setEmptyView(empty);
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 1);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    XBQSGlobal.openLogin(getContext(), new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean isLogin) {
                            loadData();
                        }
                    });
                }
            });
            return;
        }
        // A null user model is treated as signed out.
        if(XBQSGlobal.getUserModel()==null){
            List<AudioModel> audioModelList = new ArrayList<>();
            mAdapter = new AudioAdapter(getContext(), audioModelList,false);
            View empty = LayoutInflater.from(getContext()).inflate(R.layout.load_un_login_layout, (ViewGroup) mRecyclerView.getParent(), false);
            TextView text=empty.findViewById(R.id.bg_reshref);
            mAdapter.setEmptyView(empty);
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 1);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    XBQSGlobal.openLogin(getContext(), new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean isLogin) {
                            // Reloads once the login screen reports back, whatever the outcome; a
                            // user still signed out lands in this branch again.
                            loadData();
                        }
                    });
                }
            });
            return;
        }
        // Reached only with a network connection and a signed-in user.
        XBQSGlobal.XBQSPost("Audio/GetAppUserAudioList", new Gson().toJson(audioQuery),new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                XBQSGlobal.setLog(1,"GetAppUserAudioList报错",e.getMessage());
                if (getContext() == null) return;
                // A failed load shows the failure view, whose button asks again.
                mAdapter = new AudioAdapter(getContext(), new ArrayList<>(),false);
                View empty = LayoutInflater.from(getContext()).inflate(R.layout.load_failed_layout, (ViewGroup) mRecyclerView.getParent(), false);
                // Retry calls loadData again, which rechecks the network and sign-in before asking
                // the server.
                empty.findViewById(R.id.bg_reshref).setOnClickListener(v -> loadData());
                mAdapter.setEmptyView(empty);
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                mRecyclerView.setAdapter(mAdapter);
            }

            @Override
            public void onSuccess(String s) {
                // A late answer after the user left the screen has no context to show in.
                if (getContext() == null) return;
                AudioPage audioPage = new Gson().fromJson(s, AudioPage.class);
                audioQuery = audioPage.page;
                // A response without a data array counts as an empty collection.
                audioModelList=audioPage.data!=null?audioPage.data:new ArrayList<>();
                // The count label changes only for a non-empty list; with none, the empty view set
                // in loadListView is what the user sees.
                if(audioModelList!=null&&audioModelList.size()>0){
                    textViewNumber.setText(audioModelList.size()+"首");
                }
                // The whole collection arrives in one response, so loadListView ends the load-more
                // footer straight away.
                mAdapter = new AudioAdapter(getContext(), audioModelList,true);
                loadListView();
            }
        });
    }

    private void loadListView(){
        mAdapter.setLoadingView(R.layout.load_loading_layout);
        mAdapter.setLoadFailedView(R.layout.load_failed_layout);
        mAdapter.setLoadEndView(R.layout.load_end_layout);
        // Empty view shown by the adapter when the collection has no tracks.
        View empty = LayoutInflater.from(getContext()).inflate(R.layout.load_empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        TextView textViewEmpty=empty.findViewById(R.id.tip_text);
        textViewEmpty.setText("暂无收藏");
        mAdapter.setEmptyView(empty);
        mAdapter.setOnItemClickListener(new OnItemClickListener<AudioModel>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, AudioModel audioModel, int i) {
                // The tapped track goes to the audio service; the detail screen opens only when
                // its callback reports true.
                mainActivity.audioServiceOnBind.setMePlayer(audioModel, new XBQSCallBack() {
                    @Override
                    public void success(boolean result) {
                        if(result){
                            XBQSGlobal.openAudioDetail(getActivity());
                        }
                    }
                });
            }
        });
        mAdapter.setOnItemChildClickListener(R.id.audio_item_menu, new OnItemChildClickListener<AudioModel>() {
            @Override
            public void onItemChildClick(ViewHolder viewHolder, AudioModel audioModel, int i) {
                TextView textViewMenu=viewHolder.getView(R.id.audio_item_menu);
                // The popup is attached beside the row's menu icon, shifted by the given offsets,
                // with no shadow behind it.
                new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .offsetX(50)
                        .offsetY(-30)
                        .atView(textViewMenu)
                        .asAttachList(new String[]{"添加播放列表", "取消收藏","下载","分享"},null, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // The option index chooses the action in loadMenu; i is the row's
                                // adapter position, kept so the row can be removed later.
                                loadMenu(position,audioModel,i);
                            }
                        },0,0,Gravity.CENTER)
                        .show();
            }
        });
        // No load-more listener is set and all tracks are already here, so any non-empty list
        // shows the end footer immediately.
        if(audioModelList.size()>0){
            mAdapter.loadEnd();
        }
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 1);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Runs the menu option at index i in the order of the popup labels: 0 add to play list, 1
     * remove from collection, 2 download, 3 share.
     */
    private void loadMenu(int i,AudioModel audioModel,int mPosition){
        switch (i){
            case 0:
                mainActivity.audioServiceOnBind.setAddPlayData(audioModel, new XBQSCallBack() {
                    @Override
                    public void success(boolean result) {
                        // The toast is shown whatever result the callback passes.
                        ToastUtils.showShort("添加成功");
                    }
                });
                break;
            case 1:
                // Removal needs a signed-in user; after the login screen it goes ahead only when
                // login succeeded.
                if(XBQSGlobal.getUserModel()!=null){
                    setAddCollect(audioModel,mPosition);
                }
                else {
                    XBQSGlobal.openLogin(getActivity(), new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean isLogin) {
                            if(isLogin){
                                setAddCollect(audioModel,mPosition);
                            }
                        }
                    });
                }
                break;
            case 2:
                mainActivity.audioServiceOnBind.setAddDown(audioModel);
                break;
            case 3:
                // The share data is filled from the track's description, title, image and id, then
                // shown in a custom popup.
                ShareModel shareModel=new ShareModel();
                shareModel.shareType=1;
                shareModel.description=audioModel.description;
                shareModel.title=audioModel.title;
                shareModel.imgUrl=audioModel.imageUrl;
                shareModel.dataId=audioModel.audioId;
                WeixinShareActivity weixinShareActivity=new WeixinShareActivity(getContext(),shareModel);
                new XPopup.Builder(getContext())
                        .asCustom(weixinShareActivity)
                        .show();
                break;
        }

    }
    /**
     * Posts the track as CollectType 1 with its audioId to the un-collect endpoint.
     */
    private void setAddCollect(AudioModel audioModel,int mPosition){
        CollectModel collectModel = new CollectModel();
        collectModel.CollectType=1;
        collectModel.DataId=audioModel.audioId;
        XBQSGlobal.XBQSPost("Option/SetAddUnCollect",new Gson().toJson(collectModel),new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                RequestResult requestResult = new Gson().fromJson(s, RequestResult.class);
                if (requestResult != null) {
                    // On any reply that parses, the model is marked as not collected, the server's
                    // message is shown and the row is removed.
                    audioModel.isCollect = false;
                    ToastUtils.showShort(requestResult.message);
                    // The row is removed by the position captured when its menu was opened.
                    mAdapter.remove(mPosition);
                }
            }
        });
    }
}
