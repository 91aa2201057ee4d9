/*
 * Binds BackgroundUpdates' history button and timeframe label from its layout and sends their
 * clicks, with the clicked view, to locationUpdateHistory and selectTimeframe. unbind clears both
 * fields and removes both listeners. It must be called only once.
 */
package com.au.solvevex.fragments.settings.backgroundupdates;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.au.solvevex.R;

public class BackgroundUpdates_ViewBinding implements Unbinder {
  private BackgroundUpdates target;

  /**
   * Kept so unbind can remove the listener after the target's field is cleared.
   */
  private View btnLocationUpdateHistoryView;

  /**
   * Kept for the same reason, for the timeframe label.
   */
  private View tvTimeframeView;

  @UiThread
  public BackgroundUpdates_ViewBinding(final BackgroundUpdates target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming both the field and the method if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.btnLocationUpdateHistory, "field 'btnLocationUpdateHistory' and method 'locationUpdateHistory'");
    target.btnLocationUpdateHistory = Utils.castView(view, R.id.btnLocationUpdateHistory, "field 'btnLocationUpdateHistory'", Button.class);
    btnLocationUpdateHistoryView = view;
    // The debouncing listener drops quick repeat clicks, so a fast double tap counts as one toward
    // the five-tap check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.locationUpdateHistory(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTimeframe, "field 'tvTimeframe' and method 'selectTimeframe'");
    target.tvTimeframe = Utils.castView(view, R.id.tvTimeframe, "field 'tvTimeframe'", TextView.class);
    tvTimeframeView = view;
    // The same applies to the label, so one burst of taps opens only one picker dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectTimeframe(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BackgroundUpdates target = this.target;
    // target is set to null on the first call, so a second call throws here instead of clearing
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLocationUpdateHistory = null;
    target.tvTimeframe = null;

    btnLocationUpdateHistoryView.setOnClickListener(null);
    btnLocationUpdateHistoryView = null;
    tvTimeframeView.setOnClickListener(null);
    tvTimeframeView = null;
  }
}
