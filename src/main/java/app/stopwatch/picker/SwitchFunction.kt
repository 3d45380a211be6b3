/*
 * Packs many small unrelated lambdas into one Function1 class. The case number given at
 * construction picks the body, and invoke casts its argument to the type that body needs. The
 * bodies cover analytics event parameters, a JSON element descriptor, formatting of entries and
 * pairs as text, fixed key strings, constant booleans, SQLite statement execution, class lookups,
 * and state-machine scopes that bind action types to StateTransitionHandler instances. Any case
 * above 28 runs the last branch, and a mismatched argument fails with ClassCastException.
 */
package app.stopwatch.picker

import android.content.Context
import app.analytics.EventBuilder
import app.analytics.EventBuilderImpl
import app.analytics.events.EventParameter
import app.billing4.EditorActionEvent
import app.compat.BatteryOptResult
import app.data.model.SqliteDatabase
import app.data.model.SqliteStatement
import app.json.DeferredDescriptor
import app.json.JsonElement
import app.json.internal.JsonQuoting
import app.model.ApiModel
import app.serialization.DescriptorSupplier
import app.state.StateMachine
import app.support.DescriptorBuilder
import app.timer3.SoundOffAction
import app.timer3.SoundOnAction
import app.timer3.StateTransitionHandler
import app.timer3.ToggleAction
import app.timer3.VibrateAction
import app.timer6.ScreenModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import kotlin.reflect.KProperty

// Shared lambda class; caseIndex selects which body runs.
class SwitchFunction(
    val caseIndex: Int
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return when (caseIndex) {
            // Returns true only when actionId equals 6; any other id yields false.
            0 -> {
                (p0 as EditorActionEvent).actionId == 6
            }

            1 -> {
                val builder = p0 as EventBuilder
                val origin = BatteryOptResult.SETTINGS
                // Cases 1 and 2 run the same body: each adds a context=notification parameter and
                // returns Unit. The builder must be an EventBuilderImpl, or the cast throws.
                val parameter = EventBuilder.param("context", "notification")
                (builder as EventBuilderImpl).addParameter(parameter)
                Unit
            }

            2 -> {
                val builder = p0 as EventBuilder
                val origin = BatteryOptResult.SETTINGS
                val parameter = EventBuilder.param("context", "notification")
                (builder as EventBuilderImpl).addParameter(parameter)
                Unit
            }

            // Cases 3, 4, 7 and 21 ignore their argument and return Unit, so they act as
            // do-nothing callbacks.
            3 -> {
                Unit
            }

            4 -> {
                Unit
            }

            5 -> {
                val builder = p0 as DescriptorBuilder
                // Registers five named elements in this order. Each gets a DeferredDescriptor
                // around a DescriptorSupplier whose case number runs from 1 to 5, in step with the
                // names.
                DescriptorBuilder.addElement(builder, "JsonPrimitive", DeferredDescriptor(DescriptorSupplier(1)))
                DescriptorBuilder.addElement(builder, "JsonNull", DeferredDescriptor(DescriptorSupplier(2)))
                DescriptorBuilder.addElement(builder, "JsonLiteral", DeferredDescriptor(DescriptorSupplier(3)))
                DescriptorBuilder.addElement(builder, "JsonObject", DeferredDescriptor(DescriptorSupplier(4)))
                DescriptorBuilder.addElement(builder, "JsonArray", DeferredDescriptor(DescriptorSupplier(5)))
                Unit
            }

            6 -> {
                val entry = p0 as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as JsonElement
                val builder = StringBuilder()
                JsonQuoting.appendQuoted(builder, key)
                // Yields the quoted key, a colon, then the value's toString with no space between
                // them. For example, key count with a value printing 5 gives the quoted count
                // followed by :5.
                builder.append(':').append(value).toString()
            }

            7 -> {
                Unit
            }

            8 -> {
                // Cases 8 to 12 never read the property. Each returns one fixed key string, so the
                // result does not depend on which property is passed.
                p0 as KProperty<*>
                "first_time_show_session_attempt"
            }

            9 -> {
                p0 as KProperty<*>
                "survey_shown_times"
            }

            10 -> {
                p0 as KProperty<*>
                "is_new_user"
            }

            11 -> {
                p0 as KProperty<*>
                "survey_completed"
            }

            12 -> {
                p0 as KProperty<*>
                "response_keys"
            }

            13 -> {
                // Cases 13 to 16 only require a Context and return a constant: false for 13 and
                // 16, true for 14 and 15.
                p0 as Context
                false
            }

            14 -> {
                p0 as Context
                true
            }

            15 -> {
                p0 as Context
                true
            }

            16 -> {
                p0 as Context
                false
            }

            17 -> {
                // Requires a SqliteDatabase but never uses it, and always returns null.
                p0 as SqliteDatabase
                null
            }

            // Cases 18 to 20 run a prepared statement. Case 18 returns what executeInsert returns,
            // 19 returns what executeUpdateDelete returns, and 20 drops execute's result and
            // returns Unit.
            18 -> {
                (p0 as SqliteStatement).executeInsert()
            }

            19 -> {
                (p0 as SqliteStatement).executeUpdateDelete()
            }

            20 -> {
                (p0 as SqliteStatement).execute()
                Unit
            }

            21 -> {
                Unit
            }

            22 -> {
                // Formats the parameter as key, colon, space, value; for example, key screen with
                // value home gives "screen: home".
                val parameter = p0 as EventParameter
                "${parameter.key}: ${parameter.value}"
            }

            // Cases 23 and 25 return the runtime KClass of the argument, so a subclass instance
            // yields the subclass rather than ApiModel or ScreenModel.
            23 -> {
                (p0 as ApiModel)::class
            }

            24 -> {
                // Only the Pair itself is checked at runtime, not its component types. A pair
                // holding other types passes this cast and fails later, when a component is used
                // as String or FirebaseRemoteConfigValue. Example: "timeout" with a value whose
                // asString is "30" gives timeout=30.
                @Suppress("UNCHECKED_CAST")
                val (name, value) = p0 as Pair<String, FirebaseRemoteConfigValue>
                "$name=${value.asString()}"
            }

            25 -> {
                (p0 as ScreenModel)::class
            }

            26 -> {
                // Cases 26 to 28 and the else branch each configure one state by registering a
                // handler per action type with scope.on. Every handler shares the scope, and each
                // has its own handler case number; across the four branches these are 0 through
                // 11, each used once. This branch reacts to Toggle and Vibrate.
                val scope = p0 as StateMachine.StateBuilder.StateScope
                val onToggle = StateTransitionHandler(scope, 11)
                scope.on(StateMachine.Matcher.ofType(ToggleAction::class.java), onToggle)
                val onVibrate = StateTransitionHandler(scope, 0)
                scope.on(StateMachine.Matcher.ofType(VibrateAction::class.java), onVibrate)
                Unit
            }

            27 -> {
                val scope = p0 as StateMachine.StateBuilder.StateScope
                val onSoundOn = StateTransitionHandler(scope, 7)
                // This state reacts to all four action types: SoundOn, Vibrate, SoundOff and
                // Toggle.
                scope.on(StateMachine.Matcher.ofType(SoundOnAction::class.java), onSoundOn)
                val onVibrate = StateTransitionHandler(scope, 8)
                scope.on(StateMachine.Matcher.ofType(VibrateAction::class.java), onVibrate)
                val onSoundOff = StateTransitionHandler(scope, 9)
                scope.on(StateMachine.Matcher.ofType(SoundOffAction::class.java), onSoundOff)
                val onToggle = StateTransitionHandler(scope, 10)
                scope.on(StateMachine.Matcher.ofType(ToggleAction::class.java), onToggle)
                Unit
            }

            28 -> {
                val scope = p0 as StateMachine.StateBuilder.StateScope
                val onToggle = StateTransitionHandler(scope, 1)
                // This state reacts to Toggle, Vibrate and SoundOn, with no handler for SoundOff.
                scope.on(StateMachine.Matcher.ofType(ToggleAction::class.java), onToggle)
                val onVibrate = StateTransitionHandler(scope, 2)
                scope.on(StateMachine.Matcher.ofType(VibrateAction::class.java), onVibrate)
                val onSoundOn = StateTransitionHandler(scope, 3)
                scope.on(StateMachine.Matcher.ofType(SoundOnAction::class.java), onSoundOn)
                Unit
            }

            else -> {
                // Also reached by any case number above 28, so an out-of-range number configures
                // this Vibrate, Toggle and SoundOff state instead of failing.
                val scope = p0 as StateMachine.StateBuilder.StateScope
                val onVibrate = StateTransitionHandler(scope, 4)
                scope.on(StateMachine.Matcher.ofType(VibrateAction::class.java), onVibrate)
                val onToggle = StateTransitionHandler(scope, 5)
                scope.on(StateMachine.Matcher.ofType(ToggleAction::class.java), onToggle)
                val onSoundOff = StateTransitionHandler(scope, 6)
                scope.on(StateMachine.Matcher.ofType(SoundOffAction::class.java), onSoundOff)
                Unit
            }
        }
    }
}
