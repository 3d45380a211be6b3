/*
 * Builds one of three DAO objects over a shared database when invoked. The index given at
 * construction picks which one, and each invoke call builds a fresh instance.
 */
package app.database2;

import com.zenrolio.timerplus.database.AppDatabase_Impl;

import app.stopwatch.dao.StopwatchTimerDao;
import app.timer4.TimerDao2;
import app.usermusic.UserMusicDaoImpl;

import kotlin.jvm.functions.Function0;

public final class DaoFactory implements Function0 {
    public final int index;
    public final AppDatabase_Impl database;

    public DaoFactory(AppDatabase_Impl database, int index) {
        this.index = index;
        this.database = database;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        AppDatabase_Impl database = this.database;
        switch (this.index) {
            case 0:
                return new TimerDao2(database);
            case 1:
                return new StopwatchTimerDao(database);
            // Any index other than 0 or 1, negatives included, yields UserMusicDaoImpl; for
            // example, both 2 and 7 do.
            default:
                return new UserMusicDaoImpl(database);
        }
    }
}
