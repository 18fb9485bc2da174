/*
 * Binds each SoundModel to the video_recorder_item row, which the three sound tabs share. Each row
 * shows a title, a description line and a cover image loaded with Glide.
 */
package xbqs.zhizhong.components.videoRecorder;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.SoundModel;

public class SoundCollectAdapter extends CommonBaseAdapter<SoundModel> {


    public SoundCollectAdapter(Context context, List<SoundModel> data, boolean isLoadMore) {
        super(context, data, isLoadMore);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.video_recorder_item;
    }

    @Override
    protected void convert(ViewHolder viewHolder, SoundModel item, int position) {

        viewHolder.setText(R.id.item_sound_title, item.title);
        // Fallback label used when the item's description is null or empty. Otherwise the server
        // text is shown unchanged.
        String description = "伴奏";
        if(item.description != null && !item.description.isEmpty()){
            description = item.description;
        }
        viewHolder.setText(R.id.item_sound_description, description);

        ImageView imageView = viewHolder.getView(R.id.item_sound_imageUrl);
        // Glide ties the load to the image view, so a recycled row shows the new item's image.
        Glide.with(imageView).load(item.imageUrl).into(imageView);

    }


}
