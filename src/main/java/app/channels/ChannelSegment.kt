/*
 * Keeps two atomic cells per slot in one array sized from DynamicAnimation.SEGMENT_SIZE and
 * updates them without locks. In h, the odd cell is moved from a J0 or ActionQueue value to
 * RESUMED or CLOSED through casElement, the even cell is then cleared, and onSlotCleaned may
 * report the slot's absolute position to the owning AtomicStateHolder.
 */
package app.channels

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext
import app.billing4.AppUtils
import na.J0
import sa.t_2
import sa.v_2

class ChannelSegment(id: Long, prev: ChannelSegment?, val channel: AtomicStateHolder?, startIndex: Int) : t_2(id, prev, startIndex) {
    /**
     * Slot i uses cell i*2, written by setState and read by h as the element, and cell i*2+1, used
     * by setElement, getElement and casElement; for i = 5 these are cells 10 and 11.
     */
    val states = AtomicReferenceArray<Any?>(DynamicAnimation.SEGMENT_SIZE * 2)

    override fun g(): Int = DynamicAnimation.SEGMENT_SIZE

    fun setElement(index: Int, value: v_2) {
        states.set(index * 2 + 1, value)
    }

    fun getElement(index: Int): Any? = states.get(index * 2 + 1)

    fun setState(index: Int, value: Any?) {
        states.set(index * 2 + 0, value)
    }

    fun casElement(index: Int, expect: Any?, update: Any?): Boolean {
        val slot = index * 2 + 1
        // Retries as long as the slot still holds the expected value.
        do {
            if (states.compareAndSet(slot, expect, update)) {
                return true
            }
        } while (states.get(slot) === expect)
        return false
    }

    fun onSlotCleaned(index: Int, notifyChannel: Boolean) {
        if (notifyChannel) {
            // Requires a non-null channel whenever notifyChannel is true; the position passed is c
            // times SEGMENT_SIZE plus the slot index.
            channel!!.moveToIndex(c * DynamicAnimation.SEGMENT_SIZE.toLong() + index)
        }
        i()
    }

    override fun h(block: CoroutineContext, index: Int) {
        // Indexes from SEGMENT_SIZE upward map onto the same slots but mark the call as receiver
        // data; index SEGMENT_SIZE + 3 gives adjIndex 3 and isReceiverData true.
        val isReceiverData = index >= DynamicAnimation.SEGMENT_SIZE
        val adjIndex = if (isReceiverData) index - DynamicAnimation.SEGMENT_SIZE else index

        // Read before the loop so the undelivered handler still gets the value after setState
        // clears the cell.
        val element = states.get(adjIndex * 2 + 0)
        
        while(true) {
            val state = getElement(adjIndex)
            if (state is J0 || state is ActionQueue) {
                val newState = if (isReceiverData) DynamicAnimation.RESUMED else DynamicAnimation.CLOSED
                
                if (casElement(adjIndex, state, newState)) {
                    setState(adjIndex, null)
                    onSlotCleaned(adjIndex, !isReceiverData)
                    if (isReceiverData) {
                        channel!!.onCancellation?.let { onCancellation ->
                            AppUtils.callUndeliveredHandler(onCancellation, element, block)
                        }
                    }
                    return
                }
                // A failed CAS means the cell changed, so the loop rereads it and picks a case
                // again.
                continue
            }

            when (state) {
                DynamicAnimation.RESUMED, DynamicAnimation.CLOSED -> {
                    setState(adjIndex, null)
                    if (isReceiverData) {
                        channel!!.onCancellation?.let { onCancellation ->
                            AppUtils.callUndeliveredHandler(onCancellation, element, block)
                        }
                    }
                    return
                }
                // These states are waited out by spinning until the cell holds something else.
                DynamicAnimation.DONE, DynamicAnimation.FAILED -> continue
                DynamicAnimation.INTERRUPTED, DynamicAnimation.IDLE, DynamicAnimation.CANCELLED -> return
                else -> error("unexpected state: $state")
            }
        }
    }
}
