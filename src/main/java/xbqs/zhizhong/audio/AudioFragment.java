/*
 * Shows a paged, one-column list of audio items with four filter tabs above it. Each request goes
 * to Audio/GetAppAudioListPage with audioQuery as its JSON body: the first load, pull-to-refresh,
 * a tab change and load-more all work this way. Each path sets pageIndex first, and on success
 * replaces audioQuery with the page object from the response, so paging and type state live in
 * that one field. loadData always builds a fresh mAdapter, while refresh and tab changes build one
 * only when none exists and otherwise reset and refill it. Row taps and the row menu pass the
 * chosen AudioModel to the service binding held by MainActivity.
 */
package xbqs.zhizhong.audio;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemChildClickListener;
import com.othershe.baseadapter.interfaces.OnItemClickListener;
import com.othershe.baseadapter.interfaces.OnLoadMoreListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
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

    private AudioAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    /**
     * Looked up in onCreate from XBQSAppManager and cast to MainActivity, so that activity must
     * already be registered there. Every row tap and menu action reaches the audio service through
     * its audioServiceOnBind.
     */
    private MainActivity mainActivity;


    private boolean isFailed = true;
    /**
     * Tab labels in tab order. The index of the tapped tab becomes audioQuery.audioType in
     * loadSelected, so the order here fixes which type each tab requests.
     */
    private String[] selectList = {"最新","名家","经典","曲牌"};

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Body of every list request. Each successful response replaces it with the server's page
     * object, so the pageIndex and total that come back become the next request's state and the
     * total that loadMore compares against.
     */
    private AudioQuery audioQuery = new AudioQuery();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        swipeRefreshLayout = getView().findViewById(R.id.swipeLayout_audio);
        swipeRefreshLayout.setColorSchemeResources(R.color.red);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRefresh();
            }
        });

        textView1 = getView().findViewById(R.id.select_text_id1);
        textView2 = getView().findViewById(R.id.select_text_id2);
        textView3 = getView().findViewById(R.id.select_text_id3);
        textView4 = getView().findViewById(R.id.select_text_id4);



        // Tabs are labelled and wired before any data arrives. A tab tapped before the first load
        // succeeds builds mAdapter itself in loadSelected.
        loadSelecte();
        mRecyclerView = getView().findViewById(R.id.recyclerview_audio);
        // Connectivity is checked only here. Online, the list has no adapter until loadData's
        // response arrives.
        if(NetworkUtils.isConnected())
        {
            loadData();
        }else{
            // Offline: show an empty view with a retry button
            View emptyView = LayoutInflater.from(mainActivity).inflate(R.layout.load_failed_layout, (ViewGroup) mRecyclerView.getParent(), false);
            TextView textView = emptyView.findViewById(R.id.tip_text);
            textView.setText("当前无网络，请检查后重试");

            TextView textView_reshref = emptyView.findViewById(R.id.bg_reshref);
            // An adapter is still needed here so the empty view can show. It stays out of mAdapter,
            // which has no item, menu or load-more listeners: the first successful load (the retry,
            // a refresh or a tab) builds mAdapter with them and replaces this one.
            AudioAdapter offlineAdapter = new AudioAdapter(getContext(), new ArrayList<>(), false);
            offlineAdapter.setEmptyView(emptyView);

            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(offlineAdapter);

            textView_reshref.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkUtils.isConnected()) {
                        // On success loadData sets mAdapter on the RecyclerView, which replaces
                        // offlineAdapter and with it this empty view and its retry button.
                        loadData();
                    } else {
                        ToastUtils.showLong("当前无网络，请检查后重试");
                    }
                }
            });
        }

    }



    /**
     * Requests page 1 for the current type. On success it builds a new mAdapter from the returned
     * items, and loadListView attaches it. On error it only logs, so the list keeps whatever
     * adapter it had.
     */
    private void loadData(){

        // Starts the list over at page 1 even if load-more had advanced pageIndex.
        audioQuery.pageIndex = 1;

        XBQSGlobal.XBQSPost("Audio/GetAppAudioListPage", new Gson().toJson(audioQuery), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());

                XBQSGlobal.setLog(1,"报错GetAppAudioListPage", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                AudioPage audioPage = new Gson().fromJson(response, AudioPage.class);
                // audioQuery is replaced before the adapter is built, so the first loadMore
                // already compares against the server's total.
                audioQuery = audioPage.page;
                mAdapter = new AudioAdapter(getContext(), audioPage.data, true);

                loadListView();
            }
        });

    }

    /**
     * Reuses the existing adapter instead of building a new one, so the listeners set in
     * loadListView stay attached. Only when no list was loaded yet is it built here.
     */
    private void loadRefresh(){

        // Page 1 is requested so the refreshed list starts over instead of continuing from the
        // last loaded page.
        audioQuery.pageIndex = 1;

        XBQSGlobal.XBQSPost("Audio/GetAppAudioListPage", new Gson().toJson(audioQuery), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                XBQSGlobal.setLog(1,"loadRefresh-GetAppAudioListPage请求报错", e.getMessage());
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String response) {
                AudioPage audioPage = new Gson().fromJson(response, AudioPage.class);
                audioQuery = audioPage.page;

                // No list yet (the first load failed or ran offline): it is built as loadData does.
                if (mAdapter == null) {
                    mAdapter = new AudioAdapter(getContext(), new ArrayList<>(), true);
                    loadListView();
                }
                // A newly built adapter and a reused one both go through reset and setNewData, so
                // both paths end with the page just fetched.
                mAdapter.reset();
                mAdapter.setNewData(audioPage.data);
                // The spinner is stopped here and in the error path.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    /**
     * Gives mAdapter its loading, failed and end footers, its load-more, row and row-menu
     * listeners, then attaches it to the RecyclerView. It must run after mAdapter is assigned and
     * once for each new adapter, since listeners live on the adapter instance.
     */
    private void loadListView(){

        mAdapter.setLoadingView(R.layout.load_loading_layout);
        mAdapter.setLoadFailedView(R.layout.load_failed_layout);
        mAdapter.setLoadEndView(R.layout.load_end_layout);
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // isReload is ignored: a first load-more and a retry from the failed footer both
                // go through loadMore. That method reads pageIndex, which is rolled back after an
                // error, so a retry asks for the same page.
                loadMore();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener<AudioModel>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, AudioModel data, int position) {

                // The detail screen opens only when the service's callback reports true.
                mainActivity.audioServiceOnBind.setMePlayer(data, new XBQSCallBack() {
                    @Override
                    public void success(boolean isTrue) {
                        if(isTrue){
                            XBQSGlobal.openAudioDetail(mainActivity);
                        }
                    }
                });

            }
        });
        mAdapter.setOnItemChildClickListener(R.id.audio_item_menu, new OnItemChildClickListener<AudioModel>() {
            @Override
            public void onItemChildClick(ViewHolder viewHolder, AudioModel data, int i) {
                TextView textView = (TextView) viewHolder.getView(R.id.audio_item_menu);

                // The popup has no dimmed background and is shifted 50 right and 30 up from the
                // anchor.
                XPopup.Builder builder = new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .offsetX(50)
                        .offsetY(-30);

                // The index of the chosen label goes to loadMenu, whose cases 0 to 3 follow this
                // array's order.
                BasePopupView basePopupView = builder.atView(textView).asAttachList(new String[]{"添加播放列表", "收藏", "下载","分享"},
                        null,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                loadMenu(position,data);
                            }
                        },0,0, Gravity.CENTER);
                basePopupView.show();
            }
        });

        // A span count of 1 makes the grid a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);


    }
    /**
     * Runs the row-menu action at position. 0 adds the item to the service's play list, 1 collects
     * it, logging in first if no user is set, 2 passes it to the service's setAddDown, and 3 opens
     * a share popup. Any other position does nothing.
     */
    private void loadMenu(int position,AudioModel audioModel){
        switch (position){
            case 0 :
            {
                mainActivity.audioServiceOnBind.setAddPlayData(audioModel, new XBQSCallBack() {
                    @Override
                    public void success(boolean isTrue) {
                        // The toast shows whatever isTrue the service reports.
                        ToastUtils.showShort("添加成功");
                    }
                });
            }
            break;
            case 1:
                // Collecting needs a user model. Without one, the login screen opens and the
                // collect request is sent only if loginChange reports true, so a cancelled login
                // adds nothing.
                if(XBQSGlobal.getUserModel() != null){
                    setAddCollect(audioModel);
                }else{
                    XBQSGlobal.openLogin(mainActivity, new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean isLogin) {
                            if(isLogin){
                                setAddCollect(audioModel);
                            }
                        }
                    });
                }

                break;
            case 2:
                mainActivity.audioServiceOnBind.setAddDown(audioModel);
                break;
            case 3:
            {
                ShareModel shareModel = new ShareModel();
                shareModel.shareType = 1;
                shareModel.description = audioModel.description;
                shareModel.title = audioModel.title;
                shareModel.imgUrl = audioModel.imageUrl;
                shareModel.dataId = audioModel.audioId;
                // The share view is built from shareModel and shown through XPopup as a custom
                // popup.
                WeixinShareActivity weixinShareActivity = new WeixinShareActivity(getContext(),shareModel);
                new XPopup.Builder(getContext()).asCustom(weixinShareActivity).show();

                break;
            }
        }
    }
    /**
     * Posts a CollectModel carrying the audio's id. On success it shows the server's message, and
     * nothing when the response parses to null. Errors are only logged.
     */
    private void setAddCollect(AudioModel model) {
        CollectModel collectModel = new CollectModel();
        collectModel.CollectType = 1;
        collectModel.DataId = model.audioId;
        XBQSGlobal.XBQSPost("Option/SetAddCollect", new Gson().toJson(collectModel), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {

                RequestResult requestResult = new Gson().fromJson(response, RequestResult.class);
                if (requestResult != null) {

                    ToastUtils.showShort(requestResult.message);
                }
            }
        });
    }

    /**
     * Chooses between ending the list and fetching the next page by comparing the adapter's item
     * count minus one with audioQuery.total. For example, with total 20 and 21 items counted, 20
     * >= 20 calls loadEnd. With 11 counted, 10 < 20, so the next page is requested.
     */
    private void loadMore(){
        if(mAdapter.getItemCount() - 1 >= audioQuery.total)
        {
            mAdapter.loadEnd();
        }else{

            if(mAdapter.getItemCount() - 1 >= audioQuery.total && isFailed){
                isFailed = false;
                mAdapter.loadFailed();
            }else{
                // pageIndex is raised before the request. On success the response's page object
                // overwrites it; on error it goes back and the failed footer offers a retry.
                audioQuery.pageIndex += 1;
                XBQSGlobal.XBQSPost("Audio/GetAppAudioListPage", new Gson().toJson(audioQuery), new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.e("请求报错：", e.getMessage());

                        XBQSGlobal.setLog(1,"loadMore-GetAppAudioListPage请求报错", e.getMessage());
                        audioQuery.pageIndex -= 1;
                        mAdapter.loadFailed();
                    }

                    @Override
                    public void onSuccess(String response) {
                        AudioPage audioPage = new Gson().fromJson(response, AudioPage.class);
                        // The returned page becomes audioQuery, so the next loadMore starts from
                        // the server's pageIndex and total. setLoadMoreData appends the items
                        // below the current ones.
                        audioQuery = audioPage.page;
                        mAdapter.setLoadMoreData(audioPage.data);

                    }
                });

            }
        }
    }
    /**
     * Labels each tab from selectList and binds the tab at index n to loadSelected(n). No tab is
     * highlighted here.
     */
    private void loadSelecte(){



        textView1.setText(selectList[0]);
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSelected(0);
            }
        });
        textView2.setText(selectList[1]);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSelected(1);
            }
        });
        textView3.setText(selectList[2]);
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSelected(2);
            }
        });
        textView4.setText(selectList[3]);
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSelected(3);
            }
        });

    }
    /**
     * Moves the highlight from the tab matching the current audioType to the tapped one, then
     * requests page 1 of the tapped type. On success it scrolls to the top and replaces the list.
     * On error it only logs.
     */
    private void loadSelected(int position){

        // Reset the previously selected tab
        switch (audioQuery.audioType){
            // An audioType outside 0 to 3 matches no case, and then no tab is cleared.
            case 0:
                textView1.setTextColor(getResources().getColor(R.color.black));
                textView1.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 1:
                textView2.setTextColor(getResources().getColor(R.color.black));
                textView2.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 2:
                textView3.setTextColor(getResources().getColor(R.color.black));
                textView3.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 3:
                textView4.setTextColor(getResources().getColor(R.color.black));
                textView4.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }

        // Highlight the newly selected tab
        switch (position){
            case 0:
                textView1.setTextColor(getResources().getColor(R.color.red));
                textView1.setBackground(getResources().getDrawable(R.drawable.selecte_bg));
                break;
            case 1:
                textView2.setTextColor(getResources().getColor(R.color.red));
                textView2.setBackground(getResources().getDrawable(R.drawable.selecte_bg));
                break;
            case 2:
                textView3.setTextColor(getResources().getColor(R.color.red));
                textView3.setBackground(getResources().getDrawable(R.drawable.selecte_bg));
                break;
            case 3:
                textView4.setTextColor(getResources().getColor(R.color.red));
                textView4.setBackground(getResources().getDrawable(R.drawable.selecte_bg));
                break;
        }


        // audioType and pageIndex are set before the request, so a later refresh also asks for the
        // tapped type.
        audioQuery.audioType = position ;
        audioQuery.pageIndex = 1;
        XBQSGlobal.XBQSPost("Audio/GetAppAudioListPage", new Gson().toJson(audioQuery), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                XBQSGlobal.setLog(1,"loadSelected-GetAppAudioListPage请求报错", e.getMessage());


            }

            @Override
            public void onSuccess(String response) {
                AudioPage audioPage = new Gson().fromJson(response, AudioPage.class);

                audioQuery = audioPage.page;
                // Same lazy build as in loadRefresh, so a tab works even when no list has loaded
                // yet.
                if (mAdapter == null) {
                    mAdapter = new AudioAdapter(getContext(), new ArrayList<>(), true);
                    loadListView();
                }
                mAdapter.reset();
                // Scrolls to the first row before the new items are set, so the new type's list
                // starts at its top.
                mRecyclerView.scrollToPosition(0);
                mAdapter.setNewData(audioPage.data);

            }
        });
    }

}
