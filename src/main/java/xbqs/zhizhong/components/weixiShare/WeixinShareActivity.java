/*
 * Bottom popup that offers share targets for a ShareModel supplied by the caller. The close button
 * only dismisses the popup. Two rows pass the caller's model to XBQSGlobal.openShareWeixi with
 * different second arguments, a third row builds a fixed model of its own, and the last row sends
 * plain text through the system chooser. Each share row dismisses the popup after starting its
 * share. The ids looked up in loadView must exist in the layout returned by getImplLayoutId.
 */
package xbqs.zhizhong.components.weixiShare;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.core.BottomPopupView;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.ShareModel;
import xbqs.zhizhong.utils.XBQSGlobal;

public class WeixinShareActivity extends BottomPopupView {
    private TextView textViewClose;
    private LinearLayout linearLayoutZhuanTd;
    private LinearLayout linearLayoutTjhy;
    private LinearLayout linearLayoutFirend;
    private LinearLayout linearLayoutFirendQuan;
    /**
     * Only the two friend rows read this model; the recommend row and the text-share row ignore
     * it.
     */
    private ShareModel shareModel;

    public WeixinShareActivity(Context context,ShareModel shareModel) {
        super(context);
        this.shareModel = shareModel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        loadView();
        loadMethod();
    }

    private void loadView(){
        textViewClose = findViewById(R.id.share_popup_close);
        linearLayoutFirend = findViewById(R.id.share_weixi_friend);
        linearLayoutFirendQuan = findViewById(R.id.share_weixi_friend_quan);
        linearLayoutTjhy = findViewById(R.id.share_weixi_friend_tj);
        linearLayoutZhuanTd = findViewById(R.id.share_zhuan_td);
    }

    private void loadMethod(){
        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        linearLayoutFirend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both friend rows share the same model; they differ only in the second argument,
                // 0 here and 1 below.
                XBQSGlobal.openShareWeixi(shareModel,0);
                dismiss();
            }
        });

        linearLayoutFirendQuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XBQSGlobal.openShareWeixi(shareModel,1);
                dismiss();
            }
        });

        linearLayoutTjhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the field, so the caller's model stays unchanged and this row
                // shares fixed content instead, with dataId "-1" and shareType 3.
                ShareModel shareModel = new ShareModel();
                shareModel.dataId = "-1";
                shareModel.shareType = 3;
                shareModel.imgUrl = "https://share-cdn.example/share/weixiDefault.jpg";
                shareModel.title = "下载【西部秦声】APP-免费看秦腔、听秦腔、唱秦腔";
                shareModel.description = "细品秦腔艺术，弘扬戏剧文化";
                XBQSGlobal.openShareWeixi(shareModel,0);
                dismiss();
            }
        });

        // This row needs no ShareModel at all, since it sends only fixed text.
        linearLayoutZhuanTd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With ACTION_SEND and type "text/plain", any app that accepts text can receive
                // the subject and body. Wrapping the intent in createChooser shows a picker titled
                // with the given string.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent.putExtra(Intent.EXTRA_TEXT, "应用商店下载【西部秦声】-免费看秦腔、听秦腔、唱秦腔");
                ActivityUtils.startActivity(Intent.createChooser(intent, "国内专业的看秦腔平台"));
                dismiss();
            }
        });


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_weixin_share;
    }
}
