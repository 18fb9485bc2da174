// Stand-in for othershe BaseAdapter's MultiBaseAdapter (com.othershe:BaseAdapter not served): rows
// of several view types, each with its own layout.
package com.othershe.baseadapter.base;

import android.content.Context;

import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnMultiItemClickListeners;

import java.util.List;

public abstract class MultiBaseAdapter<T> extends BaseAdapter<T> {
    private OnMultiItemClickListeners<T> multiItemClickListener;

    public MultiBaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected abstract int getViewType(int position, T item);

    public void setOnMultiItemClickListener(OnMultiItemClickListeners<T> listener) {
        multiItemClickListener = listener;
    }

    @Override
    void onItemClick(ViewHolder holder, T item, int position, int viewType) {
        super.onItemClick(holder, item, position, viewType);
        if (multiItemClickListener != null) {
            multiItemClickListener.onItemClick(holder, item, position, viewType);
        }
    }
}
