/*
 * Single-layout grid adapter: each VideoModel row shows its title and a cover that Glide loads
 * from imageUrl. The isLoad flag is only passed through to CommonBaseAdapter.
 */
package xbqs.zhizhong.video;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.VideoModel;

/**
 * 视频列表适配器
 */
public class VideoAdapter extends CommonBaseAdapter<VideoModel> {

    public VideoAdapter(Context context, List<VideoModel> list,boolean isLoad) {
        super(context, list,isLoad);
    }

    @Override
    protected void convert(ViewHolder holder, VideoModel item, int position) {
        holder.setText(R.id.video_title,item.title);
        ImageView imageView=holder.getView(R.id.video_imageUrl);
        // Glide.with(imageView) binds the request to the view, so a recycled cell shows the new
        // item's cover.
        Glide.with(imageView).load(item.imageUrl).into(imageView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.video_item;
    }
}
