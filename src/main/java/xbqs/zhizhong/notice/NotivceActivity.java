/*
 * Lists the user's notices in pages and opens one in NoticeDetailActivity on tap. loadData
 * restarts from page 1, replaces noticeQuery with the paging data the server returns, and builds a
 * fresh NoticeAdapter that loadListView wires up. loadMore then reads pageIndex and pageCount from
 * that same noticeQuery to fetch the next page and append it. The first page is requested again on
 * every onResume, so coming back from the detail or add screen shows the server's current list.
 * Views must be bound in loadView before any callback uses them.
 */
package xbqs.zhizhong.notice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemClickListener;
import com.othershe.baseadapter.interfaces.OnLoadMoreListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.NoticeModel;
import xbqs.zhizhong.query.NoticePage;
import xbqs.zhizhong.query.NoticeQuery;
import xbqs.zhizhong.utils.StatusBarUtils;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSGlobal;

public class NotivceActivity extends AppCompatActivity {

    private TextView textViewClose,textViewAdd;
    private RecyclerView mRecyclerView;

    /**
     * Sent as the request body, then overwritten by each response's page, so pageIndex, pageCount
     * and total always come from the last reply.
     */
    private NoticeQuery noticeQuery = new NoticeQuery();
    private NoticeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notive);

        XBQSAppManager.getAppManager().addActivity(this);

        loadView();

        loadData();

        loadMethod();

        StatusBarUtils.with(this).setColor(getResources().getColor(R.color.red)).init();
    }

    private void loadView()
    {
        textViewClose = findViewById(R.id.notice_close);
        textViewAdd = findViewById(R.id.notice_add);

        mRecyclerView = findViewById(R.id.notice_recyclerview);
    }

    /**
     * Also runs right after onCreate, and again each time the user comes back from the detail or
     * add screen.
     */
    protected void onResume() {
        super.onResume();

        loadData();
    }

    public void loadData()
    {
        // A reload always begins at the first page, whatever page load-more had reached.
        noticeQuery.pageIndex =1;
        XBQSGlobal.XBQSPost("User/GetAppUserNoticeListPage", new Gson().toJson(noticeQuery), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：",e.getMessage());
            }

            @Override
            public void onSuccess(String res) {
                NoticePage noticePage = new Gson().fromJson(res,NoticePage.class);
                // The server's page replaces the local query, and later loadMore calls count from
                // it.
                noticeQuery = noticePage.page;
                // A new adapter replaces the old one on each reload, which drops the rows appended
                // by earlier load-more calls.
                mAdapter = new NoticeAdapter(NotivceActivity.this,noticePage.data,true);

                loadListView();
            }
        });
    }

    private void loadListView()
    {
        // The footer layouts are set before the adapter is attached, so the first load-more state
        // already has views to show.
        mAdapter.setLoadingView(R.layout.load_loading_layout);
        mAdapter.setLoadFailedView(R.layout.load_failed_layout);
        mAdapter.setLoadEndView(R.layout.load_end_layout);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.load_empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        TextView emptyTip = emptyView.findViewById(R.id.tip_text);
        emptyTip.setText("暂无消息");
        mAdapter.setEmptyView(emptyView);

        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {

                loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<NoticeModel>() {
            @Override
            public void onItemClick(ViewHolder holder, NoticeModel data, int position) {

                Intent intent = new Intent(NotivceActivity.this,NoticeDetailActivity.class);
                // Only the id is passed, and the detail screen fetches the notice itself.
                intent.putExtra("noticeId",data.noticeId);
                startActivity(intent);
            }
        });

        // If the first page already holds everything (for example, total 8 and 8 rows, counted
        // with the footer row as 9), the end footer is shown and load-more does not fire.
        if (mAdapter.getItemCount() > noticeQuery.total)
            mAdapter.loadEnd();

        // One span in a vertical grid lays the rows out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void loadMore()
    {
        // pageIndex and pageCount come from the last response. For example, with pageIndex 3 and
        // pageCount 3 the end footer is shown and nothing is requested, while pageIndex 2 moves on
        // to 3.
        if (noticeQuery.pageIndex >= noticeQuery.pageCount)
        {
            mAdapter.loadEnd();
            return;
        }
        // Incremented before sending, so the body asks for the next page.
        noticeQuery.pageIndex++;
        XBQSGlobal.XBQSPost("User/GetAppUserNoticeListPage", new Gson().toJson(noticeQuery), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：",e.getMessage());
            }

            @Override
            public void onSuccess(String res) {
                NoticePage noticePage = new Gson().fromJson(res,NoticePage.class);
                noticeQuery = noticePage.page;
                // Appends this page's rows to the adapter built by the last loadData.
                mAdapter.setLoadMoreData(noticePage.data);
            }
        });

    }

    private void loadMethod()
    {
        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                XBQSAppManager.getAppManager().finishActivity(NotivceActivity.this);
            }
        });

        textViewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(NotivceActivity.this,NoticeAddActivity.class);
                startActivityForResult(intent,-1);
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads the first page whenever a result is delivered here.
        loadData();
    }
}
