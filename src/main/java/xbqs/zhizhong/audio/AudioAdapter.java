/*
 * Binds each AudioModel to an audio_item_layout row, showing its title, its author and a cover
 * image fetched with Glide.
 */
package xbqs.zhizhong.audio;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.AudioModel;

/**
 * 音频列表
 */
public class AudioAdapter  extends CommonBaseAdapter<AudioModel> {
    public AudioAdapter(Context context, List<AudioModel> lists, boolean isMultiItem) {
        super(context, lists, isMultiItem);
    }

    @Override
    protected void convert(ViewHolder holder, AudioModel item, int position) {
        holder.setText(R.id.item_audio_title,item.title);
        // An author that is null or empty shows the fallback label 音频 (audio) instead.
        holder.setText(R.id.item_audio_author,(item.author != null && !item.author.isEmpty())?item.author:"音频");
        ImageView imageView = (ImageView) holder.getView(R.id.item_audio_imageUrl);
        // Glide ties the request to the image view and fills it asynchronously from imageUrl.
        Glide.with(imageView).load(item.imageUrl).into(imageView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.audio_item_layout;
    }
}
