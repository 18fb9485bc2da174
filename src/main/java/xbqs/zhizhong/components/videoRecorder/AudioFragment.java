/*
 * Shows the accompaniment album list as one single-column list with no paging. Once the view
 * exists, loadData posts one request and parses the reply into a list of SoundModel. It then
 * builds a SoundCollectAdapter with load-more turned off, and only after that does loadListView
 * attach the listeners and the list. Tapping a row opens that sound through XBQSGlobal.openSound.
 * Tapping the row's sound_item_menu child hands the item to the callback given to the constructor,
 * which is how the owner receives the pick.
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
import com.google.gson.reflect.TypeToken;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemChildClickListener;
import com.othershe.baseadapter.interfaces.OnItemClickListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.SoundModel;
import xbqs.zhizhong.utils.XBQSGlobal;

//配乐Fragment

public class AudioFragment extends Fragment {
    private SoundCollectAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Receiver for a picked sound. It is set only by the one-argument constructor and is called
     * from the menu-child click.
     */
    private XBQSVideoRecorderCallBack xbqsCallBack;


    public AudioFragment() {
    }

    public AudioFragment(XBQSVideoRecorderCallBack xbqsVideoRecorderCallBack) {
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

    /**
     * Runs after onCreateView, so getView() in loadView already returns the inflated layout.
     * loadView must come first because loadListView later uses mRecyclerView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        loadView();
        loadData();
    }

    private void loadView(){
        mRecyclerView = getView().findViewById(R.id.recyclerview_sound);
    }


    public void loadData(){

        XBQSGlobal.XBQSPost("Audio/GetAPPAudioAlbumListPY", new Gson().toJson(""), new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String value) {
                Log.e("value",value);
                // The whole reply must be a JSON array of sound objects. The TypeToken keeps the
                // element type, so Gson builds SoundModel entries rather than generic maps.
                List<SoundModel> soundModelList = new Gson().fromJson(value, new TypeToken<List<SoundModel>>(){}.getType());
                // The third argument false turns off the adapter's load-more footer, since the
                // whole list arrives in one response.
                mAdapter = new SoundCollectAdapter(getContext(),soundModelList,false);
                loadListView();
            }
            @Override
            public void onError(ApiException e) {
                Log.e("请求报错：",e.getMessage());
            }
        });
    }

    private void loadListView(){
        // Footer layouts for the loading, failed and end states.
        mAdapter.setLoadingView(R.layout.load_loading_layout);
        mAdapter.setLoadFailedView(R.layout.load_failed_layout);
        mAdapter.setLoadEndView(R.layout.load_end_layout);

        mAdapter.setOnItemClickListener(new OnItemClickListener<SoundModel>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, SoundModel item, int position) {
                XBQSGlobal.openSound(getActivity(),item.soundId);
            }
        });

        mAdapter.setOnItemChildClickListener(R.id.sound_item_menu, new OnItemChildClickListener<SoundModel>() {
            @Override
            public void onItemChildClick(ViewHolder viewHolder, SoundModel item, int position) {
                xbqsCallBack.success(item);
            }
        });

        // A grid with a single span behaves as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }


}
