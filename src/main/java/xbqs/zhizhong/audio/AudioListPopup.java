/*
 * Bottom sheet, capped at 70% of screen height, with three tabs over a ViewPager2. The pages are
 * AudioPlayFragment, AudioDownFragment and the collect package's AudioFragment. onCreate finds the
 * views; onShow builds the pages, the adapter, the tab titles and a page-change callback.
 * Selecting a page calls that fragment's loadData. The first two fragments get a callback that
 * opens the audio detail screen and dismisses the popup when it reports true.
 */
package xbqs.zhizhong.audio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;

import xbqs.zhizhong.MainAdapter;
import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSGlobal;

@SuppressLint("ViewConstructor")
public class AudioListPopup extends BottomPopupView {
    private TabLayout tabLayout;
    private ViewPager2 viewPager2;
    private AudioPlayFragment audioPlayFragment;
    private AudioDownFragment audioDownFragment;
    private xbqs.zhizhong.collect.AudioFragment audioFragment;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private  String[] tabTitles = {"当前播放","本地下载","我的收藏"};
    /**
     * Kept as an Activity because openAudioDetail is given this context.
     */
    private Activity context;
    public AudioListPopup(@NonNull Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        loadView();
    }

    @Override
    protected void onShow() {
        super.onShow();
        loadData();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_audio_list;
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
    }

    private void loadView(){
        tabLayout=(TabLayout) findViewById(R.id.tab_layout);
        viewPager2=(ViewPager2) findViewById(R.id.viewPager);
    }
    /**
     * Called from onShow. Each fragment is added to fragmentList in tab order, so index 0, 1 and 2
     * match tabTitles and the checks in onPageSelected.
     */
    private void loadData(){


        audioPlayFragment = new AudioPlayFragment(new XBQSCallBack() {
            @Override
            public void success(boolean isTrue) {
                if(isTrue){
                    XBQSGlobal.openAudioDetail(context);
                    dismiss();
                }
            }
        });
        fragmentList.add(audioPlayFragment);

        audioDownFragment = new AudioDownFragment(new XBQSCallBack() {
            @Override
            public void success(boolean isTrue) {
                if(isTrue){
                    XBQSGlobal.openAudioDetail(context);
                    dismiss();
                }
            }
        });
        fragmentList.add(audioDownFragment);

        audioFragment = new xbqs.zhizhong.collect.AudioFragment();
        fragmentList.add(audioFragment);

        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // A limit of 3 keeps all three pages alive next to the visible one.
        viewPager2.setOffscreenPageLimit(3);

        // The cast requires the popup to be created from a FragmentActivity, which MainAdapter
        // needs to host the fragment pages.
        FragmentActivity fragmentActivity =  (FragmentActivity)getContext();
        MainAdapter myPageAdapter=new MainAdapter(fragmentActivity,fragmentList);
        viewPager2.setAdapter(myPageAdapter);

        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // The tab at position gets tabTitles[position]; the three titles cover the three
                // pages.
                tab.setText(tabTitles[position]);
            }
        }).attach();

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                Log.d("amy",position+"");
                // Reload the data of the page that became visible
                if(position == 0){
                    audioPlayFragment.loadData();
                }
                if(position == 1){
                    audioDownFragment.loadData();
                }if(position == 2){
                    audioFragment.loadData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

    }
}
