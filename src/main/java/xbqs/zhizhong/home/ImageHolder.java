/*
 * Holds a banner slide whose root view is itself the ImageView; the constructor casts it, so any
 * other root type throws ClassCastException.
 */
package xbqs.zhizhong.home;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageHolder(View view) {
        super(view);
        imageView = (ImageView) view;
    }
}
