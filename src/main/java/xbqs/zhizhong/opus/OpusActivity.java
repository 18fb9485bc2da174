/*
 * Shows one user's profile header above a tabbed pager of that user's works. onCreate puts the
 * "userId" intent extra into userModel, binds the views and wires the click handlers, and posts
 * userModel as JSON to User/GetUserInfoByUserId. Only the success handler replaces userModel,
 * fills the header and builds the pager in loadData, so the pages receive the fetched model. The
 * follow button chooses between XBQSGlobal.SetAddFlower and SetUnAddFlower from
 * userModel.isFollower, and opens login first when XBQSGlobal.getUserModel() is null. The screen
 * is kept on only while the activity is resumed.
 */
package xbqs.zhizhong.opus;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;

import xbqs.zhizhong.MainAdapter;
import xbqs.zhizhong.R;
import xbqs.zhizhong.model.UserModel;
import xbqs.zhizhong.query.ForumQuery;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSLoginCallback;

public class OpusActivity extends AppCompatActivity {

    //头部
    private TextView textViewClose; // 关闭按钮
    /**
     * Gets top padding equal to the status bar height in loadView, so the header content sits
     * below the status bar.
     */
    private FrameLayout frameLayoutBar;
    private ImageView imageViewUserHead;
    private TextView textViewUserName;
    private TextView textViewDescription;
    private TextView textViewLikeNumber;
    private TextView textViewFlowerNumber;
    private TextView textViewFs;
    private TextView textViewEditor;//编辑
    /**
     * Only one of textViewEditor and textViewGz is visible; loadUserView picks which one from
     * userModel.isEditor.
     */
    private TextView textViewGz;//关注

    //视图
    private TabLayout tabLayout;
    private ViewPager2 viewPager2;
    /**
     * Filled in loadData with the video page at index 0 and the audio page at index 1; the tab
     * titles are matched to these by position.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Read by pager position in onConfigureTab, so position 0 gets the first title and position 1
     * the second.
     */
    private String[] strings = new String[] { "视频","音频","伴奏"};

    private ForumQuery forumQuery = new ForumQuery();
    /**
     * Holds only userId until the user info response arrives, then is replaced by the parsed
     * response, so isFollower and isEditor are read from server data after that.
     */
    private UserModel userModel = new UserModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opus);
        XBQSAppManager.getAppManager().addActivity(this);
        // Must be set before loadUserDataByUserId, because the whole model is serialized as the
        // request body.
        userModel.userId = getIntent().getStringExtra("userId");
        // The views must be bound before loadMethod sets listeners on them; the request in the
        // next step is asynchronous, so loadMethod runs before any response.
        loadView();
        loadUserDataByUserId();
        loadMethod();

        BarUtils.setStatusBarLightMode(this,true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen from sleeping while this activity is in the foreground; onPause clears
        // the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void loadView(){
        textViewClose = findViewById(R.id.opus_close);
        frameLayoutBar = findViewById(R.id.opus_bar);
        frameLayoutBar.setPadding(0,BarUtils.getStatusBarHeight(),0,0);
        imageViewUserHead = findViewById(R.id.user_headIcon);
        textViewUserName = findViewById(R.id.user_userName);
        textViewDescription = findViewById(R.id.user_description);
        textViewLikeNumber = findViewById(R.id.user_likeNumber);
        textViewFlowerNumber = findViewById(R.id.user_flowerNumber);
        textViewFs = findViewById(R.id.user_fsNumber);
        textViewEditor = findViewById(R.id.user_editor);
        textViewGz = findViewById(R.id.user_gz);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager2 = findViewById(R.id.viewPager);
    }

    private void loadMethod(){
        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes through XBQSAppManager, to which onCreate added this activity.
                XBQSAppManager.getAppManager().finishActivity(OpusActivity.this);
            }
        });

        textViewEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XBQSGlobal.openUserEditor(OpusActivity.this);
            }
        });

        textViewGz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no logged-in user, login opens first and guanZhu runs only when the
                // callback reports login as true; a cancelled login does nothing.
                if (XBQSGlobal.getUserModel() != null)
                    guanZhu();
                else
                    XBQSGlobal.openLogin(OpusActivity.this, new XBQSLoginCallback() {
                        @Override
                        public void loginChange(boolean login) {
                            if (login){
                                guanZhu();
                            }
                        }
                    });
            }
        });
    }

    private void guanZhu(){
        // The call is chosen from the cached isFollower; the flag and the label change only inside
        // the success callback, so the next tap makes the opposite call.
        if (userModel.isFollower){
            XBQSGlobal.SetUnAddFlower(userModel.userId, new XBQSCallBack() {
                @Override
                public void success(boolean success) {
                    userModel.isFollower = false;
                    textViewGz.setText("+ 关注");
                }
            });
        }else {
            XBQSGlobal.SetAddFlower(userModel.userId, new XBQSCallBack() {
                @Override
                public void success(boolean success) {
                    userModel.isFollower = true;
                    textViewGz.setText("取消关注");
                }
            });
        }
    }

    public void loadUserDataByUserId(){
        // 获取数据
        XBQSGlobal.XBQSPost("User/GetUserInfoByUserId", new Gson().toJson(userModel), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // On error only a log entry is written; the header keeps its layout texts and
                // loadData is not called, so the pager stays empty.
                XBQSGlobal.setLog(1,"GetUserInfoByUserId报错",e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                // Replaces the model in full, so later taps on the follow button use the fetched
                // isFollower.
                userModel = new Gson().fromJson(response, UserModel.class);
                loadUserView();
                // Runs after the model is replaced, so each page fragment gets the fetched user.
                loadData();
            }
        });
    }

    private void loadUserView(){
        Glide.with(imageViewUserHead).load(userModel.userHeadUrl).into(imageViewUserHead);
        textViewUserName.setText(userModel.userName);
        // A null or empty value leaves the text from the layout in place; the same holds for the
        // three counters below.
        if (userModel.description != null && !userModel.description.isEmpty())
            textViewDescription.setText(userModel.description);

        if (userModel.likeNumber != null && !userModel.likeNumber.isEmpty())
            textViewLikeNumber.setText(userModel.likeNumber);

        if (userModel.flowerNumber != null && !userModel.flowerNumber.isEmpty())
            textViewFlowerNumber.setText(userModel.flowerNumber);
        if (userModel.fsNumber != null && !userModel.fsNumber.isEmpty())
            textViewFs.setText(userModel.fsNumber);

        if (userModel.isEditor){
            textViewEditor.setVisibility(View.VISIBLE);
            textViewGz.setVisibility(View.GONE);
        }else {
            textViewEditor.setVisibility(View.GONE);
            textViewGz.setVisibility(View.VISIBLE);
        }

        // Only the following case sets a label here; otherwise the label from the layout stays.
        if (userModel.isFollower){
            textViewGz.setText("取消关注");
        }

    }
    private void loadData(){
        fragmentList.add(new VideoFragment(userModel));
        fragmentList.add(new AudioFragment(userModel));
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        MainAdapter adapter = new MainAdapter(this, fragmentList);
        viewPager2.setAdapter(adapter);

        // Titles each tab from strings by pager position.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(strings[position]);
            }
        });
        // The tabs are created and kept in sync with the pager only after attach.
        tabLayoutMediator.attach();

        // Only the selected position is acted on, by logging it; the other callbacks just call
        // super.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.d("amy",""+position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }
}
