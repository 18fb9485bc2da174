/*
 * Shows one user's audio entries as a paged list, filtered by the userId of the UserModel given at
 * construction or restored from the arguments. loadData fetches page 1 and builds the adapter
 * once; later reloads reuse it. loadMore appends further pages, using the paging fields the server
 * echoes back into audioQuery. A tap plays an item through MainActivity's audioServiceOnBind and
 * opens the audio detail. The row menu offers add to play list, collect, download and share, and
 * editors can long-press a row to delete it. Login is asked for only when the user collects
 * without being signed in.
 */
package xbqs.zhizhong.opus;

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

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemChildClickListener;
import com.othershe.baseadapter.interfaces.OnItemClickListener;
import com.othershe.baseadapter.interfaces.OnItemLongClickListener;
import com.othershe.baseadapter.interfaces.OnLoadMoreListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.audio.AudioAdapter;
import xbqs.zhizhong.components.weixiShare.WeixinShareActivity;
import xbqs.zhizhong.model.AudioModel;
import xbqs.zhizhong.model.CollectModel;
import xbqs.zhizhong.model.ShareModel;
import xbqs.zhizhong.model.UserModel;
import xbqs.zhizhong.query.AudioPage;
import xbqs.zhizhong.query.AudioQuery;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSLoginCallback;

public class AudioFragment extends Fragment {

    /**
     * Request body for each page, replaced by the response's page, so pageIndex and total come
     * from the last reply.
     */
    private AudioQuery audioQuery = new AudioQuery();
    private AudioAdapter mAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Set in onCreate. Item taps and menu entries 0 and 2 go through its audioServiceOnBind.
     */
    private MainActivity mainActivity;

    private UserModel userModel;

    /**
     * The framework recreates the page with this one; onCreate then takes the user from the
     * arguments.
     */
    public AudioFragment()
    {
    }

    /**
     * Requires a non-null userModel, because its userId is read here to filter the list. It is
     * kept in the arguments too, for a page the framework recreates.
     */
    public AudioFragment(UserModel userModel)
    {
        this.userModel = userModel;
        // userId is copied at once because loadData sends audioQuery; the JSON in the arguments
        // covers a recreated page.
        audioQuery.userId = userModel.userId;
        Bundle arguments = new Bundle();
        arguments.putString("userModel", new Gson().toJson(userModel));
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user is only null after the no-argument constructor. It is then read back from the
        // JSON in the arguments, and userId is set again because this instance's audioQuery is
        // new.
        if (userModel == null)
        {
            userModel = new Gson().fromJson(getArguments().getString("userModel"), UserModel.class);
            audioQuery.userId = userModel.userId;
        }

        // Taken from the activities held by XBQSAppManager, not from this fragment's host.
        mainActivity = (MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_audio, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // loadView must come first, since loadData's callback builds the adapter against
        // mRecyclerView.
        loadView();

        loadData();
    }

    private void loadView() {
        // getView() is already set here because loadView is only called from onViewCreated.
        mRecyclerView = getView().findViewById(R.id.recyclerview_audio);
    }

    public void loadData() {
        // Each reload restarts at page 1.
        audioQuery.pageIndex = 1;
        XBQSGlobal.XBQSPost("Audio/GetAppUserAudioListPage", new Gson().toJson(audioQuery), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：",e.getMessage());
            }

            @Override
            public void onSuccess(String res) {
                AudioPage audioPage = new Gson().fromJson(res,AudioPage.class);
                audioQuery = audioPage.page;

                // The first success builds the adapter and wires it in loadListView. Later reloads
                // keep that adapter and its listeners, calling reset() and then swapping in the
                // new first page.
                if (mAdapter != null)
                {
                    mAdapter.reset();
                    mAdapter.setNewData(audioPage.data);
                }
                else
                {
                    mAdapter = new AudioAdapter(getContext() ,audioPage.data,true);

                    loadListView();
                }

                // Runs on both paths, so a first page that already reaches total shows the end
                // footer straight away; the count includes the footer row.
                if (mAdapter.getItemCount() > audioQuery.total)
                    mAdapter.loadEnd();
            }
        });
    }

    private void loadListView()
    {
        // Inflated with the list's parent for layout parameters but not attached; the adapter
        // shows it when there are no rows.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.load_empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        TextView emptyTip = emptyView.findViewById(R.id.tip_text);
        emptyTip.setText("暂无音频");
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadingView(R.layout.load_loading_layout);
        mAdapter.setLoadFailedView(R.layout.load_failed_layout);
        mAdapter.setLoadEndView(R.layout.load_end_layout);

        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {

                loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<AudioModel>() {
            @Override
            public void onItemClick(ViewHolder holder, AudioModel data, int position) {

                // Items whose enabled flag is false are not played, and a short toast is shown
                // instead.
                if (!data.enabled)
                {
                    ToastUtils.showShort("审核中，稍后在试");
                    return;
                }

                // The item goes to the player first, and the detail screen opens only when the
                // callback reports success.
                mainActivity.audioServiceOnBind.setMePlayer(data, new XBQSCallBack() {
                    @Override
                    public void success(boolean isSuccess) {

                        if (isSuccess)
                            XBQSGlobal.openAudioDetail(getActivity());
                    }
                });
            }
        });
        mAdapter.setOnItemChildClickListener(R.id.audio_item_menu, new OnItemChildClickListener<AudioModel>() {
            @Override
            public void onItemChildClick(ViewHolder holder, AudioModel data, int position) {

                TextView textViewMenu = holder.getView(R.id.audio_item_menu);

                // The attach list is anchored on the row's menu view, offset 50 right and 30 up,
                // with no dimmed background. The chosen index (0 play list, 1 collect, 2 download,
                // 3 share) goes to loadMenu with the row's model.
                new XPopup.Builder(getContext()).hasShadowBg(false).offsetX(50).offsetY(-30)
                        .atView(textViewMenu)
                        .asAttachList(new String[]{"添加播放列表", "收藏", "下载","分享"}, null, new OnSelectListener() {
                            @Override
                            public void onSelect(int menuPosition, String menuName) {

                                loadMenu(menuPosition,data);
                            }
                        },0,0,Gravity.CENTER)
                        .show();
            }
        });

        // Checked once, when the adapter is first wired, so only editors get the delete gesture.
        if (userModel.isEditor) {
            mAdapter.setOnItemLongClickListener(new OnItemLongClickListener<AudioModel>() {
                @Override
                public void onItemLongClick(ViewHolder holder, AudioModel data, int position) {

                    new XPopup.Builder(getContext()).asConfirm("温馨提示", "确认删除吗", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {

                            // The whole AudioModel is posted as the delete body.
                            XBQSGlobal.XBQSPost("Audio/SetAppDeleteAudio", new Gson().toJson(data), new SimpleCallBack<String>() {
                                @Override
                                public void onError(ApiException e) {
                                    Log.e("请求报错：",e.getMessage());
                                    XBQSGlobal.setLog(1,"SetAppDeleteVideo报错",e.getMessage());
                                }

                                @Override
                                public void onSuccess(String res) {
                                    RequestResult result = new Gson().fromJson(res,RequestResult.class);

                                    // The row is removed only when the server reports result true,
                                    // using the position captured at the long press. The server
                                    // message is toasted in both cases.
                                    if (result.result)
                                        mAdapter.remove(position);

                                    ToastUtils.showShort(result.message);
                                }
                            });
                        }
                    }).show();
                }
            });
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void loadMore() {

        // Unlike the notice list, paging stops here on item count (rows plus the footer row):
        // with total 25 and 25 rows loaded, no request is sent.
        if (mAdapter.getItemCount() > audioQuery.total)
        {
            mAdapter.loadEnd();
            return;
        }
        // Incremented before sending, so the request carries the next page number.
        audioQuery.pageIndex++;
        XBQSGlobal.XBQSPost("Audio/GetAppUserAudioListPage", new Gson().toJson(audioQuery), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：",e.getMessage());
                // The failed footer asks for the same page again.
                audioQuery.pageIndex--;
                // Swaps the loading footer for the failed one.
                mAdapter.loadFailed();
            }

            @Override
            public void onSuccess(String res) {
                AudioPage audioPage = new Gson().fromJson(res,AudioPage.class);
                audioQuery = audioPage.page;

                // Appends the rows; the count check at the top of loadMore then decides whether
                // another request follows.
                mAdapter.setLoadMoreData(audioPage.data);

            }
        });
    }

    private void loadMenu(int menuPosition,AudioModel audioModel) {

        // menuPosition is the index in the attach list, and any other value does nothing.
        switch (menuPosition)
        {
            case 0:
                mainActivity.audioServiceOnBind.setAddPlayData(audioModel, new XBQSCallBack() {
                    @Override
                    public void success(boolean isSuccess) {

                        ToastUtils.showShort("添加成功");
                    }
                });
                break;
            case 1:

                // A null user from XBQSGlobal means no one is logged in. The user is sent to
                // login, and the collect request runs only if loginChange reports true.
                if (XBQSGlobal.getUserModel() != null)
                    setAddCollect(audioModel);
                else
                {
                    XBQSGlobal.openLogin(getActivity(), new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean isLogin) {

                            if (isLogin)
                                setAddCollect(audioModel);
                        }
                    });
                }
                break;
            case 2:
                // Handed to the bound audio service, with no feedback from this fragment.
                mainActivity.audioServiceOnBind.setAddDown(audioModel);
                break;
            case 3:
                // The share card copies title, description, image URL and id from the audio, with
                // shareType set to 1.
                ShareModel shareModel = new ShareModel();
                shareModel.shareType = 1;
                shareModel.description = audioModel.description;
                shareModel.title = audioModel.title;
                shareModel.imgUrl = audioModel.imageUrl;
                shareModel.dataId = audioModel.audioId;

                // WeixinShareActivity is built as a popup view and shown through XPopup's
                // asCustom, not started as an activity.
                WeixinShareActivity weixinShareActivity = new WeixinShareActivity(getContext(),shareModel);

                new XPopup.Builder(getContext())
                        .asCustom(weixinShareActivity)
                        .show();
                break;
        }

    }

    private void setAddCollect(AudioModel audioModel){
        // Only CollectType 1 and the audio id are set before posting.
        CollectModel collectModel = new CollectModel();
        collectModel.CollectType = 1;
        collectModel.DataId = audioModel.audioId;

        XBQSGlobal.XBQSPost("Option/SetAddCollect", new Gson().toJson(collectModel), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：",e.getMessage());
            }

            @Override
            public void onSuccess(String res) {

                // Only the server message is shown, and a null parse result shows nothing.
                RequestResult requestResult = new Gson().fromJson(res,RequestResult.class);
                if (requestResult != null)
                    ToastUtils.showShort(requestResult.message);
            }
        });
    }
}
