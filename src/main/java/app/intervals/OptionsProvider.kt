/*
 * Supplies a fixed list of alarm duration options, each paired with a localized label. get() pulls
 * a StringProvider and a TimeComponentsProvider from the injected providers and passes them to
 * buildOptions. buildOptions creates ten durations in ascending order, from 0 seconds to 30
 * minutes. Each duration is split into components and labeled by its minutes if nonzero, otherwise
 * by its seconds if nonzero, otherwise with the off string.
 */
package app.intervals

import com.zenrolio.timerplus.R
import duration.AlarmDuration
import app.support2.DefaultTimeComponentsProvider
import app.support2.StringProvider
import app.support2.StringResourceProvider
import app.support2.TimeComponentsProvider
import kotlin.time.Duration
import app.time.DurationUtils
import app.time.TimeUnit2
import javax.inject.Provider

class OptionsProvider(
    val stringProvider: Provider<*>,
    val timeProvider: Provider<*>
) : Provider<ArrayList<AlarmDuration>> {

    /**
     * Builds a new list on every call, so no two callers share one result.
     */
    override fun get(): ArrayList<AlarmDuration> {
        // The casts throw ClassCastException if the providers supply other types.
        return buildOptions(
            stringProvider.get() as StringProvider,
            timeProvider.get() as TimeComponentsProvider
        )
    }

    companion object {
        @JvmStatic
        fun buildOptions(
            stringProvider: StringProvider,
            timeComponentsProvider: TimeComponentsProvider
        ): ArrayList<AlarmDuration> {
            // The zero duration comes first and is labeled with the off string rather than as zero
            // seconds.
            val secondDuration = DurationUtils.toDuration(0, TimeUnit2.SECONDS)
            val duration = secondDuration
            val threeSecondDuration = DurationUtils.toDuration(3, TimeUnit2.SECONDS)
            val duration2 = threeSecondDuration
            val durationList = DurationUtils.toDuration(5, TimeUnit2.SECONDS)
            val tenSecondDuration = DurationUtils.toDuration(10, TimeUnit2.SECONDS)
            val duration4 = tenSecondDuration
            val twentySecondDuration = DurationUtils.toDuration(20, TimeUnit2.SECONDS)
            val duration5 = twentySecondDuration
            val oneMinuteDuration = DurationUtils.toDuration(1, TimeUnit2.MINUTES)
            val duration6 = oneMinuteDuration
            val threeMinuteDuration = DurationUtils.toDuration(3, TimeUnit2.MINUTES)
            val duration7 = threeMinuteDuration
            val fiveMinuteDuration = DurationUtils.toDuration(5, TimeUnit2.MINUTES)
            val duration8 = fiveMinuteDuration
            val tenMinuteDuration = DurationUtils.toDuration(10, TimeUnit2.MINUTES)
            val duration9 = tenMinuteDuration
            val thirtyMinuteDuration = DurationUtils.toDuration(30, TimeUnit2.MINUTES)
            val duration10 = thirtyMinuteDuration
            // The order here is the order of the options: 0s, 3s, 5s, 10s, 20s, 1m, 3m, 5m, 10m,
            // 30m.
            val list = listOf(
                duration, duration2, durationList, duration4, duration5,
                duration6, duration7, duration8, duration9, duration10
            )
            // The capacity of 10 matches the number of options.
            val optionList = ArrayList<AlarmDuration>(10)
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val duration = iterator.next() as Duration
                // Requires the concrete DefaultTimeComponentsProvider here, and
                // StringResourceProvider below; other implementations fail the cast.
                val components = (timeComponentsProvider as DefaultTimeComponentsProvider).getComponents(duration)
                val minutes = components.minutes
                // Minutes take priority. For 3 minutes, minutes is 3, so the minutes plural is
                // formatted with quantity 3 and seconds are not consulted.
                val string = if (minutes != 0) {
                    val quantityStr = (stringProvider as StringResourceProvider)
                        .context.resources.getQuantityString(
                        R.plurals.time_abbr_minutes,
                        minutes,
                        Integer.valueOf(minutes)
                    )
                    quantityStr
                } else {
                    // For 20 seconds, minutes is 0 and seconds is 20, so the seconds plural is
                    // chosen with quantity 20.
                    val seconds = components.seconds
                    if (seconds != 0) {
                        val plural = (stringProvider as StringResourceProvider)
                            .context.resources.getQuantityString(
                            R.plurals.time_abbr_seconds,
                            seconds,
                            Integer.valueOf(seconds)
                        )
                        plural
                    } else {
                        (stringProvider as StringResourceProvider)
                            .getFormattedString(R.string.alarm_setting_off, *arrayOf<Any>())
                    }
                }
                // The third constructor argument is null for every option.
                optionList.add(AlarmDuration(duration, string, null))
            }
            return optionList
        }
    }
}
