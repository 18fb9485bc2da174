/*
 * Binds each VideoAlbumModel to the item_video_album layout, setting its title and loading its
 * imageUrl into the image view with Glide. Paging footers and item clicks come from
 * CommonBaseAdapter, and the constructor flag switches load-more on.
 */
package xbqs.zhizhong.videoAlbum;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.VideoAlbumModel;

public class VideoAlbumAdapter extends CommonBaseAdapter<VideoAlbumModel> {
    /**
     * Every caller in the activity passes true, which turns on the load-more footer.
     */
    public VideoAlbumAdapter(Context context, List<VideoAlbumModel> list, boolean isOpenLoadMore) {
        super(context, list, isOpenLoadMore);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_video_album;
    }

    @Override
    protected void convert(ViewHolder viewHolder, VideoAlbumModel data, int position) {
        viewHolder.setText(R.id.video_title, data.title);
        ImageView imageView =viewHolder.getView(R.id.video_imageUrl);
        Glide.with(imageView).load(data.imageUrl).into(imageView);
    }
}
