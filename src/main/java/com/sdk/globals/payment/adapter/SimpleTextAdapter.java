/*
 * Base for RecyclerView adapters whose rows are single TextViews. Subclasses only supply textOf,
 * and binding puts that text for the item at each position into the row.
 */
package com.sdk.globals.payment.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list of one-text rows; subclasses say what each item reads. */
public abstract class SimpleTextAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A non-null list is kept as given, not copied; a null list becomes an empty one, so the count
     * is 0.
     */
    public final List<T> data;

    public SimpleTextAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
    }

    public abstract CharSequence textOf(T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // setPadding takes pixels, so the padding stays at 16 and 8 pixels on every screen
        // density.
        view.setPadding(16, 8, 16, 8);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the TextView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(textOf(data.get(position)));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
