package com.zenrolio.timerplus.ui.main

import command.Command

/**
 * The startup prompt asks for the rating screen.
 */
object ShowRatingCommand : Command
