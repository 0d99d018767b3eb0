/*
 * ViewHolder that caches child views by id in a SparseArray, so each findViewById happens once per
 * holder. It offers the chained setters that the adapters' binders use. It also turns its adapter
 * position into an item index when bound to a BaseRecyclerAdapter that has header views.
 */
package com.nj.baijiayun.refresh.recycleview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        // A null result is stored too, but SparseArray.get returns null for it just as for a
        // missing key, so an id that is not in the row is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
        return this;
    }

    /**
     * Shows the view, or removes it from the layout (GONE).
     */
    public BaseViewHolder setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    /**
     * This row's index among the adapter's items (header views not counted); NO_POSITION (-1)
     * when the row is not bound.
     */
    public int getAdapterPositionExcludeHeadViewCount() {
        int position = getBindingAdapterPosition();
        RecyclerView.Adapter<?> adapter = getBindingAdapter();
        if (position == RecyclerView.NO_POSITION || !(adapter instanceof BaseRecyclerAdapter)) {
            return position;
        }
        // Example: with 2 headers, binding position 4 gives item index 2; other adapters get the
        // raw position back.
        return position - ((BaseRecyclerAdapter<?>) adapter).getHeaderCount();
    }
}
