/*
 * Lists one user's videos in a two-column grid with paging. The user comes from the constructor
 * or, after the framework recreates the page, from the JSON kept in the arguments, and its userId
 * is put on videoQuery. onViewCreated posts videoQuery with pageIndex 1; each response replaces
 * videoQuery with the page object from the server, so total and pageIndex come from the response.
 * The adapter is made on the first response and wired in loadListView, where its load-more
 * callback fetches the next page until the item count passes total. Editors can also delete a
 * video by long press after a confirm dialog.
 */
package xbqs.zhizhong.opus;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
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
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemClickListener;
import com.othershe.baseadapter.interfaces.OnItemLongClickListener;
import com.othershe.baseadapter.interfaces.OnLoadMoreListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.UserModel;
import xbqs.zhizhong.model.VideoModel;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.query.VideoPage;
import xbqs.zhizhong.query.VideoQuery;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.video.VideoAdapter;

public class VideoFragment extends Fragment {

    /**
     * Serves as both the request body and the paging state; after every response it is the
     * server's page object, and its total and pageIndex are read from there.
     */
    private VideoQuery videoQuery = new VideoQuery();
    /**
     * Null until the first list response; the load-more and item listeners are set only after it
     * exists.
     */
    private VideoAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Also decides, once when the adapter is first made, whether long-press deletion is wired.
     */
    private UserModel userModel;

    /**
     * The framework recreates the page with this one; onCreate then takes the user from the
     * arguments.
     */
    public VideoFragment(){
    }

    public VideoFragment(UserModel user){
        userModel = user;
        // The query is bound to the user once, here. Later pages reuse this id through the query
        // object. The user is kept in the arguments too, for a page the framework recreates.
        videoQuery.userId = userModel.userId;
        Bundle arguments = new Bundle();
        arguments.putString("userModel", new Gson().toJson(userModel));
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userModel is null only when the no-arg constructor was used; the arguments then hold the
        // JSON written by the other constructor.
        if (userModel == null) {
            userModel = new Gson().fromJson(getArguments().getString("userModel"), UserModel.class);
            videoQuery.userId = userModel.userId;
        }


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // mRecyclerView must be found before loadData, because the response handler hands it the
        // adapter through loadListView.
        loadView();
        loadData();

    }

    private void loadView(){
        mRecyclerView = getView().findViewById(R.id.recyclerview_video);
    }

    public void loadData(){

        // Starts again from the first page, so a later call of loadData reloads the list rather
        // than appending.
        videoQuery.pageIndex = 1;
        // 获取数据
        XBQSGlobal.XBQSPost("Video/GetAppUserVideoListPage", new Gson().toJson(videoQuery), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {

                VideoPage videoPage = new Gson().fromJson(response, VideoPage.class);
                videoQuery = videoPage.page;
                if (mAdapter != null) {
                    // On a reload the existing adapter is reused, so its listeners and footer
                    // views stay set up.
                    mAdapter.reset();
                    mAdapter.setNewData(videoPage.data);
                } else {
                    mAdapter = new VideoAdapter(getContext(), videoPage.data,true);
                    loadListView();
                }
                // getItemCount counts the footer row too. Example: total 12 with 12 items shown
                // adds the end footer at once; with 10 items shown, scrolling may load more.
                if (mAdapter.getItemCount() > videoQuery.total) {
                    mAdapter.loadEnd();
                }
            }
        });

    }

    private void loadListView(){
        // Inflated against the RecyclerView's parent only for its layout params; false keeps it
        // unattached until the adapter shows it as the empty view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.load_empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        TextView textView = view.findViewById(R.id.tip_text);
        textView.setText("暂无视频");
        mAdapter.setEmptyView(view);
        // Footer layouts shown while a page loads, after a failed page and when the list has
        // ended.
        mAdapter.setLoadingView(R.layout.load_loading_layout);
        mAdapter.setLoadFailedView(R.layout.load_failed_layout);
        mAdapter.setLoadEndView(R.layout.load_end_layout);

        // isReload is not read: a scroll to the end and a retry from the failed footer both go
        // through loadMore.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                loadMore();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener<VideoModel>() {
            @Override
            public void onItemClick(ViewHolder holder, VideoModel data, int position) {
                // Only enabled videos open the detail screen; any other tap shows a toast instead.
                if (data.enabled)
                    XBQSGlobal.openVideoDetail(getActivity(),data.videoId);
                else
                    ToastUtils.showShort("审核中，稍后在试");
            }
        });

        // Without editor rights no long-press listener is set, so the delete path cannot be
        // reached.
        if (userModel.isEditor) {
            mAdapter.setOnItemLongClickListener(new OnItemLongClickListener<VideoModel>() {
                @Override
                public void onItemLongClick(ViewHolder holder, VideoModel data, int position) {

                    new XPopup.Builder(getContext())
                            .asConfirm("温馨提示", "确认删除吗",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // The request body is the whole tapped VideoModel as
                                            // JSON.
                                            XBQSGlobal.XBQSPost("Video/SetAppDeleteVideo", new Gson().toJson(data), new SimpleCallBack<String>() {
                                                @Override
                                                public void onError(ApiException e) {
                                                    Log.e("请求报错：", e.getMessage());
                                                    XBQSGlobal.setLog(1,"SetAppDeleteVideo报错",e.getMessage());
                                                }

                                                @Override
                                                public void onSuccess(String response) {
                                                    RequestResult mRequestResult = new Gson().fromJson(response, RequestResult.class);
                                                    // The row is removed at the position captured when
                                                    // the long press happened, and only when result is
                                                    // true; the server message is shown in both cases.
                                                    if (mRequestResult.result)
                                                        mAdapter.remove(position);

                                                    ToastUtils.showShort(mRequestResult.message);
                                                }
                                            });

                                        }
                                    })
                            .show();
                }
            });
        }


        // Two columns, scrolling vertically.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        mGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // loadListView runs only while mAdapter is null, so this decoration is added a single
        // time.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration());
    }

    private void loadMore(){

        // Stops before requesting once every item is loaded, e.g. 20 of total 20 (21 with the
        // footer row).
        if (mAdapter.getItemCount() > videoQuery.total) {
            mAdapter.loadEnd();
            return;
        }
        // Advanced before the request, so the body asks for the next page.
        videoQuery.pageIndex = videoQuery.pageIndex+1;
        // 获取数据
        XBQSGlobal.XBQSPost("Video/GetAppUserVideoListPage", new Gson().toJson(videoQuery), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                XBQSGlobal.setLog(1,"GetAppUserVideoListPage请求报错",e.getMessage());
                // The failed footer asks for the same page again.
                videoQuery.pageIndex = videoQuery.pageIndex-1;
                mAdapter.loadFailed();
            }

            @Override
            public void onSuccess(String response) {
                VideoPage videoPage = new Gson().fromJson(response, VideoPage.class);
                // The next loadMore check reads total from this new page object.
                videoQuery = videoPage.page;
                // Appends the page after the rows already shown.
                mAdapter.setLoadMoreData(videoPage.data);

            }
        });

    }

    /**
     * Gives each cell 15 px on both sides and 20 px below and none above, so the two columns end
     * up 30 px apart.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = 20;
            outRect.left = 15;
            outRect.right = 15;
            outRect.top = 0;

        }

    }
}
