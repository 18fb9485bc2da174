/*
 * Binds video models to list rows built from the video_item layout, each showing a cover image
 * loaded by Glide and a title. The list is kept by reference, and its size sets the row count.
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
import xbqs.zhizhong.model.VideoModel;

public class VideoAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<VideoModel> videoList;

    public VideoAdapter(Context context, List<VideoModel> videoList) {
        this.layoutInflater = LayoutInflater.from(context);
        this.videoList = videoList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Unlike the album and sort adapters, this one inflates video_item, which must define the
        // video_imageUrl and video_title ids.
        convertView = layoutInflater.inflate(R.layout.video_item, null);
        ImageView imageView = convertView.findViewById(R.id.video_imageUrl);
        TextView textView = convertView.findViewById(R.id.video_title);
        VideoModel mode = videoList.get(position);
        // A null model leaves the row with the layout's default image and text.
        if (mode != null) {
            Glide.with(convertView).load(mode.imageUrl).into(imageView);
            textView.setText(mode.title);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // An empty list yields no rows, while a null list would throw here.
        return videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids don't stay with their items when the list changes.
        return position;
    }
}
