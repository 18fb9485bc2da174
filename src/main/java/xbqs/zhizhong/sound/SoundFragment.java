/*
 * Shows a paged, pull-to-refresh list of sounds from the Sound/GetAppSoundListPage endpoint,
 * filtered by one of four tab chips. A single SoundQuery is the shared state. Every request
 * serializes it to JSON after setting pageIndex, and every successful response replaces it with
 * the page echo the server returns, which carries total for paging. loadData always builds a new
 * adapter. loadRefresh and loadSelected build one only while mAdapter is null and otherwise reset
 * it in place, and each new adapter is wired through loadListView, whose load-more callback drives
 * loadMore. Row menus open, record or collect a sound, and the last two wait for a login.
 */
package xbqs.zhizhong.sound;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.NetworkUtils;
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

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.model.CollectModel;
import xbqs.zhizhong.model.SoundModel;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.query.SoundPage;
import xbqs.zhizhong.query.SoundQuery;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSLoginCallback;

public class SoundFragment extends Fragment {
    /**
     * Looked up from the app manager in onCreate. It is used to open sounds and logins and to
     * inflate the no-network layout.
     */
    private MainActivity mainActivity;
    private XBQSCallBack xbqsCallBack;
    private RecyclerView mRecyclerView;
    private SoundAdapter mAdapter;
    private boolean isFailed = true;
    /**
     * Chip labels. Each label's index is the soundType sent when its chip is tapped, and
     * loadSelected maps soundType 0 to 3 back to textView1 to textView4.
     */
    private String[] selectList = {"最新", "精选", "人气", "热播"};
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Request state shared by every fetch. Each successful response replaces it with
     * soundPage.page, so the pageIndex and total that loadMore reads come from the last page
     * received.
     */
    private SoundQuery soundQuery = new SoundQuery();

    /**
     * Fragment recreation needs a public no-argument constructor. A fragment built this way has a
     * null xbqsCallBack.
     */
    public SoundFragment() {
    }

    public SoundFragment(XBQSCallBack xbqsCallBack) {
        this.xbqsCallBack = xbqsCallBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here, before any view exists, because the no-network branch of onViewCreated
        // inflates its failure layout with this activity.
        mainActivity = (MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_sound, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        swipeRefreshLayout = getView().findViewById(R.id.swipeLayout_sound);
        swipeRefreshLayout.setColorSchemeResources(R.color.red);
        // A pull re-fetches page 1 for the current soundType through loadRefresh, which clears the
        // spinner on both success and error.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SoundFragment.this.loadRefresh();
            }
        });
        textView1 = getView().findViewById(R.id.select_text_id1);
        textView2 = getView().findViewById(R.id.select_text_id2);
        textView3 = getView().findViewById(R.id.select_text_id3);
        textView4 = getView().findViewById(R.id.select_text_id4);
        // Chips are labeled and wired before any data loads. None is highlighted until one is
        // tapped, because only loadSelected paints the selection.
        loadSelecte();

        mRecyclerView = getView().findViewById(R.id.recyclerview_sound);

        // With no connection the list still gets an empty adapter, so the failure layout shows as
        // its empty view with a retry button. It isn't kept as mAdapter: the first page that comes,
        // from the retry, a pull or a chip, builds the list's own adapter.
        if (NetworkUtils.isConnected()) {
            // On success loadData attaches a fresh adapter. On error it only logs, so the list
            // keeps whatever adapter it had, which is none at this point.
            loadData();
        } else {
            // The RecyclerView's parent is passed only to get layout params. attachToRoot is false
            // because the empty adapter hosts this view.
            View loadView = LayoutInflater.from(mainActivity).inflate(R.layout.load_failed_layout, (ViewGroup) mRecyclerView.getParent(), false);
            TextView tipText = (TextView) loadView.findViewById(R.id.tip_text);
            tipText.setText("当前无网络，请检查后重试");
            TextView bgReshref = (TextView) loadView.findViewById(R.id.bg_reshref);
            SoundAdapter emptyAdapter = new SoundAdapter(getContext(), new ArrayList<>(), false);
            emptyAdapter.setEmptyView(loadView);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setAdapter(emptyAdapter);
            bgReshref.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked again at tap time, so tapping while still offline
                    // shows a toast and sends no request.
                    if (NetworkUtils.isConnected()) {
                        loadData();
                    } else {
                        ToastUtils.showLong("当前无网络，请检查后重试");
                    }
                }
            });
        }
    }

    /**
     * Fetches page 1 with the current filter and, on success, always replaces mAdapter with a new
     * adapter and rewires it through loadListView. Any earlier adapter and its loaded pages are
     * dropped. Errors are only logged.
     */
    private void loadData() {
        soundQuery.pageIndex = 1;
        String jsonString = new Gson().toJson(soundQuery);
        XBQSGlobal.XBQSPost("Sound/GetAppSoundListPage", jsonString, new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                SoundPage soundPage = new Gson().fromJson(response, SoundPage.class);
                // The echo must replace soundQuery before the adapter exists, because the
                // adapter's first load-more callback reads total from it.
                soundQuery = soundPage.page;
                mAdapter = new SoundAdapter(getContext(), soundPage.data, true);
                loadListView();

            }
        });
    }

    /**
     * Pull-to-refresh keeps the existing adapter and its listeners and swaps in page 1; before the
     * first page has come, it builds the adapter as loadData does. The spinner is cleared either way.
     */
    private void loadRefresh() {
        soundQuery.pageIndex = 1;
        String jsonString = new Gson().toJson(soundQuery);
        XBQSGlobal.XBQSPost("Sound/GetAppSoundListPage", jsonString, new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String response) {
                SoundPage soundPage = new Gson().fromJson(response, SoundPage.class);
                soundQuery = soundPage.page;
                if (mAdapter == null) {
                    mAdapter = new SoundAdapter(getContext(), soundPage.data, true);
                    loadListView();
                } else {
                    // Uses the same order as loadSelected: reset first, then setNewData with the
                    // page-1 rows.
                    mAdapter.reset();
                    mAdapter.setNewData(soundPage.data);
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Attaches mAdapter with its footer layouts and listeners. It must run after mAdapter is
     * assigned and once for each new adapter, because the listeners belong to the adapter
     * instance. setAdapter here also replaces the no-network empty adapter.
     */
    private void loadListView() {
        mAdapter.setLoadingView(R.layout.load_loading_layout);
        mAdapter.setLoadFailedView(R.layout.load_failed_layout);
        mAdapter.setLoadEndView(R.layout.load_end_layout);

        // isReload is ignored. A tap on the failed footer and a scroll to the end both call
        // loadMore, which asks for pageIndex + 1.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                loadMore();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener<SoundModel>() {
            @Override
            public void onItemClick(ViewHolder holder, SoundModel data, int position) {
                // A row tap does the same as the first menu entry (loadMenu case 0).
                XBQSGlobal.openSound(mainActivity, data.soundId);
            }
        });

        // The popup is anchored to this row's menu view. The chosen index 0, 1 or 2 goes to
        // loadMenu with this row's SoundModel, and data is final so the nested listener can
        // capture it.
        mAdapter.setOnItemChildClickListener(R.id.sound_item_menu, new OnItemChildClickListener<SoundModel>() {
            @Override
            public void onItemChildClick(ViewHolder holder, final SoundModel data, int position) {
                TextView textView = (TextView) holder.getView(R.id.sound_item_menu);
                XPopup.Builder builder = new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .offsetX(50)
                        .offsetY(-30);
                builder.atView(textView)
                        .asAttachList(new String[]{"录音频", "拍视频", "收藏"},
                                null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        loadMenu(position, data);
                                    }
                                }, 0, 0, Gravity.CENTER)
                        .show();
            }
        });

        // A one-column vertical grid, which lays rows out like a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Maps the popup index to an action: 0 opens the sound, 1 opens the video recorder, and 2
     * toggles collect. Cases 1 and 2 need a logged-in user. Otherwise the login screen opens, and
     * the action runs only if the callback reports a successful login. Any other index does
     * nothing.
     */
    private void loadMenu(int position, final SoundModel data) {
        switch (position) {
            case 0:
                XBQSGlobal.openSound(mainActivity, data.soundId);
                break;
            case 1:
                if (XBQSGlobal.getUserModel() != null) {
                    XBQSGlobal.openVideoRecorder(getContext(), data.soundId, (Activity) this.getContext());
                } else {
                    XBQSGlobal.openLogin(getContext(), new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean loginState) {
                            if (loginState) {
                                // SoundFragment.this is needed because inside the callback, this
                                // is the anonymous XBQSLoginCallback.
                                XBQSGlobal.openVideoRecorder(getContext(), data.soundId, (Activity) SoundFragment.this.getContext());
                            }
                        }
                    });
                }
                break;
            case 2:
                if (XBQSGlobal.getUserModel() != null) {
                    setAddCollect(data);
                } else {
                    XBQSGlobal.openLogin(mainActivity, new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean loginState) {
                            if (loginState) {
                                setAddCollect(data);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Toggles the collect state of one sound. isCollect chooses the uncollect or collect endpoint,
     * and both are sent the same CollectModel with CollectType 2 and the sound's id. The local
     * flag flips only when the response parses to a non-null result, and the server message is
     * then toasted. On error nothing changes, so the next tap sends the same request again.
     */
    private void setAddCollect(final SoundModel data) {
        CollectModel collectModel = new CollectModel();
        collectModel.CollectType = 2;
        collectModel.DataId = data.soundId;

        if (data.isCollect) {
            XBQSGlobal.XBQSPost("Option/SetAddUnCollect", new Gson().toJson(collectModel), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：", e.getMessage());
                }

                @Override
                public void onSuccess(String response) {
                    RequestResult requestResult = new Gson().fromJson(response, RequestResult.class);
                    if (requestResult != null) {
                        data.isCollect = false;
                        ToastUtils.showShort(requestResult.message);
                    }
                }
            });
        } else {
            XBQSGlobal.XBQSPost("Option/SetAddCollect", new Gson().toJson(collectModel), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：", e.getMessage());
                }

                @Override
                public void onSuccess(String response) {
                    RequestResult requestResult = new Gson().fromJson(response, RequestResult.class);
                    if (requestResult != null) {
                        data.isCollect = true;
                        ToastUtils.showShort(requestResult.message);
                    }
                }
            });
        }
    }


    /**
     * Paging stops once the adapter's item count reaches total from the last page echo. Example:
     * total 45 with 40 items shown requests the next page; with 45 shown it calls loadEnd(). The
     * item count includes the footer row, hence the - 1.
     */
    private void loadMore() {
        if (mAdapter.getItemCount() - 1 >= soundQuery.total) {
            mAdapter.loadEnd();
        } else {
            if (mAdapter.getItemCount() - 1 >= soundQuery.total && isFailed) {
                isFailed = false;
                mAdapter.loadFailed();
                return;
            }
            // pageIndex is advanced before serializing so the JSON asks for the next page. On
            // success the server's echo replaces soundQuery and carries this index forward.
            soundQuery.pageIndex += 1;
            String jsonString = new Gson().toJson(soundQuery);
            XBQSGlobal.XBQSPost("Sound/GetAppSoundListPage", jsonString, new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：", e.getMessage());
                    // The page asked for is asked for again when the failed footer is tapped.
                    soundQuery.pageIndex -= 1;
                    mAdapter.loadFailed();
                }

                @Override
                public void onSuccess(String response) {
                    SoundPage soundPage = new Gson().fromJson(response, SoundPage.class);
                    soundQuery = soundPage.page;
                    // Appends the page. The total check runs again in loadMore on the adapter's
                    // next load-more callback.
                    mAdapter.setLoadMoreData(soundPage.data);
                }
            });
        }
    }

    /**
     * Labels the four chips from selectList and sends each tap to loadSelected with its index.
     * This chip-to-index mapping must match both switches in loadSelected.
     */
    private void loadSelecte() {
        textView1.setText(selectList[0]);
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSelected(0);
            }
        });
        textView2.setText(selectList[1]);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSelected(1);
            }
        });
        textView3.setText(selectList[2]);
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSelected(2);
            }
        });
        textView4.setText(selectList[3]);
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSelected(3);
            }
        });
    }

    /**
     * Un-highlights the chip for the current soundType, highlights the tapped one, then refetches
     * page 1 filtered by position. Example: with soundType 0 and a tap on the third chip,
     * textView1 turns black on white, textView3 turns red on selecte_bg, and the request carries
     * soundType 2 and pageIndex 1. Tapping the chip that is already selected repaints it and still
     * refetches.
     */
    private void loadSelected(int position) {
        switch (soundQuery.soundType) {
            case 0:
                textView1.setTextColor(getResources().getColor(R.color.black));
                textView1.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 1:
                textView2.setTextColor(getResources().getColor(R.color.black));
                textView2.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 2:
                textView3.setTextColor(getResources().getColor(R.color.black));
                textView3.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 3:
                textView4.setTextColor(getResources().getColor(R.color.black));
                textView4.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
        switch (position) {
            case 0:
                textView1.setTextColor(getResources().getColor(R.color.red));
                textView1.setBackground(getResources().getDrawable(R.drawable.selecte_bg));
                break;
            case 1:
                textView2.setTextColor(getResources().getColor(R.color.red));
                textView2.setBackground(getResources().getDrawable(R.drawable.selecte_bg));
                break;
            case 2:
                textView3.setTextColor(getResources().getColor(R.color.red));
                textView3.setBackground(getResources().getDrawable(R.drawable.selecte_bg));
                break;
            case 3:
                textView4.setTextColor(getResources().getColor(R.color.red));
                textView4.setBackground(getResources().getDrawable(R.drawable.selecte_bg));
                break;
        }
        // soundType is set before serializing, so the request carries the new filter. The
        // highlight has already changed even if this request fails.
        soundQuery.soundType = position;
        soundQuery.pageIndex = 1;
        String jsonString = new Gson().toJson(soundQuery);
        XBQSGlobal.XBQSPost("Sound/GetAppSoundListPage", jsonString, new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                SoundPage soundPage = new Gson().fromJson(response, SoundPage.class);
                soundQuery = soundPage.page;
                // Before the first page has come, the adapter is built as loadData does.
                if (mAdapter == null) {
                    mAdapter = new SoundAdapter(getContext(), soundPage.data, true);
                    loadListView();
                    return;
                }
                mAdapter.reset();
                
                // Scrolling to the top before the swap makes the new filter's first rows show
                // instead of the old scroll offset.
                mRecyclerView.scrollToPosition(0);
                mAdapter.setNewData(soundPage.data);
            }
        });
    }
}
