// Stand-in for othershe BaseAdapter's OnMultiItemClickListeners (library not served): a row tap in
// a MultiBaseAdapter, with the row's view type.
package com.othershe.baseadapter.interfaces;

import com.othershe.baseadapter.ViewHolder;

public interface OnMultiItemClickListeners<T> {
    void onItemClick(ViewHolder viewHolder, T data, int position, int viewType);
}
