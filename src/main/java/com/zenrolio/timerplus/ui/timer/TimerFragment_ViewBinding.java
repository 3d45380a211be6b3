/*
 * Fills the five @BindView fields of TimerFragment from an inflated view, looking each one up by
 * its R.id, and clears them on unbind. The fragment's other fields, such as the adapter and layout
 * manager, are built in its own code.
 */
package com.zenrolio.timerplus.ui.timer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolio.timerplus.R;
import com.zenrolio.timerplus.ui.views.TimerPickerView;

public class TimerFragment_ViewBinding implements Unbinder {
  private TimerFragment target;

  public TimerFragment_ViewBinding(TimerFragment target, View source) {
    this.target = target;

    target.timersRecyclerView = Utils.a(source, R.id.timers_list, "field 'timersRecyclerView'", RecyclerView.class);
    target.addTimerButton = Utils.a(source, R.id.add_timer_button, "field 'addTimerButton'");
    target.timerPickerView = Utils.a(source, R.id.timer_picker_view, "field 'timerPickerView'", TimerPickerView.class);
    target.timerListHintAdd = Utils.a(source, R.id.timer_list_hint_add, "field 'timerListHintAdd'");
    target.timersListHintAnother = Utils.a(source, R.id.timers_list_hint_another, "field 'timersListHintAnother'");
  }

  @Override
  public void unbind() {
    TimerFragment target = this.target;
    // Throws on a second unbind, because the first call nulled target; after a successful unbind
    // all five view fields of the fragment are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timersRecyclerView = null;
    target.addTimerButton = null;
    target.timerPickerView = null;
    target.timerListHintAdd = null;
    target.timersListHintAnother = null;
  }
}
