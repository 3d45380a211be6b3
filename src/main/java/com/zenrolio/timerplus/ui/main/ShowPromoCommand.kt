package com.zenrolio.timerplus.ui.main

import app.promo.Promo
import commands.Command

data class ShowPromoCommand(val promo: Promo) : Command {
    /**
     * Overridden so logs show ShowPromo(...) instead of the default ShowPromoCommand(...).
     */
    override fun toString(): String = "ShowPromo(promo=$promo)"
}
