package app.carousel;

import app.database.MultiActionLambda;
import app.timers.TimerListSyncer;

public interface DataListener {
    /**
     * Two callbacks with no defaults; implementers must provide both.
     */
    void onDataLoaded(TimerListSyncer timerListSyncer);

    void onResultReady(MultiActionLambda multiActionLambda);
}
