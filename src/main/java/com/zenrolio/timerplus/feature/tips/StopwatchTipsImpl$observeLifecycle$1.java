/*
 * Lifecycle callback object tied to one tip. It captures a TipViewModel, a StopwatchTipsCache and
 * the key this tip holds in that cache. One callback posts the view model's showTip action to a
 * Handler on MainThread.looper. Another removes the key from the cache's keys, and another stops
 * the view model's session. The remaining callbacks pass themselves and the owner to e_2 helpers.
 * The three captured fields are final and are set only by the constructor.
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
import tipsdata.StopwatchTipsCache;
import tipsdata.TipViewModel;

public final class StopwatchTipsImpl$observeLifecycle$1 implements f_2 {
   public final StopwatchTipsCache $cache;
   public final String $key;
   public final TipViewModel $viewModel;

   public StopwatchTipsImpl$observeLifecycle$1(TipViewModel viewModel, StopwatchTipsCache cache, String key) {
      this.$viewModel = viewModel;
      this.$cache = cache;
      this.$key = key;
   }

   // Runs the tip action on the main thread.
   @Override
   public void a(LifecycleOwner owner) {
      g0_2.g(owner, "owner");
      TipViewModel viewModel = this.$viewModel;
      // A null view model fails here with NullPointerException, before any Handler is created.
      Objects.requireNonNull(viewModel);
      Handler handler = new Handler(MainThread.looper);
      pi.a_2<k_2> showTip = viewModel.showTip;
      // Posting instead of calling showTip directly means the tip action runs only when the main
      // looper reaches this message, even if this callback is already on the main thread.
      handler.post(new d_2(showTip));
   }

   @Override
   public void c(LifecycleOwner owner) {
      g0_2.g(owner, "owner");
      // Drops this tip's key from the shared cache, so the cache stops listing this tip once this
      // callback fires.
      this.$cache.keys.remove(this.$key);
   }

   @Override
   public void d(LifecycleOwner owner) {
      e_2.a(this, owner);
   }

   @Override
   public void f(LifecycleOwner owner) {
      g0_2.g(owner, "owner");
      // Only the session is stopped here; the cache key is left for the key-removing callback to
      // handle.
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
