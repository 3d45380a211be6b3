/*
 * View model for the timer list. It keeps use cases for starting, creating and updating timers, a
 * logger, a visibility flag and a timers flow. The visibility pair starts as true, and visible is
 * derived from mutableVisible through d_2.e. The timers field is built once, in the constructor,
 * by passing the observeAllTimers flow to d_2.o0 with this view model, an h1_2 holding 0 and
 * Long.MAX_VALUE, and 1.
 */
package com.zenrolio.timerplus.ui.timer.list;

import a1.d_2;

import hh.f_2;
import hh.k_2;

import kotlinx.coroutines.flow.h1_2;
import kotlinx.coroutines.flow.j1_2;
import kotlinx.coroutines.flow.k1_2;
import kotlinx.coroutines.flow.u0_2;
import kotlinx.coroutines.flow.v0_2;

import logging.Logger;

import usecase.CreateNamedTimerModel;
import usecase.ObserveAllTimers;
import usecase.StartNewTimer;
import usecase.UpdateTimers;

import viewmodel.BaseViewModel;

public final class TimerListViewModel extends BaseViewModel {
    public final CreateNamedTimerModel createNamedTimerModel;
    public final u0_2 timers;
    public final StartNewTimer startNewTimer;
    public final UpdateTimers updateTimers;
    /**
     * The screen starts visible, because the initial value is Boolean.TRUE.
     */
    public final j1_2 mutableVisible = k1_2.a(Boolean.TRUE);
    public final v0_2 visible = d_2.e(this.mutableVisible);
    public final Logger logger;

    public TimerListViewModel(ObserveAllTimers observeAllTimers, StartNewTimer startNewTimer, CreateNamedTimerModel createNamedTimerModel, UpdateTimers updateTimers, Logger logger) {
        // All five dependencies are passed to k_2.f with their names before any field is assigned.
        k_2.f(observeAllTimers, "observeAllTimers");
        k_2.f(startNewTimer, "startNewTimer");
        k_2.f(createNamedTimerModel, "createNamedTimerModel");
        k_2.f(updateTimers, "updateTimers");
        k_2.f(logger, "logger");
        this.startNewTimer = startNewTimer;
        this.createNamedTimerModel = createNamedTimerModel;
        this.updateTimers = updateTimers;
        this.logger = logger;
        // observeAllTimers is invoked only here and is not stored, so the timers field is the only
        // link to its flow after construction.
        this.timers = d_2.o0(observeAllTimers.invoke(), d_2.U(this), new h1_2(0L, Long.MAX_VALUE), 1);
    }

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion(f_2 marker) {
        }
    }
}
