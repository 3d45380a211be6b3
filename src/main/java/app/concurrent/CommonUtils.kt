package app.concurrent

import com.google.android.gms.internal.measurement.zzbk
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.internal.measurement.zzlm
import com.google.android.gms.internal.play_billing.zzfc
import com.google.android.gms.measurement.internal.zzic
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import jobs.InactiveState
import jobs.InitialState
import jobs.LinkedNode
import jobs.ListState
import jobs.NodeLink
import jobs.NodeMarker
import jobs.StateOwner
import kotlin.jvm.internal.Intrinsics

object CommonUtils {

    /**
     * Converts a tier code to its human-readable String equivalent.
     */
    fun tierName(tier: Int): String {
        // Only codes 1 through 5 are valid; any other code throws NullPointerException instead of
        // returning a default.
        return when (tier) {
            1 -> "free"
            2 -> "no_ads"
            3 -> "premium"
            4 -> "no_ads_premium"
            5 -> "canceled"
            else -> throw NullPointerException()
        }
    }

    fun hashInt(value: Int, offset: Int, multiplier: Int): Int {
        // An Int's hashCode is the value itself, so hashInt(7, 3, 31) = (7 + 3) * 31 = 310;
        // overflow wraps.
        return (value.hashCode() + offset) * multiplier
    }

    fun computeSizeSum(fieldValue: Int, valueSize: Int, cachedSizeEstimate: Int, recursiveSize: Int): Int {
        return zzfc.zzy(fieldValue) + valueSize + cachedSizeEstimate + recursiveSize
    }

    fun hashLong(offset: Int, multiplier: Int, value: Long): Int {
        // A Long hashes to (value xor (value ushr 32)).toInt(), so hashLong(1, 31, 5) = (5 + 1) *
        // 31 = 186.
        return (value.hashCode() + offset) * multiplier
    }

    /**
     * The conversion reinterprets the bits, so -1 becomes 255; the UInt and ULong variants behave
     * the same way.
     */
    fun invokeWithUByte(value: Byte, function: (UByte) -> Any?): Any? {
        return function(value.toUByte())
    }

    fun invokeWithUInt(value: Int, function: (UInt) -> Any?): Any? {
        return function(value.toUInt())
    }

    fun invokeWithULong(value: Long, function: (ULong) -> Any?): Any? {
        return function(value.toULong())
    }

    fun computeLengthSum(fieldValue: Int, lengthPrefixSize: Int, payloadSize: Int): Int {
        return zzfc.zzy(fieldValue) + lengthPrefixSize + payloadSize
    }

    fun getValidatedItem(
        type: zzbk,
        count: Int,
        list: List<Any?>,
        index: Int
    ): Any? {
        zzh.zza(type.name, count, list)
        // index is not checked against count here, so list[index] throws when it is out of range.
        return list[index]
    }

    fun invokeWithUShort(value: Short, function: (UShort) -> Any?): Any? {
        return function(value.toUShort())
    }

    fun computeIntSizeSum(fieldValue: Int, valueSize: Int, cachedSizeEstimate: Int): Int {
        return zzlm.zzz(fieldValue) + valueSize + cachedSizeEstimate
    }

    fun appendLongAndString(builder: StringBuilder, value: Long, additionalString: String): String {
        // The builder is mutated in place, and the returned string includes whatever it already
        // held.
        return builder.apply {
            append(value)
            append(additionalString)
        }.toString()
    }

    fun putNewListIntoLinkedMap(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        // This replaces any existing value for key with a new empty list.
        map[key] = list
        return list
    }

    fun putNewList(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        map[key] = list
        return list
    }

    fun iteratorChecked(list: Iterable<Any?>?, argName: String, function: ((Any?) -> Any?)?, funcName: String): Iterator<Any?> {
        // Both null checks run before the list is used, and each one throws with the given
        // parameter name.
        Intrinsics.checkNotNullParameter(list, argName)
        Intrinsics.checkNotNullParameter(function, funcName)
        return list!!.iterator()
    }

    fun logError(measurement: zzic, str: String) {
        measurement.zzaV().zze().zza(str)
    }

    fun throwIfNotNull(value: Any?) {
        // This returns normally only for null; every other value throws ClassCastException.
        if (value != null) {
            throw ClassCastException()
        }
    }

    /**
     * Atomically replaces [expect] with [update] in [instance], retrying while the field still holds [expect].
     */
    fun casUpdate(
        updaterField: AtomicReferenceFieldUpdater<StateOwner, Any?>,
        instance: StateOwner,
        expect: InitialState,
        update: ListState
    ) {
        // The loop ends without effect once another thread has moved the field away from expect,
        // and since nothing is returned the caller cannot tell which happened.
        do {
            if (updaterField.compareAndSet(instance, expect, update)) return
        } while (updaterField.get(instance) === expect)
    }

    /**
     * Sets [field] to the given [update] value if the current value is `null`,
     * otherwise does nothing.
     * @return `true` if value was set, `false` otherwise
     */
    fun casSetIfNull(field: AtomicReference<Any?>, update: Any?): Boolean {
        // This returns false as soon as a non-null value is seen; if the value read back is null
        // again, it retries. A null update always returns true.
        while (true) {
            if (field.compareAndSet(null, update)) return true
            if (field.get() != null) return false
        }
    }

    /**
     * Replaces [expect] with [update] in [node], retrying while the field still holds [expect].
     * @return `true` if update was performed, `false` if expected value did not match.
     */
    fun casUpdateValue(
        nodeField: AtomicReferenceFieldUpdater<LinkedNode, Any?>,
        node: LinkedNode,
        expect: Any?,
        update: NodeLink
    ): Boolean {
        // The comparison is by identity, so an equal but distinct object counts as a mismatch and
        // the result is false.
        do {
            if (nodeField.compareAndSet(node, expect, update)) return true
        } while (nodeField.get(node) === expect)
        return false
    }

    /**
     * Replaces [expect] with [update] in [node], retrying while the field still holds [expect].
     * @return `true` if update was performed, `false` if expected value did not match.
     */
    fun casUpdateNode(
        nodeField: AtomicReferenceFieldUpdater<LinkedNode, Any?>,
        node: LinkedNode,
        expect: NodeLink,
        update: NodeLink
    ): Boolean {
        do {
            if (nodeField.compareAndSet(node, expect, update)) return true
        } while (nodeField.get(node) === expect)
        return false
    }

    /**
     * Replaces [expect] with [update] in [node], retrying while the field still holds [expect].
     * @return `true` if update was performed, `false` if expected value did not match.
     */
    fun casUpdateRef(
        nodeField: AtomicReferenceFieldUpdater<LinkedNode, Any?>,
        node: LinkedNode,
        expect: NodeMarker,
        update: Any?
    ): Boolean {
        do {
            if (nodeField.compareAndSet(node, expect, update)) return true
        } while (nodeField.get(node) === expect)
        return false
    }

    /**
     * Replaces [expect] with [update] in [instance], retrying while the field still holds [expect].
     * @return `true` if update was performed, `false` if expected value did not match.
     */
    fun casUpdateStatus(
        updaterField: AtomicReferenceFieldUpdater<StateOwner, Any?>,
        instance: StateOwner,
        expect: InitialState,
        update: InactiveState
    ): Boolean {
        do {
            if (updaterField.compareAndSet(instance, expect, update)) return true
        } while (updaterField.get(instance) === expect)
        return false
    }

    /**
     * Codes outside 1 through 6 give the string "null", not a null reference.
     */
    fun getConstraintName(constraint: Int): String {
        return when (constraint) {
            1 -> "NOT_REQUIRED"
            2 -> "CONNECTED"
            3 -> "UNMETERED"
            4 -> "NOT_ROAMING"
            5 -> "METERED"
            6 -> "TEMPORARILY_UNMETERED"
            else -> "null"
        }
    }
}
