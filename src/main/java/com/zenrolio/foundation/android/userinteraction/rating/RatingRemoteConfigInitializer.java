/*
 * On create, builds settings from the context, assembles one config object from them, and
 * schedules a delayed task for that config on the settings' handler. It then starts another task
 * for the same config on the settings' executor and returns vg.k_2.a, while dependencies reports
 * x_2.c.
 */
package com.zenrolio.foundation.android.userinteraction.rating;

import android.content.Context;
import android.os.Handler;

import com.applovin.exoplayer2.a.f_2;
import com.applovin.exoplayer2.a.n_2;
import com.applovin.exoplayer2.a.u_2;

import f.s_2;

import hh.k_2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import l6.a_2;

import n0.h_2;

import n6.c_2;

import rh.d_2;

import v1.b_2;

import wg.x_2;

public final class RatingRemoteConfigInitializer implements b_2 {

  @Override
  public final Object create(Context context) {

    k_2.f(context, "context");
    c_2 source = new c_2(context);
    a_2 settings = new a_2(source);
    rh.b_2.a_2 durationCompanion = rh.b_2.d;
    long timeout = a1.d_2.y0(10, d_2.SECONDS);
    f_2 callback = new f_2(28);
    long interval = settings.d;
    Map defaults = settings.e;
    l6.c_2 remoteConfig = settings.a;
    // Calling getClass() here throws NullPointerException early when settings.a is null, before
    // any config is assembled.
    remoteConfig.getClass();
    k_2.f(defaults, "defaults");

    Executor executor = settings.b;
    k_2.f(executor, "executor");

    h_2 callbackExecutor = settings.c;
    k_2.f(callbackExecutor, "callbackExecutor");

    // Only the first u_2 carries the f_2(28) callback and the other two get null; all three share
    // remoteConfig and callbackExecutor.
    l6.d_2 config = new l6.d_2(
        interval,
        defaults,
        new u_2(remoteConfig, callbackExecutor, callback),
        new u_2(remoteConfig, callbackExecutor, null),
        new u_2(remoteConfig, callbackExecutor, null),
        new n_2(callbackExecutor, null, 10),
        null
    );

    rh.b_2.d.getClass();

    // The delayed task is only scheduled for a positive timeout
    if (rh.b_2.c(timeout, 0L) > 0) {
      Handler handler = remoteConfig.b;
      long delayMillis = rh.b_2.f(timeout);
      handler.postDelayed(new l6.b_2(remoteConfig, config), delayMillis);
    }

    // Runs after the delayed post is queued, so the immediate executor task and the later handler
    // task work on the same config object.
    executor.execute(new s_2(remoteConfig, config, 19));

    return vg.k_2.a;
  }

  @Override
  public final List<Class<? extends b_2<?>>> dependencies() {
    return x_2.c;
  }
}
