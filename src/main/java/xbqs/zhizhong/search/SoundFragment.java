/*
 * Shows sound search results in a one-column RecyclerView and pages through them from the server.
 * loadSearch posts the query with pageIndex 1. The first response builds the SoundAdapter and
 * wires its listeners and layout; later searches reuse that adapter and replace its data. Each
 * response replaces the shared soundQuery with the page object it returns, and loadMore advances
 * that object's pageIndex for the next request. Each item's menu opens the sound, starts video
 * recording or toggles collection, and the last two go through login first when no user is set.
 */
package xbqs.zhizhong.search;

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

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.CollectModel;
import xbqs.zhizhong.model.SoundModel;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.query.SoundPage;
import xbqs.zhizhong.query.SoundQuery;
import xbqs.zhizhong.sound.SoundAdapter;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSLoginCallback;

public class SoundFragment extends Fragment {

    /**
     * Sent as JSON on every list request; after each successful response it is the server-returned
     * page object, whose total decides when loadMore stops.
     */
    private SoundQuery soundQuery = new SoundQuery();

    /**
     * Stays null until the first successful search creates it, so the load-more and item listeners
     * exist only after a result has arrived.
     */
    private SoundAdapter mAdapter;
    private RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_sound, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 加载视图
        loadView();
    }

    private void loadView(){
        // getView() is set here because this runs from onViewCreated; the RecyclerView must be
        // found before the first search response, since loadListView attaches the adapter to it.
        mRecyclerView = getView().findViewById(R.id.recyclerview_sound);
    }

    /**
     * key must not be null because it is trimmed; the page index is reset to 1 so a new search
     * starts from the first page however far the previous one had scrolled.
     */
    public void loadSearch(String key){
        soundQuery.pageIndex = 1;
        soundQuery.title = key.trim();
        XBQSGlobal.XBQSPost("Sound/GetAppSearchSoundListPage", new Gson().toJson(soundQuery), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // A failed search leaves the current list as it is; nothing but this log entry
                // records the failure.
                Log.e("请求报错：",e.getMessage());
            }
            @Override
            public void onSuccess(String response) {
                SoundPage soundPage = new Gson().fromJson(response, SoundPage.class);
                // Whatever page fields the response carries, including total, are what later
                // loadMore calls send and compare against.
                soundQuery = soundPage.page;

                // Reusing the adapter avoids setting the listeners and layout manager twice; reset
                // runs before the new results replace the old ones.
                if(mAdapter != null) {
                    mAdapter.reset();
                    mAdapter.setNewData(soundPage.data);
                }
                else {
                    // On the first result the adapter is built with the first page, and
                    // loadListView then wires it to the RecyclerView.
                    mAdapter = new SoundAdapter(getContext(), soundPage.data, true);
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
        // The adapter calls this when the list needs its next page; isReload is ignored, so a
        // retry from the failed footer runs the same loadMore path.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // 加载更多数据
                loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<SoundModel>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, SoundModel soundModel, int i) {
                // Tapping a row opens the sound screen for its soundId, the same action as menu
                // entry 0.
                XBQSGlobal.openSound(getActivity(), soundModel.soundId);
            }
        });
        mAdapter.setOnItemChildClickListener(R.id.sound_item_menu, new OnItemChildClickListener<SoundModel>() {
            @Override
            public void onItemChildClick(ViewHolder holder, SoundModel data, int position) {
                // The third label depends on isCollect, which setAddCollect flips after a
                // successful toggle, so reopening the menu shows the current state.
                String collect = "收藏";
                if(data.isCollect){
                    collect = "已收藏";
                }
                TextView view = holder.getView(R.id.sound_item_menu);
                new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .offsetX(50)
                        .offsetY(-30)
                        .atView(view)
                        .asAttachList(new String[]{"录音频", "拍视频", collect},
                                null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // position is the index into the label array, so 0, 1 and
                                        // 2 map to the cases in loadMenu.
                                        loadMenu(position, data);
                                    }
                                }, 0, 0, Gravity.CENTER)
                        .show();
            }
        });
        // 列表展示模式（设置布局管理器）
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        // A single-column vertical grid lays the sounds out as a plain list.
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Runs the action for a menu entry. Entries 1 and 2 need a logged-in user; when none is set
     * they open login and run the action only if the callback reports success. Any other position
     * does nothing.
     */
    private void loadMenu(int positon, SoundModel data){
        switch (positon) {
            case 0://去录音
                XBQSGlobal.openSound(getActivity(), data.soundId);
                break;
            case 1://拍视频
                if(XBQSGlobal.getUserModel() != null) {
                    // The fragment's context is cast to Activity, so the fragment must be hosted
                    // directly by an Activity.
                    XBQSGlobal.openVideoRecorder(getContext(), data.soundId, (Activity)this.getContext());
                }else{
                    XBQSGlobal.openLogin(getContext(), new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean isLogin) {
                            if (isLogin)
                                XBQSGlobal.openVideoRecorder(getContext(), data.soundId, (Activity)SoundFragment.this.getContext());
                        }
                    });
                }
                break;
            case 2:
                if(XBQSGlobal.getUserModel() != null) {
                    setAddCollect(data);
                }else{
                    XBQSGlobal.openLogin(getActivity(), new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean isLogin) {
                            if (isLogin) setAddCollect(data);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Toggles the sound's collected state on the server, choosing the endpoint from the current
     * isCollect. The local flag flips only when the response parses to a non-null result, whose
     * message is shown as a toast; on a request error the flag stays unchanged.
     */
    private void setAddCollect(SoundModel data){
        CollectModel collect = new CollectModel();
        collect.CollectType = 2;
        collect.DataId = data.soundId;
        if(data.isCollect) {
            XBQSGlobal.XBQSPost("Option/SetAddUnCollect", new Gson().toJson(collect), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：", e.getMessage());
                }

                @Override
                public void onSuccess(String response) {
                    RequestResult result = new Gson().fromJson(response, RequestResult.class);
                    if (result != null) {
                        data.isCollect = false;
                        ToastUtils.showShort(result.message);
                    }
                }
            });
        }else{
            XBQSGlobal.XBQSPost("Option/SetAddCollect", new Gson().toJson(collect), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：", e.getMessage());
                }

                @Override
                public void onSuccess(String response) {
                    RequestResult result = new Gson().fromJson(response, RequestResult.class);
                    if (result != null) {
                        data.isCollect = true;
                        ToastUtils.showShort(result.message);
                    }
                }
            });
        }
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        // The adapter count minus one is compared with the server's total: with total 25 and a
        // count of 26, 25 >= 25 shows the end footer, while a count of 21 requests the next page.
        if (mAdapter.getItemCount() - 1 >= soundQuery.total) {
            // 列表已无新数据
            mAdapter.loadEnd();
        } else {
            // The index is advanced before the request so the body asks for the next page; the
            // error path steps it back.
            soundQuery.pageIndex ++;
            XBQSGlobal.XBQSPost("Sound/GetAppSearchSoundListPage", new Gson().toJson(soundQuery), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：",e.getMessage());
                    // The failed footer asks for the same page again.
                    soundQuery.pageIndex --;
                    mAdapter.loadFailed();
                }
                @Override
                public void onSuccess(String response) {
                    SoundPage soundPage = new Gson().fromJson(response, SoundPage.class);
                    soundQuery = soundPage.page;
                    // New rows are appended, and soundQuery now holds the returned page info for
                    // the next loadMore check.
                    mAdapter.setLoadMoreData(soundPage.data);
                }
            });

        }
    }
}
