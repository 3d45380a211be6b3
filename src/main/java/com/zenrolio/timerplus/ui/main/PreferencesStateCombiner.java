/*
 * Combines the previous and current DialogState of the promo dialog and always passes the current
 * state through unchanged, unless it throws. When the current state is a DeleteButton, it looks at
 * the previous state to decide what to log. If the previous state was not a button click, it logs
 * the config's close event. If it was a click on the button with ordinal 1, it logs the click
 * event and runs onComplete.
 */
package com.zenrolio.timerplus.ui.main;

import dialog.ActionHandler;
import dialog.ui.ButtonClickEvent;
import dialog.DeleteButton;
import dialog.DialogState;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import util.Helpers;

public final class PreferencesStateCombiner extends SuspendLambda implements Function3 {
	public DialogState oldState;
	public DialogState newState;
	public final PromoDialogPresenter viewModel;
	public final PromoDialogPresenter.PromoDialogConfig messages;
	public final Function0 onComplete;

	public PreferencesStateCombiner(PromoDialogPresenter promoDialogViewModel, PromoDialogPresenter.PromoDialogConfig promoDialogConfig, Function0 function0, Continuation continuation) {
		super(3, continuation);
		this.viewModel = promoDialogViewModel;
		this.messages = promoDialogConfig;
		this.onComplete = function0;
	}

	@Override
	public final Object invoke(Object obj, Object obj2, Object obj3) {
		DialogState previousState = (DialogState) obj;
		DialogState currentState = (DialogState) obj2;
		// Each call builds a new instance to hold the two states, so this instance's fields are
		// never overwritten by a later pair.
		PreferencesStateCombiner combiner = new PreferencesStateCombiner(this.viewModel, this.messages, this.onComplete, (Continuation) obj3);
		combiner.oldState = previousState;
		combiner.newState = currentState;
		return combiner.invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		Helpers.throwOnFailure(obj);
		DialogState previousState = this.oldState;
		DialogState currentState = this.newState;
		// Only a DeleteButton current state leads to logging or to onComplete running.
		if (!(currentState instanceof DeleteButton)) {
			return currentState;
		}
		boolean isButtonClick = previousState instanceof ButtonClickEvent;
		PromoDialogPresenter.PromoDialogConfig config = this.messages;
		PromoDialogPresenter presenter = this.viewModel;
		if (!isButtonClick) {
			Helpers.logEvent(presenter.logger, config.closeEvent);
			return currentState;
		}
		ActionHandler button = ((ButtonClickEvent) previousState).getButton();
		// Example: ordinal 1 logs and runs onComplete; ordinal 0 or 2 falls through with nothing
		// logged; ordinal 3 or higher throws NoWhenBranchMatchedException.
		int ordinal = button.ordinal();
		if (ordinal != 0) {
			if (ordinal == 1) {
				Helpers.logEvent(presenter.logger, config.buttonClickEvent);
				this.onComplete.invoke();
				return currentState;
			} else if (ordinal != 2) {
				throw new NoWhenBranchMatchedException();
			}
		}
		return currentState;
	}
}
