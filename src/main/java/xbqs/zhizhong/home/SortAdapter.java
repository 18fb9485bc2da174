/*
 * Binds category models to list or grid rows, showing each model's image and title. It reuses the
 * album row layout and its view ids, and reads the image field rather than imageUrl.
 */
package xbqs.zhizhong.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.SortModel;

public class SortAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<SortModel> sortModelList;

    public SortAdapter(Context context, List<SortModel> sortModelList) {
        this.layoutInflater = LayoutInflater.from(context);
        this.sortModelList = sortModelList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The album layout serves here too, so its video_imageUrl and video_title ids must stay
        // present there.
        convertView = layoutInflater.inflate(R.layout.item_audio_album, null);
        ImageView imageView = convertView.findViewById(R.id.video_imageUrl);
        TextView textView = convertView.findViewById(R.id.video_title);
        SortModel mode = sortModelList.get(position);
        // A null entry gives a row with the layout's default image and text.
        if (mode != null) {
            Glide.with(convertView).load(mode.image).into(imageView);
            textView.setText(mode.title);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return sortModelList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the model itself, typed as Object.
        return sortModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if the list is reordered.
        return position;
    }
}
