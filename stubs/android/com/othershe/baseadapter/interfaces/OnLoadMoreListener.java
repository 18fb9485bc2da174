// Stand-in for othershe BaseAdapter's OnLoadMoreListener (library not served): the next page is
// wanted; isReload is true when the user retries from the failed footer.
package com.othershe.baseadapter.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore(boolean isReload);
}
