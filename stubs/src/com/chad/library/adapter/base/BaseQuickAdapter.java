// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseQuickAdapter): the served
// 3.x/4.x releases have another API.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list, inflating one layout per item and binding it in convert(), with
 * optional header views above the items, child-view clicks and a load-more row below them.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;

    private static final int LOAD_MORE_DEFAULT = 1;
    private static final int LOAD_MORE_LOADING = 2;
    private static final int LOAD_MORE_FAIL = 3;
    private static final int LOAD_MORE_END = 4;

    /** Called with the clicked child view and the item position. */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Called with the long-clicked child view and the item position; true consumes the long click. */
    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Called when the list has scrolled to the load-more row. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemChildLongClickListener onItemChildLongClickListener;
    private RequestLoadMoreListener requestLoadMoreListener;
    private boolean loadMoreEnable = false;
    private int loadMoreStatus = LOAD_MORE_DEFAULT;
    private RecyclerView recyclerView;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    @NonNull
    public List<T> getData() {
        return data;
    }

    /** The item at this data position, or null outside the list. */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        if (requestLoadMoreListener != null) {
            loadMoreEnable = true;
        }
        loadMoreStatus = LOAD_MORE_DEFAULT;
        notifyDataSetChanged();
    }

    public void setData(int index, T item) {
        data.set(index, item);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    public void addData(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1 + getHeaderLayoutCount());
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        data.remove(position);
        int adapterPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(adapterPosition);
        notifyItemRangeChanged(adapterPosition, data.size() - position);
    }

    // ---- header ----

    public int addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        if (headerLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
        return headerLayout.getChildCount() - 1;
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    // ---- child clicks ----

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        this.onItemChildLongClickListener = listener;
    }

    public OnItemChildLongClickListener getOnItemChildLongClickListener() {
        return onItemChildLongClickListener;
    }

    /** Sets this adapter on the list and keeps the list. */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.requestLoadMoreListener = listener;
        this.recyclerView = recyclerView;
        this.loadMoreEnable = true;
        this.loadMoreStatus = LOAD_MORE_DEFAULT;
    }

    private int getLoadMoreViewCount() {
        return requestLoadMoreListener != null && loadMoreEnable && !data.isEmpty() ? 1 : 0;
    }

    /** The page arrived; the next one is asked for when the load-more row shows again. */
    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) return;
        loadMoreStatus = LOAD_MORE_DEFAULT;
        notifyItemChanged(getItemCount() - 1);
    }

    /** No more pages: the row says so, or goes away when gone is set. */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) return;
        loadMoreStatus = LOAD_MORE_END;
        if (gone) {
            loadMoreEnable = false;
            notifyItemRemoved(getItemCount());
        } else {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /** The page failed; a tap on the row asks for it again. */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) return;
        loadMoreStatus = LOAD_MORE_FAIL;
        notifyItemChanged(getItemCount() - 1);
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + data.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) return HEADER_VIEW;
        if (position - headers < data.size()) return getDefItemViewType(position - headers);
        return LOADING_VIEW;
    }

    /** The view type of the item at this data position; one type unless a subclass has more. */
    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /** The holder of an item row of this view type. */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /** The holder of an item row; adapters with their own holder class override this. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        K holder;
        if (viewType == HEADER_VIEW) {
            if (headerLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            }
            holder = (K) new BaseViewHolder(headerLayout);
        } else if (viewType == LOADING_VIEW) {
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setGravity(android.view.Gravity.CENTER);
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            holder = (K) new BaseViewHolder(footer);
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
        }
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW) {
            return;
        }
        if (viewType == LOADING_VIEW) {
            bindLoadMore((TextView) holder.itemView);
            return;
        }
        convert(holder, data.get(position - getHeaderLayoutCount()));
    }

    private void bindLoadMore(TextView footer) {
        footer.setOnClickListener(null);
        switch (loadMoreStatus) {
            case LOAD_MORE_FAIL:
                footer.setText("Load failed, tap to retry");
                footer.setOnClickListener(v -> {
                    loadMoreStatus = LOAD_MORE_DEFAULT;
                    notifyItemChanged(getItemCount() - 1);
                });
                break;
            case LOAD_MORE_END:
                footer.setText("No more data");
                break;
            case LOAD_MORE_LOADING:
                footer.setText("Loading...");
                break;
            default:
                footer.setText("Loading...");
                // The row came into view: the next page is asked for once, after this bind.
                loadMoreStatus = LOAD_MORE_LOADING;
                Runnable request = () -> {
                    if (requestLoadMoreListener != null) requestLoadMoreListener.onLoadMoreRequested();
                };
                if (recyclerView != null) {
                    recyclerView.post(request);
                } else {
                    request.run();
                }
        }
    }
}
