/*
 * Binds reply rows nested under a talk comment, showing author, time, Base64-decoded text, like
 * count, like colour and avatar in the child item layout. It attaches no click handling itself.
 * TalkAdapter registers the like-icon listener on each instance it creates and calls change to
 * redraw a row after a like is toggled.
 */
package xbqs.zhizhong.components.talk;

import android.content.Context;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.TalkModel;

public class TalkChildAdapter extends CommonBaseAdapter<TalkModel> {

    private List<TalkModel>mData;
    private Context mContext;
    public TalkChildAdapter(Context context, List<TalkModel> data, boolean isOpenLoadMore) {
        super(context, data, isOpenLoadMore);
        mData=data;
        mContext=context;
    }

    @Override
    protected void convert(ViewHolder holder, TalkModel entity, int i) {
        holder.setText(R.id.talk_item_username, entity.userName);
        holder.setText(R.id.talk_item_time,entity.createTime);
        // Reply text is stored Base64-encoded and decoded through the platform default charset.
        byte[] bytes= Base64.decode(entity.description, Base64.DEFAULT);
        holder.setText(R.id.talk_item_description,new String(bytes));

        // A null or empty count clears the field, so a recycled row shows no stale number.
        if (entity.likeNumber!=null&&!entity.likeNumber.isEmpty()){
            holder.setText(R.id.talk_item_likeNumber,entity.likeNumber);
        }else {
            holder.setText(R.id.talk_item_likeNumber,"");
        }

        // The colour is set on every bind, red when liked and grey otherwise, so recycled rows are
        // reset.
        if (entity.isLike){
            holder.setTextColor(R.id.video_icon_like_id,mContext.getResources().getColor(R.color.red));
        }else {
            holder.setTextColor(R.id.video_icon_like_id,mContext.getResources().getColor(R.color.grey));
        }

        ImageView imageView=holder.getView(R.id.talk_item_user_icon);
        Glide.with(imageView).load(entity.headImgUrl).into(imageView);
    }

    @Override
    protected int getItemLayoutId() {
        // Replies use a separate row layout from top-level comments.
        return R.layout.talk_child_item_layout;
    }
}
