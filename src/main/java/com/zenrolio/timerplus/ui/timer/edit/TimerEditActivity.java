/*
 * Screen for editing one timer, found by an integer id that arrives in the launch intent or the
 * saved state under EXTRA_TIMER_ID and is passed to TimerEditViewModel. onCreate reads the id,
 * applies the theme, sets the content view from the binding and wires the back button.
 * bindViewModel then connects the name field, the TimerPicker, the save button and the close event
 * to the view model. The id is written back in onSaveInstanceState so a recreated screen edits the
 * same timer. Touches outside a focused EditText clear its focus, and when the name field loses
 * focus the keyboard is hidden.
 */
package com.zenrolio.timerplus.ui.timer.edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.zenrolio.timerplus.core.settings.theme.ThemeProvider;
import com.zenrolio.timerplus.databinding.ActivityTimerEditBinding;
import com.zenrolio.timerplus.ui.base.BaseActivity;
import com.zenrolio.timerplus.ui.views.TimerPicker;
import com.zenrolio.timerplus.ui.views.ViewEventsKt;

import g.a.x.g_2;

import h.c0.d.k_2;
import h.c0.d.l_2;
import h.f_2;
import h.v;

import i.a.a.e_2;
import i.a.a.m_2;
import i.a.a.t.d_2;

public final class TimerEditActivity extends BaseActivity<TimerEditViewModel> {
    /**
     * Built from BindingFactory, which inflates with this activity's layout inflater; always read
     * through getBinding().
     */
    private final f_2 binding = shared.android.ui.extensions.binding.ViewBindingKt.viewBinding(new BindingFactory(this));

    /**
     * Stays -1 until onCreate reads an id; createViewModel passes on whatever is stored here at
     * the time it runs.
     */
    private int timerId = -1;

    /**
     * Entry point other screens use to open this one; see Launcher.start for the extra it sets.
     */
    public static final TimerEditActivity.Launcher launcher = new TimerEditActivity.Launcher(null);

    /**
     * Called from onCreate after setContentView. The back button takes the same onBackPressed path
     * as the view model's close event, and the picker's own start button is hidden on this screen.
     */
    private final void setupViews() {
        ActivityTimerEditBinding activityBinding = (ActivityTimerEditBinding) getBinding();
        activityBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimerEditActivity.this.onBackPressed();
            }
        });
        ((ActivityTimerEditBinding) getBinding()).timerPicker.getStartButton().setVisibility(View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        k_2.c(bundle, "outState");
        // Stored under the same key onCreate reads, so after recreation the saved bundle supplies
        // the id instead of the intent.
        bundle.putInt("EXTRA_TIMER_ID", this.timerId);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Static accessor that lets the local observer classes in bindViewModel reach the private
     * binding.
     */
    public static final ActivityTimerEditBinding getBindingOf(TimerEditActivity activity) {
        return (ActivityTimerEditBinding) activity.getBinding();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        Integer num;
        // keep the screen on
        getWindow().addFlags(128);
        // A saved bundle wins over the launch intent. Bundle.getInt returns 0 for a missing key,
        // so any non-null bundle yields an id; for example, extras without EXTRA_TIMER_ID give
        // timer 0.
        Bundle extras = bundle != null ? bundle : getIntent().getExtras();
        if (extras != null) {
            num = Integer.valueOf(extras.getInt("EXTRA_TIMER_ID"));
        } else {
            num = null;
        }
        if (num != null) {
            // Assigned before super.onCreate because createViewModel reads timerId. setTheme
            // likewise comes before any view is inflated so that the theme applies to the layout.
            this.timerId = num.intValue();
            setTheme(ThemeProvider.getInstance().getThemeResId());
            super.onCreate(bundle);
            ActivityTimerEditBinding activityBinding = (ActivityTimerEditBinding) getBinding();
            k_2.b(activityBinding, "binding");
            setContentView(activityBinding.b());
            setupViews();
            return;
        }
        // With neither saved state nor extras there is no id, and the method ends in a throw
        // instead of building the screen.
        k_2.f();
        throw null;
    }

    private final ActivityTimerEditBinding getBinding() {
        return (ActivityTimerEditBinding) this.binding.getValue();
    }

    @Override
    public TimerEditViewModel createViewModel() {
        // Uses the id read in onCreate; a call made before that would get -1.
        return new TimerEditViewModel(this.timerId);
    }

    // clears the focus of an EditText when the user touches outside of it
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        View currentFocus;
        // Only a down event with a focused EditText is checked. The event is passed on to super in
        // every case, so the touched view still receives it.
        if (motionEvent != null && motionEvent.getAction() == 0 && (currentFocus = getCurrentFocus()) != null) {
            if (currentFocus instanceof EditText) {
                Rect rect = new Rect();
                currentFocus.getGlobalVisibleRect(rect);
                // Raw coordinates are screen-relative, which matches the global visible rect; for
                // example, a tap at y 900 on a field spanning y 200 to 260 clears that field's
                // focus.
                Point point = new Point((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
                if (!rect.contains(point.x, point.y)) {
                    currentFocus.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Builds an explicit intent that carries timerId under EXTRA_TIMER_ID, the key onCreate
         * reads.
         */
        public final void start(Context context, int timerId) {
            k_2.c(context, "context");
            Intent intent = new Intent(context, TimerEditActivity.class);
            intent.putExtra("EXTRA_TIMER_ID", timerId);
            context.startActivity(intent);
        }

        /**
         * The argument is ignored; this only delegates to the private constructor.
         */
        public Launcher(h.c0.d.g_2 marker) {
            this();
        }
    }

    @Override
    public void bindViewModel(final TimerEditViewModel timerEditViewModel) {
        k_2.c(timerEditViewModel, "pm");
        // hides the keyboard once the name field loses focus
        g.a.v.c_2 disposable = timerEditViewModel.getName().D().a().s(InverseFilter.INSTANCE).Z(new g.a.x.f_2<Boolean>() {
            @Override
            public final void a(Boolean hasFocus) {
                // Falls back to the content root when nothing holds focus, so there is always a
                // view whose window token can be used. InverseFilter lets only false focus values
                // reach this callback.
                TimerEditActivity activity = TimerEditActivity.this;
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus == null) {
                    currentFocus = activity.findViewById(android.R.id.content);
                    k_2.b(currentFocus, "findViewById(android.R.id.content)");
                }
                // If the manager lookup returns null, the keyboard is left as it is.
                InputMethodManager manager = d.g.e.a.j(activity, InputMethodManager.class);
                if (manager != null) {
                    manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
        });
        k_2.b(disposable, "pm.name.focus.observable…scribe { hideKeyboard() }");
        addDisposable(disposable);
        i.a.a.t.c_2 nameControl = timerEditViewModel.getName();
        EditText editText = ((ActivityTimerEditBinding) getBinding()).name;
        k_2.b(editText, "binding.name");
        d_2.a(nameControl, editText);
        // Each editable value switches the picker's mode and reloads the view model's current
        // timer value into it. setEditingValue is used when editing starts and setValue when it
        // ends, so the picker shows the stored value in both modes.
        final class EditableObserver extends l_2 implements h.c0.c.l_2 {
            public final void onEditableChanged(boolean editable) {
                TimerPicker timerPicker = TimerEditActivity.getBindingOf(TimerEditActivity.this).timerPicker;
                timerPicker.setEditable(editable);
                if (editable) {
                    timerPicker.setEditingValue(((Number) timerEditViewModel.getTimerValue().d()).longValue());
                } else {
                    timerPicker.setValue(((Number) timerEditViewModel.getTimerValue().d()).longValue());
                }
            }

            @Override
            public Object l(Object o) {
                onEditableChanged((Boolean) o);
                return v.a;
            }

            EditableObserver() {
                super(1);
            }
        }
        m_2.b(timerEditViewModel.getEditable(), new EditableObserver());
        // A close event from the view model leaves the screen through onBackPressed, the same path
        // the back button takes.
        final class CloseObserver extends l_2 implements h.c0.c.l_2 {
            public final void onClose(v it) {
                k_2.c(it, "it");
                TimerEditActivity.this.onBackPressed();
            }

            @Override
            public Object l(Object o) {
                onClose((v) o);
                return v.a;
            }

            CloseObserver() {
                super(1);
            }
        }
        e_2.b(timerEditViewModel.getClose(), new CloseObserver());
        // Picker value changes are paired with the view model's timerValueChanges; the save clicks
        // below carry their own copy of the picker value.
        i.a.a.b.c(ViewEventsKt.valueChanges(((ActivityTimerEditBinding) getBinding()).timerPicker), timerEditViewModel.getTimerValueChanges());
        Button button = ((ActivityTimerEditBinding) getBinding()).saveButton;
        k_2.b(button, "binding.saveButton");
        g.a.k_2 clicks = ViewEventsKt.clicks(button);
        // Each click is mapped to the picker's value read at that moment, so getSave receives a
        // long of the shown time rather than the click event itself.
        g.a.k_2 saveValues = clicks.M(new g_2() {
            @Override
            public Object a(Object o) {
                return readPickerValue((v) o);
            }

            public final long readPickerValue(v it) {
                k_2.c(it, "it");
                return TimerEditActivity.getBindingOf(TimerEditActivity.this).timerPicker.getValue();
            }
        });
        k_2.b(saveValues, "binding.saveButton.click…nding.timerPicker.value }");
        i.a.a.b.c(saveValues, timerEditViewModel.getSave());
    }

}
