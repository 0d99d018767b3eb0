/*
 * Base RecyclerView adapter that puts header views before a list of items and hides the header
 * offset from subclasses. Each header gets its own view type counted up from Integer.MIN_VALUE,
 * and a FrameLayout holder into which the header view is moved on bind. Every other position is
 * shifted by the header count before getItemType, bindViewAndData or the click listener see it.
 * Subclasses supply the row layout and binding; items change through addAll and removeItem, which
 * notify the RecyclerView.
 */
package com.nj.baijiayun.refresh.recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items with optional header views before them. Positions given to and by the item
 * methods (getItem, removeItem, bindViewAndData, the item click listener) count items only.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Header i uses view type MIN_VALUE + i, far below the item types returned here (0, or a
     * register index).
     */
    private static final int HEADER_TYPE = Integer.MIN_VALUE;

    private final Context context;
    private final List<T> items = new ArrayList<>();
    private final List<View> headers = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    protected abstract int attachLayoutRes();

    protected abstract void bindViewAndData(BaseViewHolder holder, T itemBean, int position);

    public void bindViewAndData(BaseViewHolder holder, T itemBean, int position, List<Object> payloads) {
        bindViewAndData(holder, itemBean, position);
    }

    public BaseViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(attachLayoutRes(), parent, false));
    }

    /**
     * The item's view type (0 unless a subclass has several).
     */
    protected int getItemType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header types fill MIN_VALUE to MIN_VALUE + headers.size() - 1; with two headers,
        // MIN_VALUE and MIN_VALUE + 1 get a box and anything else is an item row.
        if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headers.size()) {
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(box);
        }
        BaseViewHolder holder = onCreateDefaultViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not at creation, because the holder is reused
            // for other rows. The range check drops clicks on a row that is unbound (-1) or whose
            // item is gone.
            int position = holder.getAdapterPositionExcludeHeadViewCount();
            if (onItemClickListener != null && position >= 0 && position < items.size()) {
                onItemClickListener.onItemClick(holder, position, v, items.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (position < headers.size()) {
            ViewGroup box = (ViewGroup) holder.itemView;
            View header = headers.get(position);
            // A View can have only one parent, so the header is taken out of any other box first;
            // the identity check skips all of this when the box already holds it.
            if (header.getParent() != box) {
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                box.removeAllViews();
                box.addView(header);
            }
            return;
        }
        // Example: with 2 headers, adapter position 5 binds items.get(3) and passes 3 as the
        // position.
        int index = position - headers.size();
        bindViewAndData(holder, items.get(index), index, payloads);
    }

    @Override
    public int getItemViewType(int position) {
        return position < headers.size() ? HEADER_TYPE + position : getItemType(position - headers.size());
    }

    /**
     * Header views and items together.
     */
    @Override
    public int getItemCount() {
        return headers.size() + items.size();
    }

    public void addHeaderView(View header) {
        headers.add(header);
        // The header goes after the existing headers, so its adapter position is the new count
        // minus one, and every item row moves down by one.
        notifyItemInserted(headers.size() - 1);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /**
     * Appends the list, or replaces the items with it when replace is true; a null list adds nothing.
     */
    public void addAll(List<T> list, boolean replace) {
        if (replace) {
            items.clear();
        }
        if (list != null) {
            items.addAll(list);
        }
        // notifyDataSetChanged rebinds every row, headers included, even for a pure append.
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        items.remove(position);
        // The item index is shifted by the header count to get the adapter position to announce.
        notifyItemRemoved(headers.size() + position);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getAllItems() {
        // Returns the adapter's own list, so changes made through it are not announced to the
        // RecyclerView.
        return items;
    }

    public Context getContext() {
        return context;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(BaseViewHolder holder, int position, View view, T item);
    }
}
