/*
 * Binds each AudioAlbumModel to one item_audio_album tile: the title goes into the text view and
 * Glide loads imageUrl into the image view. Footers, paging and click callbacks come from
 * CommonBaseAdapter.
 */
package xbqs.zhizhong.audioAlbum;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.AudioAlbumModel;

public class AudioAlbumAdapter extends CommonBaseAdapter<AudioAlbumModel> {
    /**
     * hasLoadMore is passed straight through; the album screen always passes true.
     */
    public AudioAlbumAdapter(Context context, List<AudioAlbumModel> data, boolean hasLoadMore) {
        super(context, data,hasLoadMore);
    }

    @Override
    protected void convert(ViewHolder viewHolder, AudioAlbumModel item, int i) {
        viewHolder.setText(R.id.video_title,item.title);
        ImageView imageView=(ImageView)viewHolder.getView(R.id.video_imageUrl);
        Glide.with(imageView).load(item.imageUrl).into(imageView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_audio_album;
    }
}
