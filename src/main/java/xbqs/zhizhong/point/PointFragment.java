/*
 * Shows a one-column list of point options fetched from the server, and runs an action chosen by
 * each tapped item's pointType string. onViewCreated creates the reward-video helper, finds the
 * RecyclerView and requests "Point/GetPointList". The adapter and its click listener are attached
 * only when that reply arrives, so the list stays empty until then. Several branches make a second
 * request, show the returned titles in a centred popup and act on the picked entry, which they
 * read back from mlist; each of those replies overwrites mlist. After an ad reward or a successful
 * exchange, the points shown are refreshed through the PointActivity passed to the second
 * constructor.
 */
package xbqs.zhizhong.point;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemClickListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.audio.AudioServiceOnBind;
import xbqs.zhizhong.model.OrderModel;
import xbqs.zhizhong.model.PointTypeModel;
import xbqs.zhizhong.notice.NoticeAddActivity;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.toutiao.Activity.RewardVideoActivity;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSLoginCallback;

public class PointFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private PointAdapter mAdapter;
    /**
     * Host object given to the second constructor. Its loadPintInfo is called after an ad reward
     * or a successful exchange, and its dismiss is called before the main menu is switched.
     */
    private PointActivity pointActivity;
    /**
     * Created in onViewCreated rather than in a constructor, because it needs a Context and
     * getContext() only returns one once the fragment is attached; only the xbqs-point branch uses
     * it.
     */
    private RewardVideoActivity rewardVideoActivity;
    /**
     * Holds the list parsed most recently: first the main options, then whatever GetPointClearList
     * or GetPayPointList returned. The popup handlers index into it by position, so they read
     * whichever list arrived last.
     */
    private List<PointTypeModel> mlist;

    /**
     * Public no-argument constructor that the framework uses to recreate a fragment; pointActivity
     * is left unset here.
     */
    public PointFragment() {
    }

    public  PointFragment(PointActivity pointActivity){
        this.pointActivity = pointActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_point, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rewardVideoActivity = new RewardVideoActivity(getContext()) ;
        // The RecyclerView has to be found before loadData, because loadData's reply sets the
        // layout manager and adapter on mRecyclerView.
        loadView();
        loadData();
    }

    private void loadView(){
        // getView() returns the view inflated in onCreateView, which already exists once
        // onViewCreated runs.
        mRecyclerView = getView().findViewById( R.id.point_recyclerview);
    }

    private void loadData(){
        // The body carries no parameters. On error the failure is only logged, so no adapter is
        // set and nothing can be tapped.
        XBQSGlobal.XBQSPost("Point/GetPointList", new Gson().toJson(""), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                XBQSGlobal.setLog(1,"GetPointList报错",e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                mlist = new Gson().fromJson(response, new TypeToken<List<PointTypeModel>>() {}.getType());

                // The adapter is built inside the reply so it receives the parsed list. A
                // GridLayoutManager with a span of 1 in vertical orientation lays the items out as
                // a plain vertical list.
                mAdapter = new PointAdapter(getContext(), mlist, false);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(gridLayoutManager);
                mRecyclerView.setAdapter(mAdapter);

                // The click listener can only be attached once mAdapter exists, and this is where
                // it is created.
                loadMethod();
            }
        });
    }

    private void loadMethod(){
        mAdapter.setOnItemClickListener(new OnItemClickListener<PointTypeModel>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, PointTypeModel data, int i) {
                // pointType selects the action. A type that matches no case goes to default and
                // does nothing.
                switch (data.pointType){
                    case "xbqs-clearad":
                        //清除广告功能
                        OrderModel orderModel = new OrderModel();
                        // The order is built from the tapped item itself: the app id goes in
                        // userId and a fixed anonymous name in userName, then the order is handed
                        // to the pay view on the hosting activity. payPoint builds the same order
                        // from a popup choice instead.
                        orderModel.userId = XBQSGlobal.appId;
                        orderModel.userName = "匿名用户";
                        orderModel.prictType = data.pointTypeId;
                        orderModel.title = data.title;
                        XBQSGlobal.openPayView(orderModel,getActivity());
                        break;
                    case "xbqs-pointclearad":
                        // Fetches the ad-exchange options, lists their titles in a popup and
                        // passes the picked entry to pointClearAd.
                        XBQSGlobal.XBQSPost("Point/GetPointClearList", new Gson().toJson(""), new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                XBQSGlobal.setLog(1,"GetPointClearList报错",e.getMessage());
                            }

                            @Override
                            public void onSuccess(String response) {
                                // Replacing mlist makes the popup positions below map straight
                                // back to these entries. The adapter keeps the list object it was
                                // built with, because reassigning this field does not change that
                                // object.
                                mlist = new Gson().fromJson(response, new TypeToken<List<PointTypeModel>>() {}.getType());
                                // Titles are copied in list order, so popup position i is mlist
                                // entry i. For example, with entries A and B, picking the second
                                // title passes mlist.get(1), which is B, on.
                                String[] listTitle = new String[mlist.size()];
                                for (int i = 0;i<mlist.size();i++){
                                    listTitle[i] = mlist.get(i).title;
                                }
                                new XPopup.Builder(getContext())
                                        .maxHeight(800)
                                        .isDarkTheme(false)
                                        .isDestroyOnDismiss(true)
                                        .asCenterList("积分兑换去广告", listTitle,
                                                new OnSelectListener() {
                                                    @Override
                                                    public void onSelect(int position, String text) {
                                                        pointClearAd(mlist.get(position));
                                                    }
                                                })
                                        .show();
                            }
                        });

                        break;
                    // Same popup flow as xbqs-pointclearad, except that the picked entry goes to
                    // payPoint to start a purchase.
                    case "xbqs-paypoint":
                        //购买积分
                        XBQSGlobal.XBQSPost("Point/GetPayPointList", new Gson().toJson(""), new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                XBQSGlobal.setLog(1,"GetPointList报错",e.getMessage());
                            }

                            @Override
                            public void onSuccess(String response) {
                                mlist = new Gson().fromJson(response, new TypeToken<List<PointTypeModel>>() {}.getType());
                                String[] listTitle = new String[mlist.size()];
                                for (int i = 0;i<mlist.size();i++){
                                    listTitle[i] = mlist.get(i).title;
                                }
                                new XPopup.Builder(getContext())
                                        .maxHeight(800)
                                        .isDarkTheme(false)
                                        .isDestroyOnDismiss(true)
                                        .asCenterList("购买积分", listTitle,
                                                new OnSelectListener() {
                                                    @Override
                                                    public void onSelect(int position, String text) {
                                                        payPoint(mlist.get(position));
                                                    }
                                                })
                                        .show();
                            }
                        });
                        break;
                    case "xbqs-up":
                        // A logged-in user goes straight to NoticeAddActivity with the item's
                        // title. Otherwise the login screen opens first, and the same intent
                        // starts only if loginChange reports true.
                        if(XBQSGlobal.getUserModel() !=null){
                            Intent intent = new Intent(getContext(), NoticeAddActivity.class);
                            intent.putExtra("title",data.title);
                            startActivity(intent);
                        }else {
                            XBQSGlobal.openLogin(getContext(), new XBQSLoginCallback() {
                                @Override
                                public void loginChange(boolean isLogin) {
                                    if(isLogin){
                                        Intent intent = new Intent(getContext(), NoticeAddActivity.class);
                                        intent.putExtra("title",data.title);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                        break;
                    // Asks the server whether this item may give an ad reward. If it may, audio is
                    // paused and the reward video plays; if not, the server's message is shown.
                    case "xbqs-point":
                        //发个表示看广告本地统计功能
                        Log.e("value",new Gson().toJson(data));
                        // appId is written into the tapped item so that it is sent in the request
                        // body. This changes the same object the adapter was given for that row.
                        data.appId = XBQSGlobal.appId;
                        XBQSGlobal.XBQSPost("App/GetIsAdPoint", new Gson().toJson(data), new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                XBQSGlobal.setLog(1,"GetIsAdPoint报错",e.getMessage());
                            }

                            @Override
                            public void onSuccess(String response) {
                                RequestResult missionResult = new Gson().fromJson(response, RequestResult.class);
                                if(missionResult.result){
                                    //加载视频
                                    MainActivity mainActivity = (MainActivity)XBQSAppManager.getAppManager().getActivity(MainActivity.class);
                                    AudioServiceOnBind audioServiceOnBind = mainActivity.audioServiceOnBind;
                                    // Playback is checked and paused through the static flag and
                                    // static method, before the video ad starts.
                                    if(AudioServiceOnBind.isPlayed) {
                                        AudioServiceOnBind.setPause();
                                    }
                                    // data.value is passed to loadAd. The callback refreshes the
                                    // points whatever boolean it receives.
                                    rewardVideoActivity.loadAd(data.value, new XBQSCallBack() {
                                        @Override
                                        public void success(boolean value) {
                                            pointActivity.loadPintInfo();
                                        }
                                    });
                                }else {
                                    ToastUtils.showLong(missionResult.message);
                                }
                            }
                        });

                        break;
                    // Offers three fixed publishing choices. The picked position is passed to
                    // MainActivity.loadMenu after the host is dismissed, so positions 0, 1 and 2
                    // map to the three titles in order.
                    case "public":
                        //发表相关功能
                        new XPopup.Builder(getContext())
                                .maxHeight(800)
                                .isDarkTheme(false)
                                .isDestroyOnDismiss(true)
                                .asCenterList("发布动态获得积分", new String[]{"唱秦腔", "拍视频", "上传视频"},
                                        new OnSelectListener() {
                                            @Override
                                            public void onSelect(int position, String text) {
                                                pointActivity.dismiss();
                                                MainActivity mainActivity = (MainActivity)XBQSAppManager.getAppManager().getActivity(MainActivity.class);
                                                mainActivity.loadMenu(position);
                                            }
                                        })
                                .show();
                        break;
                    default:break;
                }
            }
        });
    }

    /**
     * 购买积分
     */
    private void payPoint(PointTypeModel pointTypeModel){
        // Builds the same order as the xbqs-clearad branch, but from an entry of the
        // GetPayPointList reply, and opens the pay view on the hosting activity.
        OrderModel orderModel = new OrderModel();
        orderModel.userId = XBQSGlobal.appId;
        orderModel.userName = "匿名用户";
        orderModel.prictType = pointTypeModel.pointTypeId;
        orderModel.title = pointTypeModel.title;
        XBQSGlobal.openPayView(orderModel,getActivity());
    }

    /**
     * 积分兑换广告清除
     */
    private void pointClearAd(PointTypeModel pointTypeModel){
        // The app id is set on the chosen entry before the whole entry is sent as the request
        // body.
        pointTypeModel.appId = XBQSGlobal.appId;
        XBQSGlobal.XBQSPost("App/GetMyPointAndAd", new Gson().toJson(pointTypeModel), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                XBQSGlobal.setLog(1,"GetMyPointAndAd报错",e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                RequestResult missionResult = new Gson().fromJson(response, RequestResult.class);
                // Points are refreshed only when result is true, but the server's message is shown
                // in both cases.
                if(missionResult.result){
                    //积分广告兑换情况刷新
                    pointActivity.loadPintInfo();
                }
                ToastUtils.showShort(missionResult.message);
            }
        });
    }
}
