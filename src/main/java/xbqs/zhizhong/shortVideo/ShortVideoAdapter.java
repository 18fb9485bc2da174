/*
 * Binds each video record to a grid cell: the head icon and the main image are loaded through
 * Glide, and the user name, title and like count are set as text. The layout is the same for every
 * row.
 */
package xbqs.zhizhong.shortVideo;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.VideoModel;

public class ShortVideoAdapter extends CommonBaseAdapter<VideoModel> {

    public ShortVideoAdapter(Context context, List<VideoModel> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.forum_item_video_layout;
    }

    @Override
    protected void convert(ViewHolder holder, VideoModel item, int position) {
        ImageView iconImg=holder.getView(R.id.item_forum_headIcon);
        Glide.with(iconImg).load(item.headImgUrl).into(iconImg);

        // When the name is null or empty the name view is not written to here.
        if(item.userName!=null&&!item.userName.isEmpty()) {
            holder.setText(R.id.item_forum_user_name, item.userName.trim());
        }

        holder.setText(R.id.item_forum_title,item.title);

        ImageView mImage=holder.getView(R.id.forum_item_img);
        //动态样式之布局参数
        ViewGroup.LayoutParams para=mImage.getLayoutParams();
        // The width is fixed to the view's layout-param width and the height is set to
        // Integer.MAX_VALUE, so only the width bounds the size Glide decodes the image to.
        Glide.with(mImage).load(item.imageUrl).override(para.width,Integer.MAX_VALUE).into(mImage);

        holder.setText(R.id.forum_item_like_number,item.likeNumber);

    }

}
