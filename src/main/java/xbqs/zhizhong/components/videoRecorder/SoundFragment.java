/*
 * Lists accompaniment sounds of type 0 page by page, in the same way as the collection tab but
 * against a different list endpoint. loadData asks for page 1, replaces soundQuery with the page
 * info in the reply, and builds a load-more adapter. loadMore then shows the end footer once the
 * rows shown reach the total; otherwise it posts the next page and appends it. Only the menu child
 * of a row is wired, and it passes the item to the callback from the constructor.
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
import com.othershe.baseadapter.interfaces.OnLoadMoreListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.SoundModel;
import xbqs.zhizhong.query.SoundPage;
import xbqs.zhizhong.query.SoundQuery;
import xbqs.zhizhong.utils.XBQSGlobal;

//秦腔伴奏Fragment

public class SoundFragment extends Fragment {
    /**
     * Shared paging and filter state. Each request reads pageIndex and soundType from it, and each
     * success swaps it for the reply's page object.
     */
    private SoundQuery soundQuery = new SoundQuery();
    private SoundCollectAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private XBQSVideoRecorderCallBack xbqsCallBack;


    public SoundFragment() {
    }

    public SoundFragment(XBQSVideoRecorderCallBack xbqsVideoRecorderCallBack) {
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
        soundQuery.pageIndex = 1;
        // Sets the sound type filter sent to the server; 0 is the value this tab's list uses.
        soundQuery.soundType = 0;
        XBQSGlobal.XBQSPost("Sound/GetAppSoundListPage", new Gson().toJson(soundQuery), new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String value) {
                SoundPage soundPage = new Gson().fromJson(value,SoundPage.class);
                // From here on, total and pageIndex come from the server reply, and loadMore
                // relies on them.
                soundQuery = soundPage.page;
                // true turns on the load-more footer, whose events reach loadMore below.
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

        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                loadMore();
            }
        });

        // Unlike the collection tab, this tab has no row click listener, so only the menu child
        // reacts to a tap.
        mAdapter.setOnItemChildClickListener(R.id.sound_item_menu, new OnItemChildClickListener<SoundModel>() {
            @Override
            public void onItemChildClick(ViewHolder viewHolder, SoundModel item, int position) {
                xbqsCallBack.success(item);
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }


    private void loadMore(){
        // Stops once the adapter count reaches the server total. For example, with total 45 and 40
        // rows, page 3 is requested after page 2.
        // The item count includes the footer row, hence the - 1.
        if(mAdapter.getItemCount() - 1 >= soundQuery.total){
            mAdapter.loadEnd();
        }else{
            soundQuery.pageIndex +=1;
            // soundQuery was replaced by the reply's page object, so the type is written again
            // before each request to keep the filter at 0.
            soundQuery.soundType = 0;
            XBQSGlobal.XBQSPost("Sound/GetAppSoundListPage", new Gson().toJson(soundQuery), new SimpleCallBack<String>() {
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
