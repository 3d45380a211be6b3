/*
 * Two-argument suspend lambda: given a ModelTransform, it builds a flow chain and stores the
 * resulting flow in the owning MainViewModel's stateFlow. create copies the owner and keeps the
 * argument in result. invoke calls create and then runs invokeSuspend on the fresh copy right
 * away. invokeSuspend finishes without suspending and returns Unit once the field is assigned.
 */
package app.flow2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.support2.DefaultDispatcherProvider;

import na.D_2;
import na.M_2;

import qa.B_2;
import qa.F0;
import qa.Z0;

import U9.b_2;
import V9.a_2;

public final class StateSetupLambda extends W9.j_2 implements Function2 {
    public Object result;
    public final MainViewModel owner;

    public StateSetupLambda(MainViewModel mainViewModel, b_2 continuation) {
        super(2, continuation);
        this.owner = mainViewModel;
    }

    @Override
    public final b_2 create(Object obj, b_2 continuation) {
        StateSetupLambda stateSetupLambda = new StateSetupLambda(this.owner, continuation);
        stateSetupLambda.result = obj;
        return stateSetupLambda;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The argument is cast to p6.a_2 here and to ModelTransform later, so it must be both
        // types or a ClassCastException follows.
        return ((StateSetupLambda) create((p6.a_2) obj, (b_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        D_2.U(obj);
        ModelTransform modelTransform = (ModelTransform) ((p6.a_2) this.result);
        // getClass() throws NullPointerException if the argument was null, so no flow is built
        // from a null transform.
        modelTransform.getClass();
        MappingFlow mappingFlow = new MappingFlow(new Z0(new ModelLoader(2, null)), modelTransform);
        Z0 flowBuilder = new Z0(new ViewModelLambda(modelTransform, mappingFlow, null));
        DefaultDispatcherProvider defaultDispatcherProvider = (DefaultDispatcherProvider) modelTransform.dispatchers;
        // The same null check applies to dispatchers, which must also be a
        // DefaultDispatcherProvider or the cast above fails.
        defaultDispatcherProvider.getClass();
        // The chain runs MappingFlow over a ModelLoader source, wraps it in ViewModelLambda,
        // passes it through B_2.p with M_2.a, and attaches StateChangeHandler for the owner.
        F0 collectingFlow = new F0(B_2.p(flowBuilder, M_2.a), new StateChangeHandler(this.owner, null));
        MainViewModel mainViewModel = this.owner;
        // stateFlow is overwritten on each invocation with the chain bound to the view model's
        // scope.
        mainViewModel.stateFlow = B_2.q(collectingFlow, mainViewModel.scope);
        return Unit.INSTANCE;
    }
}
