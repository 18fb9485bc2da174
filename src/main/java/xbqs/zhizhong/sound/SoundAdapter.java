/*
 * Binds each SoundModel to a list row. The row shows the title and the description, or the label
 * 伴奏 when the description is null or empty, plus the image loaded by Glide from imageUrl.
 */
package xbqs.zhizhong.sound;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.SoundModel;

public class SoundAdapter  extends CommonBaseAdapter<SoundModel> {
    public SoundAdapter(Context context, List<SoundModel> listData, boolean isOpenLoadMore) {
        super(context, listData, isOpenLoadMore);
    }


    @Override
    protected void convert(ViewHolder holder, SoundModel soundModel, int i) {
        holder.setText(R.id.item_sound_title, soundModel.title);
        // Null and empty are both replaced.
        String desc=soundModel.description;

        if(desc==null||desc.isEmpty())
        {desc="伴奏"; }

        holder.setText(R.id.item_sound_description,desc);

        ImageView iv = ((ImageView) holder.getView(R.id.item_sound_imageUrl));
        // Glide.with(iv) ties the load to the view's lifecycle. into(iv) cancels any earlier load
        // on a recycled row before starting this one.
        Glide.with(iv).load(soundModel.imageUrl).into(iv);

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.sound_item_layout;
    }
}
