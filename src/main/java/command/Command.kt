package command

/**
 * A one-off instruction a view model sends to its screen through CommandViewModel's flow.
 */
interface Command
