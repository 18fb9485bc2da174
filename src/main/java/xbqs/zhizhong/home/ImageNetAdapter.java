/*
 * Feeds slides to the banner library: it creates each slide from the banner_image layout, wrapped
 * in ImageHolder, then loads the model's image into it with Glide.
 */
package xbqs.zhizhong.home;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.BannerModel;

public class ImageNetAdapter extends BannerAdapter<BannerModel, ImageHolder> {

    public ImageNetAdapter(List<BannerModel> mDatas) {
        super(mDatas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The layout's root must be an ImageView, since both this cast and the one in ImageHolder
        // rely on it.
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.banner_image);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerModel data, int position, int size) {
        // Memory and disk caching are both turned off, so each bind fetches the image again from
        // its source.
        Glide.with(holder.itemView)
                .load(data.image)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.imageView);
    }
}
