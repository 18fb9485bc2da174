/*
 * Fills each row of the points list from a PointTypeModel. CommonBaseAdapter inflates item_point
 * for every row and calls convert with that row's model, which sets the title, the description and
 * the label on the row's action button.
 */
package xbqs.zhizhong.point;

import android.content.Context;

import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.PointTypeModel;

public class PointAdapter extends CommonBaseAdapter<PointTypeModel> {
    /**
     * @param context        上下文
     * @param data           数据集合
     * @param isOpenLoadMore 是否开启加载更多
     */
    public PointAdapter(Context context, List<PointTypeModel> data, boolean isOpenLoadMore) {
        super(context, data, isOpenLoadMore);
    }

    /**
     * Only texts are bound here; any click handling on point_bt has to be registered on the
     * adapter by its owner.
     */
    @Override
    protected void convert(ViewHolder viewHolder, PointTypeModel item, int position) {
        viewHolder.setText(R.id.point_title, item.title);
        viewHolder.setText(R.id.point_description, item.description);
        viewHolder.setText(R.id.point_bt, item.btName);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_point;
    }
}
