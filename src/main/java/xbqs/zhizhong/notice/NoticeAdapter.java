/*
 * Binds NoticeModel items into the item_notice row layout for a list adapter that can optionally
 * load more. Each row shows title, formatted time and description, then noticeType picks which of
 * three type views is visible and sets the type label: 0 is user feedback with a replied or
 * awaiting-reply state, 1 a system notice, 2 an activity announcement.
 */
package xbqs.zhizhong.notice;

import android.content.Context;
import android.view.View;

import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

import java.util.List;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.NoticeModel;

public class NoticeAdapter extends CommonBaseAdapter<NoticeModel> {
    public NoticeAdapter(Context context, List<NoticeModel> list, boolean isOpenLoadMore) {
        super(context, list, isOpenLoadMore);
    }

    @Override
    protected void convert(ViewHolder viewHolder, NoticeModel item, int position) {

        viewHolder.setText(R.id.notice_title, item.title);
        viewHolder.setText(R.id.notice_time, item.createTimeFormat);
        viewHolder.setText(R.id.notice_description, item.description);

        // Any other noticeType leaves the three type views and the label as the reused row last
        // set them.
        switch (item.noticeType) {
            case 0:
                viewHolder.setVisibility(R.id.notice_type0, View.VISIBLE);
                viewHolder.setVisibility(R.id.notice_type1, View.GONE);
                viewHolder.setVisibility(R.id.notice_type2, View.GONE);
                // A reply counts only when answer is non-null and non-empty; for example answer =
                // "" still shows the awaiting-reply text.
                viewHolder.setText(R.id.notice_state, item.answer != null && !item.answer.isEmpty() ? "已回复" : "待回复");
                viewHolder.setText(R.id.notice_type, "用户反馈");
                break;
            case 1:
                viewHolder.setVisibility(R.id.notice_type0, View.GONE);
                viewHolder.setVisibility(R.id.notice_type1, View.VISIBLE);
                viewHolder.setVisibility(R.id.notice_type2, View.GONE);
                viewHolder.setText(R.id.notice_type, "系统通知");
                break;
            case 2:
                viewHolder.setVisibility(R.id.notice_type0, View.GONE);
                viewHolder.setVisibility(R.id.notice_type1, View.GONE);
                viewHolder.setVisibility(R.id.notice_type2, View.VISIBLE);
                viewHolder.setText(R.id.notice_type, "活动公告");
                break;
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_notice;
    }
}
