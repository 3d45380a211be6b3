package app.usecase

import app.timer5.TimerModel
import kotlinx.coroutines.flow.Flow

/**
 * Observes one stored timer by id.
 */
interface TimerSourceFactory {
    operator fun invoke(id: Int): Flow<TimerModel>
}
