/*
 * Fills each row of a received-gifts list from a GiftModel. CommonBaseAdapter inflates
 * gift_user_item for every row and calls convert with that row's model, which copies the gift's
 * title, sender name, amount and creation time into the row's four text views.
 */
package xbqs.zhizhong.point;

import android.content.Context;

import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.GiftModel;

public class GiftAdapter extends CommonBaseAdapter<GiftModel> {
    /**
     * @param context        上下文
     * @param data           数据集合
     * @param isOpenLoadMore 是否开启加载更多
     */
    public GiftAdapter(Context context, List<GiftModel> data, boolean isOpenLoadMore) {
        super(context, data, isOpenLoadMore);
    }

    /**
     * Runs once per bound row; only text is set here, and the click on the sender name is attached
     * by the fragment that owns the adapter.
     */
    @Override
    protected void convert(ViewHolder viewHolder, GiftModel item, int position) {
        viewHolder.setText(R.id.item_gift_title, item.title);
        viewHolder.setText(R.id.item_gift_userName, item.userName);
        viewHolder.setText(R.id.gift_moeny, item.money);
        viewHolder.setText(R.id.item_gift_time, item.createTime);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.gift_user_item;
    }
}
