/*
 * Connects the seven @BindView fields of StopwatchFragment to the views of an inflated layout and
 * clears them again. The constructor looks up each view by its R.id and assigns it to the matching
 * field. Unbind nulls the fields, so the fragment no longer holds those views.
 */
package com.zenrolio.timerplus.ui.stopwatch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolio.timerplus.R;
import com.zenrolio.timerplus.ui.views.StopwatchView;

public class StopwatchFragment_ViewBinding implements Unbinder {
  private StopwatchFragment target;

  public StopwatchFragment_ViewBinding(StopwatchFragment target, View source) {
    this.target = target;

    // Each lookup passes the view's id together with a text naming the field it fills.
    target.lapListHeader = Utils.a(source, R.id.lap_list_header, "field 'lapListHeader'", ViewGroup.class);
    target.lapPlaceholder = Utils.a(source, R.id.lap_placeholder, "field 'lapPlaceholder'");
    target.startButton = Utils.a(source, R.id.start_button, "field 'startButton'", ImageView.class);
    target.resetButton = Utils.a(source, R.id.reset_button, "field 'resetButton'", ImageView.class);
    target.lapButton = Utils.a(source, R.id.lap_button, "field 'lapButton'", ImageView.class);
    target.lapList = Utils.a(source, R.id.lap_list, "field 'lapList'", RecyclerView.class);
    target.stopwatchView = Utils.a(source, R.id.stopwatch_view, "field 'stopwatchView'", StopwatchView.class);
  }

  @Override
  public void unbind() {
    StopwatchFragment target = this.target;
    // A second unbind fails here because the first call nulled target, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lapListHeader = null;
    target.lapPlaceholder = null;
    target.startButton = null;
    target.resetButton = null;
    target.lapButton = null;
    target.lapList = null;
    target.stopwatchView = null;
  }
}
