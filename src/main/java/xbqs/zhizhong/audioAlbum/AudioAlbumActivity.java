/*
 * Shows a two-column, paged list of audio albums from the server, with pull-to-refresh, a title
 * search and load-more at the bottom. The first load, load-more, search and refresh all post the
 * same AudioAlbumQuery as JSON to one endpoint. Each successful response replaces that query with
 * the page object the server sends back, so every later request is built from the server's paging
 * state. loadView must run before loadMethod, because the listeners are attached to the views it
 * looks up. The adapter is built and wired by the first successful load; later loads reset or
 * append its data.
 */
package xbqs.zhizhong.audioAlbum;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import xbqs.zhizhong.model.AudioAlbumModel;
import xbqs.zhizhong.query.AudioAlbumPage;
import xbqs.zhizhong.query.AudioAlbumQuery;
import xbqs.zhizhong.utils.StatusBarUtils;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSGlobal;

public class AudioAlbumActivity extends AppCompatActivity {
    private LinearLayout linearLayoutSearch;
    private TextView textViewClose,textViewSearch,textViewSearchClose;
    private EditText editText;
    private FrameLayout frameLayoutBar;
    /**
     * Null until a load succeeds; search and refresh check for null, while loadMore runs only
     * through this adapter's own listener, so it always exists there.
     */
    private AudioAlbumAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerViewList;
    /**
     * Paging and filter state sent with every request; after each successful answer it holds
     * whatever page object the server returned.
     */
    private AudioAlbumQuery audioAlbumQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_album);
        // Registering here lets the close button finish this activity through the same manager.
        XBQSAppManager.getAppManager().addActivity(this);
        // Must exist before loadData, which writes pageIndex on it straight away.
        audioAlbumQuery=new AudioAlbumQuery();
        loadView();
        loadData();
        loadMethod();
        StatusBarUtils.with(this).setColor(getResources().getColor(R.color.red)).init();
    }

    private void loadView() {
        textViewClose=(TextView)findViewById(R.id.album_close);
        textViewSearch=(TextView)findViewById(R.id.album_search_icon);
        linearLayoutSearch=(LinearLayout)findViewById(R.id.album_search);
        textViewSearchClose=(TextView)findViewById(R.id.search_close);
        editText=(EditText)findViewById(R.id.album_search_editText);
        frameLayoutBar=(FrameLayout)findViewById(R.id.album_bar);
        recyclerViewList=(RecyclerView)findViewById(R.id.video_album_recyclerview);
        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipeLayout_album);
        swipeRefreshLayout.setColorSchemeResources(R.color.red);
    }

    private void loadData(){
        // The first load always starts from page one; loadMore steps forward from whatever page
        // the response reports.
        audioAlbumQuery.pageIndex=1;
        XBQSGlobal.XBQSPost("Audio/GetAPPAudioAlbumListPage", new Gson().toJson(audioAlbumQuery),new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：",e.getMessage());
            }
            @Override
            public void onSuccess(String s) {
                AudioAlbumPage audioAlbumPage = new Gson().fromJson(s, AudioAlbumPage.class);
                // From here on, loadMore compares the shown album count against this object's
                // total.
                audioAlbumQuery = audioAlbumPage.page;
                // mAdapter is created here, on the first successful load; the other load paths
                // reuse it, or create it the same way when this load failed.
                mAdapter = new AudioAlbumAdapter(AudioAlbumActivity.this, audioAlbumPage.data, true);
                loadListView();
            }
        });
    }
    private void loadListView(){
        // Footer layouts the adapter shows while a next page loads, after loadFailed and after
        // loadEnd.
        mAdapter.setLoadingView(R.layout.load_loading_layout);
        mAdapter.setLoadFailedView(R.layout.load_failed_layout);
        mAdapter.setLoadEndView(R.layout.load_end_layout);
        // isReload is ignored, so a retry from the failed footer runs the same loadMore as a
        // normal scroll to the bottom.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<AudioAlbumModel>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, AudioAlbumModel audioAlbumModel, int i) {
                XBQSGlobal.openAudioAlbumDetail(audioAlbumModel,AudioAlbumActivity.this);
            }
        });
        // Two albums per row, scrolling vertically.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 2);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewList.setLayoutManager(linearLayoutManager);
        recyclerViewList.setAdapter(mAdapter);
        recyclerViewList.addItemDecoration(new SpaceItemDecoration());
    }
    /**
     * Asks for the next page unless every album counted by the last response's total is already
     * shown.
     */
    private void loadMore(){
        // One adapter row is taken as the footer: with total 25 and 20 albums shown (count 21), 20
        // < 25, so page two is asked for; once 25 are shown (count 26), loadEnd stops further
        // loads.
        if (mAdapter.getItemCount() - 1 >= audioAlbumQuery.total) {
            mAdapter.loadEnd();
        }
        else{
            // Advanced before the request so the JSON carries the next page number; onError steps
            // it back.
            audioAlbumQuery.pageIndex = audioAlbumQuery.pageIndex + 1;
            XBQSGlobal.XBQSPost("Audio/GetAPPAudioAlbumListPage", new Gson().toJson(audioAlbumQuery),new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：",e.getMessage());
                    // The page is asked again from the failed footer.
                    audioAlbumQuery.pageIndex = audioAlbumQuery.pageIndex - 1;
                    mAdapter.loadFailed();
                }
                @Override
                public void onSuccess(String s) {
                    AudioAlbumPage audioAlbumPage = new Gson().fromJson(s, AudioAlbumPage.class);
                    // The returned page, with its new pageIndex and total, becomes the state for
                    // the next loadMore.
                    audioAlbumQuery = audioAlbumPage.page;
                    // Appended after the albums already shown, not replacing them.
                    mAdapter.setLoadMoreData(audioAlbumPage.data);
                }
            });
        }
    }
    /**
     * Starts a new list from page one with a title filter; Gson leaves null fields out of the JSON
     * by default, so search(null) sends no title at all.
     */
    private void search(String text){
        audioAlbumQuery.pageIndex=1;
        audioAlbumQuery.title=text;
        XBQSGlobal.XBQSPost("Audio/GetAPPAudioAlbumListPage", new Gson().toJson(audioAlbumQuery),new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：",e.getMessage());
            }
            @Override
            public void onSuccess(String s) {
                AudioAlbumPage audioAlbumPage = new Gson().fromJson(s, AudioAlbumPage.class);
                audioAlbumQuery = audioAlbumPage.page;
                // The first load may have failed and left no adapter; an empty one is built and
                // wired so these results have a list to land in.
                if (mAdapter == null) {
                    mAdapter = new AudioAlbumAdapter(AudioAlbumActivity.this, new ArrayList<>(), true);
                    loadListView();
                }
                // The previous list is dropped rather than appended to, since this answer is page
                // one of a new query.
                mAdapter.reset();
                mAdapter.setNewData(audioAlbumPage.data);
                // Same end check as loadMore: with total 8 and a first page of 8 albums, the count
                // is 9, 8 >= 8, so the end footer shows at once.
                if (mAdapter.getItemCount() - 1 >= audioAlbumQuery.total) {
                    mAdapter.loadEnd();
                }
            }
        });
    }

    private void loadMethod(){
        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XBQSAppManager.getAppManager().finishActivity(AudioAlbumActivity.this);
            }
        });
        textViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search row takes the title bar's place and the keyboard opens on the input.
                frameLayoutBar.setVisibility(View.GONE);
                linearLayoutSearch.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(editText);
            }
        });
        textViewSearchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameLayoutBar.setVisibility(View.VISIBLE);
                linearLayoutSearch.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(editText);
                // Closing the search reloads the unfiltered list from page one.
                search(null);
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action runs a query; true marks the action as
                // handled, while every other action returns false and keeps its default handling.
                if(i == EditorInfo.IME_ACTION_SEARCH){
                    search(editText.getText().toString());
                    KeyboardUtils.hideSoftInput(editText);
                    return true;
                }
                return false;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only pageIndex is reset; the rest of the query, title included, is sent as the
                // last response left it.
                audioAlbumQuery.pageIndex=1;
                XBQSGlobal.XBQSPost("Audio/GetAPPAudioAlbumListPage", new Gson().toJson(audioAlbumQuery),new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.e("请求报错：",e.getMessage());
                        // The spinner is stopped on both paths, or it would keep spinning after a
                        // failed request.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    @Override
                    public void onSuccess(String s) {
                        AudioAlbumPage audioAlbumPage = new Gson().fromJson(s, AudioAlbumPage.class);
                        audioAlbumQuery = audioAlbumPage.page;
                        if (mAdapter == null) {
                            mAdapter = new AudioAlbumAdapter(AudioAlbumActivity.this, new ArrayList<>(), true);
                            loadListView();
                        }
                        mAdapter.reset();
                        mAdapter.setNewData(audioAlbumPage.data);
                        swipeRefreshLayout.setRefreshing(false);
                        if (mAdapter.getItemCount() - 1 >= audioAlbumQuery.total) {
                            mAdapter.loadEnd();
                        }
                    }
                });
            }
        });
    }
    /**
     * Spacing around each grid tile, in pixels: 10 left and right, 20 below, none above, so two
     * tiles side by side sit 20 px apart.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom=20;
            outRect.left=10;
            outRect.right=10;
            outRect.top=0;
        }
    }
}
