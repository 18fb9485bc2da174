/*
 * Binds each playback record to a row of item_record: its title, its play position formatted by
 * XBQSViewHelper, the percent played and a cover image. The activity passes the record list with
 * load-more turned off.
 */
package xbqs.zhizhong.record;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.RecordModel;
import xbqs.zhizhong.utils.XBQSViewHelper;

public class RecordAdapter extends CommonBaseAdapter<RecordModel> {
    private Context mContext;
    private List<RecordModel> mData;

    public RecordAdapter(Context context, List<RecordModel> data, boolean isOpenLoadMore) {
        super(context, data, isOpenLoadMore);
        mData = data;
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, RecordModel recordModel, int i) {
        viewHolder.setText(R.id.record_item_title, recordModel.title);
        viewHolder.setText(R.id.record_item_currTime, "播放至 " + XBQSViewHelper.formatMs(recordModel.currTime)
        );
        viewHolder.setText(R.id.record_item_progress, "已播 " + recordModel.progress + "%"
        );
        ImageView imageView = viewHolder.getView(R.id.record_item_img);
        // Glide is tied to the image view, so the request follows that view's lifecycle and
        // replaces any earlier load into a recycled row.
        Glide.with(imageView).load(recordModel.imageUrl).into(imageView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_record;
    }

}
