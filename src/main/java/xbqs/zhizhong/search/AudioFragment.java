/*
 * Shows audio search results in a paged list and handles taps on them. SearchActivity calls
 * loadSearch, which posts the query with pageIndex 1; the first response builds the adapter and
 * wires it up through loadListView, and later searches reuse that adapter with fresh data.
 * audioQuery is shared state: each response replaces it with the server's page, and loadMore
 * raises its pageIndex to fetch the next page. Tapping a row hands the audio to the player and
 * opens its detail, while the row's menu adds it to the play list, collects, downloads or shares
 * it.
 */
package xbqs.zhizhong.search;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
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
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemChildClickListener;
import com.othershe.baseadapter.interfaces.OnItemClickListener;
import com.othershe.baseadapter.interfaces.OnLoadMoreListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.audio.AudioAdapter;
import xbqs.zhizhong.audio.AudioServiceOnBind;
import xbqs.zhizhong.components.weixiShare.WeixinShareActivity;
import xbqs.zhizhong.model.AudioModel;
import xbqs.zhizhong.model.CollectModel;
import xbqs.zhizhong.model.ShareModel;
import xbqs.zhizhong.query.AudioPage;
import xbqs.zhizhong.query.AudioQuery;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSLoginCallback;

public class AudioFragment extends Fragment {

    private MainActivity mainActivity;
    private RecyclerView mRecyclerView;
    private AudioAdapter mAdapter;
    /**
     * Holds the current search: pageIndex and title are sent, and total is read back. The whole
     * object is replaced by the server's page after each response.
     */
    private AudioQuery audioQuery = new AudioQuery();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainActivity = (MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_audio, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        loadView();
    }

    private void loadView() {
        // getView is non-null only after onCreateView, which is why this runs from onViewCreated;
        // loadListView needs mRecyclerView set before the first results arrive.
        mRecyclerView = getView().findViewById(R.id.recyclerview_audio);
    }

    public void loadSearch(String content) {
        // A new search always starts again from the first page.
        audioQuery.pageIndex = 1;
        audioQuery.title = content.trim();

        XBQSGlobal.XBQSPost("Audio/GetAppSerchAudioListPage", new Gson().toJson(audioQuery), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                AudioPage data = new Gson().fromJson(response, AudioPage.class);
                // Later loadMore calls page from this server-returned query, including its total.
                audioQuery = data.page;

                // The adapter is built once per fragment, and later searches reset it and swap in
                // the new first page instead of creating another.
                if (mAdapter != null) {
                    mAdapter.reset();
                    mAdapter.setNewData(data.data);
                } else {
                    // true turns on load-more, which the footer views and the listener set in
                    // loadListView serve.
                    mAdapter = new AudioAdapter(getContext(), data.data, true);
                    loadListView();
                }
            }
        });
    }

    private void loadListView() {
        mAdapter.setLoadingView(R.layout.load_loading_layout);
        mAdapter.setLoadFailedView(R.layout.load_failed_layout);
        mAdapter.setLoadEndView(R.layout.load_end_layout);

        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // isReload is ignored, so both the first load at the end of the list and a reload
                // after a failure go through loadMore.
                loadMore();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener<AudioModel>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, AudioModel audioModel, int i) {
                // The detail screen opens only when the player's callback reports true.
                AudioServiceOnBind.setMePlayer(audioModel, new XBQSCallBack() {
                    @Override
                    public void success(boolean bool) {
                        if (bool) {
                            XBQSGlobal.openAudioDetail(getActivity());
                        }
                    }
                });
            }
        });

        mAdapter.setOnItemChildClickListener(R.id.audio_item_menu, new OnItemChildClickListener<AudioModel>() {
            @Override
            public void onItemChildClick(ViewHolder viewHolder, final AudioModel audioModel, final int i) {
                TextView textView = viewHolder.getView(R.id.audio_item_menu);
                // Opens a four-entry menu attached to the row's menu button, and the index of the
                // chosen entry picks the branch in loadMenu.
                new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .offsetX(50)
                        .offsetY(-30)
                        .atView(textView)
                        .asAttachList(new String[]{"添加播放列表", "收藏", "下载", "分享"},
                                null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        loadMenu(position, audioModel);
                                    }
                                }, 0, 0, Gravity.CENTER)
                        .show();
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mRecyclerView.setAdapter(mAdapter);
    }

    private void loadMore() {
        // The item count minus one is compared with the server's total. With total 20 and 21
        // items, 20 >= 20 ends loading; with 11 items, 10 < 20 and the next page is requested.
        if (mAdapter.getItemCount() - 1 >= audioQuery.total) {
            mAdapter.loadEnd();
        } else {
            // pageIndex is raised before sending so the request asks for the next page.
            audioQuery.pageIndex += 1;

            XBQSGlobal.XBQSPost("Audio/GetAppSerchAudioListPage", new Gson().toJson(audioQuery), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：", e.getMessage());
                    // The failed footer asks for the same page again.
                    audioQuery.pageIndex -= 1;
                    mAdapter.loadFailed();
                }

                @Override
                public void onSuccess(String response) {
                    AudioPage data = new Gson().fromJson(response, AudioPage.class);
                    audioQuery = data.page;

                    // Appends the page to the list rather than replacing it.
                    mAdapter.setLoadMoreData(data.data);
                }
            });
        }
    }

    private void loadMenu(int position, AudioModel data) {
        // position follows the entry order of the menu array in loadListView: play list, collect,
        // download, share.
        if (position == 0) {
            AudioServiceOnBind.setAddPlayData(data, new XBQSCallBack() {
                @Override
                public void success(boolean bool) {
                    ToastUtils.showShort("添加成功");
                }
            });
        } else if (position == 1) {
            // Collecting needs a logged-in user; otherwise the login screen opens and the collect
            // is sent only if login reports success.
            if (XBQSGlobal.getUserModel() != null) {
                setAddCollect(data);
            } else {
                XBQSGlobal.openLogin(getActivity(), new XBQSLoginCallback() {
                    @Override
                    public void loginChange(boolean bool) {
                        if (bool) {
                            setAddCollect(data);
                        }
                    }
                });
            }
        } else if (position == 2) {
            AudioServiceOnBind.setAddDown(data);
        } else if (position == 3) {
            ShareModel shareModel = new ShareModel();
            shareModel.shareType = 1;
            shareModel.description = data.description;
            shareModel.title = data.title;
            shareModel.imgUrl = data.imageUrl;
            shareModel.dataId = data.audioId;
            // The share view is shown as a custom popup built from the ShareModel fields above.
            WeixinShareActivity weixinShareActivity = new WeixinShareActivity(getContext(), shareModel);
            new XPopup.Builder(getContext())
                    .asCustom(weixinShareActivity)
                    .show();
        }
    }

    private void setAddCollect(final AudioModel data) {
        CollectModel collectModel = new CollectModel();
        collectModel.CollectType = 1;
        collectModel.DataId = data.audioId;

        XBQSGlobal.XBQSPost("Option/SetAddCollect", new Gson().toJson(collectModel), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                RequestResult requestResult = new Gson().fromJson(response, RequestResult.class);
                // Any result that parses marks the audio as collected in memory and toasts the
                // server's message, while a network error is only logged.
                if (requestResult != null) {
                    data.isCollect = true;
                    ToastUtils.showShort(requestResult.message);
                }
            }
        });
    }
}
