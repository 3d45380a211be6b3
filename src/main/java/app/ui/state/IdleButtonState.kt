package app.ui.state

/**
 * The subscription button's resting state: [animationBackground] is the discount, in percent, that
 * its label shows ("-30%"), as RippleButton.ButtonConfig.DEFAULT has it.
 */
object IdleButtonState {
    const val animationBackground = 30
}
