package app.carousel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface DataListener {
    /**
     * The title's scroll position, once known, goes to this callback.
     */
    void onDataLoaded(Function1<Integer, Unit> data);

    /**
     * The app bar's scroll position, once known, goes to this callback (a view with no such
     * position ignores it).
     */
    default void onResultReady(Function1<Integer, Unit> result) {
    }

    /**
     * The screen's state, for a view that follows it.
     */
    default void onStateChanged(UiState state) {
    }
}
