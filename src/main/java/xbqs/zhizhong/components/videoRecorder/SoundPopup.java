/*
 * Bottom popup, at most 80% of the screen height, that lets the user pick a sound from three tabs:
 * collected sounds, accompaniments and music albums. Each tab fragment gets its own callback. A
 * pick from a row's menu child stores the sound in soundModelSelected and dismisses the popup, and
 * the caller reads the result through getSelectedSound. The tabs sit in a ViewPager2 driven by
 * MainAdapter and are titled by a TabLayoutMediator from the strings array, whose order must match
 * fragmentList.
 */
package xbqs.zhizhong.components.videoRecorder;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;

import xbqs.zhizhong.MainAdapter;
import xbqs.zhizhong.R;
import xbqs.zhizhong.model.SoundModel;

//配乐选择
public class SoundPopup extends BottomPopupView {

    /**
     * Tab pages in display order. The pager is moved to index 1, the accompaniment list, when it
     * starts.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    /**
     * Tab titles, looked up by page position in onConfigureTab, so their order and length follow
     * fragmentList.
     */
    private String[] strings = {"我的收藏", "秦腔伴奏", "配乐"};

    private Context context;
    private TabLayout tabLayout;
    private ViewPager2 viewPager2;

    /**
     * Last sound picked in any tab. It stays null until a pick and is read through getSelectedSound.
     */
    private SoundModel soundModelSelected;

    public SoundPopup(@NonNull Context context) {
        super(context);
    }

    /**
     * loadView must run before loadData, because loadData uses tabLayout and viewPager2.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        loadView();
        loadData();
    }

    @Override
    protected int getMaxHeight() {
        // For example, on a screen 2000 pixels high the popup is at most 1600 pixels high.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .8f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_audio_list;
    }

    private void loadView() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager2 = findViewById(R.id.viewPager);
    }

    //获取选择的音乐
    public SoundModel getSelectedSound(){
        return soundModelSelected;
    }

    private void loadData() {
        fragmentList.add(new SoundCollectFragment(new XBQSVideoRecorderCallBack() {
            @Override
            public void success(SoundModel soundModel) {
                // A null item clears any earlier pick, so getSelectedSound then returns null. In
                // both cases the popup closes.
                if(soundModel != null){
                    soundModelSelected = soundModel;
                    Log.e("soundModelSelected",new Gson().toJson(soundModel));
                }else{
                    soundModelSelected = null;
                }
                dismiss();
            }
        }));
        fragmentList.add(new SoundFragment(new XBQSVideoRecorderCallBack() {
            @Override
            public void success(SoundModel soundModel) {
                if(soundModel != null){
                    soundModelSelected = soundModel;
                }else{
                    soundModelSelected = null;
                }
                dismiss();
            }
        }));
        fragmentList.add(new AudioFragment(new XBQSVideoRecorderCallBack() {
            @Override
            public void success(SoundModel soundModel) {
                if(soundModel != null){
                    soundModelSelected = soundModel;
                }else{
                    soundModelSelected = null;
                }
                dismiss();
            }
        }));

        //规定ViewPager水平滑动
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        //适配器设置
        viewPager2.setOffscreenPageLimit(1);
        // The popup must be created with a FragmentActivity context, because the pager adapter
        // hosts the fragments in it. Any other context fails this cast.
        FragmentActivity fragmentActivity = (FragmentActivity) getContext();
        MainAdapter vp2Adapter = new MainAdapter(fragmentActivity, fragmentList);
        // The adapter must be set before the pager is moved to its default page or linked to the
        // tabs.
        viewPager2.setAdapter(vp2Adapter);

        //默认秦腔页面
        viewPager2.setCurrentItem(1);

        //TabLayout设置
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            // Called for each page when the mediator attaches. Each tab takes its title from
            // strings at the same position.
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(strings[position]);
            }
        }).attach();





        // Only logs the selected position; the other overrides just call through to the
        // superclass.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.d("amy", position + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });


    }



}
