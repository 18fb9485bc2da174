/*
 * Shows the current playback queue held by the audio service bound to MainActivity, and gives
 * controls to play or remove an entry, clear the queue, cycle the play mode, switch play-download
 * caching on or off, and add the whole queue to the user's collection. onCreate finds
 * MainActivity; every handler then reaches the service through mainActivity.audioServiceOnBind.
 * onViewCreated binds the views and listeners, but the list itself is filled only when loadData is
 * called on this fragment. The isLoad flag makes the first loadData build the adapter and later
 * calls refill it.
 */
package xbqs.zhizhong.audio;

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
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemChildClickListener;
import com.othershe.baseadapter.interfaces.OnItemClickListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.model.CollectModel;
import xbqs.zhizhong.model.PlayInfoModel;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSLoginCallback;

public class AudioPlayFragment extends Fragment {

    /**
     * Receives success(true) after a tapped queue item has been handed to the player; left unset
     * by the no-argument constructor.
     */
    private XBQSCallBack xbqsCallBack;

    public AudioPlayFragment() {
        // Required empty public constructor
    }

    public AudioPlayFragment(XBQSCallBack xbqsCallBack) {
        this.xbqsCallBack = xbqsCallBack;
    }

    private MainActivity mainActivity;
    /**
     * True until the first loadData builds the adapter, so later calls take the refresh branch
     * instead of creating it again.
     */
    private Boolean isLoad = true;
    private RecyclerView mRecyclerView;
    private AudioPlayAdapter mAdapter;
    /**
     * The list returned by getPlayListData on the first loadData; the count label and the collect
     * request read their sizes and ids from it.
     */
    private List<PlayInfoModel> audioModelList;

    /**
     * Key in XBQSGlobal storage: any non-empty stored value means play-download is off, and null
     * or empty means on.
     */
    private String pdownKey = "xbqs_key_pdown";

    private TextView textViewPlayType;
    private TextView textViewPlayTypeText;
    private TextView textViewPlayNumber;
    private TextView textViewCollect;
    private TextView textViewDel;
    private TextView textViewDown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any handler, since every handler in this fragment reaches the audio
        // service through mainActivity.
        mainActivity = (MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_audio_play, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // getView() here returns the view just inflated by onCreateView.
        mRecyclerView = getView().findViewById(R.id.recyclerview_current_audio);

        // loadView has to run first because the three calls after it use the TextView fields it
        // fills.
        loadView();
        loadMethod();
        dataToView();
        loadDownView();
    }

    /**
     * Needs onViewCreated to have run first, since it uses mRecyclerView and textViewPlayNumber.
     */
    public void loadData () {
        if (isLoad) {
            audioModelList = mainActivity.audioServiceOnBind.getPlayListData();
            // The count label is set only for a non-empty list, so an empty queue leaves whatever
            // text was there before.
            if (audioModelList.size() > 0) {
                textViewPlayNumber.setText(audioModelList.size() + "首");
            }
            mAdapter = new AudioPlayAdapter(getContext(), audioModelList, false);
            // A span count of 1 lays the queue out as a single column.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),1);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);      //设置为垂直布局，这也是默认的
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new OnItemClickListener<PlayInfoModel>() {
                @Override
                public void onItemClick(ViewHolder viewHolder, PlayInfoModel item, int position) {
                    // The service call gets the tapped item, and its callback forwards
                    // success(true) to this fragment's callback whatever isSuccess is.
                    mainActivity.audioServiceOnBind.setMePlayer(item, new XBQSCallBack() {
                        @Override
                        public void success(boolean isSuccess) {
                            xbqsCallBack.success(true);
                        }
                    });
                }
            });
            mAdapter.setOnItemChildClickListener(R.id.audio_item_remove, new OnItemChildClickListener<PlayInfoModel>() {
                @Override
                public void onItemChildClick(ViewHolder viewHolder, PlayInfoModel item, int position) {
                    // The service drops the entry first, then the adapter removes the row at the
                    // clicked position and the count is read again.
                    mainActivity.audioServiceOnBind.setDelPlayDataById(item);
                    mAdapter.remove(position);
                    textViewPlayNumber.setText(audioModelList.size() + "首");
                }
            });
            // Set only after the adapter and both listeners exist, so the refresh branch can rely
            // on mAdapter.
            isLoad = false;
        } else {
            // Clears the adapter, then loads a fresh copy of the queue from the service.
            mAdapter.reset();
            mAdapter.setNewData(mainActivity.audioServiceOnBind.getPlayListData());
            if (audioModelList.size() > 0) {
                textViewPlayNumber.setText(audioModelList.size() + "首");
            }
        }
    }

    //实例化组建
    private void loadView() {
        textViewPlayType = getView().findViewById(R.id.audio_play_type);
        textViewPlayTypeText = getView().findViewById(R.id.audio_play_type_text);
        textViewPlayNumber = getView().findViewById(R.id.audio_play_number);
        textViewCollect = getView().findViewById(R.id.audio_collect);
        textViewDel = getView().findViewById(R.id.audio_del_all);
        textViewDown = getView().findViewById(R.id.audio_play_down);
    }

    /**
     * Maps playerType 0, 1 and 2 to list loop, shuffle and single repeat; any other value leaves
     * the layout's default text.
     */
    private void dataToView() {
        if (mainActivity.audioServiceOnBind.playerType == 0) {
            textViewPlayType.setText("\uea76");
            textViewPlayTypeText.setText("列表循环");
        } else if (mainActivity.audioServiceOnBind.playerType == 1) {
            textViewPlayType.setText("\uea77");
            textViewPlayTypeText.setText("随机播放");
        } else if (mainActivity.audioServiceOnBind.playerType == 2) {
            textViewPlayType.setText("\uea75");
            textViewPlayTypeText.setText("单曲循环");
        }
    }

    private void loadMethod() {
        // The confirm dialog opens only when audioModelList is non-empty; tapping with an empty
        // queue does nothing.
        textViewDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioModelList.size() > 0) {
                    new XPopup.Builder(getContext()).asConfirm("温馨提示", "确认要清除全部吗？", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The adapter is refreshed only if the service reports the clear
                            // succeeded.
                            if (mainActivity.audioServiceOnBind.setDelAllPlayData()) {
                                mAdapter.reset();
                                mAdapter.setNewData(mainActivity.audioServiceOnBind.getPlayListData());
                                if (audioModelList.size() > 0) {
                                    textViewPlayNumber.setText(audioModelList.size() + "首");
                                }

                            }
                        }
                    }).show();
                }

            }
        });

        // Collecting needs a logged-in user; otherwise the login screen opens and setAddCollect
        // runs only if login succeeds.
        textViewCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XBQSGlobal.getUserModel() != null) {
                    setAddCollect();
                } else {
                    XBQSGlobal.openLogin(getActivity(), new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean isSuccess) {
                            if (isSuccess) {
                                setAddCollect();
                            }
                        }
                    });
                }
            }
        });
        // Tapping cycles 0 to 1 to 2 and back to 0, updating both labels and showing a toast
        // before telling the service; for example, mode 1 shows single repeat and sets 2.
        textViewPlayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainActivity.audioServiceOnBind.playerType == 0) {
                    //随机
                    textViewPlayType.setText("\uea77");
                    textViewPlayTypeText.setText("随机播放");
                    ToastUtils.showShort("随机播放");
                    mainActivity.audioServiceOnBind.setPlayerType(1);
                } else if (mainActivity.audioServiceOnBind.playerType == 1) {
                    //单曲
                    textViewPlayType.setText("\uea75");
                    textViewPlayTypeText.setText( "单曲循环");
                    ToastUtils.showShort("单曲循环");
                    mainActivity.audioServiceOnBind.setPlayerType(2);
                } else if (mainActivity.audioServiceOnBind.playerType == 2) {
                    //列表
                    textViewPlayType.setText("\uea76");
                    textViewPlayTypeText.setText("列表循环");
                    ToastUtils.showShort("列表循环");
                    mainActivity.audioServiceOnBind.setPlayerType(0);
                }
            }
        });

        // The same cycle runs from the text label, so tapping either view changes the mode.
        textViewPlayTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainActivity.audioServiceOnBind.playerType == 0) {
                    //随机
                    textViewPlayType.setText("\uea77");
                    textViewPlayTypeText.setText( "随机播放");
                    ToastUtils.showShort("随机播放");
                    mainActivity.audioServiceOnBind.setPlayerType(1);
                } else if (mainActivity.audioServiceOnBind.playerType == 1) {
                    //单曲
                    textViewPlayType.setText("\uea75");
                    textViewPlayTypeText.setText( "单曲循环");
                    ToastUtils.showShort("单曲循环");
                    mainActivity.audioServiceOnBind.setPlayerType(2);
                } else if (mainActivity.audioServiceOnBind.playerType == 2) {
                    //列表
                    textViewPlayType.setText("\uea76");
                    textViewPlayTypeText.setText("列表循环");
                    ToastUtils.showShort("列表循环");
                    mainActivity.audioServiceOnBind.setPlayerType(0);
                }
            }
        });

        textViewDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button reads close and the confirm button reads open; touching
                // outside does not dismiss, so the user has to pick one.
                new XPopup.Builder(getContext()).dismissOnTouchOutside(false).asConfirm("播放下载", "开启【播放下载】会缓存到本地，可以离线播放", "关闭", "开启", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Turning it on removes the stored value, which loadDownView then reads as
                        // on, and sets the service flag to match.
                        XBQSGlobal.setValueByKey(pdownKey, null);
                        mainActivity.audioServiceOnBind.isPlayDown = true;
                        loadDownView();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Turning it off stores "1", which loadDownView reads as off because the
                        // value is non-empty.
                        XBQSGlobal.setValueByKey(pdownKey, "1");
                        mainActivity.audioServiceOnBind.isPlayDown = false;
                        loadDownView();

                    }
                },false).show();
            }
        });
    }

    /**
     * A key that was never set reads as null, so play-download shows as on by default.
     */
    private void loadDownView() {
        String value = XBQSGlobal.getValueByKey(pdownKey);
        if (value != null && !value.isEmpty()) {
            textViewDown.setText("播放下载(已关闭)");
        } else {
            textViewDown.setText("播放下载(已开启)");
        }
    }

    /**
     * Builds one CollectModel per queue entry, each with CollectType 1 and DataId set to the
     * entry's playId, and posts the list as a JSON array to Option/SetAddCollectAll; with three
     * queued entries the array holds three objects, and an empty queue sends an empty array.
     */
    private void setAddCollect() {
        List<CollectModel> collectModelList = new ArrayList<>();
        for(int p=0; p < audioModelList.size(); p++){
            CollectModel model = new CollectModel();
            model.CollectType = 1;
            model.DataId = audioModelList.get(p).playId;
            collectModelList.add(model);
        }
        Gson gson = new Gson();
        String result = gson.toJson(collectModelList);
        XBQSGlobal.XBQSPost("Option/SetAddCollectAll", result, new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // A failed request is only logged; the user sees no message.
                Log.e("请求报错：", e.getMessage());
            }
            @Override
            public void onSuccess(String result) {

                // The success toast appears whenever the response parses to a non-null
                // RequestResult; none of its fields are checked.
                RequestResult requestResult = gson.fromJson(result, RequestResult.class);
                if (requestResult != null) {
                    ToastUtils.showShort("收藏成功");
                }
            }
        });
    }

}
