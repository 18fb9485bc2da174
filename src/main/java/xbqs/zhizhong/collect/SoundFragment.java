/*
 * Shows the user's collected sounds in a one-column paged list, where each row can be opened, used
 * to record a video, or removed from the collection. loadData fetches page 1 and, on success,
 * builds a fresh SoundAdapter and wires it up in loadListView; later pages come through the
 * adapter's load-more callback into loadMore. soundQuery is shared state: each response replaces
 * it with the server's page object, whose pageIndex and total drive the next request and the
 * end-of-list check. The row menu goes through loadMenu, which may ask for login first, and
 * setAddCollect posts the removal and then updates the rows in place.
 */
package xbqs.zhizhong.collect;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemChildClickListener;
import com.othershe.baseadapter.interfaces.OnItemClickListener;
import com.othershe.baseadapter.interfaces.OnLoadMoreListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.CollectModel;
import xbqs.zhizhong.model.SoundModel;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.query.SoundPage;
import xbqs.zhizhong.query.SoundQuery;
import xbqs.zhizhong.sound.SoundAdapter;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSLoginCallback;

public class SoundFragment extends Fragment {
    private SoundAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Body of every page request, serialised to JSON; each successful response replaces it
     * wholesale with the returned page object.
     */
    private SoundQuery soundQuery = new SoundQuery();
    private XBQSCallBack xbqsCallBack;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_search_sound,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view must exist before loadView runs, since it finds the RecyclerView through
        // getView().
        loadView();
        loadData();
    }
    private void loadView(){
        mRecyclerView = getView().findViewById(R.id.recyclerview_sound);
    }
    public void loadData() {
        // Always restarts at page 1, so a retry from the failure view reloads from the top rather
        // than continuing.
        soundQuery.pageIndex = 1;
        XBQSGlobal.XBQSPost("Sound/GetAppCollectSoundListPage",new Gson().toJson(soundQuery),
                new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.e("请求报错：", e.getMessage());
                        if (getContext() == null) return;
                        // A failed first page shows the failure view, whose button asks again.
                        mAdapter = new SoundAdapter(getContext(), new ArrayList<>(), false);
                        // Inflated with the RecyclerView's parent for layout parameters, without
                        // attaching it there.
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
                        SoundPage soundPage = new Gson().fromJson(response, SoundPage.class);
                        // Taking the server's page object keeps pageIndex and total in step with
                        // what was actually returned, which loadListView and loadMore compare
                        // against.
                        soundQuery = soundPage.page;
                        mAdapter = new SoundAdapter(getContext(), soundPage.data, true);
                        // The list is only wired once the first page arrives. Until then the
                        // RecyclerView has no adapter, or the failure view's.
                        loadListView();
                    }
                });
    }
    private void loadListView(){
        // Footer layouts for the three load-more states: in progress, failed (shown by loadFailed
        // in loadMore) and ended (shown by loadEnd).
        mAdapter.setLoadingView(R.layout.load_loading_layout);
        mAdapter.setLoadFailedView(R.layout.load_failed_layout);
        mAdapter.setLoadEndView(R.layout.load_end_layout);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.load_empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        TextView textView = view.findViewById(R.id.tip_text);
        textView.setText("暂无收藏");
        // Shown in place of rows when the first page comes back with none.
        mAdapter.setEmptyView(view);
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // isReload is ignored; a first attempt and a retry after loadFailed both go
                // through loadMore, which reads the current pageIndex.
                SoundFragment.this.loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<SoundModel>() {
            @Override
            public void onItemClick(ViewHolder holder, SoundModel data, int position) {
                // A row tap opens the sound by its soundId.
                XBQSGlobal.openSound(getActivity(), data.soundId);
            }
        });
        mAdapter.setOnItemChildClickListener(R.id.sound_item_menu, new OnItemChildClickListener<SoundModel>() {
            @Override
            public void onItemChildClick(ViewHolder holder, SoundModel data, int position) {
                TextView textView = holder.getView(R.id.sound_item_menu);
                // 弹出操作菜单
                new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .offsetX(50)
                        .offsetY(-30)
                        .atView(textView) // 依附于所点击的View
                        .asAttachList(new String[]{"录音频", "拍视频", "取收藏"},
                                null, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int index, String text) {
                                        // index is the chosen menu entry, in the order of the
                                        // three strings above, and position is the tapped row,
                                        // which loadMenu passes on for removal.
                                        loadMenu(index, data, position);
                                    }
                                }, 0, 0, Gravity.CENTER
                        ).show();
            }
        });
        // If the first page already holds every item, the footer is ended so no further page is
        // requested. For example, with total 8 and 8 rows, 9 (with the footer row) > 8 calls loadEnd.
        if (mAdapter.getItemCount() > soundQuery.total) {
            mAdapter.loadEnd();
        }
        // One column, so the grid lays out as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }
    //处理点击事件
    private void loadMenu(int position, SoundModel data, int delPosition) {
        // position is the menu index, not a row; delPosition is the row. Entry 0 opens the sound
        // just as a row tap does.
        if (position == 0) {
            XBQSGlobal.openSound(getActivity(), data.soundId);
        } else if (position == 1) {
            //拍视频
            if (XBQSGlobal.getUserModel() != null) {
                XBQSGlobal.openVideoRecorder(getContext(), data.soundId, (Activity) getContext());
            } else {
                // With no user, the login screen opens first, and the recorder starts only if the
                // callback reports a login; a cancelled login does nothing.
                XBQSGlobal.openLogin(getContext(), new XBQSLoginCallback() {
                    @Override
                    public void loginChange(boolean isLogin) {
                        if (isLogin) {
                            XBQSGlobal.openVideoRecorder(getContext(), data.soundId, (Activity) getContext());
                        }
                    }
                });
            }
        } else if (position == 2) {
            //判断是否已登录
            if (XBQSGlobal.getUserModel() != null) {
                // Removal also needs a login; delPosition is carried through the login callback so
                // the same row is dropped afterwards.
                setAddCollect(data, delPosition);
            } else {
                //登录
                XBQSGlobal.openLogin(getActivity(), new XBQSLoginCallback() {
                    @Override
                    public void loginChange(boolean isLogin) {
                        if (isLogin) {
                            setAddCollect(data, delPosition);
                        }
                    }
                });
            }
        }
    }
    private void setAddCollect(SoundModel data, int delPosition) {
        //取消收藏
        CollectModel collectModel = new CollectModel();
        collectModel.CollectType = 2;
        // The sound is identified by its soundId, and the whole model is posted as JSON.
        collectModel.DataId = data.soundId;
        XBQSGlobal.XBQSPost("Option/SetAddUnCollect", new Gson().toJson(collectModel), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                RequestResult result = new Gson().fromJson(response, RequestResult.class);
                // Any body that parses to a non-null result is treated as a completed removal.
                if (result != null) {
                    // Clears the flag on the row's model, then shows the server's message.
                    data.isCollect = false;
                    ToastUtils.showShort(result.message);
                    Log.e("delPosition", "" + delPosition);
                    // When the adapter reports one row and the removed row is position 0, the list
                    // is replaced by an empty one and the empty view is set again, so the empty
                    // tip appears; in every other case only delPosition is removed.
                    if (mAdapter.getItemCount() == 1 && delPosition == 0) {
                        //当前列是最后一行，并且也是第一行时
                        ArrayList<SoundModel> models = new ArrayList<>();
                        mAdapter.setNewData(models);
                        View view = LayoutInflater.from(getContext()).inflate
                                (R.layout.load_empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
                        TextView textView = view.findViewById(R.id.tip_text);
                        textView.setText("暂无收藏");
                        mAdapter.setEmptyView(view);
                    } else {
                        mAdapter.remove(delPosition);
                    }
                }
            }
        });
    }
    private void loadMore() {
        // Same end check as loadListView: once the rows plus the footer exceed total, the footer
        // is ended and no request goes out. For example, total 25 with 20 rows gives 21, which is
        // not above 25, so page 2 is requested.
        if (mAdapter.getItemCount() > soundQuery.total) {
            mAdapter.loadEnd();
        } else {
            // Advanced before serialising, so the body asks for the next page; for example, 1
            // becomes 2.
            soundQuery.pageIndex = soundQuery.pageIndex + 1;
            XBQSGlobal.XBQSPost("Sound/GetAppCollectSoundListPage",new Gson().toJson(soundQuery),
                    new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            Log.e("请求报错：", e.getMessage());
                            // The failed footer asks for the same page again.
                            soundQuery.pageIndex = soundQuery.pageIndex - 1;
                            mAdapter.loadFailed();
                        }
                        @Override
                        public void onSuccess(String response) {
                            SoundPage model = new Gson().fromJson(response, SoundPage.class);
                            // As in loadData, the server's page object replaces the query, so
                            // pageIndex stays at the page just received.
                            soundQuery = model.page;
                            // Appends the new rows below the existing ones.
                            mAdapter.setLoadMoreData(model.data);
                        }
                    });
        }
    }
}
