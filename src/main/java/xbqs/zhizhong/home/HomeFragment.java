/*
 * Builds the home screen: once the view exists it binds the views and wires navigation clicks,
 * then, when the device is online, requests a banner list, four video grids, an audio album grid
 * and a sort grid. Each request posts a JSON body through XBQSGlobal.XBQSPost and fills its grid
 * or banner from the JSON response. After the four video grids and the audio album grid are
 * filled, each requests an ad config; a shown ad is loaded into that section's FrameLayout, and
 * each loader that loads is kept in adNativeList until clearAd or loadHomeAdAll destroys it.
 * Offline, the content sections are hidden behind a no-network panel whose refresh text retries.
 * The fields bound in loadView are read by every later method, and the click handlers read lists
 * that the response callbacks assign.
 */
package xbqs.zhizhong.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.model.AdModel;
import xbqs.zhizhong.model.AudioAlbumModel;
import xbqs.zhizhong.model.BannerModel;
import xbqs.zhizhong.model.SortModel;
import xbqs.zhizhong.model.VideoModel;
import xbqs.zhizhong.query.AudioAlbumPage;
import xbqs.zhizhong.query.AudioAlbumQuery;
import xbqs.zhizhong.query.PageQuery;
import xbqs.zhizhong.query.SortQuery;
import xbqs.zhizhong.toutiao.Activity.NativeExpressActivity;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSGlobal;

public class HomeFragment extends Fragment {

    /**
     * Resolved once in onCreate from the app manager's activity registry. Navigation helpers and
     * the banner indicator receive it; only the short-video handler checks it for null.
     */
    private MainActivity mainActivity;
    private ScrollView scrollViewHome;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the registry returns an instance of the class it is asked for.
        mainActivity = (MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.home_header, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // loadView reads everything through getView(), which only returns the inflated view from
        // this point on, so the work cannot move into onCreate.
        loadView();
    }

    //绑定控件
    private void loadView() {
        // Each lookup uses an id from the home_header layout; a missing id yields null and fails
        // later, when a listener is set or visibility is changed.
        linearLayoutShortVideo = getView().findViewById(R.id.home_short_video);
        bannerView = getView().findViewById(R.id.id_bannerView);
        linearLayoutMoreMJJD =  getView().findViewById(R.id.home_more_mjjd);
        linearLayoutMJMD =  getView().findViewById(R.id.home_more_mjmd);
        linearLayoutQB =  getView().findViewById(R.id.home_more_qb);
        linearLayoutNew =  getView().findViewById(R.id.home_more_new);
        linearLayoutVideoHJ = getView().findViewById(R.id.home_video_hj);
        linearLayoutAudioHJ = getView().findViewById(R.id.home_audio_hj);
        linearLayoutPoint = getView().findViewById(R.id.home_point);
        linearLayoutMoreAudio = getView().findViewById(R.id.home_more_audioAlbum);
        linearLayoutsort = getView().findViewById(R.id.home_more_sort);

        mExpressContainerMJJD = getView().findViewById(R.id.express_container_mjjd);
        mExpressContainerNew = getView().findViewById(R.id.express_container_new);
        mExpressContainerMJMD = getView().findViewById(R.id.express_container_mjmd);
        mExpressContainerqsqb = getView().findViewById(R.id.express_container_qsqb);
        mExpressContainerybhj= getView().findViewById(R.id.express_container_ybhj);

        // Rounds the banner image corners with radius 8.
        bannerView.setBannerRound(8f); // 图片圆角
        //设置监听
        bannerView.addBannerLifecycleObserver(this);
        bannerView.setIndicator(new CircleIndicator(mainActivity));

        //绑定网格视图
        gridViewClassVideo = getView().findViewById(R.id.home_grid_classVideo);
        gridViewNewVideo = getView().findViewById(R.id.home_grid_newVideo);
        gridViewQBVideo = getView().findViewById(R.id.home_grid_qbVideo);
        gridViewMJMDVideo = getView().findViewById(R.id.home_grid_mjmdVideo);
        gridViewAudioAlbum = getView().findViewById(R.id.home_grid_audioAlbum);

        gridViewSort = getView().findViewById(R.id.home_grid_Sort);
        scrollViewHome = getView().findViewById(R.id.home_scrollView);

        //加载方法
        loadMethod();
        //判断网络
        if(NetworkUtils.isConnected()){
            // Connectivity is checked once, at view creation; when online, all sections load at
            // once. loadMethod has already run, so navigation headers work in either branch.
            loadData();
        }else{
            // The offline branch hides the menu, four section headers and two section bodies, and
            // shows the no-network panel. The retry handler below reverses exactly this set, so
            // the two lists must be changed together.
            getView().findViewById(R.id.home_no_newwork).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.home_menu).setVisibility(View.GONE);
            linearLayoutMoreMJJD.setVisibility(View.GONE);
            linearLayoutMJMD.setVisibility(View.GONE);
            linearLayoutQB.setVisibility(View.GONE);
            linearLayoutsort.setVisibility(View.GONE);
            getView().findViewById(R.id.home_more_new_body).setVisibility(View.GONE);
            getView().findViewById(R.id.home_more_audio_body).setVisibility(View.GONE);

            TextView bgReshref = getView().findViewById(R.id.bg_reshref);
            bgReshref.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry re-checks connectivity. When online, it restores every view hidden
                    // above and then loads all data; otherwise it only shows a long toast and
                    // leaves the panel in place.
                    if(NetworkUtils.isConnected()){
                        getView().findViewById(R.id.home_no_newwork).setVisibility(View.GONE);
                        getView().findViewById(R.id.home_menu).setVisibility(View.VISIBLE);
                        linearLayoutMoreMJJD.setVisibility(View.VISIBLE);
                        linearLayoutMJMD.setVisibility(View.VISIBLE);
                        linearLayoutQB.setVisibility(View.VISIBLE);
                        linearLayoutsort.setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.home_more_new_body).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.home_more_audio_body).setVisibility(View.VISIBLE);
                        loadData();
                    }else {
                        ToastUtils.showLong("当前无网络，请检查后重试");
                    }
                }
            });
        }
    }

    /**
     * Destroys every ad loader recorded in adNativeList, then empties the list so a later call
     * never destroys the same loader twice. Loaders that failed to load are never in the list
     * because their callback destroys them at once.
     */
    public void clearAd(){
        for (int k=0;k< adNativeList.size();k++){
            adNativeList.get(k).onDestroy();
        }
        adNativeList.clear();
    }

    //加载数据
    public void loadData(){
        //加载banner广告
        loadBanner();
        //类目视频
        loadClassVideo();
        //最新视频
        loadNewVideo();
        //情爆
        loadQBVideo();
        //慢摇慢动
        loadMJMDVideo();
        //播单合集
        loadAudioAlbum();
        //分类
        loadSort();
    }

    //banner控件
    private Banner bannerView;
    /**
     * Replaced on every banner response; each new adapter gets its own click listener.
     */
    private ImageNetAdapter imageNetAdapter;
    /**
     * Bound in loadView and wired in loadMethod to open the point screen.
     */
    private LinearLayout linearLayoutPoint;
    //加载banner页面
    private void loadBanner(){
        //请求接口
        XBQSGlobal.XBQSPost("home/GetBannerList", new Gson().toJson(""), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // A failed banner request is logged to logcat and through setLog at level 1; the
                // banner keeps whatever adapter it had, or none.
                Log.e("GetBannerList请求报错", e.getMessage());
                XBQSGlobal.setLog(1,"GetBannerList请求报错", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                Log.e("GetBannerList请求成功：",response);
                // The response must be a JSON array of BannerModel. The anonymous TypeToken
                // subclass keeps the generic type at runtime, so Gson builds a List<BannerModel>
                // rather than a list of maps.
                imageNetAdapter = new ImageNetAdapter(new Gson().fromJson(response,new TypeToken<List<BannerModel>>(){}.getType()));
                bannerView.setAdapter(imageNetAdapter);
                imageNetAdapter.setOnBannerListener(new OnBannerListener<BannerModel>() {
                    @Override
                    public void OnBannerClick(BannerModel data, int position) {
                        // urlType selects the target. 0 treats url as a video id. 1 wraps url as
                        // an audio album id in a fresh AudioAlbumModel with only that field set. 2
                        // opens url as a web page titled with the banner title. Any other value
                        // does nothing.
                        if(data.urlType==0){
                            XBQSGlobal.openVideoDetail(mainActivity,data.url);
                        }else if(data.urlType==1){
                            AudioAlbumModel audioAlbumModel=new AudioAlbumModel();
                            audioAlbumModel.audioAlbumId=data.url;
                            XBQSGlobal.openAudioAlbumDetail(audioAlbumModel,mainActivity);
                        }else if(data.urlType==2){
                            XBQSGlobal.openWebView(getContext(),data.url,data.title);
                        }
                    }
                });
            }
        });

    }

    //类目视频
    private GridView gridViewClassVideo;
    /**
     * Written by the response callback and read by the click listener; it is null until the first
     * response arrives, which is why the click guard checks for null as well as empty.
     */
    private List<VideoModel> classVideoList;
    /**
     * One Gson instance is shared by the four video callbacks and the ad-config parser; the other
     * requests create their own.
     */
    private Gson gJson=new Gson();
    private LinearLayout linearLayoutShortVideo;
    private LinearLayout linearLayoutMoreMJJD;
    private FrameLayout mExpressContainerMJJD;
    /**
     * Holds only loaders whose ad reported a successful load, so that clearAd and loadHomeAdAll
     * can destroy them later.
     */
    private List<NativeExpressActivity> adNativeList=new ArrayList<>();

    /**
     * Posts a default PageQuery to Video/GetAppVideoHomeClass. On success, it replaces
     * classVideoList and the grid adapter, then requests the MJJD ad. The MJJD header also calls
     * this method, so each tap fetches the list again and requests another ad.
     */
    private void loadClassVideo(){
        //请求接口
        XBQSGlobal.XBQSPost("Video/GetAppVideoHomeClass", new Gson().toJson(new PageQuery()), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
                XBQSGlobal.setLog(1,"GetAppVideoHomeClass报错", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                // getContext() is null when the fragment has been detached before the response
                // arrives; the result is then dropped because the adapter needs a context.
                if(getContext()!=null){
                    classVideoList=gJson.fromJson(response,new TypeToken<List<VideoModel>>(){}.getType());
                    VideoAdapter gridViewAdapter = new VideoAdapter(getContext(), classVideoList);
                    // The ad request starts only after the grid is filled, so a failed video
                    // request also leaves this section's ad container empty.
                    gridViewClassVideo.setAdapter(gridViewAdapter);
                    //加载广告
                    loadHomeAd("GetHomeAdMJJD", mExpressContainerMJJD);
                }
            }
        });

        // setOnItemClickListener replaces any earlier listener, so repeated calls do not stack
        // handlers. Position indexes the same list the adapter received: tapping the third cell,
        // position 2, opens classVideoList.get(2).videoId.
        gridViewClassVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //list为数据源对象
                if(classVideoList!=null && !classVideoList.isEmpty()){
                    XBQSGlobal.openVideoDetail(mainActivity,classVideoList.get(position).videoId);
                }
            }
        });
    }

    //最新视频
    private GridView gridViewNewVideo;
    private List<VideoModel> newVideoList;
    private LinearLayout linearLayoutNew;
    private FrameLayout mExpressContainerNew;

    /**
     * Same pattern as loadClassVideo, using Video/GetAppVideoHomeNew and the New ad container.
     * This section's header switches tabs instead of reloading.
     */
    private void loadNewVideo(){
        //请求接口
        XBQSGlobal.XBQSPost("Video/GetAppVideoHomeNew", new Gson().toJson(new PageQuery()), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
                XBQSGlobal.setLog(1,"GetAppVideoHomeNew报错", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                if(getContext()!=null){
                    newVideoList=gJson.fromJson(response,new TypeToken<List<VideoModel>>(){}.getType());
                    VideoAdapter gridViewAdapter = new VideoAdapter(getContext(), newVideoList);
                    gridViewNewVideo.setAdapter(gridViewAdapter);
                    //加载广告
                    loadHomeAd("GetHomeAdNew", mExpressContainerNew);
                }
            }
        });
        // Reads newVideoList at tap time, so after a reload it indexes the latest response,
        // matching the adapter just set.
        gridViewNewVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //list为数据源对象
                if(newVideoList!=null && !newVideoList.isEmpty()){
                    XBQSGlobal.openVideoDetail(mainActivity,newVideoList.get(position).videoId);
                }
            }
        });
    }

    //情爆视频
    private GridView gridViewQBVideo;
    private List<VideoModel> qbVideoList;
    private LinearLayout linearLayoutQB;
    private FrameLayout mExpressContainerqsqb;
    /**
     * Same pattern for the QB grid, using Video/GetAppVideoHomeQB and the qsqb ad container; the
     * QB header re-runs it.
     */
    private void loadQBVideo(){
        //请求接口
        XBQSGlobal.XBQSPost("Video/GetAppVideoHomeQB", new Gson().toJson(new PageQuery()), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
                XBQSGlobal.setLog(1,"GetAppVideoHomeQB报错", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                if(getContext()!=null){
                    qbVideoList=gJson.fromJson(response,new TypeToken<List<VideoModel>>(){}.getType());
                    VideoAdapter gridViewAdapter = new VideoAdapter(getContext(), qbVideoList);
                    gridViewQBVideo.setAdapter(gridViewAdapter);
                    //加载广告
                    loadHomeAd("GetHomeAdqsqb", mExpressContainerqsqb);
                }
            }
        });
        gridViewQBVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //list为数据源对象
                if(qbVideoList!=null && !qbVideoList.isEmpty()){
                    XBQSGlobal.openVideoDetail(mainActivity,qbVideoList.get(position).videoId);
                }
            }
        });
    }

    //慢摇慢动
    private GridView gridViewMJMDVideo;
    private List<VideoModel> mjmdVideoList;
    private LinearLayout linearLayoutMJMD;
    private FrameLayout mExpressContainerMJMD;
    /**
     * Same pattern for the MJMD grid, using Video/GetAppVideoHomeMJMD and its ad container; the
     * MJMD header re-runs it.
     */
    private void loadMJMDVideo(){
        //请求接口
        XBQSGlobal.XBQSPost("Video/GetAppVideoHomeMJMD", new Gson().toJson(new PageQuery()), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
                XBQSGlobal.setLog(1,"GetAppVideoHomeMJMD报错", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                if(getContext()!=null){
                    mjmdVideoList=gJson.fromJson(response,new TypeToken<List<VideoModel>>(){}.getType());
                    VideoAdapter gridViewAdapter = new VideoAdapter(getContext(), mjmdVideoList);
                    gridViewMJMDVideo.setAdapter(gridViewAdapter);
                    //加载广告
                    loadHomeAd("GetHomeAdMJMD", mExpressContainerMJMD);
                }
            }
        });
        gridViewMJMDVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //list为数据源对象
                if(mjmdVideoList!=null && !mjmdVideoList.isEmpty()){
                    XBQSGlobal.openVideoDetail(mainActivity,mjmdVideoList.get(position).videoId);
                }
            }
        });
    }

    //播单合集
    private GridView gridViewAudioAlbum;
    private List<AudioAlbumModel> audioAlbumModelList;
    private LinearLayout linearLayoutAudioHJ,linearLayoutMoreAudio;
    private FrameLayout mExpressContainerybhj;
    /**
     * Requests the first page of six albums (pageIndex 1, pageSize 6). The response is a page
     * object whose data field holds the albums.
     */
    private void loadAudioAlbum(){
        //请求接口
        AudioAlbumQuery audioAlbumQuery=new AudioAlbumQuery();
        audioAlbumQuery.pageIndex =1;
        audioAlbumQuery.pageSize =6;
        XBQSGlobal.XBQSPost("Audio/GetAPPAudioAlbumListPage", new Gson().toJson(audioAlbumQuery), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
                XBQSGlobal.setLog(1,"GetAPPAudioAlbumListPage", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                if(getContext()!=null){
                    AudioAlbumPage audioAlbumPage =new Gson().fromJson(response,AudioAlbumPage.class);
                    // The list is stored before the size check, so an empty page clears what the
                    // click handler sees but leaves any previous adapter in the grid. The ybhj ad
                    // is requested either way.
                    audioAlbumModelList=audioAlbumPage.data;
                    if(audioAlbumPage.data.size()>0){
                        AudioAlbumAdapter gridViewAdapter = new AudioAlbumAdapter(getContext(), audioAlbumPage.data);
                        gridViewAudioAlbum.setAdapter(gridViewAdapter);
                    }
                    //加载广告
                    loadHomeAd("GetHomeAdybhj", mExpressContainerybhj);
                }
            }
        });
        gridViewAudioAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //list为数据源对象
                if(audioAlbumModelList!=null && !audioAlbumModelList.isEmpty()){
                    // Passes the full AudioAlbumModel from the response, unlike the banner and
                    // sort paths, which build one holding only the id.
                    XBQSGlobal.openAudioAlbumDetail(audioAlbumModelList.get(position),mainActivity);
                }
            }
        });
    }

    /**
     * Wired in loadMethod to open the video album screen.
     */
    private LinearLayout linearLayoutVideoHJ;

    //分类
    private GridView gridViewSort;
    private List<SortModel> sortModelList;
    private LinearLayout linearLayoutsort;
    /**
     * Posts a default SortQuery to Home/GetAPPSortList. This is the only grid section with no ad
     * request.
     */
    private void loadSort() {
        //请求接口
        XBQSGlobal.XBQSPost("Home/GetAPPSortList", new Gson().toJson(new SortQuery()), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：", e.getMessage());
                XBQSGlobal.setLog(1, "GetAPPSortList", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                if (getContext() != null) {
                    sortModelList = new Gson().fromJson(response,new TypeToken<List<SortModel>>(){}.getType());
                    // An empty list installs no adapter, so the grid keeps its previous contents.
                    if (sortModelList.size()>0) {
                        SortAdapter gridViewAdapter = new SortAdapter(getContext(), sortModelList);
                        gridViewSort.setAdapter(gridViewAdapter);
                    }
                }
            }
        });

        gridViewSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //list为数据源对象
                if (sortModelList.size()>0) {
                    SortModel sort = sortModelList.get(position);
                    // type 0 opens a video album by sortId and title; type 1 wraps sortId in a new
                    // AudioAlbumModel and opens that audio album. Any other type does nothing.
                    if(sort.type == 0){
                        XBQSGlobal.openVideoAlbumDetail(mainActivity, sort.sortId,sort.title);
                    }
                    if(sort.type == 1){
                        AudioAlbumModel audioAlbumModel = new AudioAlbumModel();
                        audioAlbumModel.audioAlbumId = sort.sortId;
                        XBQSGlobal.openAudioAlbumDetail(audioAlbumModel, mainActivity);
                    }

                }
            }
        });
    }

    //一些其他的方法
    private void loadMethod(){
        //播单合集点击进入
        linearLayoutMoreAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The audio "more" link and the audio collection entry both open the same audio
                // album list.
                XBQSGlobal.openAudioAlbum(mainActivity);
            }
        });
        //签到
        linearLayoutPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XBQSGlobal.openPoint(mainActivity);
            }
        });
        //声音合集
        linearLayoutAudioHJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XBQSGlobal.openAudioAlbum(mainActivity);
            }
        });
        //视频合集
        linearLayoutVideoHJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XBQSGlobal.openVideoAlbum(mainActivity);
            }
        });

        //打开短视频
        linearLayoutShortVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    if(mainActivity!=null){
                        // Switches MainActivity to tab index 4; any exception is logged at level 1
                        // and swallowed, so a tap never crashes the screen.
                        mainActivity.setTabIndex(4);
                    }
                }catch (Exception ex){
                    XBQSGlobal.setLog(1,"短视频打开报错", ex.getMessage());
                }
            }
        });

        //加载更多功能
        linearLayoutMoreMJJD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The MJJD, MJMD and QB headers reload their own section in place rather than
                // opening another screen.
                loadClassVideo();
            }
        });

        linearLayoutMJMD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMJMDVideo();
            }
        });

        linearLayoutQB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadQBVideo();
            }
        });

        linearLayoutNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Looks up MainActivity again instead of reading the field, then switches to
                    // tab index 1; exceptions are logged and swallowed.
                    MainActivity mainActivity=(MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);
                    if(mainActivity!=null){
                        mainActivity.setTabIndex(1);
                    }
                }catch (Exception ex){
                    XBQSGlobal.setLog(1,"最新视频-更多报错", ex.getMessage());
                }
            }
        });
    }

    //加载指定广告
    private void loadHomeAd(String urlStr,FrameLayout frameLayout){
        //是否有网络
        if(NetworkUtils.isConnected()){
            //请求接口
            XBQSGlobal.XBQSPost("Home/" + urlStr, new Gson().toJson(new PageQuery()), new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    // Errors are logged with the endpoint name in the tag, so each of the five ad
                    // slots can be told apart.
                    XBQSGlobal.setLog(1,urlStr + "报错", e.getMessage());
                }

                @Override
                public void onSuccess(String response) {
                    // The response is parsed as one AdModel. A null result or isShow false leaves
                    // the container untouched.
                    AdModel adModel = gJson.fromJson(response,new TypeToken<AdModel>(){}.getType());
                    if(adModel != null && adModel.isShow){
                        // A new loader is created per ad and fills frameLayout, sized with the app
                        // screen width as the first dimension and 0 as the second.
                        NativeExpressActivity nativeExpressActivity=new NativeExpressActivity();
                        //动态设置宽高
                        nativeExpressActivity.loadExpressAd(adModel.codeId,frameLayout,getContext(), ScreenUtils.getAppScreenWidth(),0,new XBQSCallBack(){
                            @Override
                            public void success(boolean loadSuccess) {
                                // A successful loader is kept for later destruction; a failed one
                                // is destroyed immediately, so adNativeList tracks only live ads.
                                if(loadSuccess){
                                    adNativeList.add(nativeExpressActivity);
                                }else {
                                    nativeExpressActivity.onDestroy();
                                }
                            }
                        });
                    }
                }
            });
        }

    }

    //刷新广告
    public void loadHomeAdAll() {
        //删除原有广告
        for (int k=0;k< adNativeList.size();k++){
            // Destroys and forgets every current loader, as clearAd does, before requesting all
            // five ad slots again.
            adNativeList.get(k).onDestroy();
        }
        adNativeList.clear();
        // The five requests run independently and each callback writes only its own container, so
        // their order does not matter; adNativeList fills in the order loads complete.
        loadHomeAd("GetHomeAdMJJD", mExpressContainerMJJD);
        loadHomeAd("GetHomeAdNew", mExpressContainerNew);
        loadHomeAd("GetHomeAdqsqb", mExpressContainerqsqb);
        loadHomeAd("GetHomeAdMJMD", mExpressContainerMJMD);
        loadHomeAd("GetHomeAdybhj", mExpressContainerybhj);
    }
}
