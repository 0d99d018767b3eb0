/*
 * Plain RecyclerView adapter that shows each course type's name in one row and reports taps by
 * position to a single ItemClickListener. The list is passed in through the constructor and read
 * directly for the count and each bind.
 */
package com.nj.baijiayun.module_course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.bean.wx.MyCourseTypeBean;

import java.util.List;

public class SelectTypeAdapter extends RecyclerView.Adapter<SelectTypeAdapter.TypeViewHolder> {
    private List<MyCourseTypeBean> types;
    private Context context;
    private ItemClickListener itemClickListener;

    public SelectTypeAdapter(Context context, List<MyCourseTypeBean> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null. The count follows that same list
        // object.
        return types.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        // A new click lambda is attached on every bind and reports the position from that bind.
        // setItemClickListener must be called before any row is tapped, because the lambda calls
        // the listener without checking for null.
        holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(position));
        holder.textView.setText(types.get(position).getName());
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context and does not attach to the parent; RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.course_item_select_type, parent, false);
        return new TypeViewHolder(view);
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
            // The text view is looked up once per holder, so each bind only sets the text.
            textView = itemView.findViewById(R.id.text);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
