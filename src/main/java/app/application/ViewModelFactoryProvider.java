/*
 * Retained-scope provider that keeps the singleton graph and a retained component, and packages
 * them with a map of view-model keys into nested pairs for the view-model factory.
 */
package app.application;

import app.holder.ValuePair;
import app.inject.KeyMap;

import com.google.common.collect.ImmutableMap;

public final class ViewModelFactoryProvider extends ActivityRetainedComponentBase {
    public final ViewModelFactoryProvider self = this;
    public final SingletonComponent singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public ViewModelFactoryProvider(SingletonComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponentImpl;
    }

    public final ValuePair createViewModelFactories() {
        Boolean bool = Boolean.TRUE;
        // Eight keys, each mapped to TRUE, matching the expected size; ImmutableMap's build throws
        // IllegalArgumentException if a key is repeated.
        ImmutableMap build = ImmutableMap.builderWithExpectedSize(8).put("com.zenrolio.timerplus.ui.main.d", bool).put("E6.s", bool).put("com.zenrolio.timerplus.ui.main.l0", bool).put("n5.f", bool).put("R6.r", bool).put("T6.K", bool).put("a7.u", bool).put("d7.A", bool).build();
        KeyMap keyMap = new KeyMap(build);
        SingletonComponent singletonComponent = this.singletonComponent;
        // The result is a pair of the key map and an inner pair of the singleton graph and the
        // retained component.
        return new ValuePair(keyMap, new ValuePair(singletonComponent, this.activityRetainedComponent));
    }
}
