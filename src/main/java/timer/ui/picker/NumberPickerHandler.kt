/*
 * Drives a NumberPickerView's fling and snap behaviour through messages. In mode 0, message 1
 * polls the scroller every 32 ms while it runs, then snaps to the nearest item and queues message
 * 2 with the old and new index. Message 2 ends scrolling and stores the new index. Any other mode
 * passes messages to Handler first, handles message 2 the same way and handles message 3 by
 * requesting layout.
 */
package timer.ui.picker

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zenrolio.timerplus.commons.ui.widgets.NumberPickerView

class NumberPickerHandler : Handler {
    /**
     * A null looper throws here.
     */
    constructor(picker: NumberPickerView, looper: Looper?, mode: Int) : super(looper!!) {
        this.picker = picker
        this.mode = mode
    }

    override fun handleMessage(msg: Message) {
        when (mode) {
            0 -> {
                when (msg.what) {
                    2 -> {
                        val arg1 = msg.arg1
                        val arg2 = msg.arg2
                        val tar = msg.obj
                        picker.updateScrollState(0)
                        if (arg1 != arg2) {
                            if (tar is Boolean) {
                            }
                        }

                        // Scrolling is marked finished before the new index is stored.
                        picker.pickedIndex = arg2
                    }

                    // Message 1 re-posts itself to handlerInNewThread while the scroller runs,
                    // first moving an idle picker into state 1.
                    1 -> if (!picker.scroller.isFinished) {
                        // changing with inertia
                        if (picker.scrollState == 0) {
                            picker.updateScrollState(1)
                        }
                        picker.handlerInNewThread
                            .sendMessageDelayed(NumberPickerView.event(msg.obj, 1, 0, 0), 32)
                    } else {
                        // has stopped; snap to the nearest item if it is not aligned
                        var dstPos: Int
                        var dur: Int
                        // A nonzero itemOffset means the list stopped between two items.
                        if (picker.itemOffset != 0) {
                            if (picker.scrollState == 0) {
                                picker.updateScrollState(1)
                            }
                            // Example with itemHeight 100: an offset of -70 is past half, so the
                            // list scrolls forward 30 px with dur 90 and the scroller runs 270 ms.
                            // An offset of -30 scrolls back by -30, again with dur 90.
                            if (picker.itemOffset < -picker.itemHeight / 2) {
                                // scroll up for fixing
                                dstPos = picker.itemOffset + picker.itemHeight
                                dur = ((dstPos * 300f / picker.itemHeight).toInt())
                                picker.scroller.startScroll(0, picker.currentScrollY, 0, dstPos, dur * 3)
                                // dstPos changes here from a pixel distance to the item index at
                                // the snapped position.
                                dstPos = picker.indexForScrollY(picker.currentScrollY + picker.itemHeight + picker.itemOffset)
                            } else {
                                dur = ((-picker.itemOffset * 300f / picker.itemHeight).toInt())
                                picker.scroller.startScroll(0, picker.currentScrollY, 0, picker.itemOffset, dur * 3)
                                dstPos = picker.indexForScrollY(picker.currentScrollY + picker.itemOffset)
                            }
                            picker.postInvalidate()
                        } else {
                            // The list is already aligned, so the picker goes idle and the result
                            // is sent with no delay.
                            picker.updateScrollState(0)
                            dstPos = picker.indexForScrollY(picker.currentScrollY)
                            dur = 0
                        }
                        // arg1 carries the index before snapping and arg2 the index after it. The
                        // delay is twice dur, for example 180 ms in the case above.
                        val msgRunnable: Message = NumberPickerView.event(
                            msg.obj,
                            2,
                            picker.pickedIndex, dstPos
                        )
                        // The picker decides which thread receives the final message.
                        if (picker.respondOnMainThread) {
                            picker.handlerInMainThread.sendMessageDelayed(msgRunnable, 2 * dur.toLong())
                        } else {
                            picker.handlerInNewThread.sendMessageDelayed(msgRunnable, 2 * dur.toLong())
                        }
                    }
                }
            }

            else -> {
                // Unlike mode 0, Handler's own handling runs first.
                super.handleMessage(msg)
                when (msg.what) {
                    2 -> {
                        val arg1 = msg.arg1
                        val arg2 = msg.arg2
                        val tag = msg.obj
                        picker.updateScrollState(0)
                        if (arg1 != arg2) {
                            if (tag is Boolean) {
                            }
                        }
                        picker.pickedIndex = arg2
                    }

                    3 -> picker.requestLayout()
                }
            }
        }
    }

    val picker: NumberPickerView
    val mode: Int
}
