/*
 * Bottom sheet popup that inflates popup_audio_helper and caps its height at 90% of the screen; on
 * a 2000-pixel screen the cap is 1800. Its onCreate finds the close view and then binds it to
 * dismiss, so the layout must contain video_popup_close.
 */
package xbqs.zhizhong.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import xbqs.zhizhong.R;

@SuppressLint("ViewConstructor")
public class AudioHelper extends BottomPopupView {

    private TextView textViewClose;

    public AudioHelper(@NonNull Context context) {
        super(context);
    }
    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .9f);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        loadView();
        loadMethod();
    }

    private void loadView(){
        textViewClose = findViewById(R.id.video_popup_close);

    }

    private void loadMethod(){

        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_audio_helper;
    }
}
