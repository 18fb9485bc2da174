/*
 * Hosts a three-tab screen whose pages each list one kind of collected item. onCreate inflates the
 * layout, registers the activity with the app manager, then runs loadView, loadData and loadMethod
 * in that order, because the later two use the views that loadView finds. loadData builds the
 * three fragments, hands them to a ViewPager2 adapter and links the pager to the TabLayout, which
 * reads its titles from strings by position. The keep-screen-on flag is held only while the
 * activity is resumed.
 */
package xbqs.zhizhong.collect;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import xbqs.zhizhong.MainAdapter;
import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.StatusBarUtils;
import xbqs.zhizhong.utils.XBQSAppManager;

public class CollectActivity extends AppCompatActivity {
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles, read by index in onConfigureTab; their order must match the order in which
     * loadData adds the fragments to fragmentList.
     */
    private String[] strings = {"视频", "音频","伴奏"};

    private TextView textViewClose;
    private TabLayout tabLayout;
    private ViewPager2  viewPager2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // Registered with the app-wide manager so the close button can later finish it through the
        // same manager.
        XBQSAppManager.getAppManager().addActivity(this);
        loadView();
        loadData();
        loadMethod();
        // Colours the status bar after setContentView, once the window content exists.
        StatusBarUtils.with(this).setColor(getResources().getColor(R.color.red)).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set here and cleared in onPause, so the screen stays on only while this screen is in
        // front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void loadView(){
        textViewClose = findViewById(R.id.collect_close);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager2 = findViewById(R.id.viewPager);
    }
    private void loadData(){
        //将fragment放到容器中
        fragmentList.add(new VideoFragment());
        fragmentList.add(new AudioFragment());
        fragmentList.add(new SoundFragment());

        //设置viewPager的方向
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // A limit above the three pages lets the pager keep each tab's fragment, with its already
        // loaded list, when the user switches tabs.
        viewPager2.setOffscreenPageLimit(5);
        //设置adapter
        MainAdapter adapter = new MainAdapter(this, fragmentList);
        viewPager2.setAdapter(adapter);
        TabLayoutMediator mediator = new TabLayoutMediator(
                tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(strings[position]);
            }
        });
        //关联
        mediator.attach();
        //设置viewpage的滚动监听
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only logs the selected index; selection changes nothing else here.
                Log.d("amy", "" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }
    private void loadMethod(){
        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes through the manager it registered with in onCreate.
                XBQSAppManager.getAppManager().finishActivity(CollectActivity.this);
            }
        });
    }
}
