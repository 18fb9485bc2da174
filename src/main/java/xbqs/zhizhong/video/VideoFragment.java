/*
 * On view creation it binds pull-to-refresh and the four category tabs, then loads the first page
 * when the device is online. When offline, it instead shows a single-column list whose empty view
 * offers a retry that checks the connection again. The adapter is built by whichever of loadData,
 * loadRefresh or loadSelected answers first, and loadListView wires footers, paging and clicks
 * into each new adapter. loadMore compares the adapter's item count with the server's total to
 * decide between ending, failing and fetching the next page.
 */
package xbqs.zhizhong.video;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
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

/**
 * Video tab: a two-column paged grid filtered by one of four categories, with pull-to-refresh and
 * load-more. All list requests share videoQuery, which each successful response replaces with the
 * page the server returns, except a first or next page that answers after another category was
 * chosen.
 */
public class VideoFragment extends Fragment {

    /**
     * Fetched in onCreate, before onViewCreated, which uses it to inflate the failure views and to
     * open video detail.
     */
    private MainActivity mainActivity;
    private SwipeRefreshLayout swipeRefreshLayout;
    private VideoAdapter mAdapter;
    private RecyclerView mRecyclerView;

    private boolean isFailed = true;

    private TextView textView1, textView2, textView3, textView4;

    /**
     * The tab labels; a tab's index is the videoType that loadSelected sends to the server.
     */
    private String[] selectList = new String[]{"最新", "名家", "选段", "全本"};
    /**
     * One query is shared by every request; successful responses replace it with the server's
     * page, so pageIndex and total follow the server.
     */
    private VideoQuery videoQuery=new VideoQuery();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        swipeRefreshLayout = getView().findViewById(R.id.swipeLayout_video);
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

        loadSelecte();

        mRecyclerView = getView().findViewById(R.id.recyclerview_video);
        // Connectivity is checked only here and in the retry click; loadRefresh and loadSelected
        // do not check it.
        if(NetworkUtils.isConnected()){
            loadData();
        }else {
            View emptyView = LayoutInflater.from(mainActivity).inflate(R.layout.load_failed_layout, (ViewGroup) mRecyclerView.getParent(), false);
            TextView textView=emptyView.findViewById(R.id.tip_text);
            textView.setText("当前无网络，请检查后重试");
            TextView bgReshref=emptyView.findViewById(R.id.bg_reshref);
            // An empty adapter with isLoad false, shown in one column. When a later load succeeds
            // it is replaced, and loadListView switches the grid to two columns.
            mAdapter = new VideoAdapter(getContext(), new ArrayList<>(), false);
            mAdapter.setEmptyView(emptyView);

            GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),1);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addItemDecoration(new SpaceItemDecoration());
            bgReshref.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The retry button checks the connection again before requesting, and
                    // otherwise only shows a toast.
                    if(NetworkUtils.isConnected()){
                        loadData();
                    }else {
                        ToastUtils.showLong("当前无网络，请检查后重试");
                    }
                }
            });
        }
    }

    private void loadData(){
        // A refresh or category that answers first keeps its list, as a late next page does in
        // loadMore.
        final int videoType = videoQuery.videoType;
        XBQSGlobal.XBQSPost("Video/GetAppVideoListPage", new Gson().toJson(videoQuery), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
                // If an adapter already exists (the offline one, or one from a faster refresh or
                // category), the failure leaves the list as it is; only a first load with no
                // adapter builds the failure view.
                if (mAdapter != null) {
                    return;
                }
                mAdapter = new VideoAdapter(getContext(), new ArrayList<>(), true);
                // The failure view stays until a refresh, a category or its retry button brings a
                // page into this adapter.
                View emptyView = LayoutInflater.from(mainActivity).inflate(R.layout.load_failed_layout, (ViewGroup) mRecyclerView.getParent(), false);
                emptyView.findViewById(R.id.bg_reshref).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadRefresh();
                    }
                });
                mAdapter.setEmptyView(emptyView);
                loadListView();
            }

            @Override
            public void onSuccess(String response) {
                if (videoType != videoQuery.videoType) {
                    return;
                }
                VideoPage videoPage=new Gson().fromJson(response,VideoPage.class);
                videoQuery=videoPage.page;
                Log.e("GetAppVideoListPage：",String.valueOf(videoPage.data.size()));
                // Replaces any earlier adapter, including the offline placeholder, with one
                // holding the first page.
                mAdapter = new VideoAdapter(getContext(), videoPage.data, true);
                loadListView();
            }
        });
    }

    /**
     * Reloads page 1 of the current category while keeping videoType; on failure it only stops the
     * spinner, and the current list stays.
     */
    private void loadRefresh(){
        videoQuery.pageIndex=1;
        XBQSGlobal.XBQSPost("Video/GetAppVideoListPage", new Gson().toJson(videoQuery), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String response) {
                VideoPage videoPage=new Gson().fromJson(response,VideoPage.class);
                // The server's page replaces the query, so the next loadMore starts from the page
                // number and total it returned.
                videoQuery=videoPage.page;
                // Before the first load has answered there is no adapter yet: the page goes into a
                // new one, set up as loadData sets it up.
                if (mAdapter == null) {
                    mAdapter = new VideoAdapter(getContext(), new ArrayList<>(), true);
                    loadListView();
                }
                mAdapter.reset();
                mAdapter.setNewData(videoPage.data);
                // The spinner is stopped only after the new data is in place.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Requires mAdapter to be set. It runs once for each new adapter, so the footers, the
     * load-more listener and the item click are attached to every new adapter.
     */
    private void loadListView() {
        mAdapter.setLoadingView(R.layout.load_loading_layout);
        mAdapter.setLoadFailedView(R.layout.load_failed_layout);
        mAdapter.setLoadEndView(R.layout.load_end_layout);

        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<VideoModel>() {
            @Override
            public void onItemClick(ViewHolder holder, VideoModel item, int position) {
                // A tap opens the detail screen by the row's videoId.
                XBQSGlobal.openVideoDetail(mainActivity, item.videoId);
            }
        });

        // Two columns, so the list is a grid of two cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new VideoFragment.SpaceItemDecoration());
    }

    /**
     * Runs from the adapter's load-more listener. For example, with total 40 and 20 items plus the
     * footer, the count of 21 gives 20 < 40, so pageIndex goes from 1 to 2 and page 2 is appended.
     */
    private void loadMore(){
        Log.e("videoQuery:", new Gson().toJson(videoQuery));
        // Stops paging once the adapter holds at least total items; for example, 40 items with a
        // total of 40 ends loading. The item count includes the paging footer row.
        if (mAdapter.getItemCount() - 1 >= videoQuery.total) {
            // 没有更多数据时结束加载
            mAdapter.loadEnd();
        } else if (mAdapter.getItemCount() - 1 >= videoQuery.total && isFailed) {
            // 加载更多失败场景
            isFailed = false;
            mAdapter.loadFailed();
        } else {
            // 加载更多视频数据
            videoQuery.pageIndex++;
            // A page that answers after another category was chosen belongs to the old list.
            final int videoType = videoQuery.videoType;
            XBQSGlobal.XBQSPost("Video/GetAppVideoListPage", new Gson().toJson(videoQuery), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：", e.getMessage());
                    if (videoType != videoQuery.videoType) {
                        return;
                    }
                    // The same page is asked for again when the failed footer is tapped.
                    videoQuery.pageIndex--;
                    mAdapter.loadFailed();
                }

                @Override
                public void onSuccess(String response) {
                    if (videoType != videoQuery.videoType) {
                        return;
                    }
                    VideoPage videoPage=new Gson().fromJson(response,VideoPage.class);
                    // The server's page replaces the query, so pageIndex here is the value the
                    // server returned and not just the local increment.
                    videoQuery=videoPage.page;
                    // Appends to the current list, unlike setNewData in refresh and category
                    // changes.
                    mAdapter.setLoadMoreData(videoPage.data);
                }
            });
        }
    }

    /**
     * Sets each tab's label and binds it to loadSelected with its own index.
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
     * 选择
     * @param type
     */
    private void loadSelected(int type){
        // The first switch turns the tab of the current videoType back to black on white, and the
        // second highlights the chosen tab in red on selecte_bg. Choosing the tab that is already
        // active therefore resets it and then highlights it again.
        switch (videoQuery.videoType){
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

        switch (type){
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

        // videoType changes before the request, so any loadData or loadMore still in flight with
        // the old type sees the mismatch and drops its answer.
        videoQuery.videoType = type;
        videoQuery.pageIndex = 1;
        XBQSGlobal.XBQSPost("Video/GetAppVideoListPage", new Gson().toJson(videoQuery), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // The new tab stays highlighted even though the list still shows the previous
                // category.
                Log.e("请求报错：", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                VideoPage videoPage=new Gson().fromJson(response,VideoPage.class);
                videoQuery=videoPage.page;
                // As in loadRefresh, a category chosen before the first load has answered gets a
                // new adapter.
                if (mAdapter == null) {
                    mAdapter = new VideoAdapter(getContext(), new ArrayList<>(), true);
                    loadListView();
                }
                mAdapter.reset();
                // Scrolls to the top before the new category's items arrive, so the new list
                // starts at its first row.
                mRecyclerView.scrollToPosition(0);
                mAdapter.setNewData(videoPage.data);
            }
        });
    }

    /**
     * Adds 12 px of space on the left, right and bottom of every cell, with none on top, so rows
     * are separated only by the bottom gap.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = 12;
            outRect.left = 12;
            outRect.right = 12;
            outRect.top = 0;
        }
    }
}
