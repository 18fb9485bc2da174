/*
 * Shows short videos in a pull-to-refresh grid, fetched page by page from
 * "Video/GetAppShortVideoListPage". loadData runs once the view exists. It wires the refresh
 * gesture and then either requests page 1 or shows a one-column no-network view whose button calls
 * loadData again. Every request sends the shared videoQuery, and every successful response
 * replaces it with the server's page object. loadMore relies on this to compare pageIndex with
 * pageCount. Once an adapter is made for the grid, loadListView installs its footers, load-more
 * listener, two-column layout, spacing and item clicks.
 */
package xbqs.zhizhong.shortVideo;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemClickListener;
import com.othershe.baseadapter.interfaces.OnLoadMoreListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.model.VideoModel;
import xbqs.zhizhong.query.VideoPage;
import xbqs.zhizhong.query.VideoQuery;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSGlobal;

public class ShortVideoFragment extends Fragment {

    private ShortVideoAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * This is replaced wholesale by each response's page, so its pageIndex and pageCount reflect
     * the last successful request, apart from loadMore's own increment and decrement around a
     * request.
     */
    private VideoQuery videoQuery=new VideoQuery();
    //刷新
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * This is looked up in onCreate. It is the context for inflating the failure views and for
     * opening a video's detail screen.
     */
    private MainActivity mainActivity;

    public ShortVideoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forum, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // loadData calls getView(), so it can only run from here on, not in onCreate or
        // onCreateView.
        loadData();
    }

    private void loadData(){
        swipeRefreshLayout=getView().findViewById(R.id.swipeLayout_forum);
        //设置刷新时动画的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.red);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOnRefresh();
            }
        });
        mRecyclerView=getView().findViewById(R.id.recyclerview_forum);
        //判断网络
        if(NetworkUtils.isConnected()){
            // The index is reset so a call from the no-network reload button also starts again at
            // the first page.
            videoQuery.pageIndex=1;
            XBQSGlobal.XBQSPost("Video/GetAppShortVideoListPage",
                    new Gson().toJson(videoQuery),
                    new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            Log.e("请求报错：",e.getMessage());
                            XBQSGlobal.setLog(1,"GetAppShortVideoListPage报错",e.getMessage());
                            // An empty grid shows the failure view until a refresh or its reload
                            // button brings the first page into it; a list that a refresh or the
                            // no-network view already shows stays.
                            if(mAdapter!=null){
                                return;
                            }
                            View emptyView= LayoutInflater.from(mainActivity).inflate(R.layout.load_failed_layout, (ViewGroup) mRecyclerView.getParent(), false);
                            emptyView.findViewById(R.id.bg_reshref).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadOnRefresh();
                                }
                            });
                            mAdapter=new ShortVideoAdapter(getContext(),new ArrayList<>(),true);
                            mAdapter.setEmptyView(emptyView);
                            loadListView();
                        }
                        @Override
                        public void onSuccess(String s) {
                            VideoPage videoPage=new Gson().fromJson(s, VideoPage.class);
                            // Any later refresh or load-more request is serialised from this
                            // server-supplied object.
                            videoQuery=videoPage.page;
                            // The adapter and the two-column grid are set up once the first page
                            // arrives (or fails, see onError), with load-more switched on.
                            mAdapter=new ShortVideoAdapter(getContext(),videoPage.data,true);
                            loadListView();
                        }});
        }else{
            //加载无网络布局
            View emptyView= LayoutInflater.from(mainActivity).inflate(R.layout.load_failed_layout, (ViewGroup) mRecyclerView.getParent(), false);
            ((TextView)emptyView.findViewById(R.id.tip_text)).setText("当前无网络，请检查后重试");
            TextView repLoad=emptyView.findViewById(R.id.bg_reshref);
            // Load-more is off here and no footers or click listener are installed, so this
            // placeholder list cannot page.
            mAdapter=new ShortVideoAdapter(getContext(),new ArrayList<>(),false);
            mAdapter.setEmptyView(emptyView);
            // A single column is used so the empty view spans the whole width, unlike the two
            // columns loadListView sets.
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 1);
            mGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mGridLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            //点击重新加载
            repLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(NetworkUtils.isConnected()){
                        // loadData runs in full again. It re-finds the views, re-sets the refresh
                        // listener, and on success swaps this placeholder for a new adapter.
                        loadData();
                    }else{
                        ToastUtils.showLong("当前无网络，请检查后重试");
                    }
                }
            });
        }
    }

    private void loadOnRefresh(){//下拉刷新
        // Refresh always asks for page 1. The pageCount and later indexes come back in the
        // response's page.
        videoQuery.pageIndex=1;
        XBQSGlobal.XBQSPost("Video/GetAppShortVideoListPage",
                new Gson().toJson(videoQuery),
                new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.e("请求报错：",e.getMessage());
                        XBQSGlobal.setLog(1,"GetAppShortVideoListPage报错",e.getMessage());
                        // The spinner is stopped and the current list is left as it is.
                        swipeRefreshLayout.setRefreshing(false);//结束刷新
                    }
                    @Override
                    public void onSuccess(String s) {
                        VideoPage videoPage=new Gson().fromJson(s, VideoPage.class);
                        // An adapter that already exists, including the no-network one, is reused
                        // as is. Only a missing one is created below.
                        videoQuery=videoPage.page;
                        // Before the first page has answered there is no adapter yet: one is set
                        // up as loadData sets it up.
                        if(mAdapter==null){
                            mAdapter=new ShortVideoAdapter(getContext(),new ArrayList<>(),true);
                            loadListView();
                        }
                        // reset is called before setNewData, so the old pages are replaced by the
                        // fresh first page rather than appended to.
                        mAdapter.reset();
                        mAdapter.setNewData(videoPage.data);
                        swipeRefreshLayout.setRefreshing(false);//结束刷新
                    }});
    }
    /**
     * This is called right after each grid adapter is created, in loadData's success or error path
     * or in a refresh. The adapter must already be assigned.
     */
    private void loadListView(){
        mAdapter.setLoadingView(R.layout.load_loading_layout);
        mAdapter.setLoadFailedView(R.layout.load_failed_layout);
        mAdapter.setLoadEndView(R.layout.load_end_layout);
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // isReload is ignored. A tap on the failed footer also ends up here, and since
                // onError stepped pageIndex back, the same page is fetched again.
                loadMore();
            }
        });
        //设置为两列，纵向排列
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        mGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // addItemDecoration adds to the decorations already on the RecyclerView rather than
        // replacing them.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration());
        mRecyclerView.setAdapter(mAdapter);
        // The click listener is attached to the adapter that was just installed.
        loadMethod();
    }

    /**
     * 点击效果处理
     */
    private void loadMethod(){
        mAdapter.setOnItemClickListener(new OnItemClickListener<VideoModel>() {
            @Override
            public void onItemClick(ViewHolder holder, VideoModel videoModel, int i) {
                // Only the tapped record's videoId is passed on to open the detail screen.
                XBQSGlobal.openVideoDetail(mainActivity,videoModel.videoId);
            }
        });
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // These are raw pixels on every side. Two neighbouring cells are therefore 24 px
            // apart, and the outer edges of the grid get 12 px.
            outRect.bottom = 12;
            outRect.left = 12;
            outRect.right = 12;
            outRect.top = 12;
        }
    }

    private void loadMore(){
        // With pageIndex 3 and pageCount 3 the end footer is shown and no request is made. A
        // response with pageCount 0 also ends here, because the index is at least 1.
        if(videoQuery.pageIndex>=videoQuery.pageCount){
            mAdapter.loadEnd();
        }else{
            // The index is incremented before the query is serialised, so the request carries the
            // next page. From index 2 it asks for page 3.
            videoQuery.pageIndex++;
            XBQSGlobal.XBQSPost("Video/GetAppShortVideoListPage",
                    new Gson().toJson(videoQuery),
                    new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            Log.e("请求报错：",e.getMessage());
                            XBQSGlobal.setLog(1,"GetAppShortVideoListPage报错",e.getMessage());
                            // The same page is asked for again when the failed footer is tapped.
                            videoQuery.pageIndex--;
                            mAdapter.loadFailed();
                        }
                        @Override
                        public void onSuccess(String s) {
                            VideoPage videoPage=new Gson().fromJson(s, VideoPage.class);
                            videoQuery=videoPage.page;
                            // The new page is appended to the rows already shown; it does not
                            // replace them.
                            mAdapter.setLoadMoreData(videoPage.data);//添加
                        }});
        }
    }

}
