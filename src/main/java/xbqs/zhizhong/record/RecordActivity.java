/*
 * Shows the stored playback history as a single-column list and lets the user open a record,
 * delete one, or clear them all. onCreate finds the views first, then builds the adapter from
 * XBQSGlobal's record data, then attaches listeners. loadMethod depends on that order because it
 * registers handlers on the adapter that loadData creates. Both the single delete and the
 * clear-all go through a confirm popup, and each updates the stored records as well as the
 * adapter. The window gets a red status bar and a transparent navigation bar that content is drawn
 * behind.
 */
package xbqs.zhizhong.record;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemChildClickListener;
import com.othershe.baseadapter.interfaces.OnItemClickListener;

import java.util.ArrayList;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.RecordModel;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSGlobal;

public class RecordActivity extends AppCompatActivity {

    private TextView textViewClose, textViewClear;
    private RecyclerView recyclerViewList;

    private RecordAdapter recordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);

        // Registering with the app manager lets the close button finish this screen through the
        // same manager.
        XBQSAppManager.getAppManager().addActivity(this);
        loadView();
        loadData();
        loadMethod();

        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.red));
        // Clearing the translucent-navigation flag and drawing system bar backgrounds are both
        // needed for the navigation bar colour set below to take effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Lays the content out behind the status and navigation bars and asks for dark
        // navigation-bar icons, so the page shows through the transparent navigation bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen awake only while this screen is in the foreground, because onPause
        // clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void loadView() {
        textViewClose = findViewById(R.id.record_close);
        textViewClear = findViewById(R.id.record_clear);
        recyclerViewList = findViewById(R.id.record_recyclerview);
    }

    private void loadData() {
        recordAdapter = new RecordAdapter(this, XBQSGlobal.getRecordData(), false);


        // Inflated against the list's parent so it gets that parent's layout params, but not
        // attached; the adapter takes it as the view for when there are no records.
        View view = LayoutInflater.from(this).inflate(R.layout.load_empty_layout, (ViewGroup) recyclerViewList.getParent(), false);
        ((TextView) view.findViewById(R.id.tip_text)).setText("暂无播放记录");
        recordAdapter.setEmptyView(view);

        // A one-span vertical grid behaves as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewList.setLayoutManager(gridLayoutManager);

        recyclerViewList.setAdapter(recordAdapter);
    }

    private void loadMethod() {
        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XBQSAppManager.getAppManager().finishActivity(RecordActivity.this);
            }
        });
        textViewClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(RecordActivity.this).asConfirm("温馨提示", "确认要清除全部吗？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The rows are emptied on screen only when clearing the stored records
                        // reports success, so a false result leaves both unchanged.
                        if (XBQSGlobal.setRecordDataClear()) {
                            recordAdapter.setNewData(new ArrayList<RecordModel>());
                        }
                    }
                })
                        .show();
            }
        });


        recordAdapter.setOnItemClickListener(new OnItemClickListener<RecordModel>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, RecordModel recordModel, int i) {
                XBQSGlobal.openVideoDetail(RecordActivity.this, recordModel.videoId);
            }
        });

        recordAdapter.setOnItemChildClickListener(R.id.record_item_del, new OnItemChildClickListener<RecordModel>() {
            @Override
            public void onItemChildClick(ViewHolder viewHolder, RecordModel recordModel, final int position) {
                new XPopup.Builder(RecordActivity.this).asConfirm("温馨提示", "确认要删除吗？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The stored record goes with the row, so it stays gone when the screen
                        // opens again.
                        XBQSGlobal.setRecordDataDelete(recordModel.videoId);
                        // position is the row index captured when the delete icon was tapped, and
                        // remove drops that row from the adapter.
                        recordAdapter.remove(position);
                    }
                }).show();
            }
        });

    }
}
