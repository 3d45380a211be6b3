/*
 * A Command that carries one Promo; toString prints it as ShowPromo(promo=...).
 */
package com.zenrolio.timerplus.ui.main

import app.promo.Promo
import command.Command

data class ShowPromoCommand(val promo: Promo) : Command {
    override fun toString(): String = "ShowPromo(promo=$promo)"
}
