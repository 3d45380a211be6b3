/*
 * Implements TimerDatabase over five SQLite tables: timer, lap, stopwatch, user_music and
 * preset_timer. f builds the open helper from an anonymous l_2.a whose methods create, drop and
 * validate those tables and prepare each opened connection. It then hands that helper, along with
 * the configuration's b and c values, to configuration.a. e lists the same five table names. Each
 * DAO getter builds its implementation lazily against this instance and caches it in a volatile
 * field, so every caller shares one DAO of each kind.
 */
package com.zenrolio.timerplus.model;

import androidx.room.j_2;
import androidx.room.l_2;
import androidx.room.t.f_2;

import com.zenrolio.timerplus.model.stopwatch.StopwatchDao;
import com.zenrolio.timerplus.model.stopwatch.StopwatchDao_Impl;
import com.zenrolio.timerplus.model.timer.PresetTimerDao;
import com.zenrolio.timerplus.model.timer.PresetTimerDao_Impl;
import com.zenrolio.timerplus.model.timer.TimerDao;
import com.zenrolio.timerplus.model.timer.TimerDao_Impl;
import com.zenrolio.timerplus.model.timer.UserMusicDao;
import com.zenrolio.timerplus.model.timer.UserMusicDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class TimerDatabase_Impl extends TimerDatabase {

    /**
     * Each DAO cache is volatile so that the unlocked null check in its getter sees a fully built
     * instance published by another thread.
     */
    private volatile TimerDao _timerDao;
    private volatile PresetTimerDao _presetTimerDao;
    private volatile StopwatchDao _stopwatchDao;
    private volatile UserMusicDao _userMusicDao;

    @Override
    protected androidx.room.g_2 e() {
        // Both maps are empty; only the five table names are passed to g_2, and they name the same
        // tables that the CREATE statements in a build.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new androidx.room.g_2(this, hashMap, hashMap2, "timer", "lap", "stopwatch", "user_music", "preset_timer");
    }

    @Override
    protected d.r.a.c_2 f(androidx.room.a configuration) {
        // The callback and the two hash strings are passed together; the first hash is the same
        // string that a writes into room_master_table.
        l_2 openHelper = new l_2(configuration, new l_2.a(6) {
            @Override
            public void a(d.r.a.b db) {
                // Column names, types and NOT NULL flags here must agree with the expectations in
                // g, or g reports a mismatch even for a database built by this very method.
                db.execSQL("CREATE TABLE IF NOT EXISTS `timer` (`id` INTEGER NOT NULL, `timer_name` TEXT NOT NULL, `elapsed_ms` INTEGER NOT NULL, `start_tick_ms` INTEGER NOT NULL, `initial_time_ms` INTEGER NOT NULL, `is_paused` INTEGER NOT NULL, `is_stopped` INTEGER NOT NULL, `extra_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // The primary key of lap is index alone, so lap indexes are unique across all
                // stopwatches. Deleting a stopwatch row deletes its laps through ON DELETE CASCADE
                // once d has enabled foreign keys.
                db.execSQL("CREATE TABLE IF NOT EXISTS `lap` (`index` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `end` INTEGER NOT NULL, `stopwatch_id` INTEGER NOT NULL, PRIMARY KEY(`index`), FOREIGN KEY(`stopwatch_id`) REFERENCES `stopwatch`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_lap_stopwatch_id` ON `lap` (`stopwatch_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `stopwatch` (`id` INTEGER NOT NULL, `initial_time` INTEGER NOT NULL, `paused` INTEGER NOT NULL, `elapsed_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // user_music.index is AUTOINCREMENT, so SQLite assigns it on insert; the unique
                // index below rejects a second row with the same query_uri.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_music` (`display_name` TEXT NOT NULL, `query_uri` TEXT NOT NULL, `index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_music_query_uri` ON `user_music` (`query_uri`)");
                // The unique index on (name, time) allows two presets with the same name as long
                // as their times differ, but rejects an exact duplicate pair.
                db.execSQL("CREATE TABLE IF NOT EXISTS `preset_timer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `time` INTEGER NOT NULL, `order_index` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_preset_timer_name_time` ON `preset_timer` (`name`, `time`)");
                // INSERT OR REPLACE keeps one row for id 42 however often this runs; its
                // identity_hash is the first hash string given to l_2 in f.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a8d4f810aca86ef04c8c901cd7f41713')");
            }

            @Override
            public void b(d.r.a.b db) {
                // Drops every table that a creates, then passes db to the b method of each j_2.b
                // callback in h; a null h skips the callbacks.
                db.execSQL("DROP TABLE IF EXISTS `timer`");
                db.execSQL("DROP TABLE IF EXISTS `lap`");
                db.execSQL("DROP TABLE IF EXISTS `stopwatch`");
                db.execSQL("DROP TABLE IF EXISTS `user_music`");
                db.execSQL("DROP TABLE IF EXISTS `preset_timer`");
                if (TimerDatabase_Impl.this.h != null) {
                    int size = TimerDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((j_2.b) TimerDatabase_Impl.this.h.get(i)).b(db);
                    }
                }
            }

            @Override
            protected void c(d.r.a.b db) {
                // Passes db to each callback's a method; when h is null, nothing happens.
                if (TimerDatabase_Impl.this.h != null) {
                    int size = TimerDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((j_2.b) TimerDatabase_Impl.this.h.get(i)).a(db);
                    }
                }
            }

            @Override
            public void d(d.r.a.b db) {
                // Stores db in a_4, then enables foreign keys and calls o(db); only after that
                // does it notify the c method of each callback in h.
                TimerDatabase_Impl.this.a_4 = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                TimerDatabase_Impl.this.o(db);
                if (TimerDatabase_Impl.this.h != null) {
                    int size = TimerDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((j_2.b) TimerDatabase_Impl.this.h.get(i)).c(db);
                    }
                }
            }

            @Override
            public void e(d.r.a.b db) {
            }

            @Override
            public void f(d.r.a.b db) {
                androidx.room.t.c_2.a(db);
            }

            @Override
            protected l_2.b g(d.r.a.b db) {
                // Validation rebuilds the expected shape of each table and compares it with
                // f_2.a(db, name), in the order timer, lap, stopwatch, user_music, preset_timer.
                // The first table that differs returns l_2.b(false, ...) carrying both
                // descriptions.
                HashMap<String, f_2.a> hashMap = new HashMap<>(8);
                // The fourth argument is 1 only on each table's primary-key column (id here, index
                // for lap and user_music) and 0 elsewhere, matching the PRIMARY KEY clauses in a.
                hashMap.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
                hashMap.put("timer_name", new f_2.a("timer_name", "TEXT", true, 0, null, 1));
                hashMap.put("elapsed_ms", new f_2.a("elapsed_ms", "INTEGER", true, 0, null, 1));
                hashMap.put("start_tick_ms", new f_2.a("start_tick_ms", "INTEGER", true, 0, null, 1));
                hashMap.put("initial_time_ms", new f_2.a("initial_time_ms", "INTEGER", true, 0, null, 1));
                hashMap.put("is_paused", new f_2.a("is_paused", "INTEGER", true, 0, null, 1));
                hashMap.put("is_stopped", new f_2.a("is_stopped", "INTEGER", true, 0, null, 1));
                hashMap.put("extra_time", new f_2.a("extra_time", "INTEGER", true, 0, null, 1));
                // The timer table has no foreign keys or indices in a, so both expected sets are
                // empty.
                HashSet<f_2.b> hashSet = new HashSet<>(0);
                HashSet<f_2.d_2> hashSet2 = new HashSet<>(0);
                f_2 timerInfo = new f_2("timer", hashMap, hashSet, hashSet2);
                f_2 timerExisting = f_2.a(db, "timer");
                if (!timerInfo.equals(timerExisting)) {
                    return new l_2.b(false, "timer(com.zenrolio.timerplus.model.timer.TimerModel).\n Expected:\n" + timerInfo + "\n Found:\n" + timerExisting);
                }
                HashMap<String, f_2.a> hashMap2 = new HashMap<>(4);
                hashMap2.put("index", new f_2.a("index", "INTEGER", true, 1, null, 1));
                hashMap2.put("duration", new f_2.a("duration", "INTEGER", true, 0, null, 1));
                hashMap2.put("end", new f_2.a("end", "INTEGER", true, 0, null, 1));
                hashMap2.put("stopwatch_id", new f_2.a("stopwatch_id", "INTEGER", true, 0, null, 1));
                HashSet<f_2.b> hashSet3 = new HashSet<>(1);
                // Mirrors the FOREIGN KEY clause of lap: the referenced table is stopwatch, the
                // actions are CASCADE and NO ACTION, and stopwatch_id maps to id. Changing that
                // clause in a means changing this line too.
                hashSet3.add(new f_2.b("stopwatch", "CASCADE", "NO ACTION", Arrays.asList("stopwatch_id"), Arrays.asList("id")));
                HashSet<f_2.d_2> hashSet4 = new HashSet<>(1);
                // The flag is false here and true for the two indices below that a creates with
                // CREATE UNIQUE INDEX, matching which of the indices in a are unique.
                hashSet4.add(new f_2.d_2("index_lap_stopwatch_id", false, Arrays.asList("stopwatch_id")));
                f_2 lapInfo = new f_2("lap", hashMap2, hashSet3, hashSet4);
                f_2 lapExisting = f_2.a(db, "lap");
                if (!lapInfo.equals(lapExisting)) {
                    return new l_2.b(false, "lap(com.zenrolio.timerplus.model.stopwatch.LapModel).\n Expected:\n" + lapInfo + "\n Found:\n" + lapExisting);
                }
                HashMap<String, f_2.a> hashMap3 = new HashMap<>(4);
                hashMap3.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
                hashMap3.put("initial_time", new f_2.a("initial_time", "INTEGER", true, 0, null, 1));
                hashMap3.put("paused", new f_2.a("paused", "INTEGER", true, 0, null, 1));
                hashMap3.put("elapsed_time", new f_2.a("elapsed_time", "INTEGER", true, 0, null, 1));
                HashSet<f_2.b> hashSet5 = new HashSet<>(0);
                HashSet<f_2.d_2> hashSet6 = new HashSet<>(0);
                f_2 stopwatchInfo = new f_2("stopwatch", hashMap3, hashSet5, hashSet6);
                f_2 stopwatchExisting = f_2.a(db, "stopwatch");
                if (!stopwatchInfo.equals(stopwatchExisting)) {
                    return new l_2.b(false, "stopwatch(com.zenrolio.timerplus.model.stopwatch.StopwatchModel).\n Expected:\n" + stopwatchInfo + "\n Found:\n" + stopwatchExisting);
                }
                HashMap<String, f_2.a> hashMap4 = new HashMap<>(3);
                hashMap4.put("display_name", new f_2.a("display_name", "TEXT", true, 0, null, 1));
                hashMap4.put("query_uri", new f_2.a("query_uri", "TEXT", true, 0, null, 1));
                hashMap4.put("index", new f_2.a("index", "INTEGER", true, 1, null, 1));
                HashSet<f_2.b> hashSet7 = new HashSet<>(0);
                HashSet<f_2.d_2> hashSet8 = new HashSet<>(1);
                hashSet8.add(new f_2.d_2("index_user_music_query_uri", true, Arrays.asList("query_uri")));
                f_2 userMusicInfo = new f_2("user_music", hashMap4, hashSet7, hashSet8);
                f_2 userMusicExisting = f_2.a(db, "user_music");
                if (!userMusicInfo.equals(userMusicExisting)) {
                    return new l_2.b(false, "user_music(com.zenrolio.timerplus.model.timer.UserMusicModel).\n Expected:\n" + userMusicInfo + "\n Found:\n" + userMusicExisting);
                }
                HashMap<String, f_2.a> hashMap5 = new HashMap<>(4);
                hashMap5.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
                hashMap5.put("name", new f_2.a("name", "TEXT", true, 0, null, 1));
                hashMap5.put("time", new f_2.a("time", "INTEGER", true, 0, null, 1));
                hashMap5.put("order_index", new f_2.a("order_index", "INTEGER", true, 0, null, 1));
                HashSet<f_2.b> hashSet9 = new HashSet<>(0);
                HashSet<f_2.d_2> hashSet10 = new HashSet<>(1);
                // The column order, name then time, must match the unique index created in a.
                hashSet10.add(new f_2.d_2("index_preset_timer_name_time", true, Arrays.asList("name", "time")));
                f_2 presetTimerInfo = new f_2("preset_timer", hashMap5, hashSet9, hashSet10);
                f_2 presetTimerExisting = f_2.a(db, "preset_timer");
                if (!presetTimerInfo.equals(presetTimerExisting)) {
                    return new l_2.b(false, "preset_timer(com.zenrolio.timerplus.model.timer.PresetTimerModel).\n Expected:\n" + presetTimerInfo + "\n Found:\n" + presetTimerExisting);
                }
                // Reached only when all five tables match.
                return new l_2.b(true, null);
            }
        }, "a8d4f810aca86ef04c8c901cd7f41713", "3e93a22d29f694c3562b1a72ab8e4e7c");
        // The builder takes configuration.b and configuration.c along with the open helper, and
        // configuration.a turns the built result into the returned c_2.
        d.r.a.c_2.b.a builder = d.r.a.c_2.b.a(configuration.b);
        builder.c(configuration.c);
        builder.b(openHelper);
        return configuration.a.a(builder.a());
    }

    @Override
    public TimerDao timerDao() {
        TimerDao timerDao;
        if (this._timerDao != null) {
            return this._timerDao;
        }
        synchronized (this) {
            if (this._timerDao == null) {
                this._timerDao = new TimerDao_Impl(this);
            }
            timerDao = this._timerDao;
        }
        return timerDao;
    }

    @Override
    public PresetTimerDao presetTimerDao() {
        PresetTimerDao presetTimerDao;
        if (this._presetTimerDao != null) {
            return this._presetTimerDao;
        }
        synchronized (this) {
            if (this._presetTimerDao == null) {
                this._presetTimerDao = new PresetTimerDao_Impl(this);
            }
            presetTimerDao = this._presetTimerDao;
        }
        return presetTimerDao;
    }

    @Override
    public StopwatchDao stopwatchDao() {
        StopwatchDao stopwatchDao;
        if (this._stopwatchDao != null) {
            return this._stopwatchDao;
        }
        synchronized (this) {
            if (this._stopwatchDao == null) {
                this._stopwatchDao = new StopwatchDao_Impl(this);
            }
            stopwatchDao = this._stopwatchDao;
        }
        return stopwatchDao;
    }

    @Override
    public UserMusicDao userMusicDao() {
        UserMusicDao userMusicDao;
        if (this._userMusicDao != null) {
            return this._userMusicDao;
        }
        synchronized (this) {
            if (this._userMusicDao == null) {
                this._userMusicDao = new UserMusicDao_Impl(this);
            }
            userMusicDao = this._userMusicDao;
        }
        return userMusicDao;
    }
}
