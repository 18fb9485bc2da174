/*
 * Hosts the search box and three result tabs, each a fragment held in a ViewPager2. The keyboard's
 * search action forwards the trimmed text to all three fragments at once, so every tab refreshes,
 * not only the visible one. The keyboard is shown when the screen opens and hidden on search,
 * close and destroy, and the screen stays awake while visible.
 */
package xbqs.zhizhong.search;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import xbqs.zhizhong.MainAdapter;
import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.StatusBarUtils;
import xbqs.zhizhong.utils.XBQSAppManager;

public class SearchActivity extends AppCompatActivity {
    private TextView textViewClose;
    private EditText editText;

    private TabLayout tabLayout;
    private ViewPager2 viewPager2;
    /**
     * Order matters: index 0 must be VideoFragment, 1 AudioFragment and 2 SoundFragment, because
     * loadSearch casts by index and strings gives the tab title for the same index.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    private String[] strings = {"视频", "音频", "伴奏"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        XBQSAppManager.getAppManager().addActivity(this);
        loadView();
        loadData();
        loadMethod();

        StatusBarUtils.with(this)
                .setColor(getResources().getColor(R.color.red))
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();

        // Hides the keyboard if it is still up when the screen goes away.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(editText);
        }
    }

    private void loadView() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager2 = findViewById(R.id.viewPager);
        textViewClose = findViewById(R.id.search_close);
        editText = findViewById(R.id.search_editText);
        // The keyboard opens at once so the user can type without tapping the box.
        KeyboardUtils.showSoftInput(editText);
    }

    private void loadData() {
        fragmentList.add(new VideoFragment());
        fragmentList.add(new AudioFragment());
        fragmentList.add(new SoundFragment());
        //类型
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        //预加载
        viewPager2.setOffscreenPageLimit(4);
        //适配器
        MainAdapter mainAdapter = new MainAdapter(this, fragmentList);
        // The offscreen limit of 4 set above covers all three pages, so every fragment is created
        // and keeps its view, and loadSearch can reach a tab the user never opened.
        viewPager2.setAdapter(mainAdapter);

        //关联
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // position runs from 0 to 2 here, and a fragment added without a matching entry in
                // strings would throw out of bounds.
                tab.setText(strings[position]);
            }
        }).attach();
        // The callback only logs the selected page, and the other overrides just defer to the base
        // class.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.d("demo", position + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    private void loadMethod() {
        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(editText);
                XBQSAppManager.getAppManager().finishActivity(SearchActivity.this);
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is handled and consumed; other editor actions return
                // false so default handling continues. An empty box still triggers a search in all
                // three tabs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    loadSearch(editText.getText().toString().trim());
                    KeyboardUtils.hideSoftInput(editText);
                    return true;
                }
                return false;
            }
        });
    }

    private void loadSearch(String content) {
        ((VideoFragment) fragmentList.get(0)).loadSearch(content);
        ((AudioFragment) fragmentList.get(1)).loadSearch(content);
        ((SoundFragment) fragmentList.get(2)).loadSearch(content);
    }


}
