/*
 * Lifecycle callback object for a timer tip, built like the stopwatch version but sharing a
 * TimerTipsCache. It holds a TipViewModel, the cache and this tip's key, all final and set only in
 * the constructor. One callback posts showTip to a Handler on MainThread.looper, one removes the
 * key from the cache's keys, and one stops the view model's session. The rest forward themselves
 * and the owner to e_2 helpers.
 */
package com.zenrolio.timerplus.feature.tips;

import android.os.Handler;

import androidx.activity.d_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.e_2;
import androidx.lifecycle.f_2;

import bj.g0_2;

import ei.k_2;

import java.util.Objects;

import threads.MainThread;
import tipsdata.TimerTipsCache;
import tipsdata.TipViewModel;

public final class TimerTipsImpl$observeLifecycle$1 implements f_2 {
   public final TimerTipsCache $cache;
   public final String $key;
   public final TipViewModel $viewModel;

   public TimerTipsImpl$observeLifecycle$1(TipViewModel viewModel, TimerTipsCache cache, String key) {
      this.$viewModel = viewModel;
      this.$cache = cache;
      this.$key = key;
   }

   // Runs the tip action on the main thread.
   @Override
   public void a(LifecycleOwner owner) {
      g0_2.g(owner, "owner");
      TipViewModel viewModel = this.$viewModel;
      // Throws NullPointerException for a null view model before the Handler is built.
      Objects.requireNonNull(viewModel);
      Handler handler = new Handler(MainThread.looper);
      pi.a_2<k_2> showTip = viewModel.showTip;
      // The action is posted, not called, so it waits for the main looper even when this callback
      // already runs there.
      handler.post(new d_2(showTip));
   }

   @Override
   public void c(LifecycleOwner owner) {
      g0_2.g(owner, "owner");
      // Removes this tip's key from the shared timer-tips cache.
      this.$cache.keys.remove(this.$key);
   }

   @Override
   public void d(LifecycleOwner owner) {
      e_2.a(this, owner);
   }

   @Override
   public void f(LifecycleOwner owner) {
      g0_2.g(owner, "owner");
      // Stops the session only; the key is cleared by the cache callback instead.
      this.$viewModel.session.stop();
   }

   @Override
   public void g(LifecycleOwner owner) {
      e_2.e(this, owner);
   }

   @Override
   public void h(LifecycleOwner owner) {
      e_2.f(this, owner);
   }
}
