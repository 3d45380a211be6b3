/*
 * Supplies a timer's phase, remaining time and progress as a flow.
 */
package app.timer6

import kotlinx.coroutines.flow.Flow

interface ProgressSource {
    fun observeState(): Flow<ScreenModel>
}
