/*
 * Lists the user's collected sounds page by page. loadData resets to page 1 and posts soundQuery
 * as JSON. On success it replaces soundQuery with the page info from the reply and builds a
 * load-more adapter from the first page's rows. loadListView hooks the adapter's load-more event
 * to loadMore, which compares the rows shown with the total. It then either shows the end footer
 * or posts the next page index and appends the rows that come back. soundQuery is the shared
 * paging state: each request reads pageIndex from it, and each success overwrites it with the
 * server's page object, so total always comes from the latest reply.
 */
package xbqs.zhizhong.components.videoRecorder;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemChildClickListener;
import com.othershe.baseadapter.interfaces.OnItemClickListener;
import com.othershe.baseadapter.interfaces.OnLoadMoreListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.SoundModel;
import xbqs.zhizhong.query.SoundPage;
import xbqs.zhizhong.query.SoundQuery;
import xbqs.zhizhong.utils.XBQSGlobal;

//我的收藏Fragment

public class SoundCollectFragment extends Fragment {
    /**
     * Paging state sent with each request and replaced by the reply's page object. loadMore reads
     * total and pageIndex from it.
     */
    private SoundQuery soundQuery = new SoundQuery();
    private SoundCollectAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private XBQSVideoRecorderCallBack xbqsCallBack;


    public SoundCollectFragment() {
    }

    public SoundCollectFragment(XBQSVideoRecorderCallBack xbqsVideoRecorderCallBack) {
        xbqsCallBack = xbqsVideoRecorderCallBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search_sound, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        loadView();
        loadData();
    }

    private void loadView(){
        mRecyclerView = getView().findViewById(R.id.recyclerview_sound);
    }


    public void loadData(){
        // The first request is always for page 1, whatever page an earlier load reached.
        soundQuery.pageIndex = 1;
        XBQSGlobal.XBQSPost("Sound/GetAppCollectSoundListPage", new Gson().toJson(soundQuery), new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String value) {
                SoundPage soundPage = new Gson().fromJson(value,SoundPage.class);
                soundQuery = soundPage.page;
                // A new adapter is built on every loadData, so calling it again drops the rows
                // appended by loadMore and starts again from the first page.
                mAdapter = new SoundCollectAdapter(getContext(),soundPage.data,true);
                loadListView();
            }
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：",e.getMessage());
            }
        });
    }

    private void loadListView(){
        mAdapter.setLoadingView(R.layout.load_loading_layout);
        mAdapter.setLoadFailedView(R.layout.load_failed_layout);
        mAdapter.setLoadEndView(R.layout.load_end_layout);

        // The library raises this event when the footer comes into view. isReload is ignored, so a
        // retry after a failure goes through the same loadMore path.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<SoundModel>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, SoundModel item, int position) {
                // Opens the tapped sound by its id.
                XBQSGlobal.openSound(getActivity(),item.soundId);
            }
        });

        mAdapter.setOnItemChildClickListener(R.id.sound_item_menu, new OnItemChildClickListener<SoundModel>() {
            @Override
            public void onItemChildClick(ViewHolder viewHolder, SoundModel item, int position) {
                // The menu child reports the pick to the owner instead of opening the sound.
                xbqsCallBack.success(item);
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }


    private void loadMore(){
        // The adapter count is compared with the server total. For example, with total 23 and 20
        // rows, page 2 is requested. Once the count reaches 23, the end view is shown.
        // The item count includes the footer row, hence the - 1.
        if(mAdapter.getItemCount() - 1 >= soundQuery.total){
            mAdapter.loadEnd();
        }else{
            // Asks for the page after the one the last reply reported. For example, if the first
            // reply left pageIndex at 1, page 2 is sent.
            soundQuery.pageIndex +=1;
            XBQSGlobal.XBQSPost("Sound/GetAppCollectSoundListPage", new Gson().toJson(soundQuery), new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String value) {
                    SoundPage soundPage = new Gson().fromJson(value,SoundPage.class);
                    soundQuery = soundPage.page;
                    // Adds the new page's rows after those already shown.
                    mAdapter.setLoadMoreData(soundPage.data);
                }
                @Override
                public void onError(ApiException e) {
                    Log.e("请求报错：",e.getMessage());
                    // The page asked for is asked for again when the failed footer is tapped.
                    soundQuery.pageIndex -=1;
                    mAdapter.loadFailed();
                }
            });
        }
    }
}
