/*
 * Binds a list of album models to rows of a list or grid view, each showing the model's cover
 * image, loaded by Glide, and its title. The list is held by reference, not copied, so changes the
 * caller makes to it show up once the view refreshes.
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
import xbqs.zhizhong.model.AudioAlbumModel;

/**
 * @Description: 音乐专辑
 */
public class AudioAlbumAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<AudioAlbumModel> albumList;

    public AudioAlbumAdapter(Context context, List<AudioAlbumModel> albumList) {
        this.layoutInflater = LayoutInflater.from(context);
        this.albumList = albumList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row from item_audio_album, without attaching it to a parent.
        convertView = layoutInflater.inflate(R.layout.item_audio_album, null);
        ImageView imageView = convertView.findViewById(R.id.video_imageUrl);
        TextView textView = convertView.findViewById(R.id.video_title);
        AudioAlbumModel mode = albumList.get(position);
        // A null entry still yields a row, left with the layout's default image and text.
        if (mode != null) {
            Glide.with(convertView).load(mode.imageUrl).into(imageView);
            textView.setText(mode.title);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return albumList.size();
    }

    @Override
    public Object getItem(int position) {
        return albumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the item.
        return position;
    }
}
