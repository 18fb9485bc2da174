/*
 * Binds a mixed list of VideoModel rows. Items flagged isVideo show a title, three counters and a
 * cover loaded by Glide; every other item becomes a container into which an express ad is loaded.
 * getViewType and getItemLayoutId must agree: 1 maps to the video row layout, and any other value
 * maps to the ad layout.
 */
package xbqs.zhizhong.video;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.MultiBaseAdapter;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.VideoModel;
import xbqs.zhizhong.toutiao.Activity.NativeExpressActivity;
import xbqs.zhizhong.utils.XBQSCallBack;

public class GroomAdapter extends MultiBaseAdapter<VideoModel> {

    /**
     * Kept so that each ad bind can pass the constructor's context on to loadExpressAd.
     */
    private Context context;

    public GroomAdapter(Context context, List<VideoModel> list,boolean isLoad) {
        super(context, list,isLoad);
        this.context=context;
    }

    @Override
    protected int getViewType(int position, VideoModel item) {
        // isVideo alone decides the row kind, so convert must test the same flag to match the
        // layout chosen from this value.
        if(item.isVideo){
            return 1;
        }
        return 0;
    }

    @Override
    protected void convert(ViewHolder holder, VideoModel item, int position, int viewType) {
        if(item.isVideo){
            holder.setText(R.id.groom_item_title,item.title);
            // A null or empty counter shows 0, so every video row shows all three labels. For
            // example, playNumber "12" gives "播放 12", and null gives "播放 0".
            if(item.playNumber != null && !item.playNumber.isEmpty()) {
                holder.setText(R.id.groom_item_playNumber, "播放 " + item.playNumber);
            }else {
                holder.setText(R.id.groom_item_playNumber, "播放 " + 0);
            }
            if(item.likeNumber != null && !item.likeNumber.isEmpty()) {
                holder.setText(R.id.groom_item_likeNumber, "点赞 " + item.likeNumber);
            }else {
                holder.setText(R.id.groom_item_likeNumber, "点赞 " + 0);
            }
            if(item.talkNumber != null && !item.talkNumber.isEmpty()) {
                holder.setText(R.id.groom_item_talkNumber, "评论 "+ item.talkNumber);
            }else {
                holder.setText(R.id.groom_item_talkNumber, "评论 " + 0);
            }

            ImageView imageView=holder.getView(R.id.groom_item_img);
            // Glide.with(imageView) ties the cover request to the view, so a recycled row reloads
            // from the new item's imageUrl.
            Glide.with(imageView).load(item.imageUrl).into(imageView);
        }else {
            FrameLayout frameLayout=holder.getView(R.id.express_container_ad);
            // The fixed default id is replaced by the item's videoId only when that is non-empty,
            // and the result is the first argument to loadExpressAd.
            String videoAd="946985862";
            if(item.videoId != null && !item.videoId.isEmpty()){
                videoAd=item.videoId;
            }
            // Every bind of an ad row creates a new NativeExpressActivity and loads into the row's
            // FrameLayout, with the app screen width and 0 as the size arguments; the callback
            // ignores whether loading succeeded.
            new NativeExpressActivity().loadExpressAd(videoAd, frameLayout, context, ScreenUtils.getAppScreenWidth(), 0, new XBQSCallBack() {
                @Override
                public void success(boolean loadSuccess) {

                }
            });
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        if(viewType == 1){
            return R.layout.item_groom_layout;
        }
        return R.layout.item_express_ad;
    }
}
