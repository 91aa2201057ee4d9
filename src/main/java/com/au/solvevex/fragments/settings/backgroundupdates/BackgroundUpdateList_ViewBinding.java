/*
 * Connects BackgroundUpdateList's annotated fields to the views in its inflated layout, sends taps
 * on the update button to updateLocation, and undoes all of this on unbind. The constructor has to
 * run on the UI thread after the layout is inflated, and unbind can only succeed once.
 */
package com.au.solvevex.fragments.settings.backgroundupdates;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.au.solvevex.R;

public class BackgroundUpdateList_ViewBinding implements Unbinder {
  private BackgroundUpdateList target;

  /**
   * The button is kept here as well, so unbind can remove its click listener after the target's
   * fields are cleared.
   */
  private View btnUpdateLocationView;

  @UiThread
  public BackgroundUpdateList_ViewBinding(final BackgroundUpdateList target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception that names the field if the id is missing from the
    // layout or the view is not of the given type.
    target.tvNoLocation = Utils.findRequiredViewAsType(source, R.id.tvNoLocation, "field 'tvNoLocation'", TextView.class);
    target.locationList = Utils.findRequiredViewAsType(source, R.id.locationList, "field 'locationList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btnUpdateLocation, "field 'btnUpdateLocation' and method 'updateLocation'");
    target.btnUpdateLocation = Utils.castView(view, R.id.btnUpdateLocation, "field 'btnUpdateLocation'", Button.class);
    btnUpdateLocationView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so
    // updateLocation runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.updateLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BackgroundUpdateList target = this.target;
    // The first call sets target to null, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoLocation = null;
    target.locationList = null;
    target.btnUpdateLocation = null;

    btnUpdateLocationView.setOnClickListener(null);
    btnUpdateLocationView = null;
  }
}
