/*
 * Shows the signed-in user's received gifts in a one-column list that pages in from
 * User/GetUserGiftList. onViewCreated finds the RecyclerView, then loadData chooses between
 * offline, logged-out and logged-in handling; only the logged-in path requests the first page,
 * whose reply builds a load-more adapter in loadListView. Reaching the list's end calls loadMore,
 * which compares the adapter's row count with pageQuery.total and either marks the end or asks for
 * the next page. pageQuery is shared state: each successful reply replaces it with the server's
 * page, and its pageIndex drives the next request.
 */
package xbqs.zhizhong.point;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemChildClickListener;
import com.othershe.baseadapter.interfaces.OnLoadMoreListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.GiftModel;
import xbqs.zhizhong.query.GiftPage;
import xbqs.zhizhong.query.PageQuery;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSLoginCallback;

public class GiftFragment extends Fragment {

    /**
     * Request body for every list call, serialized with Gson; a fresh PageQuery is sent for the
     * first page, and afterwards it holds whatever page object the server last returned.
     */
    private PageQuery pageQuery = new PageQuery();
    // 礼物列表视图
    private RecyclerView mRecyclerView;
    /**
     * Replaced rather than reused on every load path, so listeners and empty views set on an
     * earlier adapter do not carry over.
     */
    private GiftAdapter mAdapter;


    public GiftFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_gift, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // loadView must run first because every branch of loadData uses mRecyclerView and its
        // parent to inflate the empty views.
        loadView();
        loadData();
    }

    private void loadView() {
        // getView() already returns the inflated layout here, since onViewCreated runs after
        // onCreateView has returned it.
        mRecyclerView = getView().findViewById(R.id.gift_recyclerview);
    }

    /**
     * States are checked in order: offline, logged out, logged in. Only the logged-in branch
     * requests data, and shows the failure view if that fails; the other two build an empty list
     * with their own empty view.
     */
    private void loadData() {
        if (!NetworkUtils.isConnected()) {
            ArrayList<GiftModel> list = new ArrayList<>();
            mAdapter = new GiftAdapter(getContext(), list, false);
            // 加载空白视图
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.load_failed_layout, (ViewGroup) mRecyclerView.getParent(), false);
            TextView textView = view.findViewById(R.id.tip_text);
            textView.setText("当前无网络，请检查后重试");
            TextView bt_text = view.findViewById(R.id.bg_reshref);
            // Offline, the failure layout's retry button is hidden, so this view offers no way to
            // reload from inside the fragment.
            bt_text.setVisibility(View.GONE);
            mAdapter.setEmptyView(view);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
        } else if (XBQSGlobal.getUserModel() == null) {
            ArrayList<GiftModel> list = new ArrayList<>();
            mAdapter = new GiftAdapter(getContext(), list, false);
            // 加载空白视图
            View view = LayoutInflater.from(getContext()).inflate(R.layout.load_un_login_layout, (ViewGroup) mRecyclerView.getParent(), false);
            TextView textView = view.findViewById(R.id.bg_reshref);
            mAdapter.setEmptyView(view);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            // The tap opens login, but loginChange does nothing with the result, so this empty
            // view stays until loadData runs again, for example when PointActivity builds a new
            // GiftFragment on its next show.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 打开登录
                    XBQSGlobal.openLogin(getContext(), new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean success) {
                        }
                    });
                }
            });
        } else {
            // First-page request; the current pageQuery goes out as JSON, and the reply is handled
            // asynchronously, so mAdapter is not the list adapter until onSuccess runs.
            XBQSGlobal.XBQSPost("User/GetUserGiftList", new Gson().toJson(pageQuery), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    XBQSGlobal.setLog(1, "GetUserGiftList请求报错", e.getMessage());
                    if (getContext() == null) return;
                    // A failed first page shows the failure view, whose button asks again.
                    mAdapter = new GiftAdapter(getContext(), new ArrayList<>(), false);
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.load_failed_layout, (ViewGroup) mRecyclerView.getParent(), false);
                    // The retry tap reruns the whole state check, so a user who went offline or
                    // logged out meanwhile gets that branch's view instead.
                    view.findViewById(R.id.bg_reshref).setOnClickListener(v -> loadData());
                    mAdapter.setEmptyView(view);
                    // Unlike the other branches, no orientation is set here; GridLayoutManager
                    // defaults to vertical, so the layout matches.
                    mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                    mRecyclerView.setAdapter(mAdapter);
                }

                @Override
                public void onSuccess(String data) {
                    // A late answer after the user left the screen has no context to show in.
                    if (getContext() == null) return;
                    GiftPage giftPage = new Gson().fromJson(data, GiftPage.class);
                    pageQuery = giftPage.page;
                    // The list adapter is only created once the first page arrives, so mAdapter is
                    // null (or the failure view's) until this response.
                    mAdapter = new GiftAdapter(getContext(), giftPage.data, true);
                    loadListView();
                }
            });
        }
    }

    private void loadListView() {
        // The loading, failed and end layouts are the footer states shown by load-more; loadMore
        // and its callbacks switch between them with loadEnd and loadFailed.
        mAdapter.setLoadingView(R.layout.load_loading_layout);
        mAdapter.setLoadFailedView(R.layout.load_failed_layout);
        mAdapter.setLoadEndView(R.layout.load_end_layout);
        // 加载空白视图
        View view = LayoutInflater.from(getContext()).inflate(R.layout.load_empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        TextView textView = view.findViewById(R.id.tip_text);
        textView.setText("没有收到礼物");
        mAdapter.setEmptyView(view);
        // isReload is ignored: both the first scroll to the end and a tap on the failed footer
        // just call loadMore, which is why the failed request has undone its page increment.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                loadMore();
            }
        });

        mAdapter.setOnItemChildClickListener(R.id.item_gift_userName, new OnItemChildClickListener<GiftModel>() {
            @Override
            public void onItemChildClick(ViewHolder viewHolder, GiftModel giftModel, int position) {
                // Rows whose sender id is null or empty are not clickable in effect; only a
                // non-empty id opens the user popup.
                if (giftModel.userId != null && !giftModel.userId.isEmpty()) {
                    XBQSGlobal.openPopus(getActivity(), giftModel.userId);
                }
            }
        });

        // Stops paging at once when the first page already holds everything; one row of the count
        // is not counted as a gift, so with total 10 and a count of 11 the check is 10 >= 10 and
        // the end footer is shown.
        if (mAdapter.getItemCount() - 1 >= pageQuery.total) mAdapter.loadEnd();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void loadMore() {
        // Same end test as in loadListView, so a list whose count minus one has reached total
        // never sends another request.
        if (mAdapter.getItemCount() - 1 >= pageQuery.total) {
            mAdapter.loadEnd();
        } else {
            // The index moves before the request is sent, so the body asks for the next page;
            // onError moves it back.
            pageQuery.pageIndex++; // 下拉一次页码加一
            XBQSGlobal.XBQSPost("User/GetUserGiftList", new Gson().toJson(pageQuery), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    XBQSGlobal.setLog(1, "GetUserGiftList请求报错", e.getMessage());
                    // The failed footer asks for the same page again.
                    pageQuery.pageIndex--;
                    mAdapter.loadFailed();
                }

                @Override
                public void onSuccess(String data) {
                    GiftPage giftPage = new Gson().fromJson(data, GiftPage.class);
                    // The server's page object replaces the local one, so its pageIndex and total
                    // decide the next end test and request.
                    pageQuery = giftPage.page;
                    // Appends the new gifts after the existing rows and lets the adapter leave its
                    // loading footer state.
                    mAdapter.setLoadMoreData(giftPage.data);
                }
            });
        }
    }

}
