package app.carousel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface DataListener {
    /**
     * Two callbacks with no defaults; implementers must provide both.
     */
    void onDataLoaded(Function1<Integer, Unit> data);

    void onStateChanged(UiState state);
}
