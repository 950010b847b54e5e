/*
 * Holds typed references to the four named views of fragment_spi_history: a LineChart, two image
 * arrows and a tab RecyclerView. It also offers the static ways to obtain such a binding. The
 * inflate overloads create the layout and the bind overloads wrap a view already inflated from it.
 * Both go through the ViewDataBinding helpers with R.layout.fragment_spi_history, which choose the
 * concrete subclass. No bindable variable is declared, so callers drive the views through these
 * fields directly.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.telravex.pore.R;

/**
 * Binding for fragment_spi_history: the measure tabs with left and right arrows above the history chart.
 */
public abstract class FragmentSpiHistoryBinding extends ViewDataBinding {
  /**
   * Assigned only in the constructor, from views the subclass locates by id in the inflated
   * layout.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final AppCompatImageView left;

  @NonNull
  public final AppCompatImageView right;

  @NonNull
  public final RecyclerView tabRv;

  /**
   * The parameter order here fixes the order in which a subclass must pass the views;
   * FragmentSpiHistoryBindingImpl reorders its binding slots to match.
   */
  protected FragmentSpiHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LineChart chart,
      AppCompatImageView left,
      AppCompatImageView right,
      RecyclerView tabRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chart = chart;
    this.left = left;
    this.right = right;
    this.tabRv = tabRv;
  }

  @NonNull
  public static FragmentSpiHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpiHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null component replaces the default DataBindingComponent for any binding adapters the
    // layout uses.
    return ViewDataBinding.<FragmentSpiHistoryBinding>inflateInternal(inflater, R.layout.fragment_spi_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSpiHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpiHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller must add getRoot to a container
    // itself.
    return ViewDataBinding.<FragmentSpiHistoryBinding>inflateInternal(inflater, R.layout.fragment_spi_history, null, false, component);
  }

  @NonNull
  public static FragmentSpiHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSpiHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated fragment_spi_history for the cast to this type to hold.
    return (FragmentSpiHistoryBinding)bind(component, view, R.layout.fragment_spi_history);
  }
}
