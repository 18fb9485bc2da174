/*
 * Bottom popup, capped at 60% of screen height, that shows one VideoModel's title and description
 * with a close button. onCreate finds the views first, then fills them, then binds the close
 * click.
 */
package xbqs.zhizhong.video;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.VideoModel;

public class SummaryPupup extends BottomPopupView {
    private TextView textViewTitle;
    private TextView textViewClose;
    private TextView textViewDescription;
    private VideoModel videoModel;

    public SummaryPupup(Context context, VideoModel videoModel) {
        super(context);
        this.videoModel=videoModel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        loadView();
        loadData();
        loadMethod();
    }

    @Override
    protected int getMaxHeight() {
        // For example, a 2000 px tall screen caps the popup at 1200 px.
        return (int)(XPopupUtils.getScreenHeight(getContext()) * .6f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_summary;
    }

    private void loadView(){
        textViewTitle=findViewById(R.id.video_popup_title);
        textViewClose=findViewById(R.id.video_popup_close);
        textViewDescription=findViewById(R.id.video_popup_description);
    }

    private void loadData(){
        // With a null model the title and description keep the text from the layout.
        if(videoModel != null){
            textViewTitle.setText(videoModel.title);
            textViewDescription.setText(videoModel.description);
        }
    }

    private void loadMethod(){
        textViewClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
