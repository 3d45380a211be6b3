package stopwatch

/** Records a lap; the view model drops it unless the stopwatch runs. */
internal class LapButtonClickHandler(
    private val fragment: StopwatchFragment,
) : suspend (Unit) -> Unit {

    override suspend fun invoke(click: Unit) {
        fragment.viewModel.eventChannel.send(StopwatchEvent.Lap)
    }
}
