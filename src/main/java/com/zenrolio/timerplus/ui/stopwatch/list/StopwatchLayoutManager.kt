/*
 * A linear layout manager that lays out a fixed extra stretch of content beyond the visible area,
 * so off-screen stopwatch rows are prepared ahead of scrolling.
 */
package com.zenrolio.timerplus.ui.stopwatch.list

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrolio.timerplus.R

internal class StopwatchLayoutManager(private val context: Context) : LinearLayoutManager(context) {

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        super.calculateExtraLayoutSpace(state, extraLayoutSpace)
        val extraSpace = context.resources.getDimensionPixelOffset(R.dimen.dp980)
        // Index 1 is the extra space at the end of the layout. It replaces the default value
        // rather than adding to it, and index 0 keeps whatever the default computed.
        extraLayoutSpace[1] = extraSpace
    }
}
