package com.zenrolio.timerplus.ui.timer.edit

import command.Command

/** Asks the timer form to warn that a timer of zero length cannot be saved. */
object ShowZeroLengthWarning : Command
