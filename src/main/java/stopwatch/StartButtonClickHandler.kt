package stopwatch

/** Start, pause and resume are one toggle in the view model. */
internal class StartButtonClickHandler(
    private val fragment: StopwatchFragment,
) : suspend (Unit) -> Unit {

    override suspend fun invoke(click: Unit) {
        fragment.viewModel.eventChannel.send(StopwatchEvent.Start)
    }
}
