// Stand-in for othershe BaseAdapter's CommonBaseAdapter (com.othershe:BaseAdapter not served): one
// row layout for every item; subclasses bind a row in convert(holder, item, position).
package com.othershe.baseadapter.base;

import android.content.Context;

import com.othershe.baseadapter.ViewHolder;

import java.util.List;

public abstract class CommonBaseAdapter<T> extends BaseAdapter<T> {

    public CommonBaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    protected abstract int getItemLayoutId();

    @Override
    protected int getItemLayoutId(int viewType) {
        return getItemLayoutId();
    }

    @Override
    protected void convert(ViewHolder holder, T item, int position, int viewType) {
        convert(holder, item, position);
    }
}
