/*
 * Lists downloaded tracks held by MainActivity's bound audio service and lets the user play one or
 * all, queue, favourite or delete them. The host calls loadData after the view exists. The first
 * call builds the adapter and every listener from the service's download list, and later calls
 * only swap in fresh data. Starting playback is reported to the callback given to the constructor.
 * Favourites are posted to the server as a JSON list, with a login prompt first when no user is
 * set.
 */
package xbqs.zhizhong.audio;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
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
import xbqs.zhizhong.model.CollectModel;
import xbqs.zhizhong.model.PlayInfoModel;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSLoginCallback;
import xbqs.zhizhong.utils.XBQSViewHelper;

/**
 * 已下载音频页面
 * 包含播放，收藏，删除等功能
 */
public class AudioDownFragment extends Fragment {
    /**
     * Taken from the service on the first loadData; play-all, the downloaded count and collect-all
     * read it. Later loadData calls give the adapter a new list without replacing this reference.
     */
    private List<PlayInfoModel> curList;
    private RecyclerView mRecyclerView;
    /**
     * Resolved in onCreate; loadData depends on its audioServiceOnBind already being bound.
     */
    private MainActivity mainActivity;
    private AudioDownAdapter mAdapter;
    private TextView textViewFileSize;
    /**
     * True until the first loadData has wired the adapter and listeners, so they are attached
     * once.
     */
    private Boolean isLoad = true;
    /**
     * Receives success(true) once a track is started by an item tap or by play-all; only the
     * one-argument constructor sets it.
     */
    private XBQSCallBack xbqsCallBack;

    public AudioDownFragment() {
        // Required empty public constructor
    }

    public  AudioDownFragment(XBQSCallBack xbqsCallBack) {
        this.xbqsCallBack = xbqsCallBack;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Found through XBQSAppManager rather than getActivity(); the cast expects the registered
        // instance to be a MainActivity.
        mainActivity = (MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_current, container, false);
    }
    @Override
    public void onViewCreated( View v, Bundle savedInstanceState) {
        // Views are looked up here, so loadData must not run before onViewCreated.
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recyclerview_current_audio);
        textViewFileSize = (TextView)getView().findViewById(R.id.down_file_size);
    }
    public void loadData(){
        //首次加载时初始化列表和事件，之后只刷新数据
        if(isLoad) {
            curList = mainActivity.audioServiceOnBind.getDownListData();
            // The adapter is built over the same list object the service returned.
            mAdapter = new AudioDownAdapter(getContext(), curList, false);
            loadFileSize();
            // A vertical grid with span 1 lays rows out as a single-column list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new OnItemClickListener<PlayInfoModel>() {
                @Override
                public void onItemClick(ViewHolder viewHolder, PlayInfoModel playInfoModel, int i) {
                    mainActivity.audioServiceOnBind.setMePlayer(playInfoModel, new XBQSCallBack() {
                        @Override
                        public void success(boolean isSuccess) {
                            // The host is told success(true) whatever isSuccess the service
                            // reports.
                            xbqsCallBack.success(true);
                        }
                    });
                }
            });
            //设置子项事件
            mAdapter.setOnItemChildClickListener(R.id.audio_item_add, new OnItemChildClickListener<PlayInfoModel>() {
                @Override
                public void onItemChildClick(ViewHolder viewHolder, PlayInfoModel playInfoModel, int i) {
                    // Only appends the track to the play queue; playback is not started.
                    mainActivity.audioServiceOnBind.setAddPlayData(playInfoModel);
                    ToastUtils.showShort("添加成功");
                }
            });

            //播放事件
            getView().findViewById(R.id.audio_curent_play_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an empty or null list the tap does nothing.
                    if(curList != null && curList.size() > 0) {
                        //添加全部
                        mainActivity.audioServiceOnBind.setAddPlayDataByList(curList);
                        //第一次播放
                        mainActivity.audioServiceOnBind.setMePlayer(curList.get(0), new XBQSCallBack() {
                            @Override
                            public void success(boolean isSuccess) {
                                ToastUtils.showShort("添加成功");
                                xbqsCallBack.success(true);
                            }
                        });
                    }
                }
            });

            //设置弹出菜单
            mAdapter.setOnItemChildClickListener(R.id.audio_item_menu, new OnItemChildClickListener<PlayInfoModel>() {
                @Override
                public void onItemChildClick(ViewHolder viewHolder, PlayInfoModel data, int i) {
                    TextView textView = (TextView)  viewHolder.getView(R.id.audio_item_menu);
                    new XPopup.Builder(getContext())
                            .hasShadowBg(false) // 去掉半透明背景
                            .offsetX(50)
                            .offsetY(-30)
                            .atView(textView)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                            .asAttachList(new String[]{"收藏","删除"},
                                    null,
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            // Position 0 is 收藏 (favourite) and 1 is 删除 (delete);
                                            // loadMenu gets the row index too.
                                            loadMenu(position,data,i);
                                        }
                                    },0,0,Gravity.CENTER)
                            .show();
                }
            });

            //删除全部事件
            getView().findViewById(R.id.audio_del_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new XPopup.Builder(getContext())
                            .asConfirm("温馨提示", "确认要删除吗？",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // The list is cleared, refilled from curList and
                                            // recounted only when the service reports the delete
                                            // succeeded.
                                            if(mainActivity.audioServiceOnBind.setDelAllDownData()){
                                                mAdapter.reset();
                                                mAdapter.setNewData(curList);
                                                loadFileSize();
                                            }
                                        }
                                    })
                            .show();
                }
            });
            // Cleared last, so a second call takes the refresh branch instead of attaching
            // listeners again.
            isLoad = false;
        }else{
            mAdapter.reset();
            // Later calls reset the adapter and give it a fresh list from the service.
            mAdapter.setNewData(mainActivity.audioServiceOnBind.getDownListData());
            loadFileSize();
        }
    }
    /**
     * Pending count comes from the service's downList, downloaded count from curList, and total
     * size from the bytes under audioPath formatted by getNetFileSize. For example, 2 pending and
     * 5 downloaded gives 待下载2首,已下载5首,共 followed by the size text.
     */
    private void loadFileSize(){
        Log.e("本地地址：",XBQSGlobal.audioPath);
        FileUtils.listFilesInDir(XBQSGlobal.audioPath);
        int downSize = 0;
        // A null curList counts as zero downloaded.
        if(curList != null){
            downSize = curList.size();
        }
        textViewFileSize.setText("待下载" + mainActivity.audioServiceOnBind.downList.size() + "首," + "已下载" + downSize + "首,共" + XBQSViewHelper.getNetFileSize(FileUtils.getLength(XBQSGlobal.audioPath)));
    }
    /**
     * 加载菜单
     * @param index 菜单项
     * @param data 所选数据
     * @param i 列表位置
     */
    private void loadMenu(int index, PlayInfoModel data, int i){
        if(index == 0){
            //添加收藏
            if(XBQSGlobal.getUserModel() != null){
                setAddCollect(data);
            }else{
                //登录支持
                XBQSGlobal.openLogin(getActivity(), new XBQSLoginCallback() {
                    @Override
                    public void loginChange(boolean isLogin) {
                        if(isLogin){
                            setAddCollect(data);
                        }
                    }
                });
            }
        }else if(index == 1){
            //删除
            if(mainActivity.audioServiceOnBind.setDelDownDataById(data)){
                // The row is removed at adapter position i only after the service confirms the
                // delete.
                mAdapter.remove(i);
                loadFileSize();
            }
        }
    }
    /**
     * Builds one CollectModel per track, with CollectType 1 and the playId as DataId. A null track
     * means every entry of curList is included.
     */
    private void setAddCollect(PlayInfoModel data){
        List<CollectModel> collectModelList = new ArrayList<>();
        if(data != null){
            CollectModel collectModel = new CollectModel();
            collectModel.CollectType = 1;
            collectModel.DataId = data.playId;
            collectModelList.add(collectModel);
        }else{
            for(int j = 0 ;j < curList.size();j++){
                CollectModel collectModel = new CollectModel();
                collectModel.CollectType = 1;
                collectModel.DataId = curList.get(j).playId;
                collectModelList.add(collectModel);
            }
        }
        // An empty list sends no request.
        if(collectModelList.size() > 0 ) {
            XBQSGlobal.XBQSPost("Option/SetAddCollectAll", new Gson().toJson(collectModelList), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    // Failures are only logged; the user sees no message.
                    Log.e("请求报错：", e.getMessage());
                }

                @Override
                public void onSuccess(String data) {
                    RequestResult requestResult = new Gson().fromJson(data, RequestResult.class);
                    // Any result that parses counts as success; its fields are not checked.
                    if (requestResult != null) {
                        ToastUtils.showShort("收藏成功");
                    }
                }
            });
        }
    }
}
