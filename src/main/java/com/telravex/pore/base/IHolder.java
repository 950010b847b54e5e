/*
 * Adapts a data binding into a RecyclerView holder: its root view becomes the item view, and the
 * binding stays public.
 */
package com.telravex.pore.base;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class IHolder<VB extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public VB binding;

    public IHolder(VB binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

}
