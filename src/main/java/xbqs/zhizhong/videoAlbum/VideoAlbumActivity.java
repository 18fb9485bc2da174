/*
 * Shows a two-column grid of video albums fetched page by page from
 * Video/GetAPPVideoAlbumListPage, with pull-to-refresh, load-more paging and a title search. One
 * shared videoAlbumQuery holds the paging and filter state. Each request serializes it to JSON,
 * and each successful response replaces it with the page object the server returns, so pageIndex
 * and total come from the server afterwards. loadData fetches the first page and builds the
 * adapter, and loadListView wires that adapter into the grid. loadMore, search and the refresh
 * listener then reuse the same adapter, and tapping an album opens its detail screen.
 */
package xbqs.zhizhong.videoAlbum;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemClickListener;
import com.othershe.baseadapter.interfaces.OnLoadMoreListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.VideoAlbumModel;
import xbqs.zhizhong.query.VideoAlbumPage;
import xbqs.zhizhong.query.VideoAlbumQuery;
import xbqs.zhizhong.utils.StatusBarUtils;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSGlobal;

public class VideoAlbumActivity extends AppCompatActivity {

    private TextView textViewClose;
    private TextView textViewSearch;
    private LinearLayout linearLayoutSearch;
    private TextView textViewSearchClose;
    private EditText editText;
    private FrameLayout frameLayoutBar;
    private RecyclerView recyclerViewList;
    /**
     * Null until the first successful response from loadData, search or refresh.
     */
    private VideoAlbumAdapter mAdapter;
    /**
     * Replaced by the response's page on every success, so a title set by search is sent with
     * later loadMore and refresh requests only if the server echoes it back.
     */
    private VideoAlbumQuery videoAlbumQuery;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_album);
        // Registered with the app manager; the close button finishes the screen through that same
        // manager.
        XBQSAppManager.getAppManager().addActivity(this);
        // Created before loadData, because loadData writes pageIndex on it straight away.
        videoAlbumQuery = new VideoAlbumQuery();
        // loadView runs first so the views exist when loadMethod attaches listeners and when a
        // response reaches loadListView.
        loadView();
        loadData();
        loadMethod();
        StatusBarUtils.with(this)
                .setColor(getResources().getColor(R.color.red))
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is kept awake only while this activity is in the foreground.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause so the keep-awake flag does not outlast the visible screen.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }




    private void loadView() {
        textViewClose = findViewById(R.id.album_close);
        textViewSearch = findViewById(R.id.album_search_icon);
        linearLayoutSearch = findViewById(R.id.album_search);
        textViewSearchClose = findViewById(R.id.search_close);
        editText = findViewById(R.id.album_search_editText);
        frameLayoutBar = findViewById(R.id.album_bar);
        recyclerViewList = findViewById(R.id.video_album_recyclerview);
        swipeRefreshLayout = findViewById(R.id.swipeLayout_album);
        swipeRefreshLayout.setColorSchemeResources(R.color.red);
    }

    private void loadData(){
        // The first load always asks for page 1.
        videoAlbumQuery.pageIndex = 1;
        XBQSGlobal.XBQSPost("Video/GetAPPVideoAlbumListPage", new Gson().toJson(videoAlbumQuery),new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // On failure only a log entry is made, so no adapter exists and the grid stays
                // empty until a search or refresh succeeds.
                Log.e("请求报错：", e.getMessage());
            }

            @Override
            public void onSuccess(String s){
                VideoAlbumPage info = new Gson().fromJson(s, VideoAlbumPage.class);
                videoAlbumQuery = info.page;
                // mAdapter is created here, once the first page arrives; a search or refresh that
                // answers first or after a failure creates it too. The loadMore, search and refresh
                // handlers all use it.
                mAdapter = new VideoAlbumAdapter(VideoAlbumActivity.this, info.data, true);
                loadListView();
            }
        });
    }

    private void loadListView() {
        // Footer layouts for the three load-more states: loading, failed (tap to retry) and no
        // more data.
        mAdapter.setLoadingView(R.layout.load_loading_layout);
        mAdapter.setLoadFailedView(R.layout.load_failed_layout);
        mAdapter.setLoadEndView(R.layout.load_end_layout);
        //上拉加载更多监听
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // isReload is ignored. A first attempt and a retry after failure both go through
                // loadMore, which asks for the same page again because onError stepped pageIndex
                // back.
                loadMore();
            }
        });

        //Item 点击监听
        mAdapter.setOnItemClickListener(new OnItemClickListener<VideoAlbumModel>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, VideoAlbumModel data, int position) {
                // The detail screen gets the album's id and title.
                XBQSGlobal.openVideoAlbumDetail(VideoAlbumActivity.this, data.videoAlbumId, data.title);
            }
        });

        // Two albums per row. loadListView runs again when the first page arrives after a search
        // or refresh set up the adapter, so the decoration below is added only once.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerViewList.setLayoutManager(layoutManager);
        recyclerViewList.setAdapter(mAdapter);
        if (recyclerViewList.getItemDecorationCount() == 0) {
            recyclerViewList.addItemDecoration(new SpaceItemDecoration());
        }
    }

    // 定义个内部类的SpaceItemDecoration，继承RecyclerView.ItemDecoration
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Offsets are in pixels. With 10 on the left and right of each cell, neighbouring
            // columns sit 20 apart, and each row has 20 below it and none above.
            outRect.bottom = 20;
            outRect.left = 10;
            outRect.right = 10;
            outRect.top = 0;
        }
    }




    private void loadMore(){
        // When the adapter already holds total items, it shows the end view and sends no request.
        // The item count includes the paging footer row.
        if(mAdapter.getItemCount() - 1 >= videoAlbumQuery.total){
            // Example: with total 25 and 25 albums loaded, the count is 26, and 26 - 1 >= 25 ends
            // paging.
            mAdapter.loadEnd();
            return;
        }
        // The page number is raised before the request. On success the whole query is replaced by
        // the server's page.
        videoAlbumQuery.pageIndex++;
        XBQSGlobal.XBQSPost("Video/GetAPPVideoAlbumListPage", new Gson().toJson(videoAlbumQuery),new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
                // The same page is asked for again when the failed footer is tapped.
                videoAlbumQuery.pageIndex--;
                mAdapter.loadFailed();
            }

            @Override
            public void onSuccess(String s){
                VideoAlbumPage info = new Gson().fromJson(s, VideoAlbumPage.class);
                videoAlbumQuery = info.page;
                // Appends the new albums after the ones already shown.
                mAdapter.setLoadMoreData(info.data);
            }
        });
    }

    private void search(String title){
        // A new search always starts again from page 1.
        videoAlbumQuery.pageIndex = 1;
        // search(null), called from the close button, sends no title at all, since Gson leaves
        // null fields out by default.
        videoAlbumQuery.title = title;
        XBQSGlobal.XBQSPost("Video/GetAPPVideoAlbumListPage", new Gson().toJson(videoAlbumQuery),new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // On failure only a log entry is made, and the grid keeps its earlier contents.
                Log.e("请求报错：", e.getMessage());
            }

            @Override
            public void onSuccess(String s){
                VideoAlbumPage info = new Gson().fromJson(s, VideoAlbumPage.class);
                videoAlbumQuery = info.page;
                // Before the first page has arrived there is no adapter yet: one is set up as
                // loadData sets it up.
                if (mAdapter == null) {
                    mAdapter = new VideoAlbumAdapter(VideoAlbumActivity.this, new ArrayList<>(), true);
                    loadListView();
                }
                mAdapter.reset();
                mAdapter.setNewData(info.data);
                // Same end check as loadMore, so when the first page already holds every match,
                // the end view shows at once instead of after a scroll.
                if(mAdapter.getItemCount() - 1 >= videoAlbumQuery.total){
                    mAdapter.loadEnd();
                }
            }
        });
    }

    private void loadMethod(){
        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XBQSAppManager.getAppManager().finishActivity(VideoAlbumActivity.this);
            }
        });

        textViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the title bar for the search bar and opens the keyboard on the search
                // field.
                frameLayoutBar.setVisibility(View.GONE);
                linearLayoutSearch.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(editText);
            }
        });

        textViewSearchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the search restores the title bar, hides the keyboard and reloads the
                // unfiltered list through search(null).
                frameLayoutBar.setVisibility(View.VISIBLE);
                linearLayoutSearch.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(editText);
                search(null);
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 当按了搜索之后关闭软键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed, so a blank field sends an empty title rather than null.
                    search(editText.getText().toString().trim());
                    KeyboardUtils.hideSoftInput(editText);
                    return true;
                }
                // Other editor actions return false and keep their default handling.
                return false;
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads page 1 with the current query, including any title the last response
                // carried.
                videoAlbumQuery.pageIndex = 1;
                XBQSGlobal.XBQSPost("Video/GetAPPVideoAlbumListPage", new Gson().toJson(videoAlbumQuery),new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.e("请求报错：", e.getMessage());
                        // The spinner is stopped on failure too; otherwise it would keep spinning.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(String s){
                        VideoAlbumPage info = new Gson().fromJson(s, VideoAlbumPage.class);
                        videoAlbumQuery = info.page;
                        // As in search, a refresh before the first page has arrived sets up the
                        // adapter.
                        if (mAdapter == null) {
                            mAdapter = new VideoAlbumAdapter(VideoAlbumActivity.this, new ArrayList<>(), true);
                            loadListView();
                        }
                        mAdapter.reset();
                        mAdapter.setNewData(info.data);
                        //停止刷新
                        swipeRefreshLayout.setRefreshing(false);

                        // Same end check as in search, applied after the reloaded first page
                        // replaces the list.
                        if(mAdapter.getItemCount() - 1 >= videoAlbumQuery.total){
                            mAdapter.loadEnd();
                        }
                    }
                });
            }
        });
    }

}
