package app.settings2

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ObserveFlowCollector(private val volumeChangeMonitor: VolumeChangeMonitor) {

	public suspend fun collect(collector: FlowCollector<SettingsState>) {
		// Every change event re-reads the state off the main thread and emits it
		for (change in volumeChangeMonitor.changeEvents) {
			// readState runs on the default dispatcher; emit then resumes in the collector's
			// context, one state per change event.
			val state = withContext(volumeChangeMonitor.dispatchers.default) {
				volumeChangeMonitor.readState()
			}
			collector.emit(state)
		}
	}
}
