/*
 * Maps item classes to row layouts and binders through three parallel lists whose shared index is
 * the RecyclerView view type. register appends one entry to each list, and getItemType turns an
 * item into that index. onCreateDefaultViewHolder inflates the layout at that index and
 * bindViewAndData calls the binder at it.
 */
package com.nj.baijiayun.refresh.recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of several classes, each class with its own row layout and binder (see register).
 */
public class BaseMultipleTypeRvAdapter<T> extends BaseRecyclerAdapter<T> {
    private final List<Class<?>> types = new ArrayList<>();
    private final List<Integer> layouts = new ArrayList<>();
    private final List<Binder<?>> binders = new ArrayList<>();

    public BaseMultipleTypeRvAdapter(Context context) {
        super(context);
    }

    /**
     * Returns this so registrations can be chained; the order matters because getItemType stops at
     * the first class that matches.
     */
    public <E> BaseMultipleTypeRvAdapter<T> register(Class<E> type, int layoutRes, Binder<E> binder) {
        types.add(type);
        layouts.add(layoutRes);
        binders.add(binder);
        return this;
    }

    @Override
    protected int getItemType(int position) {
        Object item = getItem(position);
        for (int i = 0; i < types.size(); i++) {
            // isInstance also matches subclasses, so a subclass registered after its superclass
            // never gets its own row.
            if (types.get(i).isInstance(item)) {
                return i;
            }
        }
        throw new IllegalStateException("no row registered for " + item);
    }

    /**
     * Unused: each type has its own layout.
     */
    @Override
    protected int attachLayoutRes() {
        return 0;
    }

    @Override
    public BaseViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void bindViewAndData(BaseViewHolder holder, T itemBean, int position) {
        ((Binder<Object>) binders.get(holder.getItemViewType())).bind(holder, itemBean, position);
    }

    public interface Binder<E> {
        void bind(BaseViewHolder holder, E item, int position);
    }
}
