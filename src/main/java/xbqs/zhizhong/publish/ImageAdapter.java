/*
 * Binds each picked MediaEntity to a grid cell by loading its URI into the item's ImageView with
 * Glide.
 */
package xbqs.zhizhong.publish;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.components.photoSelector.entity.MediaEntity;

public class ImageAdapter extends CommonBaseAdapter<MediaEntity> {

    /**
     * Same list object that was passed to the base adapter; convert reads from it by position.
     */
    private List<MediaEntity> mData;
    private Context mContext;
    public ImageAdapter(Context context, List<MediaEntity> data, boolean isOpenLoadAnimation) {
        super(context, data, isOpenLoadAnimation);
        this.mData = data;
        this.mContext = context;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_image_layout;
    }

    @Override
    protected void convert(ViewHolder holder, MediaEntity item, int position) {
        ImageView imageView = (ImageView)holder.getView(R.id.item_image);
        // The Glide request is tied to the ImageView. The image comes from mData at position
        // rather than from the item argument.
        Glide.with(imageView).load(mData.get(position).getUri()).into(imageView);
    }


}
