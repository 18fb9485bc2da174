/*
 * Shows the user's collected videos in a two-column paged grid, where each cell opens the video's
 * detail screen. loadData fetches page 1 and, on success, builds a fresh VideoAdapter and wires it
 * up in loadListView; the adapter's load-more callback then drives loadMore for further pages.
 * videoQuery is shared between these calls: every response replaces it with the server's page
 * object, whose pageIndex and total decide the next request and when the footer ends. A failed
 * first page instead shows a failure view whose button calls loadData again.
 */
package xbqs.zhizhong.collect;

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

import com.google.gson.Gson;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemClickListener;
import com.othershe.baseadapter.interfaces.OnLoadMoreListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.VideoModel;
import xbqs.zhizhong.query.VideoPage;
import xbqs.zhizhong.query.VideoQuery;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.video.VideoAdapter;

public class VideoFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private VideoAdapter mAdapter;
    /**
     * Sent as the JSON body of every page request and replaced by the page object in each
     * successful response.
     */
    private VideoQuery videoQuery = new VideoQuery();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_video,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadView();
        loadData();
    }
    private void loadView(){
        // Called from onViewCreated, where getView() already returns the inflated layout.
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recyclerview_video);
    }
    public void loadData() {
        // Reset to 1 so that a retry from the failure view starts over from the first page.
        videoQuery.pageIndex = 1;
        XBQSGlobal.XBQSPost("Video/GetAppCollectVideoListPage",new Gson().toJson(videoQuery),
                new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.e("请求报错：", e.getMessage());
                        if (getContext() == null) return;
                        // A failed first page shows the failure view, whose button asks again.
                        mAdapter = new VideoAdapter(getContext(), new ArrayList<>(), false);
                        // Inflated with the RecyclerView's parent for layout parameters, but not
                        // attached to it.
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.load_failed_layout, (ViewGroup) mRecyclerView.getParent(), false);
                        view.findViewById(R.id.bg_reshref).setOnClickListener(v -> loadData());
                        mAdapter.setEmptyView(view);
                        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                        mRecyclerView.setAdapter(mAdapter);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // A late answer after the user left the screen has no context to show in.
                        if (getContext() == null) return;
                        VideoPage videoPage = new Gson().fromJson(response, VideoPage.class);
                        // Keeps pageIndex and total as the server reported them, for the end
                        // checks in loadListView and loadMore.
                        videoQuery = videoPage.page;
                        mAdapter = new VideoAdapter(getContext(), videoPage.data, true);
                        loadListView();
                    }
                });
    }
    private void loadListView(){
        // Footer views for the loading, failed and ended states of the load-more row.
        mAdapter.setLoadingView(R.layout.load_loading_layout);
        mAdapter.setLoadFailedView(R.layout.load_failed_layout);
        mAdapter.setLoadEndView(R.layout.load_end_layout);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.load_empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        TextView textView = view.findViewById(R.id.tip_text);
        textView.setText("暂无收藏");
        // Shown when the first page holds no videos.
        mAdapter.setEmptyView(view);
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // isReload is ignored; a retry after loadFailed takes the same path and asks for
                // the failed page again, because onError rolled pageIndex back.
                VideoFragment.this.loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<VideoModel>() {
            @Override
            public void onItemClick(ViewHolder holder, VideoModel data, int position) {
                // A cell tap opens the detail screen by videoId.
                XBQSGlobal.openVideoDetail(getActivity(), data.videoId);
            }
        });
        // If the first page already covers total, the footer is ended at once. For example, total
        // 6 with 6 items (7 with the footer row) calls loadEnd.
        if (mAdapter.getItemCount() > videoQuery.total) {
            mAdapter.loadEnd();
        }
        // Two columns; the decoration added below spaces the cells apart.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration());
    }
    private void loadMore() {
        // Stops once the rows plus the footer exceed total; for example, total 30 with 20 rows
        // gives 21, so page 2 is fetched.
        if (mAdapter.getItemCount() > videoQuery.total) {
            mAdapter.loadEnd();
        } else {
            // Advanced before serialising, so the request names the next page.
            videoQuery.pageIndex = videoQuery.pageIndex + 1;
            XBQSGlobal.XBQSPost("Video/GetAppCollectVideoListPage",new Gson().toJson(videoQuery),
                    new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            Log.e("请求报错：", e.getMessage());
                            // The failed footer asks for the same page again.
                            videoQuery.pageIndex = videoQuery.pageIndex - 1;
                            mAdapter.loadFailed();
                        }
                        @Override
                        public void onSuccess(String response) {
                            VideoPage model = new Gson().fromJson(response, VideoPage.class);
                            // The returned page object replaces the query, as in loadData.
                            videoQuery = model.page;
                            // Appends the new videos after the existing cells.
                            mAdapter.setLoadMoreData(model.data);
                        }
                    });
        }
    }
    /**
     * Gives each grid cell 15 px on the left and right and 20 px below, with no gap on top, so
     * neighbouring cells sit 30 px apart across the row.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public SpaceItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // ItemDecoration offsets are raw pixels, so these gaps are not scaled by screen
            // density.
            outRect.bottom = 20;
            outRect.left = 15;
            outRect.right = 15;
            outRect.top = 0;
        }
    }
}
