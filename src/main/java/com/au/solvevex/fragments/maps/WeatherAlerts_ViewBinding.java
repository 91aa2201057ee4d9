/*
 * Binds WeatherAlerts' view fields to views in a source layout and routes taps on the help,
 * settings and alerts icons to the matching target methods. The constructor looks up each required
 * id and casts where a typed field is needed. It also keeps the three clickable views so unbind
 * can detach their listeners. unbind nulls every bound field and listener and may run only once
 * per binding.
 */
package com.au.solvevex.fragments.maps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.au.solvevex.R;

public class WeatherAlerts_ViewBinding implements Unbinder {
  private WeatherAlerts target;

  private View ivHelpView;
  private View ivSettingsView;
  private View ivAlertsView;

  @UiThread
  public WeatherAlerts_ViewBinding(final WeatherAlerts target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw IllegalStateException naming the field if
    // the id is absent, so every listed view must exist in the layout.
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivHelp, "field 'ivHelp' and method 'help'");
    target.ivHelp = Utils.castView(view, R.id.ivHelp, "field 'ivHelp'", ImageView.class);
    ivHelpView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls help() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.help();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSettings, "field 'ivSettings' and method 'settings'");
    target.ivSettings = Utils.castView(view, R.id.ivSettings, "field 'ivSettings'", ImageView.class);
    ivSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.settings();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAlerts, "field 'ivAlerts' and method 'alerts'");
    target.ivAlerts = Utils.castView(view, R.id.ivAlerts, "field 'ivAlerts'", ImageView.class);
    ivAlertsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.alerts();
      }
    });
    target.llLoadingAlerts = Utils.findRequiredViewAsType(source, R.id.llLoadingAlerts, "field 'llLoadingAlerts'", LinearLayout.class);
    target.llTimeSlider = Utils.findRequiredViewAsType(source, R.id.llTimeSlider, "field 'llTimeSlider'", LinearLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tvSeekBar = Utils.findRequiredViewAsType(source, R.id.tvSeekBar, "field 'tvSeekBar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherAlerts target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAddress = null;
    target.ivHelp = null;
    target.ivSettings = null;
    target.ivAlerts = null;
    target.llLoadingAlerts = null;
    target.llTimeSlider = null;
    target.seekBar = null;
    target.tvSeekBar = null;

    // Clearing the listeners on the kept views stops the anonymous listeners from holding on to
    // the target.
    ivHelpView.setOnClickListener(null);
    ivHelpView = null;
    ivSettingsView.setOnClickListener(null);
    ivSettingsView = null;
    ivAlertsView.setOnClickListener(null);
    ivAlertsView = null;
  }
}
