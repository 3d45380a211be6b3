/*
 * ActionHandler value that wraps the ScreenModel for a new segment.
 */
package app.timer6

internal data class SegmentChange(
    val segment: ScreenModel
) : ActionHandler
