// Stand-in for othershe BaseAdapter's base class (com.othershe:BaseAdapter not served): the shared
// part of CommonBaseAdapter and MultiBaseAdapter. It works on the caller's list, adds a load-more
// footer (loading / failed / end view) when isOpenLoadMore and an empty view when the list is empty.
package com.othershe.baseadapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemChildClickListener;
import com.othershe.baseadapter.interfaces.OnItemClickListener;
import com.othershe.baseadapter.interfaces.OnItemLongClickListener;
import com.othershe.baseadapter.interfaces.OnLoadMoreListener;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private static final int TYPE_FOOTER = 100002, TYPE_EMPTY = 100003;
    private static final int LOADING = 0, FAILED = 1, END = 2;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected Context mContext;
    protected List<T> mDatas;
    private final boolean isOpenLoadMore;
    private View loadingView, loadFailedView, loadEndView, emptyView;
    private int footerState = LOADING;
    /** Data size at the last onLoadMore(false); -1 when none since the last new data. */
    private int loadRequestedAt = -1;
    private OnLoadMoreListener loadMoreListener;
    private OnItemClickListener<T> itemClickListener;
    private OnItemLongClickListener<T> itemLongClickListener;
    private final SparseArray<OnItemChildClickListener<T>> childClickListeners = new SparseArray<>();

    public BaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        mContext = context;
        mDatas = datas;
        this.isOpenLoadMore = isOpenLoadMore;
    }

    protected abstract int getItemLayoutId(int viewType);

    protected abstract void convert(ViewHolder holder, T item, int position, int viewType);

    protected int getViewType(int position, T item) {
        return 0;
    }

    /** Called on a row tap; MultiBaseAdapter adds its own listener. */
    void onItemClick(ViewHolder holder, T item, int position, int viewType) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder, item, position);
        }
    }

    @Override
    public int getItemCount() {
        if (mDatas.isEmpty() && emptyView != null) {
            return 1;
        }
        return mDatas.size() + (hasFooter() ? 1 : 0);
    }

    private boolean hasFooter() {
        return isOpenLoadMore && !mDatas.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        if (mDatas.isEmpty() && emptyView != null) {
            return TYPE_EMPTY;
        }
        if (position >= mDatas.size()) {
            return TYPE_FOOTER;
        }
        return getViewType(position, mDatas.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER || viewType == TYPE_EMPTY) {
            FrameLayout box = new FrameLayout(mContext);
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    viewType == TYPE_EMPTY ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(box);
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_EMPTY) {
            place((ViewGroup) holder.itemView, emptyView);
        } else if (viewType == TYPE_FOOTER) {
            place((ViewGroup) holder.itemView, footerState == LOADING ? loadingView : footerState == FAILED ? loadFailedView : loadEndView);
            // The footer is bound when the last row comes into view: ask once per page.
            if (footerState == LOADING && loadMoreListener != null && loadRequestedAt != mDatas.size()) {
                loadRequestedAt = mDatas.size();
                MAIN.post(() -> loadMoreListener.onLoadMore(false));
            }
        } else {
            convert(holder, mDatas.get(position), position, viewType);
            holder.itemView.setOnClickListener(v -> {
                int p = holder.getBindingAdapterPosition();
                if (p != RecyclerView.NO_POSITION) {
                    onItemClick(holder, mDatas.get(p), p, viewType);
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                int p = holder.getBindingAdapterPosition();
                if (itemLongClickListener == null || p == RecyclerView.NO_POSITION) {
                    return false;
                }
                itemLongClickListener.onItemLongClick(holder, mDatas.get(p), p);
                return true;
            });
            for (int i = 0; i < childClickListeners.size(); i++) {
                OnItemChildClickListener<T> listener = childClickListeners.valueAt(i);
                View child = holder.getView(childClickListeners.keyAt(i));
                if (child != null) {
                    child.setOnClickListener(v -> {
                        int p = holder.getBindingAdapterPosition();
                        if (p != RecyclerView.NO_POSITION) {
                            listener.onItemChildClick(holder, mDatas.get(p), p);
                        }
                    });
                }
            }
        }
    }

    private static void place(ViewGroup box, View view) {
        box.removeAllViews();
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            box.addView(view);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == TYPE_FOOTER || type == TYPE_EMPTY ? manager.getSpanCount() : 1;
                }
            });
        }
    }

    private View inflate(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public void setLoadingView(int layoutId) {
        loadingView = inflate(layoutId);
    }

    /** A tap on the failed footer shows the loading footer again and calls onLoadMore(true). */
    public void setLoadFailedView(int layoutId) {
        loadFailedView = inflate(layoutId);
        loadFailedView.setOnClickListener(v -> {
            setFooter(LOADING);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(true);
            }
        });
    }

    public void setLoadEndView(int layoutId) {
        loadEndView = inflate(layoutId);
    }

    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        itemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(int viewId, OnItemChildClickListener<T> listener) {
        childClickListeners.put(viewId, listener);
    }

    private void setFooter(int state) {
        footerState = state;
        if (hasFooter()) {
            notifyItemChanged(mDatas.size());
        }
    }

    /** No more pages: the end footer replaces the loading footer. */
    public void loadEnd() {
        setFooter(END);
    }

    public void loadFailed() {
        setFooter(FAILED);
    }

    /** Clears the list and restores the loading footer before setNewData. */
    public void reset() {
        footerState = LOADING;
        loadRequestedAt = -1;
        mDatas.clear();
        notifyDataSetChanged();
    }

    /** Replaces the contents of the adapter's list. */
    public void setNewData(List<T> datas) {
        footerState = LOADING;
        loadRequestedAt = -1;
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /** Appends a page; the footer is bound again, so a still visible footer asks for the next one. */
    public void setLoadMoreData(List<T> datas) {
        footerState = LOADING;
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void insert(T item, int position) {
        mDatas.add(position, item);
        if (mDatas.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(position);
            notifyItemRangeChanged(position, getItemCount() - position);
        }
    }

    public void change(int position) {
        notifyItemChanged(position);
    }

    public void remove(int position) {
        mDatas.remove(position);
        if (mDatas.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount() - position);
        }
    }
}
