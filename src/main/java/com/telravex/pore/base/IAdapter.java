package com.telravex.pore.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * List adapter over data binding rows: each row's layout comes from getLayoutId, its item is bound
 * to the variable getDataBRId names, convertListener sets up a new row once (e.g. its navigator)
 * and convert fills it for each position.
 */
public abstract class IAdapter<T, VB extends ViewDataBinding> extends RecyclerView.Adapter<IHolder<VB>> {

    private final List<T> data = new ArrayList<>();

    public abstract int getLayoutId(int viewType);

    public abstract int getDataBRId(int viewType);

    public void convert(VB binding, int position, T item) {
    }

    public void convertListener(VB vb) {
    }

    public List<T> getData() {
        return data;
    }

    /** Replaces the items; rows whose contents stay the same are not bound again. */
    public void setData(List<T> newData) {
        // Both lists are copied, so later changes to newData do not reach the adapter and the diff
        // compares fixed lists.
        List<T> oldData = new ArrayList<>(data);
        List<T> items = newData == null ? new ArrayList<>() : new ArrayList<>(newData);
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldData.size();
            }

            @Override
            public int getNewListSize() {
                return items.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Items are matched by position only, so an insert or move shows as changes to
                // each later row, never as a move.
                return oldItemPosition == newItemPosition;
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return IAdapter.this.areContentsTheSame(oldData, items, oldItemPosition, newItemPosition);
            }
        });
        // data is replaced before dispatchUpdatesTo, so rows rebound by it read the new items.
        data.clear();
        data.addAll(items);
        diff.dispatchUpdatesTo(this);
    }

    public boolean areContentsTheSame(List<T> oldData, List<T> data, int oldItemPosition, int newItemPosition) {
        return Objects.equals(oldData.get(oldItemPosition), data.get(newItemPosition));
    }

    /** Redraws the item's row; the last item may just have been added to getData(), so then the list is redrawn. */
    public void notifyItemChanged(T item) {
        int position = data.indexOf(item);
        // With an empty list, a missing item gives -1, which equals size - 1, so that case redraws
        // everything too.
        if (position == data.size() - 1) notifyDataSetChanged();
        else if (position >= 0) notifyItemChanged(position);
    }

    @NonNull
    @Override
    public IHolder<VB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VB binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutId(viewType), parent, false);
        // Runs once per created row, not per bind, so listeners set here are not added again when
        // rows are reused.
        convertListener(binding);
        return new IHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull IHolder<VB> holder, int position) {
        // A position past the data binds null, so convert must accept a null item.
        T item = position < data.size() ? data.get(position) : null;
        holder.binding.setVariable(getDataBRId(getItemViewType(position)), item);
        convert(holder.binding, position, item);
        // Applies the bindings at once, so the row has its content before it is measured rather
        // than a frame later.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
