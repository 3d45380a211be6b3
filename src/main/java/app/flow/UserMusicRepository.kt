/*
 * Holds the label store, dispatcher provider and mapper that UserMusicObserver reads after casting
 * its WidgetPreferences to this class.
 */
package app.flow

import app.usermusic.data.LabelStore
import app.usermusic.data.LabelMapper
import app.support2.DispatcherProvider
import app.widget.WidgetPreferences

class UserMusicRepository(
    val dataStore: LabelStore,
    val dispatcherProvider: DispatcherProvider,
    val userMusicMapper: LabelMapper
): WidgetPreferences
