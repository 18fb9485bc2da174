/*
 * Binds PlayInfoModel rows to audio_play_item, showing the title and the author, or a fixed label
 * when the author is null or empty. The row whose playId equals the service's current
 * playInfoModel gets its cover image, loaded with Glide, and red text. Other rows, and every row
 * when nothing is playing, show their 1-based number and the remove button in black. The service
 * is reached through the MainActivity looked up in the constructor.
 */
package xbqs.zhizhong.audio;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

import java.util.List;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.MainApplication;
import xbqs.zhizhong.R;
import xbqs.zhizhong.model.PlayInfoModel;
import xbqs.zhizhong.utils.XBQSAppManager;

public class AudioPlayAdapter  extends CommonBaseAdapter<PlayInfoModel> {
    private Context context;
    private MainActivity mainActivity;

    public AudioPlayAdapter(Context context ,List<PlayInfoModel> data, boolean isLoop) {
        super(context, data, isLoop);
        this.context = context;
        // Looked up once here and dereferenced on every bind, so MainActivity must be registered
        // with XBQSAppManager before this adapter is created.
        mainActivity = (MainActivity) XBQSAppManager.getAppManager().getActivity(MainActivity.class);

    }

    @Override
    protected void convert(ViewHolder holder, PlayInfoModel data, int position) {
        MainApplication app = (MainApplication)((Activity) context).getApplication();
        holder.setText(R.id.item_audio_title, data.title);
        // The null check runs first, so isEmpty is never called on a null author.
        holder.setText(R.id.item_audio_author, data.author == null || data.author.isEmpty() ? "音频" :data.author );

        // The context given to the constructor must be an Activity, since both casts in this
        // method depend on it.
        Activity activity = (Activity) context ;

        // Highlight the item that is currently playing
        if(mainActivity.audioServiceOnBind.playInfoModel != null)
        {
            // For the playing row, the cover replaces the number, the remove button is hidden and
            // the text turns red. Rows are reused, so every branch sets the cover, the number, the
            // remove button and the text colours.
            if(mainActivity.audioServiceOnBind.playInfoModel.playId.equals(data.playId))
            {
                holder.setVisibility(R.id.item_audio_imageUrl,View.VISIBLE);
                ImageView imageView = (ImageView) holder.getView(R.id.item_audio_imageUrl);
                Glide.with(imageView).load(data.imageUrl).into(imageView);

                holder.setVisibility(R.id.audio_item_number,View.GONE);
                holder.setVisibility(R.id.audio_item_remove, View.GONE);
                holder.setTextColor(R.id.item_audio_title, activity.getResources().getColor(R.color.red));
                holder.setTextColor(R.id.item_audio_author, activity.getResources().getColor(R.color.red));

            }else{
                holder.setVisibility(R.id.item_audio_imageUrl,View.GONE);
                holder.setVisibility(R.id.audio_item_number,View.VISIBLE);
                holder.setVisibility(R.id.audio_item_remove, View.VISIBLE);
                // Positions are 0-based, so the first row shows 1 and position 4 shows 5.
                holder.setText(R.id.audio_item_number, String.valueOf(position + 1));

                holder.setTextColor(R.id.item_audio_title, activity.getResources().getColor(R.color.black));
                holder.setTextColor(R.id.item_audio_author, activity.getResources().getColor(R.color.black));
            }
        }else{
            holder.setVisibility(R.id.item_audio_imageUrl,View.GONE);
            holder.setVisibility(R.id.audio_item_number,View.VISIBLE);
            holder.setVisibility(R.id.audio_item_remove, View.VISIBLE);
            holder.setText(R.id.audio_item_number, String.valueOf(position + 1));

            holder.setTextColor(R.id.item_audio_title, activity.getResources().getColor(R.color.black));
            holder.setTextColor(R.id.item_audio_author, activity.getResources().getColor(R.color.black));
        }
    }
    @Override
    protected int getItemLayoutId() {
        return R.layout.audio_play_item;
    }
}
