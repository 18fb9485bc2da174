/*
 * Shows a web page inside an activity: the intent's "url" extra is loaded into an AgentWeb view
 * placed in the body layout, and the "title" extra fills the header. onCreate registers the
 * activity with the app manager, finds the views, loads data, wires the close button and then
 * colours the status bar. The key handler and the pause, resume and destroy callbacks all share
 * the agentWeb field. That field stays null when no url is given, so every use checks it first.
 */
package xbqs.zhizhong.components.webView;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.just.agentweb.AgentWeb;

import xbqs.zhizhong.R;
import xbqs.zhizhong.utils.StatusBarUtils;
import xbqs.zhizhong.utils.XBQSAppManager;

public class WebViewActivity extends AppCompatActivity {
    private TextView textViewTitle;
    private TextView textViewClose;
    private LinearLayout linearLayoutWebBody;

    private AgentWeb agentWeb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the close button later finish this activity through the same
        // manager.
        XBQSAppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_web_view);
        // loadView has to run before loadData and loadMethod, because both use the view fields it
        // assigns.
        loadView();
        loadData();
        loadMethod();
        StatusBarUtils.with(this).setColor(getResources().getColor(R.color.red)).init();
    }

    private void loadView(){
        textViewTitle = findViewById(R.id.web_title);
        textViewClose = findViewById(R.id.web_close);
        linearLayoutWebBody = findViewById(R.id.web_body);
    }

    private void loadData(){
        String url = getIntent().getStringExtra("url");
        if (url != null && !url.isEmpty()) {
            // The web view is built only when a non-empty url is supplied, otherwise agentWeb
            // stays null. MATCH_PARENT for width and height makes the page fill the body layout.
            agentWeb = AgentWeb.with(this)
                    .setAgentWebParent(linearLayoutWebBody, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator().createAgentWeb().ready().go(url);
        }
        // The title is set whether or not a page was loaded.
        textViewTitle.setText(getIntent().getStringExtra("title"));
    }

    private void loadMethod(){
        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XBQSAppManager.getAppManager().finishActivity(WebViewActivity.this);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the web view first so it can act on them. Only when it does not consume
        // the key does the activity's default handling run.
        if (agentWeb != null && agentWeb.handleKeyEvent(keyCode,event)){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The page is paused before the activity's own onPause and resumed before its onResume;
        // without a url there is no page.
        if (agentWeb != null) agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (agentWeb != null) agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity's own teardown, following the same order
        // as pause and resume.
        if (agentWeb != null) agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
