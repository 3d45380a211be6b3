/*
 * A coroutine lambda that receives the timer list and keeps the empty-state native ad placement in
 * step with whether that list is empty. It acts only when emptiness differs from the placement's
 * isShown flag. It first records the new state, then shows the ad if the placement is preloaded
 * and the list is empty, and otherwise hides it.
 */
package app.timerlist;

import java.util.List;

import ads.nativeads.NativeAdController;
import ads.nativeads.NativeAdPlacement;
import app.result.Helpers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EmptyStateObserver extends SuspendLambda implements Function2 {
    /**
     * The list given to create, kept as Object and cast back to List in invokeSuspend.
     */
    public Object items;
    public final TimerListViewModel viewModel;

    public EmptyStateObserver(TimerListViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        EmptyStateObserver observer = new EmptyStateObserver(viewModel, completion);
        observer.items = value;
        return observer;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((EmptyStateObserver) create((List) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Helpers.throwOnFailure(result);
        List items = (List) this.items;
        TimerListViewModel viewModel = this.viewModel;
        boolean empty = items.isEmpty();
        NativeAdPlacement placement = viewModel.emptyStateFactory;
        // Comparing with isShown first means that a run of lists with the same emptiness does not
        // show or hide the ad again.
        if (placement.isShown != empty) {
            placement.isShown = empty;
            // For example, if the list turns empty while nothing is preloaded, isShown becomes
            // true but hideAd runs, and no further change happens until the list becomes
            // non-empty.
            if (placement.isPreloaded && empty) {
                ((NativeAdController) placement.controller).showAd(placement.placement);
            } else {
                placement.hideAd();
            }
        }

        return Unit.INSTANCE;
    }
}
