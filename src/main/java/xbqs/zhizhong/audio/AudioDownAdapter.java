/*
 * Binds PlayInfoModel entries to audio_current_item rows, showing the title and the author, with a
 * marker for tracks not yet downloaded.
 */
package xbqs.zhizhong.audio;

import android.content.Context;

import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.PlayInfoModel;

/**
 * 下载播放列表数据
 */
public class AudioDownAdapter extends CommonBaseAdapter<PlayInfoModel> {
    private Context context;
    public AudioDownAdapter(Context context, List<PlayInfoModel> lists, boolean isMultiItem) {
        super(context, lists, isMultiItem);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, PlayInfoModel item, int position) {
        holder.setText(R.id.item_audio_title,item.title);
        String author = (item.author != null && !item.author.isEmpty())?item.author:"音频";
        // downState 0 appends (待下载), meaning pending download; any other value shows the author
        // alone. For example, an empty author with downState 0 shows 音频(待下载).
        holder.setText(R.id.item_audio_author,item.downState == 0?author + "(待下载)" : author);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.audio_current_item;
    }
}
