/*
 * Declares the four DAO accessors of the database; TimerDatabase_Impl implements each one by
 * creating its DAO on the first call and caching it.
 */
package com.zenrolio.timerplus.model;

import androidx.room.j_2;

import com.zenrolio.timerplus.model.stopwatch.StopwatchDao;
import com.zenrolio.timerplus.model.timer.PresetTimerDao;
import com.zenrolio.timerplus.model.timer.TimerDao;
import com.zenrolio.timerplus.model.timer.UserMusicDao;

public abstract class TimerDatabase extends j_2 {
    public abstract UserMusicDao userMusicDao();

    public abstract StopwatchDao stopwatchDao();

    public abstract TimerDao timerDao();

    public abstract PresetTimerDao presetTimerDao();
}
