/*
 * Shows video search results in a two-column RecyclerView with fixed item spacing and pages
 * through them from the server. loadSearch sends videoQuery with pageIndex 1. The first response
 * creates the VideoAdapter and wires its listeners, layout and spacing; later responses reset that
 * adapter and swap in new data. Every response replaces videoQuery with the returned page.
 * loadMore compares the adapter count with that page's total to choose between another request and
 * the end footer.
 */
package xbqs.zhizhong.search;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemClickListener;
import com.othershe.baseadapter.interfaces.OnLoadMoreListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.VideoModel;
import xbqs.zhizhong.query.VideoPage;
import xbqs.zhizhong.query.VideoQuery;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.video.VideoAdapter;

public class VideoFragment extends Fragment {

    /**
     * Shared by loadSearch and loadMore and replaced by each response's page object, so it holds
     * the pageIndex and total of the latest page.
     */
    private VideoQuery videoQuery = new VideoQuery();

    private VideoAdapter mAdapter;
    private RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 加载视图
        loadView();
    }

    private void loadView(){
        // Called from onViewCreated, so getView() is set; the RecyclerView must exist before the
        // first response because loadListView attaches the adapter to it.
        mRecyclerView = getView().findViewById(R.id.recyclerview_video);
    }
    /**
     * The key is sent as given, without trimming; pageIndex is reset so each search starts on page
     * 1.
     */
    public void loadSearch(String key) {
        videoQuery.pageIndex = 1;
        videoQuery.title = key;
        XBQSGlobal.XBQSPost("Video/GetAppSearchVideoListPage", new Gson().toJson(videoQuery), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                VideoPage videoPage = new Gson().fromJson(response, VideoPage.class);
                videoQuery = videoPage.page;

                // The adapter is built only once, so the listeners and the item decoration are
                // added a single time and later searches reuse them.
                if (mAdapter != null) {
                    mAdapter.reset();
                    mAdapter.setNewData(videoPage.data);
                }else {
                    mAdapter = new VideoAdapter(getContext(), videoPage.data, true);
                    // 加载列表
                    loadListView();
                }
            }
        });
    }

    /**
     * 加载列表
     */
    private void loadListView() {
        // 设置上拉动刷新
        mAdapter.setLoadingView(R.layout.load_loading_layout);
        mAdapter.setLoadFailedView(R.layout.load_failed_layout);
        mAdapter.setLoadEndView(R.layout.load_end_layout);
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // 加载更多数据
                loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<VideoModel>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, VideoModel videoModel, int i) {
                // Tapping a cell opens the detail screen for its videoId.
                XBQSGlobal.openVideoDetail(getActivity(), videoModel.videoId);
            }
        });
        // 列表展示模式（设置布局管理器）
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Span count 2 lays the videos out as a two-column vertical grid.
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // 设置间隔样式
        mRecyclerView.addItemDecoration(new SpaceItemDecoration());
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        // Logs the current query, including pageIndex and total, before each load-more decision.
        Log.e("videoQuery:",new Gson().toJson(videoQuery));
        // The count minus one is compared with total: with total 10 and a count of 11, 10 >= 10
        // ends loading, while a count of 7 requests the next page.
        if (mAdapter.getItemCount() - 1 >= videoQuery.total) {
            // 列表已无新数据
            mAdapter.loadEnd();
        } else {
            videoQuery.pageIndex ++;
            XBQSGlobal.XBQSPost("Video/GetAppSearchVideoListPage", new Gson().toJson(videoQuery), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：",e.getMessage());
                    // The failed footer asks for the same page again.
                    videoQuery.pageIndex --;
                    mAdapter.loadFailed();
                }
                @Override
                public void onSuccess(String response) {
                    VideoPage videoPage = new Gson().fromJson(response, VideoPage.class);
                    videoQuery = videoPage.page;
                    // Appends the new page; videoQuery now holds the returned page info for the
                    // next check.
                    mAdapter.setLoadMoreData(videoPage.data);
                }
            });

        }
    }

    /**
     * 列表间隔样式
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Offsets are in pixels: each cell gets 15 on both sides and 20 below, so neighbouring
            // columns sit 30 apart and rows 20 apart, and the first row has no top gap.
            outRect.bottom = 20;
            outRect.left = 15;
            outRect.right = 15;
            outRect.top = 0;
        }
    }

}
