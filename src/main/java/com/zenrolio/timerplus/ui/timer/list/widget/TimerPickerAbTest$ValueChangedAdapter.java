/*
 * Adapts a three-argument function to NumberPickerView.OnValueChangeListener. Each value change
 * calls the function with the picker, the old value and the new value. Equality and hashing come
 * from the wrapped function, so two adapters around the same function compare equal. Another
 * object compares equal only if it is both a value-change listener and an h_2 whose a() yields an
 * equal function.
 */
package com.zenrolio.timerplus.ui.timer.list.widget;

import bj.g0_2;

import com.zenrolio.timerplus.commons.ui.widgets.NumberPickerView;

import ei.b_2;

import pi.q_2;

import qi.h_2;

public final class TimerPickerAbTest$ValueChangedAdapter implements NumberPickerView.OnValueChangeListener, h_2 {
   public final q_2 function;

   public TimerPickerAbTest$ValueChangedAdapter(q_2 function) {
      this.function = function;
   }

   @Override
   public final b_2<?> a() {
      return this.function;
   }

   @Override
   public final void onValueChange(NumberPickerView picker, int oldValue, int newValue) {
      this.function.q(picker, oldValue, newValue);
   }

   @Override
   public final boolean equals(Object other) {
      // Both type checks must pass. A plain listener that is not an h_2 is never equal, even if it
      // behaves the same.
      boolean isListener = other instanceof NumberPickerView.OnValueChangeListener;
      boolean result = false;
      if(isListener) {
         if(other instanceof h_2) {
            result = g0_2.b(this.function, ((h_2)other).a());
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // The hash matches equals because both depend only on the wrapped function.
      return this.function.hashCode();
   }
}
