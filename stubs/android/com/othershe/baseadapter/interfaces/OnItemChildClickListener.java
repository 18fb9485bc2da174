// Stand-in for othershe BaseAdapter's OnItemChildClickListener (library not served): a tap on the
// view with the registered id inside a row.
package com.othershe.baseadapter.interfaces;

import com.othershe.baseadapter.ViewHolder;

public interface OnItemChildClickListener<T> {
    void onItemChildClick(ViewHolder viewHolder, T data, int position);
}
